package com.drarozo.android.project;

import android.view.View;

import com.drarozo.android.overwrite.ads.NoticeCallback;

final class NoticeBannerListener
  implements NoticeCallback
{
  final UIBuildActivity activity;

  NoticeBannerListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onNotice(String paramString)
  {
    // Empty notices are ignored, and the marquee is only shown while selectedType is 0.
    if ((!"".equals(paramString)) && (UIBuildActivity.selectedType == 0))
    {
      this.activity.marqueeFrame.setVisibility(View.VISIBLE);
      this.activity.marqueeText.setVisibility(View.VISIBLE);
      this.activity.marqueeText.setText(paramString);
      // The scroll width is set to the display width before scrolling starts.
      this.activity.marqueeText.prepareText(this.activity.metrics.widthPixels);
      this.activity.marqueeText.startScrolling();
    }
  }
}
