/*
 * Word-prefix filter for the room list adapter. On first use, performFiltering copies the
 * adapter's items into originalItems, and every later search runs against that copy rather than
 * the already narrowed list. A blank prefix returns the whole copy. Otherwise it returns the rows
 * in which some word of some keyed string starts with the prefix, ignoring case. publishResults
 * then swaps the result into the adapter's items and signals a change, or an invalidation when
 * nothing matched.
 */
package com.drarozo.android.overwrite.control;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ListFilter extends Filter {

    final RoomListAdapter2 adapter;

    ListFilter(final RoomListAdapter2 extend) {
        adapter = extend;
    }

    @Override
    protected final FilterResults performFiltering(final CharSequence prefix) {

        final FilterResults results = new FilterResults();
        // Taken only once, so narrowing the list never shrinks the set that later filters search.
        if (adapter.originalItems == null) {
            adapter.originalItems = new ArrayList<Map<String, Object>>(adapter.items);
        }

        if (prefix == null || prefix.length() == 0) {
            final List<Map<String, Object>> list = adapter.originalItems;
            results.values = list;
            results.count = list.size();
        } else {
            String prefixString = prefix.toString().toLowerCase();

            final List<Map<String, Object>> values = adapter.originalItems;
            final int count = values.size();

            final List<Map<String, Object>> newValues = new ArrayList<Map<String, Object>>(count);
            for (int i = 0; i < count; i++) {
                final Map<String, Object> value = values.get(i);
                // Null rows are dropped from prefix results, though a blank prefix returns them
                // unchanged.
                if (value == null) continue;

                // The bound comes from viewIds but indexes keys, so keys must have at least as
                // many entries as viewIds.
                final int keyCount = adapter.viewIds.length;
                keyLoop: for (int k = 0; k < keyCount; k++) {
                    final String key = adapter.keys[k];
                    // Each keyed value is cast to String and split on single spaces; a row missing
                    // a key gives null, and split then throws.
                    final String taru = (String) value.get(key);
                    final String[] strs = taru.split(" ");
                    final int wordCount = strs.length; // split words count

                    // start to check the per words
                    for (int i2 = 0; i2 < wordCount; i2++) {
                        final String words = strs[i2];
                        final String wordsLowerCase = words.toLowerCase();
                        // Example: prefix "Ro" becomes "ro"; the value "Blue Room" splits into
                        // "Blue" and "Room", and "room" starts with "ro", so the row is kept.
                        if (wordsLowerCase.startsWith(prefixString)) {
                            newValues.add(value);
                            // Leaves the key loop as well; a row matching under several keys is
                            // added only once.
                            break keyLoop;
                        }
                    }
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void publishResults(final CharSequence constraint, final FilterResults results) {

        adapter.items = (List<Map<String, Object>>) results.values;
        // A zero count invalidates the list instead of reporting a data change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
