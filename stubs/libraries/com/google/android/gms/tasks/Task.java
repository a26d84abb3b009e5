// Stand-in for Google Play services' Tasks (not served here): a small working task whose
// listeners, added before or after it completes, are called on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
  private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
  private boolean complete;
  private TResult result;
  private Exception exception;

  protected synchronized void complete(TResult result, Exception exception) {
    this.complete = true;
    this.result = result;
    this.exception = exception;
    for (OnCompleteListener<TResult> listener : listeners) {
      post(listener);
    }
    listeners.clear();
  }

  public synchronized boolean isSuccessful() {
    // No cancelled state is kept here; the real Task also reports a cancelled task as
    // unsuccessful.
    return complete && exception == null;
  }

  public synchronized Exception getException() {
    return exception;
  }

  public synchronized TResult getResult() {
    // Returns null before completion and after a failure; the real Task throws
    // IllegalStateException, or RuntimeExecutionException wrapping the failure.
    return result;
  }

  public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    if (complete) {
      post(listener);
    } else {
      listeners.add(listener);
    }
    return this;
  }

  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    return addOnCompleteListener(task -> {
      if (task.isSuccessful()) {
        listener.onSuccess(task.getResult());
      }
    });
  }

  public Task<TResult> addOnFailureListener(OnFailureListener listener) {
    return addOnCompleteListener(task -> {
      if (!task.isSuccessful()) {
        listener.onFailure(task.getException());
      }
    });
  }

  public <TContinuationResult> Task<TContinuationResult> continueWithTask(
      Continuation<TResult, Task<TContinuationResult>> continuation) {
    TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<>();
    addOnCompleteListener(task -> {
      try {
        continuation.then(task).addOnCompleteListener(
            done -> next.getTask().complete(done.getResult(), done.getException()));
      } catch (Exception e) {
        next.setException(e);
      }
    });
    return next.getTask();
  }

  private void post(OnCompleteListener<TResult> listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
  }
}
