/*
 * Adapts a list of Maps to rows of a layout. Each row binds keys[i] from its Map into the view
 * with id viewIds[i]: TextViews get the value's string form and ImageViews an Integer drawable id.
 * getFilter creates one ListFilter bound to this adapter, which can reach the package-visible
 * lists and key arrays.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Binds one Map per row to the layout's views: keys[i] goes to viewIds[i], text to a TextView and
 * an Integer drawable id to an ImageView. Filterable by word prefix through ListFilter.
 */
public final class RoomListAdapter2 extends BaseAdapter implements Filterable {

    /**
     * The list getCount and getView read; the caller's list is used as given.
     */
    List<Map<String, Object>> items;
    /**
     * Not set in this class; it is package-visible for ListFilter.
     */
    List<Map<String, Object>> originalItems;
    String[] keys;
    int[] viewIds;
    private final int layout;
    private final LayoutInflater inflater;
    private ListFilter filter;

    /**
     * The cast only renames the type, so later changes to the caller's list show up on the next
     * redraw.
     */
    @SuppressWarnings("unchecked")
    public RoomListAdapter2(Context context, List<? extends Map<String, ?>> data, int layout,
            String[] from, int[] to) {
        this.items = (List<Map<String, Object>>) data;
        this.layout = layout;
        this.keys = from;
        this.viewIds = to;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Ids are positions, so they change when the list is filtered.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        Map<String, Object> row = items.get(position);
        // viewIds sets the count, so keys needs at least as many entries; a view id missing from
        // the layout finds null and is skipped.
        for (int i = 0; i < viewIds.length; i++) {
            View view = convertView.findViewById(viewIds[i]);
            Object value = row.get(keys[i]);
            if (view instanceof TextView) {
                ((TextView) view).setText(value == null ? "" : value.toString());
            } else if (view instanceof ImageView && value instanceof Integer) {
                ((ImageView) view).setImageResource((Integer) value);
            }
        }
        return convertView;
    }

    @Override
    public final Filter getFilter() {
        // Created once and reused.
        if (filter == null) {
            filter = new ListFilter(this);
        }
        return filter;
    }
}
