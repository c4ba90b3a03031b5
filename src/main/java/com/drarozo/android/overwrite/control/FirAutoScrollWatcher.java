package com.drarozo.android.overwrite.control;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After each text change, scrolls the view so its last line stays visible, but only while
 * view.settings.getRetryLimit() returns 1 and a layout exists.
 */
final class FirAutoScrollWatcher implements TextWatcher {
    final TextViewExFir view;

    FirAutoScrollWatcher(TextViewExFir firView) {
        view = firView;
    }

    public final void afterTextChanged(Editable inputText) {
        if ((view.settings.getRetryLimit() == 1 && view.getLayout() != null)) {
            int height = view.getMeasuredHeight();
            int countHeight = view.getLayout().getHeight();
            // The offset is content height minus visible height plus 4 px: layout 900 in a 500 px
            // view scrolls to 404. Text that fits is left unscrolled.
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
