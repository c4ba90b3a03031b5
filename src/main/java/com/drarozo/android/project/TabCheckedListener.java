/*
 * Switches the emotion pager between two tabs. Both tabs first clear the dot container. The first
 * tab refreshes emoticonHelper's dots and uses it both as adapter and as the source of the page
 * listener. The second tab creates faceHelper on first use and afterwards only rebuilds its dots,
 * then pairs it with a new IndicatorPageListener.
 */
package com.drarozo.android.project;

import android.widget.RadioGroup;

import com.drarozo.android.overwrite.control.EmojiPagerAdapter;
import com.drarozo.android.overwrite.control.IndicatorPageListener;

final class TabCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final UIBuildActivity activity;

  TabCheckedListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    // Clearing first gives each tab an empty container to fill with its own dots.
    this.activity.emotionDots.removeAllViews();
    if (paramInt == R.id.emotion_tab1)
    {
      this.activity.emoticonHelper.refreshDots();
      this.activity.emotionPager.setAdapter(this.activity.emoticonHelper);
      this.activity.emotionPager.setOnPageChangeListener(this.activity.emoticonHelper.createPageListener());
      return;
    }
    if (paramInt == R.id.emotion_tab2)
    {
      // faceHelper is kept on the activity, so buildPages runs only once. It stays bound to the
      // emotionDots, inputEdit and userId it was given at creation.
      if (this.activity.faceHelper == null)
      {
        this.activity.faceHelper = new EmojiPagerAdapter(this.activity, this.activity.emotionDots, this.activity.inputEdit, this.activity.userId);
        this.activity.faceHelper.buildPages();
      }
      else
      {
        this.activity.faceHelper.rebuildDots();
      }
      this.activity.emotionPager.setAdapter(this.activity.faceHelper);
      this.activity.emotionPager.setOnPageChangeListener(new IndicatorPageListener(this.activity.faceHelper));
    }
  }
}
