/*
 * Rotates ad content on a fixed schedule for a room screen. The constructor reads the left and
 * right ad specs, the ad mode and the gift URL from the server config, using built-in specs when a
 * side is empty. It then schedules a MessageTickTask on a single-thread scheduler, first after 1 s
 * and then every intervalMs. RotationHandler, held in handler, reads and changes this object's
 * package-private fields (tick, toggle, adMode, the ad specs, packet) on each message it handles.
 * destroy cancels the schedule and tears down both WebViews.
 */
package com.drarozo.android.overwrite.ads;

import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.po.LayoutConfig;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.VersionInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AdRotator
{
  /**
   * Static, so shared by every instance: a constructor with a config overwrites it, and one
   * without a config reuses the last value set, 3000 ms at first.
   */
  private static int intervalMs = 3000;
  VersionInfo roomInfo;
  String giftId;
  NoticeCallback listener;
  private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new AdRotatorThreadFactory((byte)0));
  private ScheduledFuture rotationTask = null;
  /**
   * Ad specs have the form "url,min,max" and are split on commas by RotationHandler, which throws
   * if a spec has fewer than three fields or non-numeric ports.
   */
  String leftAdUrl = null;
  String rightAdUrl = null;
  /**
   * Flips between 0 and 1 on each handler message, choosing the left or right ad in mode 0 and
   * slot 1 or 2 in mode 1.
   */
  int toggle = 0;
  private int durationSeconds = 20;
  /**
   * 0 loads URLs into the WebViews and 1 sends command packets; with any other value the handler
   * skips the ad step.
   */
  int adMode = 0;
  int tick = 0;
  String giftText = ""; 
  UserListManager userRegistry = null;
  private ImageCache configManager = null;
  Map params = null;
  final Handler handler = new RotationHandler(this);
  UIBuildActivity activity;
  WebView leftView;
  WebView rightView;
  ServerConfig appState;
  private LayoutConfig roomConfig;
  String giftUrl;
  /**
   * Reused for every mode-1 command; only its size and slots are reset each time.
   */
  SlotTable packet;

  public AdRotator(UIBuildActivity paramLRoomActivity, int paramInt, WebView paramWebView1, WebView paramWebView2)
  {
    this.activity = paramLRoomActivity;
    this.durationSeconds = paramInt;
    this.leftView = paramWebView1;
    this.rightView = paramWebView2;
    appState = ServerConfig.getInstance();
    this.roomConfig = ServerConfig.getNoticeInfo();
    this.userRegistry = UserListManager.getInstance();
    this.configManager = ImageCache.getInstance();
    this.params = ImageCache.getPhotoCache();
    if (this.roomConfig != null)
    {
      this.leftAdUrl = this.roomConfig.getSubtitle();
      if ((this.leftAdUrl == null) || ("".equals(this.leftAdUrl)))
        this.leftAdUrl = "http://banner.example/leftad.htm,80,80";
      this.rightAdUrl = this.roomConfig.getContent();
      if ((this.rightAdUrl == null) || ("".equals(this.rightAdUrl)))
        this.rightAdUrl = "http://banner.example/leftad1.htm,80,80";
      this.adMode = this.roomConfig.getIndex();
      this.giftUrl = this.roomConfig.getHint();
      // Half the duration in whole seconds, as milliseconds: 20 gives 10000, and 5 gives 2000
      // because 5 / 2 is 2. A duration of 0 or 1 gives 0, which scheduleAtFixedRate rejects with
      // IllegalArgumentException.
      intervalMs = this.durationSeconds / 2 * 1000;
    }
   
	packet = new SlotTable();
    stopRotation();
    this.rotationTask = this.scheduler.scheduleAtFixedRate(new MessageTickTask(this, (byte)0), 1000L, intervalMs, TimeUnit.MILLISECONDS);
  }

  private void stopRotation()
  {
    if (this.rotationTask != null)
    {
      // cancel(true) may interrupt a tick that is already running; nulling the field makes a
      // second call do nothing.
      this.rotationTask.cancel(true);
      this.rotationTask = null;
    }
  }

  // Stores gift id and text of the <Item> elements in the given XML; the last one wins
  static void parseGiftItem(AdRotator rotator, String xml)
  {
    // nextText throws if an Item has child elements, and the exception is only printed. Neither the
    // id nor the text of that item is stored then. A missing gift_id
    // attribute stores null.
    try
    {
      XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(new StringReader(xml));
      for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
      {
        switch (eventType)
        {
        case XmlPullParser.START_TAG:
          if (parser.getName().equals("Item"))
          {
            String id = parser.getAttributeValue(null, "gift_id");
            // The attribute is read first because nextText moves the parser past the start tag,
            // where gift_id can no longer be read.
            rotator.giftText = parser.nextText();
            rotator.giftId = id;
          }
          break;
        default:
          break;
        }
      }
      return;
    }
    catch (XmlPullParserException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public final void destroy(LinearLayout linerLayout)
  {
    stopRotation();
    this.scheduler.shutdown();
    if (leftView != null)
    {
    	leftView.removeAllViews();
    	leftView.clearHistory();
        // Each WebView is taken out of the layout before destroy(), and linerLayout must be
        // non-null whenever a view is present.
        linerLayout.removeView(leftView);
    	leftView.destroy();
    	
    }
    
    if (rightView != null)
    {
    	rightView.removeAllViews();
    	rightView.clearHistory();
        linerLayout.removeView(rightView);
    	rightView.destroy();
    }
  }

  public final void setListener(NoticeCallback paramINoticeListener)
  {
    this.listener = paramINoticeListener;
  }
}
