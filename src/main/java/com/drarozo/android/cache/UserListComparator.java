/*
 * Orders user-list row maps for Collections.sort: a smaller "mic_hold" value comes first, and when
 * "mic_hold" values are equal the higher "user_list_level2" comes first. Each map must hold
 * Integer values under both keys, or the casts and unboxing throw.
 */
package com.drarozo.android.cache;

import java.util.Comparator;
import java.util.Map;

final class UserListComparator implements Comparator {

    final UserListManager owner;

    UserListComparator( UserListManager ulm )
    {
        owner = ulm;
    }

    @Override
    public final int compare( Object obj, Object obj1 )
    {
        Map map = (Map)obj;
        Map map1 = (Map)obj1;
        int i = ((Integer)map.get("user_list_level2")).intValue();
        int j = ((Integer)map1.get("user_list_level2")).intValue();
        int k = ((Integer)map.get("mic_hold")).intValue();
        int l = ((Integer)map1.get("mic_hold")).intValue();
        int i1;
        if(k < l)
        {
            i1 = -1;
        } else
        {
            if(k == l)
            {
                // Level order is reversed: with equal mic_hold, comparing level 30 with level 60
                // returns 1, so the level-60 row sorts ahead.
                if(i < j)
                    return 1;
                if(i == j)
                    return 0;
                if(i > j)
                    return -1;
            } else
            if(k > l)
                return 1;
            i1 = 0;
        }
        return i1;
    }
}
