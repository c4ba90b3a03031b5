/*
 * Keeps the text view scrolled to its bottom after each edit, but only while view.counter is 0,
 * which SecTouchListener sets when the user lifts a finger near the bottom.
 */
package com.drarozo.android.overwrite.control;

import android.text.Editable;
import android.text.TextWatcher;

final class SecAutoScrollWatcher implements TextWatcher {
    final TextViewExSec view;

    SecAutoScrollWatcher(TextViewExSec secView) {
        view = secView;
    }

    public final void afterTextChanged(Editable inputText) {
        if (view.counter == 0 && view.getLayout() != null) {
            int height = view.getMeasuredHeight();
            int countHeight = view.getLayout().getHeight();
            // Layout height 1000 in a 600 px view scrolls to 404, 4 px past the measured overflow.
            if (countHeight > height) {
                // scroll up
                view.scrollTo(0, countHeight - height + 4);
            }
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

}
