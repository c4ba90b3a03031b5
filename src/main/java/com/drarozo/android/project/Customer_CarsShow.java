/*
 * Displays a titled web page whose address UrlSigner builds from the username and webtype in the
 * launching intent plus the login token kept in preferences. onCreate reads these values and sets
 * up the WebView with scripts on and zoom off. It attaches the custom page and chrome clients and
 * loads the signed URL. onStart hooks up the close button, which finishes the activity.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.drarozo.android.overwrite.control.WebChromeDialogClient;
import com.drarozo.android.project.net.PreferencesHelper;
import com.drarozo.android.project.net.UrlSigner;

public class Customer_CarsShow extends Activity implements View.OnClickListener {
	
	private int webType = 0;
	private String title, username ,loginAuth;
	
	private Button closeButton;
	private TextView titleView;
	private WebView webView;
	
	private UrlSigner requestModel;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.close_show:
			finish();
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.showcars);
		
		Intent thisIntent = getIntent();
		title = thisIntent.getStringExtra("title");
		// Falls back to 0 when the intent carries no webtype, and UrlSigner receives that value as
		// is.
		webType = thisIntent.getIntExtra("webtype", 0);
		username = thisIntent.getStringExtra("username");
		
		//获取loginAuth
		loginAuth = PreferencesHelper.getPreferences(Customer_CarsShow.this).getString("loginAuth", "");
		
		requestModel = new UrlSigner(username,loginAuth, webType);
		
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDensity = dm.densityDpi;
        
		titleView = (TextView)findViewById(R.id.display_title);
		closeButton = (Button)findViewById(R.id.close_show);
		webView = (WebView)findViewById(R.id.car_show_web);
		
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.getSettings().supportMultipleWindows();
		webView.getSettings().setJavaScriptEnabled(true);
    	
		webView.setWebViewClient(new CarsShowWebViewClient(Customer_CarsShow.this));
		webView.setWebChromeClient(new WebChromeDialogClient());
		webView.loadUrl(requestModel.buildUrl());
		
		titleView.setText(title);
	}

	@Override
	protected void onStart() {
		// Registered on every start, so the close button finishes the activity whenever it is
		// pressed after the screen is shown.
		closeButton.setOnClickListener(this);
		super.onStart();
	}
	
}
