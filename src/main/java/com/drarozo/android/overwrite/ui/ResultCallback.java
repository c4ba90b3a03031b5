/*
 * A single no-argument action, invoked by both result fragments' click listeners when their action
 * button is clicked.
 */
package com.drarozo.android.overwrite.ui;

public abstract interface ResultCallback
{
  public abstract void onAction();
}
