/*
 * Drains the shared record queue on the presenter's scheduler thread, which runs this task every
 * 500 ms after a 200 ms delay. Each record of type 1 is routed by its source type: 0 goes to the
 * first view, 1 goes to the second view only when the sender id equals selfId, and 99 goes to the
 * first view as a system line. For sources 0 and 1 the target's user group is looked up, and its
 * registration flag, nickname, level and VIP level are copied onto the record before
 * MessagePresenter.renderMessage formats it. All working state is kept in package fields of the
 * presenter.
 */
package com.drarozo.android.overwrite.ads;

import com.drarozo.android.cache.ResultQueue;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.RecordContentResult;
import com.drarozo.android.project.po.UserGroup;

final class MessageDispatchTask implements Runnable {
    /**
     * The byte argument is ignored.
     */
    MessageDispatchTask(MessagePresenter messagePresenter, byte b) {
        this(messagePresenter);
    }

    private MessageDispatchTask(MessagePresenter messagePresenter) {
        this.presenter = messagePresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The queue is fetched again and the per-record fields are reset at the start of every
        // run, so each run begins with no current record or group.
        this.presenter.messageQueue = ResultQueue.getQueue();
        this.presenter.messageType = 0;
        this.presenter.sourceType = 0;
        this.presenter.senderId = "";
        this.presenter.groupKey = "";
        this.presenter.currentGroup = null;
        // Each record waits 100 ms first, so n queued records take at least n times 100 ms.
        // Fixed-rate runs never overlap, so later runs wait for this one to finish.
        while (!this.presenter.messageQueue.isEmpty()) {
            try {
                Thread.currentThread();
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.presenter.currentRecord = (RecordContentResult) this.presenter.messageQueue.poll();
            this.presenter.messageType = this.presenter.currentRecord.getType();
            // Only type 1 has a case; records of any other type are polled and dropped.
            switch (this.presenter.messageType) {
                case 1:
                    this.presenter.sourceType = this.presenter.currentRecord.getLiaoType();
                    this.presenter.senderId = this.presenter.currentRecord.getLiaoFromId();
                    this.presenter.groupKey = this.presenter.currentRecord.getLiaoToId();
                    if (this.presenter.sourceType == 0) {
                        // A null or empty target id drops the record, as does a target id with no
                        // group in UserListManager.
                        if (this.presenter.groupKey != null && !"".equals(this.presenter.groupKey)) {
                            this.presenter.currentGroup = (UserGroup) UserListManager.getUserGroups().get(this.presenter.groupKey);
                            if (this.presenter.currentGroup != null) {
                                int level = this.presenter.currentGroup.getLevel();
                                int vipLevel = this.presenter.currentGroup.getVipLevel();
                                String nickname = "";
                                // A null nickname leaves the empty string and a blank one becomes
                                // #; anything else is trimmed, so "  Ann " gives Ann and "   "
                                // gives #.
                                if (this.presenter.currentGroup.getNickname() != null && (nickname = this.presenter.currentGroup.getNickname().trim()) != null && "".equals(nickname)) {
                                    nickname = "#";
                                }
                                // Sort mode 0 renders every found record. Mode 1 renders only
                                // targets of level 30 or more, so level 25 is dropped, and any
                                // other mode renders nothing.
                                if (this.presenter.userGroupManager.getSortMode() == 0) {
                                    this.presenter.currentRecord.setIsRegisn(this.presenter.currentGroup.getRegistered());
                                    this.presenter.currentRecord.setLiaoToName(nickname);
                                    this.presenter.currentRecord.setLiaoToLevel(level);
                                    this.presenter.currentRecord.setLiaoToVipLevel(vipLevel);
                                    // renderMessage is synchronized and posts the finished text to
                                    // the presenter's handler.
                                    this.presenter.renderMessage(this.presenter.firstView, this.presenter.currentRecord, this.presenter.sourceType);
                                } else if (this.presenter.userGroupManager.getSortMode() == 1 && level >= 30) {
                                    this.presenter.currentRecord.setIsRegisn(this.presenter.currentGroup.getRegistered());
                                    this.presenter.currentRecord.setLiaoToName(nickname);
                                    this.presenter.currentRecord.setLiaoToLevel(level);
                                    this.presenter.currentRecord.setLiaoToVipLevel(vipLevel);
                                    this.presenter.renderMessage(this.presenter.firstView, this.presenter.currentRecord, this.presenter.sourceType);
                                }
                            }
                        }
                        break;
                    } else if (this.presenter.sourceType == 1) {
                        // Source 1 also needs the sender id to equal selfId. Otherwise it follows
                        // the same rules as source 0 but renders into the second view.
                        if (this.presenter.groupKey != null && !"".equals(this.presenter.groupKey) && this.presenter.selfId.equals(this.presenter.senderId)) {
                            this.presenter.currentGroup = (UserGroup) UserListManager.getUserGroups().get(this.presenter.groupKey);
                            if (this.presenter.currentGroup != null) {
                                int level2 = this.presenter.currentGroup.getLevel();
                                int vipLevel2 = this.presenter.currentGroup.getVipLevel();
                                String nickname2 = "";
                                if (this.presenter.currentGroup.getNickname() != null && (nickname2 = this.presenter.currentGroup.getNickname().trim()) != null && "".equals(nickname2)) {
                                    nickname2 = "#";
                                }
                                if (this.presenter.userGroupManager.getSortMode() == 0) {
                                    this.presenter.currentRecord.setIsRegisn(this.presenter.currentGroup.getRegistered());
                                    this.presenter.currentRecord.setLiaoToName(nickname2);
                                    this.presenter.currentRecord.setLiaoToLevel(level2);
                                    this.presenter.currentRecord.setLiaoToVipLevel(vipLevel2);
                                    this.presenter.renderMessage(this.presenter.secondView, this.presenter.currentRecord, this.presenter.sourceType);
                                } else if (this.presenter.userGroupManager.getSortMode() == 1 && level2 >= 30) {
                                    this.presenter.currentRecord.setIsRegisn(this.presenter.currentGroup.getRegistered());
                                    this.presenter.currentRecord.setLiaoToName(nickname2);
                                    this.presenter.currentRecord.setLiaoToLevel(level2);
                                    this.presenter.currentRecord.setLiaoToVipLevel(vipLevel2);
                                    this.presenter.renderMessage(this.presenter.secondView, this.presenter.currentRecord, this.presenter.sourceType);
                                }
                            }
                        }
                        break;
                    } else if (this.presenter.sourceType == 99) {
                        this.presenter.currentRecord.setIsRegisn(0);
                        this.presenter.currentRecord.setLiaoToName("");
                        this.presenter.currentRecord.setLiaoToLevel(0);
                        this.presenter.currentRecord.setLiaoToVipLevel(0);
                        this.presenter.renderMessage(this.presenter.firstView, this.presenter.currentRecord, this.presenter.sourceType);
                        break;
                    } else {
                        break;
                    }
            }
        }
    }

    final MessagePresenter presenter;
}
