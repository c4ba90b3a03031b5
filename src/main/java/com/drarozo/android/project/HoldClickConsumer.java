/*
 * onLongClick always returns true, so the attached view treats every long press as handled and
 * does nothing further.
 */
package com.drarozo.android.project;

import android.view.View;

/**
 * 拦截长按
 */
final class HoldClickConsumer implements View.OnLongClickListener {

    final UIBuildActivity activity;

    HoldClickConsumer(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }

}
