/*
 * Runs the room screen's periodic status work. startRefresh schedules a MessagePoster on a single
 * scheduler thread, first after 1 s and then every 3 s. RoomStatusHandler, created with this
 * object, performs the view updates on its looper thread using the fields here. The setters for
 * the room listener, session controller, banner, scroll text and notice controller must run before
 * that handler processes messages, since it uses them without null checks.
 */
package com.drarozo.android.overwrite.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.overwrite.adapter.UserAdapter;
import com.drarozo.android.overwrite.adapter.UserListAdapter;
import com.drarozo.android.overwrite.control.AutoScrollTextView;
import com.drarozo.android.overwrite.control.CarFrameAnimator;
import com.drarozo.android.overwrite.control.TextViewExFir;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RoomEntryNotifier {

    public final synchronized void setRoomListener(UserListAdapter roomListAdapter) {
        this.roomListener = roomListAdapter;
    }

    /**
     * The gift id is passed to the animator as a string, and updateLayout runs after start.
     */
    final void showNotice(int giftId, int showType) {
        this.noticeController.start(String.valueOf(giftId), showType);
        this.noticeController.updateLayout();
    }

    /**
     * Both views are made visible before the text is set and scrolling starts.
     */
    void showBanner(String title) {
        this.bannerLayout.setVisibility(View.VISIBLE);
        this.scrollText.setVisibility(View.VISIBLE);
        this.scrollText.setText(title);
        this.scrollText.prepareText(0.0F);
        this.scrollText.startScrolling();
    }

    public RoomEntryNotifier(Context context, int threshold, int capacity, RadioButton firstRadio, RadioButton secondRadio, String roomName, TextView countView, TextView countLabel, FrameLayout leftLayout, FrameLayout rightLayout, TextViewExFir messageView) {
        this.context = context;
        this.threshold = threshold;
        this.capacity = capacity;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.roomName = roomName;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.countView = countView;
        this.countLabel = countLabel;
        this.messageView = messageView;
        this.userGroupManager = UserListManager.getInstance();
        // The getInstance result is discarded. roomMembers is the photo cache map, which the
        // handler reads as car id to CarGiftInfo.
        ImageCache.getInstance();
        this.roomMembers = ImageCache.getPhotoCache();
    }

    private void cancelRefresh() {
        if (this.refreshFuture != null) {
            this.refreshFuture.cancel(true);
            this.refreshFuture = null;
        }
    }

    public final void startRefresh() {
        // Cancels any earlier schedule first so only one MessagePoster schedule is active.
        cancelRefresh();
        this.refreshFuture = this.scheduler.scheduleAtFixedRate(new MessagePoster(this, (byte)0), 1000L, 3000L, TimeUnit.MILLISECONDS);
    }

    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public final void setBannerLayout(FrameLayout frameLayout) {
        this.bannerLayout = frameLayout;
    }

    public final void setAvatarView(ImageView imageView) {
        this.avatarView = imageView;
    }

    public final void setSessionController(UserAdapter userAdapter) {
        this.sessionController = userAdapter;
    }

    public final void setScrollText(AutoScrollTextView autoScrollTextView) {
        this.scrollText = autoScrollTextView;
    }

    public final void setNoticeController(CarFrameAnimator carFrameAnimator) {
        this.noticeController = carFrameAnimator;
    }

    public final void shutdown() {
        cancelRefresh();
        this.scheduler.shutdown();
    }

    /**
     * A single thread from DaemonThreadFactory3 runs the schedule.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory3((byte) 0));
    UserListManager userGroupManager = null;
    Map roomMembers = null;
    private ScheduledFuture refreshFuture = null;
    /**
     * Counts messages handled since the last list refresh; RoomStatusHandler refreshes at 3 and
     * resets it to 0.
     */
    public int tickCount = 0;
    /**
     * Holds a tab view id that the handler compares against the R.id.user_tab ids.
     */
    int displayMode;
    private ImageView avatarView;
    CarFrameAnimator noticeController;
    FrameLayout bannerLayout;
    AutoScrollTextView scrollText;
    UserListAdapter roomListener;
    UserAdapter sessionController;
    Context context;
    /**
     * The count at or above which the handler shows the count label in red.
     */
    int threshold;
    /**
     * Shown as the denominator of the count label.
     */
    int capacity;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    String roomName;
    TextView countView;
    TextView countLabel;
    FrameLayout leftLayout;
    FrameLayout rightLayout;
    TextViewExFir messageView;
    /**
     * A value of 1 lets the handler take the next pending entry. A value of 0 means an entry was
     * just handled, so the next pass hides the banner and sets it back to 1.
     */
    int entryState = 1;
    /**
     * Built during field initialization, so it binds to the constructing thread's looper.
     */
    final Handler handler = new RoomStatusHandler(this);
}
