package com.drarozo.android.overwrite.control;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarozo.android.R;

/**
 * Reports load state to the owning page view through currentPage: 0 once a page starts loading, 1
 * once it finishes.
 */
final class PageWebViewClient extends WebViewClient {

    final LiaoShowPageView page;

    private int loadMarker = R.id.container_page_stepper;

    public PageWebViewClient(final LiaoShowPageView extend) {
        page = extend;
    }

    @Override
    public final void onLoadResource(final WebView view, String url) {

        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {

        // Set before the superclass call, so currentPage already reads 1 during the default
        // handling.
        if (loadMarker == R.id.container_page_stepper) {
            page.currentPage = 1;
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {

        if (loadMarker == R.id.container_page_stepper) {
            page.currentPage = 0;
        }
        super.onPageStarted(view, url, favicon);
    }
}
