/*
 * Handles the confirm button of an update prompt. It checks that external storage is mounted and
 * has enough free space. If so, it opens UpdateVersionData with the update path and version name;
 * otherwise it shows one of two dialogs on Logo_Loading. Every branch dismisses the dialog first.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

final class DownloadClickListener
        implements DialogInterface.OnClickListener
{
    final Logo_Loading loading;

    DownloadClickListener(Logo_Loading loading)
    {
        this.loading = loading;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so any other storage state shows
        // dialog 10002.
        if (!Environment.getExternalStorageState().equals("mounted"))
        {
            dialog.dismiss();
            this.loading.showDialog(10002);
        }
        else
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Long division truncates to whole mebibytes; for example, 262144 free blocks of 4096
            // bytes is 1073741824 bytes, giving 1024.
            long mb = (availableBlocks * blockSize / 1024L / 1024L);

            // The comparison is strict, so free space exactly equal to fileSize / 1024.0 counts as
            // too little and shows dialog 10003.
            if (mb > this.loading.fileSize / 1024.0D)
            {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("ver_update_path", this.loading.monitorConfig);
                intent.putExtra("ver_name", this.loading.softwareVersion);
                intent.setClass(this.loading, UpdateVersionData.class);
                this.loading.startActivity(intent);
            }
            else
            {
                dialog.dismiss();
                this.loading.showDialog(10003);
            }
        }
    }
}
