/*
 * Adapter that shows the activity's cachedIcons list. Each entry is a Map whose "id" value is
 * shown as the title and whose "imagebit" bytes are decoded into the image. Rows are inflated from
 * group_image_item once and reused through a ViewHolder kept in the view tag. Each bound image is
 * redrawn through the activity's shared matrix.
 */
package com.drarozo.android.project;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.Map;

final class GroupImageAdapter extends BaseAdapter
{
  final ToUser_Auth_LiaoShow_11_12 activity;
  private Bitmap bitmap;
  private byte[] imageBytes;
  private Context context;

  public GroupImageAdapter(ToUser_Auth_LiaoShow_11_12 paramToUser_Auth_LiaoShow_11_12, Context paramContext)
  {
    this.activity = paramToUser_Auth_LiaoShow_11_12;
    this.context = paramContext;
  }

  @Override
  public final int getCount()
  {
    return this.activity.cachedIcons.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    // The position wraps around the list size; for example, position 7 with 5 icons returns entry
    // 2.
    return this.activity.cachedIcons.get(paramInt % this.activity.cachedIcons.size());
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // A recycled view already carries its ViewHolder tag, so findViewById runs only when a new row
    // is inflated.
    if (paramView == null)
    {
      paramView = this.activity.inflater.inflate(R.layout.group_image_item, null);
      localViewHolder = new ViewHolder(this);
      localViewHolder.titleView = ((TextView)paramView.findViewById(R.id.group_image_title));
      localViewHolder.imageView = ((ImageView)paramView.findViewById(R.id.group_image_icon));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    if (localViewHolder != null)
    {
      localViewHolder.titleView.setText(((Map)this.activity.cachedIcons.get(paramInt)).get("id").toString());
      this.imageBytes = ((byte[])((Map)this.activity.cachedIcons.get(paramInt)).get("imagebit"));
      // The bytes are decoded again on every bind, and the bitmap and imageBytes fields are
      // overwritten on each call, so they only hold the most recently bound row.
      this.bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(this.imageBytes));
      int i = this.bitmap.getWidth();
      int j = this.bitmap.getHeight();
      // Copies the full bitmap, from (0,0) to its width and height, transformed by activity.matrix
      // with filtering off.
      Bitmap localBitmap = Bitmap.createBitmap(this.bitmap, 0, 0, i, j, this.activity.matrix, false);
      localViewHolder.imageView.setImageBitmap(localBitmap);
    }
    return paramView;
  }
}
