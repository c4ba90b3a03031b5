/*
 * onLongClick returns true, so every long press counts as handled and the view does no further
 * long-click handling.
 */
package com.drarozo.android.project;

import android.view.View;

/**
 * 拦截长按
 */
final class ConsumeLongClickListener implements View.OnLongClickListener {

    final UIBuildActivity activity;

    ConsumeLongClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }

}
