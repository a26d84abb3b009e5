// Small working replacement for Firebase Storage (not served here): writes the bytes to the
// object's file and completes.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
  public static class TaskSnapshot {
  }

  UploadTask(File file, byte[] bytes) {
    try {
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), bytes);
      complete(new TaskSnapshot(), null);
    } catch (IOException e) {
      // Fails with the IOException; the real upload fails with a StorageException.
      complete(null, e);
    }
  }
}
