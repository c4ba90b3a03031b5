/*
 * Bottom-sheet share dialog built on the first call to show. It holds a grid of share options from
 * SharsAdapter and a cancel button, and both report back to this object. Picking a grid item
 * dismisses the dialog and maps the item's shars_id to one of three ShareOptionListener callbacks,
 * while cancel only dismisses. A static helper sends a command slot table when the stored user is
 * logged in and otherwise shows a notice.
 */
package com.drarozo.android.overwrite.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.drarozo.android.R;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.overwrite.adapter.SharsAdapter;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.MyInfo;
import com.drarozo.android.project.po.SlotTable;

import java.util.Map;

/**
 * popup window for share
 */
public final class SharePopup implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Static so sendIfLoggedIn can build its notice; each constructor call overwrites it, and it
     * stays null until the first SharePopup is built.
     */
    private static Context context = null;

    private MyInfo currentUser = null;
    private Dialog dialog;
    private LayoutInflater inflater;

    private SharsAdapter shareAdapter;
    private ShareOptionListener listener;

    public SharePopup(Context cont) {

        context = cont;
        inflater = LayoutInflater.from(context);
    }

    public static void sendIfLoggedIn(String conf) {

        PrefsManager.getInstance();
        // Only an islogin value of 1 sends the command; any other value shows the notice dialog
        // instead.
        if(PrefsManager.getMyInfo().getIslogin() == 1) {
            SlotTable slotTable = new SlotTable();

            slotTable.setSize(972);
            slotTable.setSlots(new Object[]{conf});
            CommandSender.sendCommand(slotTable);
        } else {
            // Uses the static context, so the notice appears in the context of the most recently
            // built popup.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(null);
            builder.setMessage(context.getString(R.string.tips_take_place));
            builder.setPositiveButton("\u786e\u5b9a",
                                      new DismissClickListener());
            builder.show();
        }
    }

    private void dismissDialog() {

        if(dialog != null) {
            dialog.dismiss();
        }
    }

    public final void show() {

        // The dialog and its views are built once per popup; later calls only show the same dialog
        // again.
        if(dialog == null) {
            dialog = new Dialog(context, R.style.MMTheme_DataSheet);

            RelativeLayout layout = (RelativeLayout) inflater.inflate(
                                                        R.layout.shrespopup_layout, null);
            // Requests more width than any screen has, so the layout stretches as wide as the
            // dialog window allows.
            layout.setMinimumWidth(10000);

            GridView gridView = (GridView) layout.findViewById(R.id.share_gridView);
            Button button = (Button) layout.findViewById(R.id.share_btn_cancel);

            // The adapter is created only when absent, and this block sits inside the one-time
            // build, so the grid is bound once.
            if(shareAdapter == null) {
                shareAdapter = new SharsAdapter(context);
                gridView.setAdapter(shareAdapter);
            }

            gridView.setOnItemClickListener(this);
            button.setOnClickListener(this);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = -1;
            params.y = -2;
            // Bottom gravity with horizontal fill pins the window to the bottom edge across the
            // full width; onWindowAttributesChanged applies the edited attributes.
            params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            dialog.onWindowAttributesChanged(params);

            // A touch outside closes the dialog without calling any share callback.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
        }
        dialog.show();
    }

    /** set the callback for share option selected */
    public final void setListener(final ShareOptionListener liste) {
        listener = liste;
    }

    //////////////////////////////////////////////////////////////////////////
    // implements OnClickListener and OnItemClickListener

    @Override
    public final void onClick(final View view) {

        // Only the cancel button's id is handled; clicks from any other view do nothing.
        switch(view.getId()) {
            case R.id.share_btn_cancel:
                dismissDialog();
            break;
            default:
            break;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

        // The dialog closes first, whichever item was picked, including ids that trigger no
        // callback.
        dismissDialog();

        PrefsManager.getInstance();
        currentUser = PrefsManager.getMyInfo();
        @SuppressWarnings("unchecked")
        Map<String, ?> itemAtPosition = (Map<String, ?>) arg0.getItemAtPosition(position);
        int type = 0;
        // Rows without a shars_id are ignored; the id's string form must parse as an integer, or
        // valueOf throws NumberFormatException.
        if (itemAtPosition != null && itemAtPosition.get("shars_id") != null) {
            type = Integer.valueOf(itemAtPosition.get("shars_id").toString());

            // listener must have been set through setListener before an option is picked, since it
            // is called without a null check; 2026 and unknown ids do nothing.
            if (type == 2020) {
                listener.onOptionOne();
            } else if (type == 2022) {
                listener.onOptionTwo(context);
            } else if (type == 2024) {
                listener.onOptionThree();
            } else if (type == 2026) {
                // this option has no action
            }
        }
    }
}
