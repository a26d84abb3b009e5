// Small working replacement for Firebase Storage (not served here): the bucket is the folder
// "storage-bucket" in the JVM's temporary directory.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
  public static FirebaseStorage getInstance() {
    // Returns a new instance on each call; the real getInstance returns the default app's shared
    // instance.
    return new FirebaseStorage();
  }

  public StorageReference getReference() {
    return new StorageReference(new File(System.getProperty("java.io.tmpdir"), "storage-bucket"));
  }
}
