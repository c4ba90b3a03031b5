/*
 * Boolean toggle callback that hides the activity's scrolling notice banner, both its text and its
 * frame, when the toggle turns off.
 */
package com.drarozo.android.project;

import android.view.View;

import com.drarozo.android.overwrite.control.BooleanListener;

final class BannerVisibilityListener
  implements BooleanListener
{
  final UIBuildActivity activity;

  BannerVisibilityListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onToggle(boolean paramBoolean)
  {
    // Only false is handled, hiding both views. NoticeBannerListener shows them again.
    if (!paramBoolean)
    {
      // Both views are set to GONE rather than INVISIBLE, so the banner also gives up its layout
      // space until it is shown again.
      this.activity.marqueeText.setVisibility(View.GONE);
      this.activity.marqueeFrame.setVisibility(View.GONE);
    }
  }
}
