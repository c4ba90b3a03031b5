package com.drarozo.android.media;

import android.content.Context;
import android.widget.TextView;

import com.drarozo.android.overwrite.control.SharePopup;
import com.drarozo.android.overwrite.control.VideoDrawView;
import com.tencent.mm.sdk.g.a;

/**
 * The room's share host: what ShareAction shares (user id, room id) and the WeChat api it sends
 * through. It hands SharePopup a ShareAction once both the popup and the share URL are known.
 */
public final class ShareInfoHolder {
	final Context context;
	final a shareApi;
	final String shareTitle;
	final String shareLink;
	final TextView descView;
	private SharePopup sharePopup = null;
	private String shareUrl = null;
	private VideoDrawView videoView = null;

	public ShareInfoHolder(Context context, a shareApi, String userId, String roomId, String roomName,
			TextView firstIdView, TextView secondIdView) {
		this.context = context;
		this.shareApi = shareApi;
		this.shareTitle = userId;
		this.shareLink = roomId;
		this.descView = firstIdView;
	}

	public final void setAudioHelper(SharePopup popup) {
		sharePopup = popup;
		if (shareUrl != null)
			sharePopup.setListener(new ShareAction(this, shareUrl));
	}

	public final void setShareUrl(String url) {
		shareUrl = url;
		if (sharePopup != null)
			sharePopup.setListener(new ShareAction(this, url));
	}

	// 当前页面的视频视图
	public final void attachVideoView(VideoDrawView view) {
		videoView = view;
	}
}
