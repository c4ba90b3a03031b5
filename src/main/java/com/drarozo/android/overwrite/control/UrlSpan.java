/*
 * Clickable link span that sends its url to the text view's listener on click. Not calling super
 * in updateDrawState leaves the text without link color and without underline.
 */
package com.drarozo.android.overwrite.control;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UrlSpan extends ClickableSpan {
    final TextViewExSuper view;
    private String url;

    public UrlSpan(TextViewExSuper textView, String urlString) {
        view = textView;
        url = urlString;
    }

    @Override
    public final void onClick(View widget) {
        view.listener.onLink(url);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

}
