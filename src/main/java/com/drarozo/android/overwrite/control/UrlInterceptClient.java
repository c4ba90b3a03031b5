package com.drarozo.android.overwrite.control;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarozo.android.project.UIBuildActivity;

/**
 * The WebView never follows a link itself; subclasses receive every URL through onUrlIntercepted.
 */
public abstract class UrlInterceptClient extends WebViewClient {
    private String tag;
    private int mode;

    public UrlInterceptClient(int mode, String tag) {
        this.mode = mode;
        this.tag = tag;
    }

    /**
     * handle the overridden urls
     * 
     * @param url
     *            the webpage url intercepted by webview client
     */
    public abstract void onUrlIntercepted(String url);

    // intercept the page finished event
    @Override
    public void onPageFinished(WebView view, String url) {
        // Mode 1 marks scrollState as loaded and mode 2 marks windowState. Any other mode changes
        // neither.
        if (this.mode == 1) {
            UIBuildActivity.scrollState = 1;
        } else if (this.mode == 2) {
            UIBuildActivity.windowState = 1;
        }
        super.onPageFinished(view, url);
    }

    // intercept the page started event
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Unlike onPageFinished, any mode other than 1 resets windowState here.
        if (this.mode == 1) {
            UIBuildActivity.scrollState = 0;
        } else {
            UIBuildActivity.windowState = 0;
        }
        super.onPageStarted(view, url, favicon);
    }

    // intercept the webview load event
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL.
        onUrlIntercepted(url);
        // always intercept the url
        return true;
    }
}
