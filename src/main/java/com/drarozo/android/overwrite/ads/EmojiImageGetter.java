/*
 * Turns each img source produced by MessagePresenter's emoji markup into a bitmap drawable taken
 * from one of the presenter's two emoji bitmap maps.
 */
package com.drarozo.android.overwrite.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.drarozo.android.project.net.ScreenHelper;
import com.drarozo.android.project.net.StringUtils;

final class EmojiImageGetter implements Html.ImageGetter {
    EmojiImageGetter(MessagePresenter messagePresenter) {
        this.presenter = messagePresenter;
    }

    @Override
    public final Drawable getDrawable(String str) {
        // The first character picks the map and is stored in the presenter's shared messageType
        // field, which the dispatch loop also uses.
        this.presenter.messageType = StringUtils.parseIntSafe(str.substring(0, 1));
        // The last three digits are the map key, so source 1007 gives map 1 and key 7.
        int ix = Integer.parseInt(str.substring(str.length() - 3));
        Drawable drawable = null;
        if (this.presenter.messageType == 1) {
            drawable = new BitmapDrawable((Bitmap) this.presenter.firstEmojiBitmaps.get(Integer.valueOf(ix)));
        } else if (this.presenter.messageType == 2) {
            drawable = new BitmapDrawable((Bitmap) this.presenter.secondEmojiBitmaps.get(Integer.valueOf(ix)));
        }
        // Width and height use ScreenHelper's two different adjustments of the bitmap's intrinsic
        // size.
        drawable.setBounds(0, 0, ScreenHelper.padForScreen(drawable.getIntrinsicWidth()), ScreenHelper.padForDensity(drawable.getIntrinsicHeight()));
        return drawable;
    }

    final MessagePresenter presenter;
}
