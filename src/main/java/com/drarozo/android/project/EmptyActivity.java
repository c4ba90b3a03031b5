/*
 * Acts as a routing entry point with no layout. A VIEW intent's URI supplies the roomid, usrid and
 * other query values, and onStart copies them into the shared ServerConfig's client info. It then
 * starts the loading, index or build screen and finishes itself.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.drarozo.android.callback.CallbackDispatcher;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.po.DownloadItem;
import com.drarozo.android.project.po.VersionInfo;

public class EmptyActivity extends Activity {
	
	private String other, roomId, userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String action = intent.getAction();
		// For any other action, or a VIEW intent without data, the three fields stay null, and
		// null is what onStart stores.
		if(Intent.ACTION_VIEW.equals(action)){
			Uri uri = intent.getData();
			if(uri != null){
				roomId = uri.getQueryParameter("roomid");
				userId = uri.getQueryParameter("usrid");
				other = uri.getQueryParameter("other");
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		ServerConfig api = ServerConfig.getInstance();
		VersionInfo version = api.getVersionInfo();
		
		if(api != null){
			DownloadItem downItem = api.getClientInfo();
			downItem.setUrl(userId);
			downItem.setName(roomId);
			downItem.setMd5(other);
		}
		
		// An empty or absent version code starts Logo_Loading as a launcher. Otherwise
		// IndexUIActivity opens with CLEAR_TOP when CallbackDispatcher.uiBuildActivity is null,
		// and UIBuildActivity opens when it is set.
		if (version.getVersionCode() == null || 
				"".equals(version.getVersionCode())) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClass(this, Logo_Loading.class);
			startActivity(intent);
			finish();
		}else{
			if(CallbackDispatcher.uiBuildActivity == null){
				Intent intent = new Intent();
				intent.setClass(this, IndexUIActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
						Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent();
				intent.setClass(this, UIBuildActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
}
