/*
 * Abstract BaseAdapter subtype that declares no members of its own; UserListAdapter extends it.
 */
package com.drarozo.android.overwrite.adapter;

import android.widget.BaseAdapter;

public abstract class BaseListAdapter extends BaseAdapter{

}
