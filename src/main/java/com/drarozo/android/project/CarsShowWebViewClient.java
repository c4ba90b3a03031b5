/*
 * Keeps link navigation inside the same WebView. Each requested URL is loaded into the view that
 * asked for it, and the event is reported as handled.
 */
package com.drarozo.android.project;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CarsShowWebViewClient extends WebViewClient
{
	final
	Customer_CarsShow activity;
	CarsShowWebViewClient( Customer_CarsShow activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);    //使用当前WebView处理跳转  
		return true;   //true表示此事件在此处被处理
	}
} // end of CarsShowWebViewClient
