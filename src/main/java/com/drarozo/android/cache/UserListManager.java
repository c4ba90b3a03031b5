/*
 * Keeps a room's user-list state in static collections: user records keyed by chat number, ids of
 * stealth users, the microphone queue, ids that get a special icon, and a queue of records that
 * carry a current car. onDataEvent parses comma-separated records into UserGroup objects, removes
 * leaving users, and turns stored records into sorted row maps for list views. onMicOrderEvent
 * edits the microphone queue according to the list type set by reloadList or setListType, and
 * buildMicOrderItems turns that queue into rows. The collections are created in getInstance, so it
 * must run before any other member touches them. The int fields busy and hiddenSetLocked act as
 * skip flags: while one is 1, later edits guarded by it are dropped, not waited for.
 */
package com.drarozo.android.cache;

import android.text.Html;
import android.text.TextUtils;

import com.drarozo.android.R;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.po.UserGroup;
import com.drarozo.android.project.net.StringUtils;
import com.drarozo.android.callback.CallbackDispatcher;
import com.drarozo.android.listener.ErrorCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class UserListManager implements ErrorCallback {
    /**
     * Compared with equals in batch adds, so setCurrentUser must have run before a batch that
     * holds a car owner arrives; clearPendingGroups resets it to an empty string.
     */
    private static String currentUserId;
    private static final UserListManager instance = new UserListManager();
    /**
     * Every collection below starts null and is created in getInstance; the static methods that
     * use them throw NullPointerException if no getInstance or setCurrentUser call came first.
     */
    private static Map userGroups = null;
    /**
     * Filled from records whose stealth is 1; the list builders test the stealth field on each
     * record, not this set.
     */
    private static Set hiddenUserIds = null;
    /**
     * Ordered ids of the microphone queue, index 0 first; duplicates are not filtered out.
     */
    private static List micOrder = null;
    /**
     * Plain ArrayList, unlike the synchronized collections around it; ids in it get the
     * user_followed icon in list rows.
     */
    private static List specialUserIds = null;
    /**
     * Receives records with a non-zero current car id in arrival order; emptied by
     * clearPendingGroups.
     */
    private static Queue pendingGroups = null;
    private static Queue cachedGroups = null;
    private int sortMode = 0;
    // set to 1 while hiddenUserIds is being modified
    private int hiddenSetLocked = 0;
    // set to 1 while micOrder is being modified
    private int busy = 0;
    /**
     * Selects how onMicOrderEvent reacts: 1 runs the full set of queue edits, 0 and 2 go to
     * updateMicOrder, and -1 matches no case, so events are ignored.
     */
    private int listType = -1;
    private int filterType = 0;
    private String searchKey = "";
    /**
     * Int flag: 1 once a batch add holds the local user with a car, or after
     * markCurrentUserPresent; 0 after clearPendingGroups.
     */
    private int currentUserPresent = 0;

    private UserListManager() {
    }

    /**
     * Creates each collection only while it is still null, so repeated calls keep existing
     * contents and return the one eager instance.
     */
    public static UserListManager getInstance() {
        if (hiddenUserIds == null) {
            hiddenUserIds = Collections.synchronizedSet(new HashSet());
        }
        if (userGroups == null) {
            userGroups = Collections.synchronizedMap(new HashMap());
        }
        if (micOrder == null) {
            micOrder = Collections.synchronizedList(new ArrayList());
        }
        if (specialUserIds == null) {
            specialUserIds = new ArrayList();
        }
        if (pendingGroups == null) {
            pendingGroups = new ConcurrentLinkedQueue();
        }
        if (cachedGroups == null) {
            cachedGroups = new ConcurrentLinkedQueue();
        }
        return instance;
    }

    @Override
    public final void onResult(int i, int i1, String[] as) {
    }

    /**
     * i is the event code, s a user id, and j and k matter only for event 402. If busy is already
     * 1 the event is dropped, not retried.
     */
    public final synchronized void onMicOrderEvent(int i, String s, int j, int k) {
        if (busy == 0) {
            busy = 1;
            switch (listType) {
                case 0:
                    updateMicOrder(i, s);
                    break;
                case 1:
                    // Example queue for the cases below: [a, b, c].
                    switch (i) {
                        case 0:
                            // Event 0 removes the first occurrence of s, if any.
                            synchronized (micOrder) {
                                micOrder.remove(s);
                            }
                            break;
                        case 402:
                            synchronized (micOrder) {
                                // k 0 removes s and, when j is 1, puts it first: s=b gives [b, a,
                                // c]; with j 0 it gives [a, c]. k 1 with j 1 leaves only s, giving
                                // [b]; k 1 with j 0 changes nothing.
                                if (k == 0) {
                                    if (micOrder.contains(s)) {
                                        micOrder.remove(s);
                                    }
                                    if (j == 1) {
                                        micOrder.add(0, s);
                                    }
                                } else if (k == 1) {
                                    if (j == 1) {
                                        micOrder.clear();
                                        micOrder.add(s);
                                    }
                                }
                                // This break ends the switch from inside the lock; without it 402
                                // would fall into 422 and append s again.
                                break;
                            }
                        case 422:
                            synchronized (micOrder) {
                                // Appends s at the end without checking, so an id already queued
                                // appears twice.
                                micOrder.add(s);
                            }
                            break;
                        case 430:
                            // An empty id clears the whole queue and stops there.
                            if (s.equals("")) {
                                synchronized (micOrder) {
                                    micOrder.clear();
                                }
                                break;
                            }
                            synchronized (micOrder) {
                                if (micOrder.contains(s)) {
                                    int index = micOrder.indexOf(s);
                                    // Only when s is second is the entry ahead of it removed: s=b
                                    // gives [b, c], while s=c leaves the queue as it is.
                                    if (index == 1) {
                                        micOrder.remove(index - 1);
                                    }
                                }
                                // Ends the switch here; without it 430 would fall into 442 and
                                // remove s as well.
                                break;
                            }
                        case 442:
                            synchronized (micOrder) {
                                if (micOrder.contains(s)) {
                                    micOrder.remove(s);
                                }
                            }
                            break;
                        // Moves s one place earlier: s=c gives [a, c, b]; s=a at index 0, or an id
                        // not queued (index -1), changes nothing.
                        case 1:
                            synchronized (micOrder) {
                                int index = micOrder.indexOf(s);
                                if (index > 0) {
                                    Collections.swap(micOrder, index, index - 1);
                                }
                            }
                            break;
                        case 2:
                            synchronized (micOrder) {
                                int index = micOrder.indexOf(s);
                                // Moves s one place later only when it sits strictly between the
                                // first and last slot: s=b gives [a, c, b], while s=a or s=c
                                // changes nothing.
                                if (index > 0 && index < micOrder.size() - 1) {
                                    Collections.swap(micOrder, index, index + 1);
                                }
                            }
                            break;
                    }
                    break;
                case 2:
                    updateMicOrder(i, s);
                    break;
            }
            // Cleared only on this path, so a dropped call leaves busy as the other holder set it.
            busy = 0;
        }
    }

    /**
     * i selects the action, s is the id whose name is drawn in orange when rows are built, obj
     * carries the payload, and j is the filter for action 5.
     */
    public final void onDataEvent(int i, String s, Object obj, int j) {
        String as;
        String as2[];
        String as0[];
        int k;
        UserGroup usergroup, info;
        switch (i) {
            // Actions 0 and 4 both fill the caller's list with every non-stealth user, sorted by
            // UserListComparator.
            case 0:
                fillUserList(s, (List) obj);
                break;
            case 1:
                as = obj.toString();
                // Several records joined by "<±>": "r1<±>r2" is handled as two records.
                if (as.indexOf("<±>") >= 0) {
                    as0 = as.split("<±>");
                    for (k = 0; k < as0.length; k++) {
                        // Records that are empty or only whitespace are skipped, so a trailing
                        // separator does no harm.
                        if ("".equals(as0[k].trim())) {
                            continue;
                        }
                        // A record needs at least 27 comma-separated fields; fewer makes the array
                        // access throw, and a non-numeric value in a parseInt field throws
                        // NumberFormatException, ending the rest of the batch.
                        as2 = StringUtils.splitByComma(as0[k]);
                        info = new UserGroup();
                        String s2 = as2[0];
                        info.setChatNumber(s2);
                        info.setNickname(as2[1].trim());
                        info.setRegistered(Integer.parseInt(as2[2]));
                        info.setLevel(Integer.parseInt(as2[3]));
                        info.setPaidEntry(Integer.parseInt(as2[4]));
                        info.setHasCamera(Integer.parseInt(as2[5]));
                        info.setAllowedToType(Integer.parseInt(as2[6]));
                        info.setAllowedToTakeMic(Integer.parseInt(as2[7]));
                        info.setActivityRewardInfo(as2[8]);
                        info.setStealth(Integer.parseInt(as2[9]));
                        info.setGiftRewardIconId(Integer.parseInt(as2[10]));
                        info.setActivityRewardEndTime(as2[11]);
                        info.setGiftRewardEndTime(as2[12]);
                        info.setSendingVideo(Integer.parseInt(as2[13]));
                        info.setPersonImage(Integer.parseInt(as2[14]));
                        info.setFunctionIcon(Integer.parseInt(as2[15]));
                        info.setEnterRoomMessage(as2[16]);
                        info.setEmoticonEndTime(as2[17]);
                        info.setFestivalImageIcon(as2[18]);
                        info.setClientPlatformVersion(Integer.parseInt(as2[19]));
                        info.setVipLevel(Integer.parseInt(as2[20]));
                        info.setChatShowBottomIcon(as2[21]);
                        info.setCarPlateNo(as2[22]);
                        info.setCurrentCarId(StringUtils.parseIntSafe(as2[23]));
                        info.setOwnedCarIds(as2[24]);
                        info.setCarEntryShowText(StringUtils.parseIntSafe(as2[25]));
                        info.setShowCarEntryGif(StringUtils.parseIntSafe(as2[26]));

                        // put replaces any earlier record stored under the same chat number.
                        synchronized (userGroups) {
                            userGroups.put(s2, info);
                        }

                        if (info.getStealth() == 1) {
                            addHiddenUserId(s2);
                        }
                        // Only in a batch do car owners also set currentUserPresent when they are
                        // the local user; the queued object is the same one stored in userGroups.
                        if (info.getCurrentCarId() != 0) {
                            pendingGroups.offer(info);
                            if (currentUserId.equals((info.getChatNumber()))) {
                                currentUserPresent = 1;
                            }
                        }
                    }
                } else {
                    // A single record takes the same fields, but presence is not checked and the
                    // queue gets a clone, so later edits to the stored record do not reach it.
                    as2 = StringUtils.splitByComma(as);
                    info = new UserGroup();
                    String s2 = as2[0];
                    info.setChatNumber(s2);
                    info.setNickname(as2[1].trim());
                    info.setRegistered(Integer.parseInt(as2[2]));
                    info.setLevel(Integer.parseInt(as2[3]));
                    info.setPaidEntry(Integer.parseInt(as2[4]));
                    info.setHasCamera(Integer.parseInt(as2[5]));
                    info.setAllowedToType(Integer.parseInt(as2[6]));
                    info.setAllowedToTakeMic(Integer.parseInt(as2[7]));
                    info.setActivityRewardInfo(as2[8]);
                    info.setStealth(Integer.parseInt(as2[9]));
                    info.setGiftRewardIconId(Integer.parseInt(as2[10]));
                    info.setActivityRewardEndTime(as2[11]);
                    info.setGiftRewardEndTime(as2[12]);
                    info.setSendingVideo(Integer.parseInt(as2[13]));
                    info.setPersonImage(Integer.parseInt(as2[14]));
                    info.setFunctionIcon(Integer.parseInt(as2[15]));
                    info.setEnterRoomMessage(as2[16]);
                    info.setEmoticonEndTime(as2[17]);
                    info.setFestivalImageIcon(as2[18]);
                    info.setClientPlatformVersion(Integer.parseInt(as2[19]));
                    info.setVipLevel(Integer.parseInt(as2[20]));
                    info.setChatShowBottomIcon(as2[21]);
                    info.setCarPlateNo(as2[22]);
                    info.setCurrentCarId(StringUtils.parseIntSafe(as2[23]));
                    info.setOwnedCarIds(as2[24]);
                    info.setCarEntryShowText(StringUtils.parseIntSafe(as2[25]));
                    info.setShowCarEntryGif(StringUtils.parseIntSafe(as2[26]));

                    synchronized (userGroups) {
                        userGroups.put(s2, info);
                    }

                    if (info.getStealth() == 1) {
                        addHiddenUserId(s2);
                    }
                    if (info.getCurrentCarId() != 0) {
                        UserGroup info2 = (UserGroup) info.clone();
                        pendingGroups.offer(info2);
                    }
                }
                break;
            case 2:
                // Replaces the stored record under the object's chat number; a payload of any
                // other type is ignored.
                if (obj instanceof UserGroup) {
                    info = (UserGroup) obj;
                    synchronized (userGroups) {
                        userGroups.remove(info.getChatNumber());
                        userGroups.put(info.getChatNumber(), info);
                    }
                }
                break;
            case 3:
                as = obj.toString();
                // Removes every id in a "<±>"-joined payload, first from the hidden set and the
                // record map, then from the microphone queue.
                if (as.indexOf("<±>") >= 0) {
                    as2 = as.split("<±>");
                    synchronized (userGroups) {
                        for (k = 0; k < as2.length; k++) {
                            usergroup = (UserGroup) userGroups.get(as2[k]);
                            if (usergroup != null) {
                                if (usergroup.getStealth() == 1) {
                                    // While hiddenSetLocked is 1 the id stays in the hidden set,
                                    // but its record is still removed below.
                                    if (hiddenSetLocked == 0) {
                                        hiddenSetLocked = 1;
                                        if (hiddenUserIds.contains(as2[k])) {
                                            hiddenUserIds.remove(as2[k]);
                                        }
                                        hiddenSetLocked = 0;
                                    }
                                }
                            }
                            // Runs for every id, whether or not a record was stored for it.
                            userGroups.remove(as2[k]);
                        }
                    }
                    // The userGroups lock is released before micOrder is locked, so this path
                    // never holds both at once.
                    synchronized (micOrder) {
                        for (k = 0; k < as2.length; k++) {
                            if (micOrder.contains(as2[k])) {
                                micOrder.remove(as2[k]);
                            }
                        }
                    }
                } else {
                    // Same steps for a payload that holds a single id.
                    synchronized (userGroups) {
                        usergroup = (UserGroup) userGroups.get(as);
                        if (usergroup != null) {
                            if (usergroup.getStealth() == 1) {
                                if (hiddenSetLocked == 0) {
                                    hiddenSetLocked = 1;
                                    if (hiddenUserIds.contains(as)) {
                                        hiddenUserIds.remove(as);
                                    }
                                    hiddenSetLocked = 0;
                                }
                            }
                        }
                        userGroups.remove(as);
                    }
                    // Mic-order removal waits for the micOrder lock, so a leaving user is always
                    // taken out of micOrder.
                    synchronized (micOrder) {
                        if (micOrder.contains(as)) {
                            micOrder.remove(as);
                        }
                    }
                }
                break;
            case 4:
                fillUserList(s, (List) obj);
                break;

            // list filtered by j: 1 managers, 2 VIPs, 3 car owners, otherwise ordinary users
            case 5:
                // Rows go into the caller's list; the gift icons come from the avatar cache,
                // looked up with an Integer key.
                List listall = (List) obj;
                ImageCache.getInstance();
                Map map = ImageCache.getAvatarCache();
                Map item;

                synchronized (userGroups) {
                    for (Object o : userGroups.keySet()) {
                        String key = (String) o;
                        item = new HashMap();
                        UserGroup info0 = (UserGroup) userGroups.get(key);
                        boolean flag = false;

                        // Level 30 falls into the manager filter (>= 30) and level 29 into the
                        // ordinary one.
                        if (j == 1) {
                            if (info0.getLevel() >= 30) {
                                flag = true;
                            }
                        } else if (j == 2) {
                            if (info0.getVipLevel() != 0) {
                                flag = true;
                            }
                        } else if (j == 3) {
                            if (!"".equals(info0.getOwnedCarIds())) {
                                flag = true;
                            }
                        } else {
                            if (info0.getLevel() < 30) {
                                flag = true;
                            }
                        }

                        if (flag) {
                            // Stealth users pass the filter but get no row.
                            if (info0.getStealth() != 1) {
                                int is = info0.getClientPlatformVersion();

                                int vipLv = info0.getVipLevel();
                                item.put("user_list_vip_level", vipLv);

                                // With the VIP filter the icon follows the VIP level, and any
                                // level other than 10, 20, 30 or 40 gets the default icon.
                                if (j == 2) {
                                    switch (vipLv) {
                                        case 10:
                                            item.put("audio_type_user_list", R.drawable.user_vip_10);
                                            break;
                                        case 20:
                                            item.put("audio_type_user_list", R.drawable.user_vip_20);
                                            break;
                                        case 30:
                                            item.put("audio_type_user_list", R.drawable.user_vip_30);
                                            break;
                                        case 40:
                                            item.put("audio_type_user_list", R.drawable.user_vip_40);
                                            break;
                                        default:
                                            item.put("audio_type_user_list", R.drawable.user_type_default);
                                            break;
                                    }
                                } else {
                                    // Platform version 100 or 600 matches no branch, so the row
                                    // has no audio_type_user_list key unless the override below
                                    // sets it.
                                    if (is < 100) {
                                        item.put("audio_type_user_list", R.drawable.user_type_default);
                                    } else if (is > 100 && is < 600) {
                                        item.put("audio_type_user_list", R.drawable.user_type_mid);
                                    } else if (is > 600) {
                                        item.put("audio_type_user_list", R.drawable.user_type_high);
                                    }
                                }

                                item.put("carsshow_curr_id", info0.getCurrentCarId());

                                // A listed id replaces whatever icon was chosen above.
                                if (specialUserIds.indexOf(key) >= 0) {
                                    item.put("audio_type_user_list", R.drawable.user_followed);
                                }

                                item.put("user_list_id", info0.getChatNumber());

                                int level = info0.getLevel();
                                item.put("user_list_level2", level);
                                // The nickname is HTML-encoded before it is wrapped in font tags,
                                // so markup in a name shows as text instead of styling the row.
                                String nickname = TextUtils.htmlEncode(info0.getNickname().trim());

                                // Colour and heading follow fixed levels; a level between them,
                                // such as 40, takes the last branch and gets no
                                // user_list_level_head key.
                                if (level < 30) {
                                    item.put("user_list_name", "<font color='#FFFFFF'>" + nickname + "</font>");
                                    item.put("user_list_level", android.R.color.transparent);
                                    item.put("user_list_level_head", "游  客");
                                } else if (level == 30) {
                                    item.put("user_list_name", "<font color='#FF9694'>" + nickname + "</font>");
                                    item.put("user_list_level", android.R.color.transparent);
                                    item.put("user_list_level_head", "管 理 员");
                                } else if (level == 50 || level == 55) {
                                    item.put("user_list_name", "<font color='#FFFF94'>" + nickname + "</font>");
                                    item.put("user_list_level", android.R.color.transparent);
                                    item.put("user_list_level_head", "副 房 主");
                                } else if (level == 60) {
                                    item.put("user_list_name", "<font color='#FFFF94'>" + nickname + "</font>");
                                    item.put("user_list_level", android.R.color.transparent);
                                    item.put("user_list_level_head", "房  主");
                                } else if (level == 70) {
                                    item.put("user_list_name", "<font color='#000000'>" + nickname + "</font>");
                                    item.put("user_list_level", android.R.color.transparent);
                                    item.put("user_list_level_head", "区  长");
                                } else if (level == 80) {
                                    item.put("user_list_name", "<font color='#00FF00'>" + nickname + "</font>");
                                    item.put("user_list_level", android.R.color.transparent);
                                    item.put("user_list_level_head", "站  长");
                                } else {//TODO 异常数据
                                    item.put("user_list_name", "<font color='#FFFFFF'>" + nickname + "</font>");
                                    item.put("user_list_level", android.R.color.transparent);
                                }

                                if (info0.getHasCamera() == 1) {
                                    if (info0.getSendingVideo() == 1) {
                                        item.put("user_list_videoicon", R.drawable.video_sending);
                                    } else {
                                        item.put("user_list_videoicon", R.drawable.video_camera);
                                    }
                                } else {
                                    item.put("user_list_videoicon", android.R.color.transparent);
                                }

                                // The end time is read as seconds and compared with the current
                                // time in seconds; text that is not a number throws
                                // NumberFormatException and ends the whole build.
                                long endTime = Long.valueOf(info0.getGiftRewardEndTime());
                                int giftRewardIconId = info0.getGiftRewardIconId();
                                if (map.get(giftRewardIconId) != null && endTime >= System.currentTimeMillis() / 1000l) {
                                    item.put("user_list_bonus", map.get(giftRewardIconId));
                                } else {
                                    item.put("user_list_bonus", android.R.color.transparent);
                                }
                                // The row for the id s is redrawn in orange, replacing the level
                                // colour.
                                if (key.equals(s)) {
                                    item.put("user_list_name", "<font color='#FFAE00'>" + nickname + "</font>");
                                }
                                if (listall instanceof List) {
                                    listall.add(item);
                                }
                            }
                        }
                    }
                }

                // Ordering comes from ListSortComparator with the same filter j; these rows carry
                // no mic_hold key.
                Collections.sort(listall, new ListSortComparator(this, j));
                break;
        }
    }

    /**
     * Removes the ids in s before adding the records in s1, so an id present in both ends up
     * stored with its new data; an empty string skips that step.
     */
    public final void refreshUsers(String s, String s1) {
        if (!"".equals(s)) {
            onDataEvent(3, null, s, -1);
        }
        if (!"".equals(s1)) {
            onDataEvent(1, null, s1, -1);
        }
    }

    /**
     * Same removal as action 3, for one id or a "<±>"-joined list.
     */
    public final void removeUserGroup(String s) {
        onDataEvent(3, null, s, -1);
    }

    /**
     * Also forgets the local user and clears its presence flag, so setCurrentUser is needed again
     * before the next batch that holds a car owner.
     */
    public final void clearPendingGroups() {
        pendingGroups.clear();
        currentUserId = "";
        currentUserPresent = 0;
    }

    /**
     * Builds one row per queued id in queue order. While busy is 1 the list comes back empty, not
     * stale.
     */
    public final synchronized List buildMicOrderItems(String s) {
        ArrayList micOrderItems = new ArrayList();
        if (busy == 0) {
            busy = 1;
            Map item;
            synchronized (micOrder) {
                int listSize = micOrder.size();
                for (int i = 0; i < listSize; i++) {
                    item = new HashMap();
                    // Queued ids with no stored record get no row, so the result can be shorter
                    // than the queue.
                    UserGroup group = (UserGroup) userGroups.get(micOrder.get(i));
                    if (group != null) {
                        item.put("user_list_id", group.getChatNumber());
                        int level = group.getLevel();
                        String nickname = TextUtils.htmlEncode(group.getNickname().trim());

                        if (level < 30) {
                            item.put("micorder_name", "<font color='#FFFFFF'>" + nickname + "</font>");
                        } else if (level == 30) {
                            item.put("micorder_name", "<font color='#FF9694'>" + nickname + "</font>");
                        } else if (level == 50 || level == 55) {
                            item.put("micorder_name", "<font color='#FFFF94'>" + nickname + "</font>");
                        } else if (level == 60) {
                            item.put("micorder_name", "<font color='#FFFF94'>" + nickname + "</font>");
                        } else if (level == 70) {
                            item.put("micorder_name", "<font color='#000000'>" + nickname + "</font>");
                        } else if (level == 80) {
                            item.put("micorder_name", "<font color='#00FF00'>" + nickname + "</font>");
                        } else {//TODO 异常数据
                            item.put("micorder_name", "<font color='#FFFFFF'>" + nickname + "</font>");
                        }

                        // The entry equal to s is drawn in orange, replacing its level colour.
                        if (micOrder.get(i).equals(s)) {
                            item.put("micorder_name", "<font color='#FFAE00'>" + nickname + "</font>");
                        }

                        micOrderItems.add(item);
                    }
                }
            }
            busy = 0;
        }
        return micOrderItems;
    }

    /**
     * The flag is set during the clear, so an addHiddenUserId made meanwhile is skipped.
     */
    public final void clearHiddenUserIds() {
        hiddenSetLocked = 1;
        hiddenUserIds.clear();
        hiddenSetLocked = 0;
    }

    /**
     * Empties the queue and sets listType to -1, so onMicOrderEvent ignores events until
     * reloadList or setListType picks a type.
     */
    public final void resetState() {
        busy = 1;
        synchronized (micOrder) {
            micOrder.clear();
        }
        busy = 0;
        listType = -1;
    }

    /**
     * The id is dropped when hiddenSetLocked is already 1.
     */
    public final void addHiddenUserId(String s) {
        if (hiddenSetLocked == 0) {
            hiddenSetLocked = 1;
            hiddenUserIds.add(s);
            hiddenSetLocked = 0;
        }
    }

    /**
     * Locks the map the same way onDataEvent does.
     */
    public static void clearUserGroups() {
        synchronized (userGroups) {
            userGroups.clear();
        }
    }

    public static void clearSpecialUserIds() {
        specialUserIds.clear();
    }

    public static void clearCachedGroups() {
        cachedGroups.clear();
    }

    /**
     * Returns null when the id is not stored; then, if an activity is registered with
     * CallbackDispatcher, a red floating message is shown through the activity's tip helper.
     */
    public static UserGroup getUserGroup(String s) {
        UserGroup group = null;
        synchronized (userGroups) {
            group = (UserGroup) userGroups.get(s);
        }
        if (group == null) {
            if (CallbackDispatcher.uiBuildActivity != null) {
                UIBuildActivity.tipHelper.hide();
                FloatingToast.setText(Html.fromHtml("<font color='red'>此人已经离开房间!&nbsp;</font>"));
                UIBuildActivity.tipHelper.show();
            }
        }
        return group;
    }

    /**
     * Empties the queue and selects how later microphone events are handled.
     */
    public final void reloadList(int i) {
        busy = 1;
        micOrder.clear();
        busy = 0;
        listType = i;
    }

    /**
     * Used for list types 0 and 2: event 430 with a non-empty id leaves only that id, so [a, b]
     * becomes [s]; an empty id clears the queue; 442 removes the id; other codes do nothing.
     */
    private static void updateMicOrder(int i, String s) {
        switch (i) {
            case 430:
                if (s.equals("")) {
                    synchronized (micOrder) {
                        micOrder.clear();
                    }
                    return;
                }
                synchronized (micOrder) {
                    micOrder.clear();
                    micOrder.add(s);
                }
                break;
            default:
                break;
            case 442:
                synchronized (micOrder) {
                    if (micOrder.contains(s)) {
                        micOrder.remove(s);
                    }
                }
                break;
        }
    }

    /**
     * Builds one row per non-stealth stored user into list with the same icon, colour and bonus
     * rules as action 5, then sorts it; list must not be null, since the sort runs either way.
     */
    private void fillUserList(String s, List list) {
        ImageCache.getInstance();
        Map map = ImageCache.getAvatarCache();

        synchronized (userGroups) {
            for (Object o : userGroups.keySet()) {
                String key = (String) o;
                Map item = new HashMap();
                UserGroup info = (UserGroup) userGroups.get(key);
                if (info.getStealth() != 1) {
                    int is = info.getClientPlatformVersion();
                    if (is < 100) {
                        item.put("audio_type_user_list", R.drawable.user_type_default);
                    } else if (is > 100 && is < 600) {
                        item.put("audio_type_user_list", R.drawable.user_type_mid);
                    } else if (is > 600) {
                        item.put("audio_type_user_list", R.drawable.user_type_high);
                    }

                    if (specialUserIds.indexOf(key) >= 0) {
                        item.put("audio_type_user_list", R.drawable.user_followed);
                    }

                    item.put("user_list_id", info.getChatNumber());

                    item.put("user_list_vip_level", info.getVipLevel());

                    int level = info.getLevel();
                    item.put("user_list_level2", level);
                    String nickname = TextUtils.htmlEncode(info.getNickname().trim());
                    if (level < 30) {
                        item.put("user_list_name", "<font color='#FFFFFF'>" + nickname + "</font>");
                        item.put("user_list_level", android.R.color.transparent);
                        item.put("user_list_level_head", "游  客");
                    } else if (level == 30) {
                        item.put("user_list_name", "<font color='#FF9694'>" + nickname + "</font>");
                        item.put("user_list_level", android.R.color.transparent);
                        item.put("user_list_level_head", "管 理 员");
                    } else if (level == 50 || level == 55) {
                        item.put("user_list_name", "<font color='#FFFF94'>" + nickname + "</font>");
                        item.put("user_list_level", android.R.color.transparent);
                        item.put("user_list_level_head", "副 房 主");
                    } else if (level == 60) {
                        item.put("user_list_name", "<font color='#FFFF94'>" + nickname + "</font>");
                        item.put("user_list_level", android.R.color.transparent);
                        item.put("user_list_level_head", "房  主");
                    } else if (level == 70) {
                        item.put("user_list_name", "<font color='#000000'>" + nickname + "</font>");
                        item.put("user_list_level", android.R.color.transparent);
                        item.put("user_list_level_head", "区  长");
                    } else if (level == 80) {
                        item.put("user_list_name", "<font color='#00FF00'>" + nickname + "</font>");
                        item.put("user_list_level", android.R.color.transparent);
                        item.put("user_list_level_head", "站  长");
                    } else {//TODO 异常数据
                        item.put("user_list_name", "<font color='#FFFFFF'>" + nickname + "</font>");
                        item.put("user_list_level", android.R.color.transparent);
                    }

                    // Every row gets mic_hold 5, so UserListComparator always ties on it and the
                    // list ends up ordered by level, highest first.
                    item.put("mic_hold", 5);
                    if (info.getHasCamera() == 1) {
                        if (info.getSendingVideo() == 1) {
                            item.put("user_list_videoicon", R.drawable.video_sending);
                        } else {
                            item.put("user_list_videoicon", R.drawable.video_camera);
                        }
                    } else {
                        item.put("user_list_videoicon", android.R.color.transparent);
                    }
                    long endTime = Long.valueOf(info.getGiftRewardEndTime());
                    int giftRewardIconId = info.getGiftRewardIconId();
                    if (map.get(giftRewardIconId) != null && endTime >= System.currentTimeMillis() / 1000l) {
                        item.put("user_list_bonus", map.get(giftRewardIconId));
                    } else {
                        item.put("user_list_bonus", android.R.color.transparent);
                    }
                    if (key.equals(s)) {
                        item.put("user_list_name", "<font color='#FFAE00'>" + nickname + "</font>");
                    }
                    if (list instanceof List) {
                        list.add(item);
                    }
                }
            }
        }
        // Sorting happens after the userGroups lock is released and changes only the caller's
        // list.
        Collections.sort(list, new UserListComparator(this));
    }

    /**
     * Appends to the existing queue without clearing it; each element must be a String or the cast
     * throws ClassCastException.
     */
    public static void setMicOrder(List list) {
        synchronized (micOrder) {
            for (int i = 0; i < list.size(); i++) {
                micOrder.add((String) list.get(i));
            }
        }
    }

    /**
     * Stores the local id and makes sure the collections exist before handing back the instance.
     */
    public static UserListManager setCurrentUser(String s) {
        currentUserId = s;
        getInstance();
        return instance;
    }

    /**
     * The getters return the shared collections themselves, so a caller's changes affect every
     * later call here.
     */
    public static Queue getPendingGroups() {
        return pendingGroups;
    }

    public static Set getHiddenUserIds() {
        return hiddenUserIds;
    }

    public static List getSpecialUserIds() {
        return specialUserIds;
    }

    /**
     * The raw map is returned under a typed signature; its values are UserGroup objects and its
     * keys chat-number strings.
     */
    public static Map<String, UserGroup> getUserGroups() {
        return userGroups;
    }

    public static List getMicOrder() {
        return micOrder;
    }

    public static Queue getCachedGroups() {
        return cachedGroups;
    }

    public final void setFilterType(int i) {
        filterType = i;
    }

    public final int getFilterType() {
        return filterType;
    }

    public final void setSearchKey(String s) {
        searchKey = s;
    }

    public final String getSearchKey() {
        return searchKey;
    }

    public final void setSortMode(int i) {
        sortMode = i;
    }

    public final int getSortMode() {
        return sortMode;
    }

    public final void setListType(int i) {
        listType = i;
    }

    /**
     * Returns the int flag, 0 or 1.
     */
    public final int isCurrentUserPresent() {
        return currentUserPresent;
    }

    public final void markCurrentUserPresent() {
        currentUserPresent = 1;
    }

    /**
     * Parses the text exactly as action 1 does: one record, or several joined by "<±>".
     */
    public final void addUserGroupFromString(String s) {
        onDataEvent(1, null, s, -1);
    }
}
