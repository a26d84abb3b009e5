// Stand-in for Material Components (not served here): a plain box around a text field.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
  public TextInputLayout(Context context, AttributeSet attrs) {
    // Has no hint or error methods; the real TextInputLayout floats the hint and shows error text.
    super(context, attrs);
  }
}
