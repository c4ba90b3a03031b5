/*
 * Fills one of three pages in IndexUIActivity's contentFlipper, chosen by pageType 0, 1 or 2. Each
 * case finds the page's views, stores its grid or list on the activity, and attaches an adapter
 * over items plus a RoomItemClickListener. It then hides load_exception and shows the content
 * container. Any other pageType does nothing, and since it touches views it must run on the UI
 * thread.
 */
package com.drarozo.android.project;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drarozo.android.overwrite.adapter.RoomListAdapter;
import com.drarozo.android.overwrite.control.RoomListAdapter2;

import java.util.List;

final class PageBuilder implements Runnable
{
 final IndexUIActivity activity;
 private int pageType;
 /**
  * Raw List of row data, handed to whichever adapter the chosen case builds.
  */
 private List items;
 
 public PageBuilder(IndexUIActivity activity, int pageType, List items)
 {
  this.activity = activity;
  this.pageType = pageType;
  this.items = items;
 }
 
 @Override
 public final void run()
 {
  switch (pageType)
  {
   case 0: {
    View huatiPage = activity.contentFlipper.findViewById(R.id.huati_contents);
    activity.areaGrid = ((GridView)huatiPage.findViewById(R.id.gridView01));
    RelativeLayout gridContainer = (RelativeLayout)huatiPage.findViewById(R.id.gridContainer);
    LinearLayout loadingText = (LinearLayout)huatiPage.findViewById(R.id.load_exception);
    RoomListAdapter huatiAdapter = new RoomListAdapter(activity, this.items);
    activity.areaGrid.setAdapter(huatiAdapter);
    // The listener receives the page index 0 and the same name key the page's rows use.
    activity.areaGrid.setOnItemClickListener(new RoomItemClickListener(this.activity, 0, "huati_room_name"));
    loadingText.setVisibility(View.GONE);
    gridContainer.setVisibility(View.VISIBLE);
    // Only this page then calls enterLastRoom, after its grid is visible.
    this.activity.enterLastRoom();
    break;
   }
   case 1: {
    View noticePage = activity.contentFlipper.findViewById(R.id.notice_contents);
    activity.hotList = ((ListView)noticePage.findViewById(R.id.cmlList));
    RelativeLayout listContainer = (RelativeLayout)noticePage.findViewById(R.id.listContainer);
    LinearLayout loadingText = (LinearLayout)noticePage.findViewById(R.id.load_exception);
    // Keys and view ids are given in matching order: "id" with cmlimg and "area_room_name" with
    // cmlitemText, inside R.layout.listitems.
    RoomListAdapter2 hotAdapter = new RoomListAdapter2(activity, this.items, R.layout.listitems, new String[] { "id", "area_room_name" }, new int[] { R.id.cmlimg, R.id.cmlitemText });
    activity.hotList.setAdapter(hotAdapter);
    activity.hotList.setOnItemClickListener(new RoomItemClickListener(this.activity, 1, "area_room_name"));
    loadingText.setVisibility(View.GONE);
    listContainer.setVisibility(View.VISIBLE);
    break;
   }
   case 2: {
    View favoritePage = activity.contentFlipper.findViewById(R.id.favorite_contents);
    activity.favorList = ((ListView)favoritePage.findViewById(R.id.favorList));
    // This page's container is cast to LinearLayout, where the other pages use RelativeLayout; the
    // cast must match the layout or it throws ClassCastException.
    LinearLayout listContainer = (LinearLayout)favoritePage.findViewById(R.id.mysela);
    LinearLayout loadingText = (LinearLayout)favoritePage.findViewById(R.id.load_exception);
    RoomListAdapter2 favorAdapter = new RoomListAdapter2(activity, this.items, R.layout.allroom_list, new String[] { "id", "fav_room_name" }, new int[] { R.id.roomimg, R.id.inroom_name });
    activity.favorList.setAdapter(favorAdapter);
    activity.favorList.setOnItemClickListener(new RoomItemClickListener(this.activity, 2, "fav_room_name"));
    loadingText.setVisibility(View.GONE);
    // As the last case, it needs no break.
    listContainer.setVisibility(View.VISIBLE);
   }
  }
 }
}
