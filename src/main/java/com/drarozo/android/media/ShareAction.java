/*
 * Carries out three share options for a ShareInfoHolder, each starting from the same signed URL
 * that buildShareUrl builds. Options one and three wrap that URL in a WXMediaMessage webpage
 * request and send it through host.shareApi with scene 0 and scene 1. Option two opens
 * ShareSDKUITencent with the URL, room id and user id as extras. If the base url is null or empty,
 * all three do nothing.
 */
package com.drarozo.android.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarozo.android.R;
import com.drarozo.android.overwrite.control.ShareOptionListener;
import com.drarozo.android.project.ShareSDKUITencent;
import com.drarozo.android.project.net.BitmapCompressor;
import com.drarozo.android.project.net.Md5Util;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelmsg.h;

final class ShareAction implements ShareOptionListener {
	private final String url;
	Md5Util signer;
	final ShareInfoHolder host;

	ShareAction(ShareInfoHolder shareInfo, String shareUrl) {
		host = shareInfo;
		url = shareUrl;
		signer = new Md5Util();
	}

	/**
	 * Sets the webpage URL and title, the description formatted from share_text with
	 * host.shareLink, and an icon_share thumbnail compressed at 80. The request gets a_3 set to
	 * "webpage" plus the current milliseconds, c set to the message and d set to the scene passed
	 * in.
	 */
	private h buildWebpageMessage(String url, String title, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = String.format(host.context.getString(R.string.share_text), host.shareLink);
		Bitmap thumb = BitmapFactory.decodeResource(host.context.getResources(), R.drawable.icon_share);
		msg.thumbData = BitmapCompressor.compressBitmap(thumb, 80);

		h req = new h();
		req.a_3 = ("webpage" + System.currentTimeMillis());
		req.c = msg;
		req.d = scene;
		return req;
	}

	/**
	 * Returns "" when url is null or empty, and every caller treats that as "don't share". For
	 * example, with time 1000, shareTitle "u1" and shareLink "r9", it hashes "100u11000" and
	 * returns url?shareid=<md5>&chnid=100&usrid=u1&roomid=r9&time=1000&extra=.
	 */
	private String buildShareUrl() {
		String shareMsg = "";
		if ((url == null) || ("".equals(url))) {
			return shareMsg;
		}
		// The timestamp is in whole seconds, and the same value goes into both the hash and the
		// time parameter.
		long time = System.currentTimeMillis() / 1000L;
		String chnid = "100";
		// shareid signs channel, user id and timestamp
		String shareIdBase = chnid + host.shareTitle + time;
		String shareId = signer.md5String(shareIdBase);
		String extra = "";
		shareMsg = shareMsg + url + "?" + "shareid" + "=" + shareId + "&" + "chnid" + "=" + "100" + "&" + "usrid" + "=" + host.shareTitle + "&" + "roomid" + "=" + host.shareLink + "&" + "time" + "=" + time + "&" + "extra" + "=" + extra;
		return shareMsg;
	}

	@Override
	public final void onOptionOne() {
		String shareMsg = buildShareUrl();
		if (!"".equals(shareMsg)) {
			String title = host.context.getString(R.string.share_title);
			host.descView.getText().toString();
			// Scene 0 here; onOptionThree sends the same message with scene 1.
			host.shareApi.a(buildWebpageMessage(shareMsg, title, 0));
		}
	}

	@Override
	public final void onOptionTwo(Context context) {
		String shareUrl = buildShareUrl();
		if (!"".equals(shareUrl)) {
			Intent intent = new Intent();
			intent.putExtra("url", shareUrl);
			intent.putExtra("roomid", host.shareLink);
			intent.putExtra("userid", host.shareTitle);
			intent.setClass(context, ShareSDKUITencent.class);
			// The share screen leaves no back-stack entry.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			context.startActivity(intent);
		}
	}

	@Override
	public final void onOptionThree() {
		String shareMsg = buildShareUrl();
		if (!"".equals(shareMsg)) {
			String title = host.context.getString(R.string.share_title);
			host.descView.getText().toString();
			host.shareApi.a(buildWebpageMessage(shareMsg, title, 1));
		}
	}
}
