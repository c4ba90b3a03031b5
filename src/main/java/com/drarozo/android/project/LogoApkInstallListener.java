/*
 * Dialog button handler that installs drarozo.apk from the drarozo folder on external storage when
 * that file exists. Otherwise it has the owner download it, passing the installed version code and
 * the configured version.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class LogoApkInstallListener implements DialogInterface.OnClickListener {
    final Logo_Loading owner;

    LogoApkInstallListener(Logo_Loading loading) {
        owner = loading;
    }

    public final void onClick(DialogInterface dialog, int which) {
        File file = new File(Environment.getExternalStorageDirectory() + "/drarozo",
                "drarozo.apk");
        if (file.exists()) {
            owner.installApk(file);
        } else {
            owner.downloadApk(owner.appPackageInfo.versionCode, Integer.valueOf(owner.configVersion));
        }
    }
}
