/*
 * A ListView that draws one extra header view on top of its rows. The header is never added as a
 * child. onMeasure measures it, onLayout places it and decides whether it shows, and dispatchDraw
 * paints it after the rows. The adapter must implement ModeSource, whose getMode() picks the case:
 * 0 hides the header, 1 pins it at the top, and 2 pushes it up as the first row scrolls away.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
    /**
     * setAdapter casts to ModeSource, so a plain ListAdapter throws ClassCastException. onLayout
     * calls getMode() whenever a header is set, so an adapter must be present before the header is
     * laid out.
     */
    private ModeSource adapter;
    private View headerView;
    private int headerHeight;
    private boolean headerVisible;
    private int headerWidth;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.headerVisible) {
            // Drawing after super.dispatchDraw puts the header over the rows. It is drawn only
            // when the last layout pass set headerVisible.
            drawChild(canvas, this.headerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.headerView != null) {
            // Starts from the top position; modes 1 and 2 then adjust it, and mode 0 only hides
            // it.
            this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
            getFirstVisiblePosition();
            if (this.headerView != null) {
                switch (this.adapter.getMode()) {
                    case 0:
                        this.headerVisible = false;
                        break;
                    case 1:
                        if (this.headerView.getTop() != 0) {
                            this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
                        }
                        this.headerVisible = true;
                        break;
                    case 2:
                        // push the header up as the first row scrolls out
                        int firstViewTop = getChildAt(0).getBottom();
                        int curSeparatorHeight = this.headerView.getHeight();
                        // Example: header height 40 and first row bottom 25 give top -15, so the
                        // header spans -15 to 25 and its bottom follows the row's bottom. Once the
                        // row bottom is 40 or more, top is 0.
                        int top = firstViewTop < curSeparatorHeight ? firstViewTop - curSeparatorHeight : 0;
                        if (this.headerView.getTop() != top) {
                            this.headerView.layout(0, top, this.headerWidth, this.headerHeight + top);
                        }
                        this.headerVisible = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.headerView != null) {
            // The header is measured with the list's own specs, and its size is cached for
            // onLayout.
            measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
            this.headerWidth = this.headerView.getMeasuredWidth();
            this.headerHeight = this.headerView.getMeasuredHeight();
        }
    }

    /**
     * requestLayout makes the new header go through onMeasure and onLayout before it is drawn.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (ModeSource) adapter;
    }
}
