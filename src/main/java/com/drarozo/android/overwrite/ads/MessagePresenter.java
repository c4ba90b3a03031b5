/*
 * Formats chat records as styled text for two message views. The constructor starts a single
 * daemon scheduler thread that runs MessageDispatchTask every 500 ms. That task filters queued
 * records and calls renderMessage, which rebuilds the shared SpannableStringBuilder with a
 * coloured name, badge images and emoji images, then posts a MessageDisplayTask to this object's
 * Handler. Per-record state lives in package fields shared by these tasks, so renderMessage is
 * synchronized and the display task checks the displayed flag before appending. shutdown cancels
 * the schedule and stops the thread.
 */
package com.drarozo.android.overwrite.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.drarozo.android.R;
import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.ResultQueue;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.overwrite.control.TextViewExFir;
import com.drarozo.android.overwrite.control.TextViewExSec;
import com.drarozo.android.overwrite.control.TextViewExSuper;
import com.drarozo.android.project.po.RecordContentResult;
import com.drarozo.android.project.po.UserGroup;
import com.drarozo.android.project.po.UserInfo;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessagePresenter {
    /**
     * Matches the bar and hash, then 01 or 02, then 0 and two digits, as in |#01007; the last four
     * characters, here 1007, become the img source.
     */
    private static Pattern emojiPattern = Pattern.compile("\\|#0[1-2]0[0-9][0-9]");
    String peerId;
    String displayName;
    private final ScheduledExecutorService scheduler;
    UserListManager userGroupManager = null;
    private PrefsManager roomManager = null;
    private ScheduledFuture refreshFuture = null;

    Queue messageQueue;
    ResultQueue messageHub;
    TextViewExFir firstView;
    TextViewExSec secondView;
    private Context context;
    final String selfId;
    private ImageCache dataManager;
    Map firstEmojiBitmaps;
    Map secondEmojiBitmaps;
    private UserInfo userInfo;
    /**
     * new Handler() binds to the looper of the constructing thread, so the presenter must be built
     * on a looper thread such as the main thread.
     */
    final Handler handler = new Handler();
    int messageType = 0;
    RecordContentResult currentRecord = null;
    int sourceType = 0;
    String senderId = "";
    String groupKey = "";
    UserGroup currentGroup = null;
    SpannableStringBuilder textBuilder = new SpannableStringBuilder();
    /**
     * Index in textBuilder where the next six-character badge placeholder begins.
     */
    int spanOffset = 0;
    int nicknameColor = Color.parseColor("#7CBCF8");
    int highlightColor = Color.parseColor("#FF3889");
    Drawable levelIcon = null;
    /**
     * Set to 0 by each renderMessage call and to 1 once a MessageDisplayTask has appended that
     * text.
     */
    int displayed = 0;

    public MessagePresenter(Context context, String selfId, TextViewExFir textViewExFir, TextViewExSec textViewExSec, UserInfo me) {
        this.scheduler = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory2((byte) 0));
        this.context = context;
        this.selfId = selfId;
        this.firstView = textViewExFir;
        this.secondView = textViewExSec;
        this.userInfo = me;
        this.messageHub = ResultQueue.getInstance();
        this.userGroupManager = UserListManager.getInstance();
        this.roomManager = PrefsManager.getInstance();
        this.dataManager = ImageCache.getInstance();
        this.firstEmojiBitmaps = ImageCache.getEmoticonCache();
        this.secondEmojiBitmaps = ImageCache.getRoomCache();
        cancelRefresh();
        try {
            // The first run comes after 200 ms, then every 500 ms. A scheduling failure is printed
            // and leaves refreshFuture null.
            this.refreshFuture = this.scheduler.scheduleAtFixedRate(new MessageDispatchTask(this, (byte)0), 200L, 500L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CharSequence buildEmojiText(String str) {
        // Each emoticon code is replaced by an <img> tag whose source is its last four characters
        Matcher matcher = emojiPattern.matcher(TextUtils.htmlEncode(str));
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            String match = matcher.group();
            String code = match.substring(match.length() - 4);
            // The code is added to the buffer directly rather than through the replacement string,
            // so hi|#01007 becomes hi <img src='1007'></img> followed by a space.
            matcher.appendReplacement(stringBuffer, " <img src='");
            stringBuffer.append(code).append("'></img> ");
        }
        matcher.appendTail(stringBuffer);
        // EmojiImageGetter turns each img source into a bitmap drawable while fromHtml parses.
        return Html.fromHtml(stringBuffer.toString(), new EmojiImageGetter(this), null);
    }

    /**
     * Each badge appends a six-character placeholder and covers it with a baseline-aligned
     * ImageSpan from spanOffset to spanOffset + 6, so spanOffset must equal the builder's length
     * on entry. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private void appendBadges(int level, int vipLevel, String ownId, int registered) {
        if (vipLevel > 0) {
            this.textBuilder.append("lv_vip");
            // VIP levels 10, 20 and 30 have their own icons; any other positive level uses the 40
            // icon.
            if (vipLevel == 10) {
                this.levelIcon = this.context.getResources().getDrawable(R.drawable.chat_vip_10);
            } else if (vipLevel == 20) {
                this.levelIcon = this.context.getResources().getDrawable(R.drawable.chat_vip_20);
            } else if (vipLevel == 30) {
                this.levelIcon = this.context.getResources().getDrawable(R.drawable.chat_vip_30);
            } else {
                this.levelIcon = this.context.getResources().getDrawable(R.drawable.chat_vip_40);
            }
            // Bounds are the intrinsic size plus 10 px in each direction.
            this.levelIcon.setBounds(0, 0, this.levelIcon.getIntrinsicWidth() + 10, this.levelIcon.getIntrinsicHeight() + 10);
            ImageSpan imageSpan = new ImageSpan(this.levelIcon, 1);
            this.textBuilder.setSpan(imageSpan, this.spanOffset, this.spanOffset + 6, 33);
            this.spanOffset += 6;
        }
        // Levels 50 and 55 get the vice-owner badge and level 60 the owner badge; other levels get
        // none.
        if (level == 50 || level == 55) {
            this.textBuilder.append("lv_pic");
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.level_vice_owner);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 10, drawable.getIntrinsicHeight() + 10);
            ImageSpan imageSpan2 = new ImageSpan(drawable, 1);
            this.textBuilder.setSpan(imageSpan2, this.spanOffset, this.spanOffset + 6, 33);
            this.spanOffset += 6;
        } else if (level == 60) {
            this.textBuilder.append("lv_pic");
            Drawable drawable2 = this.context.getResources().getDrawable(R.drawable.level_owner);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth() + 10, drawable2.getIntrinsicHeight() + 10);
            ImageSpan imageSpan3 = new ImageSpan(drawable2, 1);
            this.textBuilder.setSpan(imageSpan3, this.spanOffset, this.spanOffset + 6, 33);
            this.spanOffset += 6;
        }
        // The remark badge needs three things: the local user's registered flag at 1, a
        // PrefsManager attribute for the peer, and a peer other than ownId. It is the last badge,
        // so spanOffset is not advanced.
        if (registered == 1 && PrefsManager.getAttributes().containsKey(this.peerId) && !this.peerId.equals(ownId)) {
            this.textBuilder.append("remark");
            Drawable drawable3 = this.context.getResources().getDrawable(R.drawable.remark_badge);
            drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth() + 10, drawable3.getIntrinsicHeight() + 10);
            ImageSpan imageSpan4 = new ImageSpan(drawable3, 1);
            this.textBuilder.setSpan(imageSpan4, this.spanOffset, this.spanOffset + 6, 33);
        }
    }

    /**
     * Synchronized so that concurrent callers cannot interleave edits to the shared builder and
     * fields. The builder and flags are reset first so no text from the previous record remains.
     */
    final synchronized void renderMessage(TextViewExSuper textViewExSuper, RecordContentResult recordContentResult, int type) {
        this.textBuilder.clear();
        this.displayed = 0;
        this.spanOffset = 0;
        this.peerId = recordContentResult.getLiaoToId();
        this.displayName = recordContentResult.getLiaoToName();
        if (type == 0) {
            int liaoToLevel = recordContentResult.getLiaoToLevel();
            int liaoToVipLevel = recordContentResult.getLiaoToVipLevel();
            String ownId = this.selfId;
            int registered = this.userInfo.getRegistered();
            String recordContent = recordContentResult.getRecordContent();
            this.textBuilder.append(this.displayName);
            // The first badge starts right after the name: for Ann the name covers 0 to 3 and a
            // VIP placeholder covers 3 to 9.
            this.spanOffset = this.displayName.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.nicknameColor);
            this.textBuilder.setSpan(foregroundColorSpan, 0, this.displayName.length(), 33);
            appendBadges(liaoToLevel, liaoToVipLevel, ownId, registered);
            this.textBuilder.append(" ");
            this.textBuilder.append("说：");
            this.textBuilder.append(buildEmojiText(recordContent));
        } else if (type == 1) {
            String idLabel = "(游客号: " + this.peerId + ")";
            // Registered targets get the 聊聊号 label and others the 游客号 label.
            if (recordContentResult.getIsRegisn() == 1) {
                idLabel = "(聊聊号: " + this.peerId + ")";
            }
            int liaoToLevel2 = recordContentResult.getLiaoToLevel();
            int liaoToVipLevel2 = recordContentResult.getLiaoToVipLevel();
            String ownId = this.selfId;
            int registered2 = this.userInfo.getRegistered();
            String recordContent2 = recordContentResult.getRecordContent();
            this.textBuilder.append(this.displayName);
            this.spanOffset = this.displayName.length();
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(this.nicknameColor);
            this.textBuilder.setSpan(foregroundColorSpan2, 0, this.displayName.length(), 33);
            this.textBuilder.append(idLabel);
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(this.highlightColor);
            this.textBuilder.setSpan(foregroundColorSpan3, this.spanOffset, this.spanOffset + idLabel.length(), 33);
            // For name Ann and peer 42 the nine-character label spans 3 to 12, and badges start at
            // 12.
            this.spanOffset += idLabel.length();
            appendBadges(liaoToLevel2, liaoToVipLevel2, ownId, registered2);
            this.textBuilder.append(" ");
            this.textBuilder.append("悄悄的对你说：");
            this.textBuilder.append(buildEmojiText(recordContent2));
            // The view receives the name with the id label attached.
            this.displayName += idLabel;
        } else if (type == 99) {
            String systemText = "系统提示:" + recordContentResult.getRecordContent();
            this.textBuilder.append(systemText);
            ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(this.highlightColor);
            this.textBuilder.setSpan(foregroundColorSpan4, 0, systemText.length(), 33);
        }
        // Any type other than 0, 1 or 99 still posts a task, with an empty builder.
        this.handler.post(new MessageDisplayTask(this, textViewExSuper, type));
    }

    private void cancelRefresh() {
        if (this.refreshFuture != null) {
            // cancel(true) interrupts a run already in progress.
            this.refreshFuture.cancel(true);
            this.refreshFuture = null;
        }
    }

    public final void shutdown() {
        cancelRefresh();
        // No new runs start after this; a run already in progress may finish.
        this.scheduler.shutdown();
    }
}
