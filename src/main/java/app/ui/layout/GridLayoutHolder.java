/*
 * Immutable holder of already-inflated views for a screen with one action button and two image and
 * label pairs. The constructor only assigns references and performs no lookups or checks.
 */
package app.ui.layout;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;

public final class GridLayoutHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  /**
   * Four Button and three ImageView parameters are positional, so the order of the arguments
   * decides which widget each field binds.
   */
  public GridLayoutHolder(@NonNull ConstraintLayout root, @NonNull AdView adView,
      @NonNull Button spareButton1, @NonNull Button spareButton2,
      @NonNull Button actionButton, @NonNull Button spareButton3, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView spareImage, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond) {
    this.root = root;
    this.adView = adView;
    this.actionButton = actionButton;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }
}
