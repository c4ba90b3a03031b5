/*
 * Shares a web page card about a room through the Weibo SDK. onCreate makes sure the shared
 * weiboApi on LiaoMoblie exists and reads the url and roomid extras. It then chooses one of three
 * send paths from the results of weiboApi.a() and weiboApi.b(). Each path sends a WebpageObject
 * built by buildWebpageObject, with the timestamp as request id. Responses that reach a(c),
 * through onCreate on restore or through onNewIntent, are shown as success, cancel or error text
 * on UIBuildActivity.tipHelper.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.drarozo.android.project.net.ApiKeys;
import com.sina.weibo.sdk.a.a;
import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.c;
import com.sina.weibo.sdk.api.share.f;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ShareSDKUISinaWB extends Activity implements f {
	private String shareUrl;
	private String roomId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created once and kept in a static field, so later instances reuse the same api object.
		if (LiaoMoblie.weiboApi == null) {
			LiaoMoblie.weiboApi= com.sina.weibo.sdk.api.share.p.a(this,
					ApiKeys.qqSecondAppId);
		}
		LiaoMoblie.weiboApi.c();

		// Only a restored activity hands its intent over here, with this activity as the response
		// callback.
		if (savedInstanceState != null) {
			LiaoMoblie.weiboApi.a(this.getIntent(), this);
		}
		
		Intent i = getIntent();
		shareUrl = i.getStringExtra("url");
		roomId = i.getStringExtra("roomid");
		
		
		// When a() is true, b() at 10351 or more uses shareByVersion(1) and a lower value sends an
		// h request. When a() is false, shareByVersion(2) is used.
		if(LiaoMoblie.weiboApi.a()){
			
			if (LiaoMoblie.weiboApi.b() >= 10351) {
				
				this.shareByVersion(1);
				
			} else {

				com.sina.weibo.sdk.api.h textObject = new com.sina.weibo.sdk.api.h();
				textObject.a = buildWebpageObject();

				com.sina.weibo.sdk.api.share.h request = new com.sina.weibo.sdk.api.share.h();
				request.a = String.valueOf(System.currentTimeMillis());
				request.c = textObject;
				
				LiaoMoblie.weiboApi
						.a(this, request);
			}
		}
		else {
			shareByVersion(2);
		}

	}
	
	/**
	 * Version 1 sends the request directly, and version 2 sends it with a stored token and a
	 * SinaAuthListener. Any other value builds the request but sends nothing.
	 */
	private void shareByVersion(int version){
		com.sina.weibo.sdk.api.i textObject = new com.sina.weibo.sdk.api.i();
		textObject.c = buildWebpageObject();

		com.sina.weibo.sdk.api.share.j request = new com.sina.weibo.sdk.api.share.j();
		request.a = String.valueOf(System.currentTimeMillis());
		request.c = textObject;

		if(version==1){
			LiaoMoblie.weiboApi.a(this, request);
		}
		else if(version ==2){
			a authInfo = new a(this,
					ApiKeys.qqSecondAppId, "http://www.sina.com",
					"email,direct_messages_read,direct_messages_write,"
							+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
							+ "follow_app_official_microblog,"
							+ "invitation_write");
			
			b accessToken =null;
			Context context = getApplicationContext();
			if (context == null) {
				accessToken = null;
			}
			else{
				b token = new b();
				// Token fields absent from the preferences come back as empty strings and an
				// expiry of 0.
				SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
				token.a(pref.getString("uid", ""));
				token.b(pref.getString("access_token", ""));
				token.c(pref.getString("refresh_token", ""));
				token.a(pref.getLong("expires_in", 0));
				accessToken = token;
			}
			
			// An empty token is sent when there is no application context.
			String token = "";
			if (accessToken != null) {
				token = accessToken.b();
			}
			LiaoMoblie.weiboApi.a(this, request, token, new SinaAuthListener(this));
		}
		
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent is routed to a(c) the same way a restored one is.
		LiaoMoblie.weiboApi.a(intent, this);
	}
	
	@Override
	public final void a(c baseResp) {
		// Only codes 0, 1 and 2 show a message, and none is shown while tipHelper is null.
		switch (baseResp.b) {
		case 0:
			
			if (UIBuildActivity.tipHelper != null) {
				UIBuildActivity.tipHelper.hide();
				UIBuildActivity.tipHelper.setText(getString(R.string.share_success));
				UIBuildActivity.tipHelper.show();
			}

			break;
		case 1:
			
			if (UIBuildActivity.tipHelper != null) {
				UIBuildActivity.tipHelper.hide();
				UIBuildActivity.tipHelper.setText(getString(R.string.share_cancel));
				UIBuildActivity.tipHelper.show();
			}

			break;
		case 2:
			
			if (UIBuildActivity.tipHelper != null) {
				UIBuildActivity.tipHelper.hide();
				UIBuildActivity.tipHelper.setText("onError: " + baseResp.c);
				UIBuildActivity.tipHelper.show();
			}

			break;
		default:
			break;
		}
	}
	
	private WebpageObject buildWebpageObject() {
		WebpageObject webpageObject = new WebpageObject();
		// A random UUID with its dashes removed, 32 hex characters, identifies each card.
		webpageObject.c = String.valueOf(UUID.randomUUID().toString()
				.replace("-", ""));
		webpageObject.d = getString(R.string.title2);

		String s = String.format(getString(R.string.text1), roomId);

		webpageObject.e = s;
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slogan);
		ByteArrayOutputStream stream = null;		
		
		try {
			stream = new ByteArrayOutputStream();
			// The slogan image is sent as a JPEG at quality 85. On failure the error is logged, f
			// is left unset, and the stream is still closed in finally.
			bitmap.compress(CompressFormat.JPEG, 85, stream);
			byte[] b = stream.toByteArray();
			webpageObject.f = b;

		} catch (Exception e) {
			e.printStackTrace();
			com.sina.weibo.sdk.c.i.c("Weibo.BaseMediaObject", "put thumb failed");
		} finally {
			if (null != stream) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		webpageObject.a = shareUrl;
		webpageObject.g = "Webpage 默认文案";
		return webpageObject;
	}

	
}
