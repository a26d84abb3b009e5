/*
 * Immutable holder of already-inflated views with start, stop and reset buttons, an inner
 * container, two images and a progress bar. Its fields and constructor have the same shape as
 * ProgressLayoutHolder.
 */
package app.ui.layout;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;

public final class ResultLayoutHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same-typed parameters (three Buttons, two ConstraintLayouts, two ImageViews) are positional,
   * so argument order alone decides the binding.
   */
  public ResultLayoutHolder(@NonNull ConstraintLayout root, @NonNull AdView adView,
      @NonNull Button startButton, @NonNull Button stopButton, @NonNull Button resetButton,
      @NonNull ConstraintLayout container, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.adView = adView;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.resetButton = resetButton;
    this.container = container;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.progressBar = progressBar;
  }
}
