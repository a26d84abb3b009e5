/*
 * Immutable bundle of already-inflated views for a form-style screen, so callers reach each widget
 * through a final field instead of repeated lookups. The constructor only assigns references and
 * does no inflation or validation. Every field is annotated non-null.
 */
package app.ui.layout;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormLayoutHolder {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * Direct handle to the editable text field, so its text can be read without going through
   * inputLayout.
   */
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  /**
   * Arguments are positional, and several share a type (two Buttons, three TextViews, two
   * RadioButtons). A swapped pair of same-typed arguments still compiles but binds the wrong
   * widget.
   */
  public FormLayoutHolder(@NonNull ConstraintLayout root, @NonNull AdView adView,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull TextInputEditText input, @NonNull TextView spareText, @NonNull ImageView image,
      @NonNull TextInputLayout inputLayout, @NonNull ProgressBar progress,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioFirst,
      @NonNull RadioButton radioSecond, @NonNull ScrollView scrollView, @NonNull TextView title,
      @NonNull TextView message) {
    this.root = root;
    this.adView = adView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.input = input;
    this.image = image;
    this.inputLayout = inputLayout;
    this.progress = progress;
    this.radioGroup = radioGroup;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.scrollView = scrollView;
    this.title = title;
    this.message = message;
  }
}
