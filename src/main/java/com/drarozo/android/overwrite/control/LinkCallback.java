package com.drarozo.android.overwrite.control;

/**
 * Receives the URL of a tapped link from UrlSpan.
 */
public interface LinkCallback {

    /**
     * handle link click event
     * 
     * @param linkUrl
     *            the clicked link
     */
    void onLink(String linkUrl);
}
