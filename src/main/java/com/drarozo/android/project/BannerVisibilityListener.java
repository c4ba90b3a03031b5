package com.drarozo.android.project;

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
    // Only false is handled, hiding both views (8 is View.GONE). NoticeBannerListener shows them
    // again.
    if (!paramBoolean)
    {
      this.activity.marqueeText.setVisibility(8);
      this.activity.marqueeFrame.setVisibility(8);
    }
  }
}
