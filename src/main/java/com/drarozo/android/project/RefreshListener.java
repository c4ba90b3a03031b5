package com.drarozo.android.project;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.overwrite.control.PageEventListener;

final class RefreshListener
  implements PageEventListener
{
  final UIBuildActivity activity;

  RefreshListener(UIBuildActivity paramUIBuildActivity)
  {
    this.activity = paramUIBuildActivity;
  }

  @Override
  public final void onTrigger()
  {
    // Nothing happens without a mediaBridge. With automatic quality it does a plain refresh;
    // otherwise it passes the quality and the channel mode.
    if (this.activity.mediaBridge != null)
    {
      if (ServerConfig.soundQuality == 0)
      {
        this.activity.mediaBridge.reset();
        return;
      }
      this.activity.mediaBridge.configure(ServerConfig.soundQuality, ServerConfig.channelMode);
    }
  }
}
