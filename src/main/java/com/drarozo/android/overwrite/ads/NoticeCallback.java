/*
 * Callback interface with one method that receives a single notice text.
 */
package com.drarozo.android.overwrite.ads;

public abstract interface NoticeCallback
{
  public abstract void onNotice(String paramString);
}
