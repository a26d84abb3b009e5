/*
 * Immutable holder that keeps the root layout and the progress bar of a loading screen. The
 * constructor only stores references, with no inflation or checks.
 */
package app.ui.layout;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LoadingLayoutHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  public LoadingLayoutHolder(@NonNull ConstraintLayout root, @NonNull Button spareButton,
      @NonNull ImageView spareImage, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }
}
