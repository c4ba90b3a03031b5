/*
 * Shows the admin_rooms layout and nothing else; the screen has no behaviour of its own.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.os.Bundle;

public class Admin_rooms extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.admin_rooms);
	}
}
