/*
 * Appends the presenter's current text, name and peer id to the given view on the handler thread.
 * The displayed flag, reset by each renderMessage call, limits this to one append per render. The
 * fields are read when the task runs, not when it is posted.
 */
package com.drarozo.android.overwrite.ads;

import com.drarozo.android.overwrite.control.TextViewExSuper;

final class MessageDisplayTask implements Runnable {
    MessageDisplayTask(MessagePresenter messagePresenter, TextViewExSuper textViewExSuper, int i) {
        this.presenter = messagePresenter;
        this.view = textViewExSuper;
        this.type = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.presenter.displayed == 0) {
            this.presenter.displayed = 1;
            this.view.appendMessage(this.presenter.peerId, this.presenter.displayName, this.type, this.presenter.textBuilder);
        }
    }

    final MessagePresenter presenter;
    private final TextViewExSuper view;
    private final int type;
}
