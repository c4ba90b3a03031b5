/*
 * Shows the mic-order list for one room, built by the shared UserListManager, with kick, mute and
 * ban controls enabled according to the viewer's level. That level is taken from the room's entry
 * in UserListManager.getUserGroups, otherwise from the passed UserInfo, otherwise 10. Each row's
 * ban control also compares that level with the level stored for the row's user id. refresh and
 * reloadIfShort rebuild the list from the manager and then call the UserListListener, so
 * setListener must be called before either one. Each control gets a UserActionListener, which
 * picks the command from the clicked view's id.
 */
package com.drarozo.android.overwrite.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.android.R;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.UserGroup;
import com.drarozo.android.project.po.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserAdapter extends BaseAdapter{
    
    private Context  context;
    private LayoutInflater inflater;
    
    /**
     * This list is replaced, not filled, by buildMicOrderItems; each rebuild first clears the old
     * list object and then swaps in the new one.
     */
    private List    items    = new ArrayList();
    /**
     * Compared with 30 in getView: controls can be enabled only at 30 or above.
     */
    private int     userLevel;
    private String  roomId;
    private UserGroup group;
    
    private UserListManager manager   = null;
    /**
     * Must be set before refresh or reloadIfShort runs, since both call it without a null check.
     */
    private UserListListener listener;
    
    @SuppressWarnings ("unchecked")
    public UserAdapter(Context context, String roomId, UserInfo user) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        manager = UserListManager.getInstance();
        this.roomId = roomId;
        
        items.clear();
        items = manager.buildMicOrderItems(roomId);
        // Room groups are looked up by room id here, while getView looks up user groups in the
        // same map by user id.
        group = (UserGroup) UserListManager.getUserGroups().get(roomId);
        // own level: from the room group, else from the user, else a default
        if (group != null) {
            userLevel = group.getLevel();
        } else {
            if (user != null) {
                userLevel = user.getLevel();
            } else {
                // The default of 10 is below 30, so a viewer with no known level gets every
                // control disabled.
                userLevel = 10;
            }
        }
    }
    
    @SuppressWarnings ("unchecked")
    public void refresh() {
        items.clear();
        items = manager.buildMicOrderItems(roomId);
        listener.onRefresh();
        this.notifyDataSetChanged();
    }
    
    public void setListener(UserListListener listener) {
        this.listener = listener;
    }
    
    @SuppressWarnings ("unchecked")
    public void reloadIfShort() {
        if (items.size() < 30) {
            items.clear();
            items = manager.buildMicOrderItems(roomId);
            listener.onRefresh();
            this.notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getCount() {
        return this.items.size();
    }
    
    @Override
    public final Object getItem(int po) {
        return this.items.get(po);
    }
    
    @Override
    public final long getItemId(int po) {
        // The row position doubles as the item id.
        return po;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_control_user_list_item, null);
            holder = new UserViewHolder(UserAdapter.this);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_user_list_item);
            holder.idText = (TextView) convertView.findViewById(R.id.text_user_list_item_id);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_user_list_item_name);
            holder.kickButton = (TextView) convertView.findViewById(R.id.text_user_list_action_kick);
            holder.muteButton = (TextView) convertView.findViewById(R.id.text_user_list_action_mute);
            holder.banButton = (TextView) convertView.findViewById(R.id.text_user_list_action_ban);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        
        if (holder != null) {
            // A row without user_list_id is left unbound, so a recycled view keeps its previous
            // user's content and listeners.
            Object userID = ((Map<String, Object>) this.items.get(position)).get("user_list_id");
            if (userID != null) {
                UserListManager manager = this.manager;
                UserGroup group = (UserGroup) UserListManager.getUserGroups().get(userID.toString());
                // Row 0 gets the master icon, and every other row is set to a transparent drawable
                // so recycled rows lose that icon.
                if (position == 0) {
                    Drawable temp = context.getResources().getDrawable(R.drawable.icon_master_100);
                    holder.icon.setImageDrawable(temp);
                } else {
                    holder.icon.setImageDrawable(context.getResources().getDrawable(
                            android.R.color.transparent));
                }
                holder.idText.setText(userID.toString());
                // micorder_name is rendered as HTML and read with no null check, so each item with
                // an id must carry it.
                holder.nameText.setText(Html.fromHtml((((Map<String, Object>) items.get(position))
                        .get("micorder_name").toString())));
                Drawable btnImage = null;
                // button states depend on the own level and the row position
                if (userLevel >= 30) {
                    // At level 30 or above, row 0 has kick disabled and mute enabled with the
                    // unban image, row 1 has both disabled, and every later row has kick enabled
                    // and mute disabled. For example, a viewer at level 40 can kick, but not mute,
                    // the user on row 5.
                    if (position == 0) {
                        btnImage = context.getResources().getDrawable(R.drawable.btn_trans_pad_image);
                        holder.kickButton.setBackgroundDrawable(btnImage);
                        holder.kickButton.setEnabled(false);
                        btnImage = context.getResources().getDrawable(R.drawable.icon_unban);
                        holder.muteButton.setBackgroundDrawable(btnImage);
                        holder.muteButton.setEnabled(true);
                    } else if (position == 1) {
                        btnImage = context.getResources().getDrawable(R.drawable.btn_trans_pad_image);
                        holder.kickButton.setBackgroundDrawable(btnImage);
                        holder.kickButton.setEnabled(false);
                        btnImage = context.getResources().getDrawable(R.drawable.btn_disable_image);
                        holder.muteButton.setBackgroundDrawable(btnImage);
                        holder.muteButton.setEnabled(false);
                    } else {
                        btnImage = context.getResources().getDrawable(R.drawable.btn_timeout_pad_image);
                        holder.kickButton.setBackgroundDrawable(btnImage);
                        holder.kickButton.setEnabled(true);
                        btnImage = context.getResources().getDrawable(R.drawable.btn_disable_image);
                        holder.muteButton.setBackgroundDrawable(btnImage);
                        holder.muteButton.setEnabled(false);
                    }
                } else {
                    // Below 30 all three controls are disabled; the ban state set here is set
                    // again below with the same disabled result, because the check there also
                    // requires 30.
                    btnImage = context.getResources().getDrawable(R.drawable.btn_trans_pad_image);
                    holder.kickButton.setBackgroundDrawable(btnImage);
                    btnImage = context.getResources().getDrawable(R.drawable.btn_disable_image);
                    holder.muteButton.setBackgroundDrawable(btnImage);
                    btnImage = context.getResources().getDrawable(R.drawable.btn_timeout_disable_image);
                    holder.banButton.setBackgroundDrawable(btnImage);
                    holder.kickButton.setEnabled(false);
                    holder.muteButton.setEnabled(false);
                    holder.banButton.setEnabled(false);
                }
                // banning needs a higher level than the target's
                if (group != null) {
                    // Both conditions must hold. For example, viewer 40 over target 20 enables
                    // ban, viewer 40 over target 40 does not, and viewer 25 over target 10 does
                    // not because 25 is under 30.
                    if (userLevel > group.getLevel() && userLevel >= 30) {
                        btnImage = context.getResources().getDrawable(R.drawable.btn_timeout_image);
                        holder.banButton.setBackgroundDrawable(btnImage);
                        holder.banButton.setEnabled(true);
                    } else {
                        btnImage = context.getResources().getDrawable(R.drawable.btn_timeout_disable_image);
                        holder.banButton.setBackgroundDrawable(btnImage);
                        holder.banButton.setEnabled(false);
                    }
                } else {
                    // With no stored group for the row's user there is no level to compare, so ban
                    // stays disabled.
                    btnImage = context.getResources().getDrawable(R.drawable.btn_timeout_disable_image);
                    holder.banButton.setBackgroundDrawable(btnImage);
                    holder.banButton.setEnabled(false);
                }
                // New listeners are attached on each bind so that they carry this row's user id;
                // disabled controls keep a listener but do not fire clicks.
                holder.kickButton.setOnClickListener(new UserActionListener(UserAdapter.this, userID.toString()));
                holder.muteButton.setOnClickListener(new UserActionListener(UserAdapter.this, userID.toString()));
                holder.banButton.setOnClickListener(new UserActionListener(UserAdapter.this, userID.toString()));
            }
        }
        return convertView;
    }
}
