/*
 * Shows the roomlist_main layout on creation and has no other state or behaviour.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.os.Bundle;

public class Room_List_items extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roomlist_main);
		
	}

}
