// Small working replacement for Firebase Storage (not served here): an object is a file in the
// bucket folder, and its download URL is the file's file: Uri.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
  private final File file;

  StorageReference(File file) {
    this.file = file;
  }

  public StorageReference child(String path) {
    return new StorageReference(new File(file, path));
  }

  public UploadTask putBytes(byte[] bytes) {
    // Writes the file before returning; the real upload runs in the background.
    return new UploadTask(file, bytes);
  }

  public Task<Uri> getDownloadUrl() {
    TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
    if (file.isFile()) {
      source.setResult(Uri.fromFile(file));
    } else {
      // The real call fails with a StorageException instead.
      source.setException(new FileNotFoundException("Object does not exist at location: " + file));
    }
    return source.getTask();
  }
}
