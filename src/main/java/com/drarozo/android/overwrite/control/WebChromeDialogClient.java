/*
 * WebView chrome client that replaces the page's JavaScript alert, confirm and prompt with native
 * AlertDialogs, each answered through a small listener class. Each of those three handlers returns
 * true, so the WebView shows none of its own dialogs and relies on this code to answer the result.
 * The alert is answered at once, while confirm and prompt wait for their buttons; confirm also
 * treats a dialog cancel as a cancel. All other overrides defer to WebChromeClient's defaults.
 */
package com.drarozo.android.overwrite.control;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public final class WebChromeDialogClient extends WebChromeClient {

    /**
     * These pass-through overrides only call the superclass and keep its default behaviour.
     */
    @Override
    public final void onCloseWindow(final WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public final boolean onCreateWindow(final WebView arg0, final boolean arg1,
                                        final boolean arg2, final Message arg3) {

        return super.onCreateWindow(arg0, arg1, arg2, arg3);
    }

    @Override
    public final boolean onJsAlert(final WebView view, final String url,
                                   final String message, final JsResult result) {

        // The title and button labels are fixed escaped strings; the page's message is shown as
        // given.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("\u5bf9\u8bdd\u6846")
               .setMessage(message)
               .setPositiveButton("\u786e\u5b9a", null);
        // Consumed keys together with setCancelable(false) leave the OK button as the only way to
        // close the alert.
        builder.setOnKeyListener(new JsAlertKeyListener(this));
        builder.setCancelable(false);
        builder.create().show();
        // Confirmed right after show, so the script resumes without waiting for the user, and the
        // dialog serves only as a notice.
        result.confirm();

        return true;
    }

    @Override
    public final boolean onJsBeforeUnload(final WebView view, final String url,
                                          final String message, final JsResult result) {

        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(final WebView view, final String url, final String message,
                                     final JsResult result) {

        // The positive button confirms and the neutral button cancels the same JsResult, so either
        // button answers the page.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("\u5bf9\u8bdd\u6846")
               .setMessage(message)
               .setPositiveButton("\u786e\u5b9a", new JsConfirmOkListener(this, result))
               .setNeutralButton("\u53d6\u6d88", new JsConfirmCancelButtonListener(this, result));
        // Any cancel of the dialog also cancels the result, so the page is released even without a
        // button press.
        builder.setOnCancelListener(new JsConfirmDismissListener(this, result));
        // The key listener consumes every key, so Back does not reach the cancel path above.
        builder.setOnKeyListener(new JsConfirmKeyListener(this));
        builder.create().show();

        return true;
    }

    @Override
    public final boolean onJsPrompt(final WebView view, final String url,
                                    final String message, final String defaultValue,
                                    final JsPromptResult result) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("\u5bf9\u8bdd\u6846").setMessage(message);
        // Single-line input prefilled with the page's default value; its text is read only when OK
        // is pressed.
        final EditText input = new EditText(view.getContext());
        input.setSingleLine();
        input.setText(defaultValue);
        builder.setView(input)
               .setPositiveButton("\u786e\u5b9a", new JsPromptOkListener(this, result, input))
               .setNeutralButton("\u53d6\u6d88", new JsPromptCancelListener(this, result));
        // Back is consumed and the prompt is not cancelable, so only its two buttons answer the
        // result.
        builder.setOnKeyListener(new JsPromptKeyListener(this));
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        super.onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedIcon(final WebView view, final Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public final void onRequestFocus(final WebView view) {
        super.onRequestFocus(view);
    }
}
