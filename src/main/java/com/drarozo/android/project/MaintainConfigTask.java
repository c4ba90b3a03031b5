/*
 * Fetches text from the URL given as the first execute argument and shows it in the owner's
 * maintainText view. The background step turns failures into the strings "-1" and "-2". In both
 * cases the UI thread shows the owner's maintainNotice instead.
 */
package com.drarozo.android.project;

import android.os.AsyncTask;
import android.util.Log;

import com.drarozo.android.project.net.HttpUtil;

final class MaintainConfigTask extends AsyncTask {
    final Maintain owner;

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    MaintainConfigTask(Maintain maintain, byte b) {
        this(maintain);
    }

    private MaintainConfigTask(Maintain maintain) {
        owner = maintain;
    }

    /**
     * Only urls[0] is fetched, and its bytes are decoded with the platform default charset. It
     * returns "-1" for a null or empty body and "-2" when fetching throws.
     */
    private static String requestConfig(String... urls) {
        String result;
        try {
            byte[] configBytes = HttpUtil.fetchBytes(urls[0]);
            if (configBytes == null || configBytes.length <= 0) {
                Log.d("com.drarozo.android.project.Maintain",
                        "getRequestConfigMainTain\u670d\u52a1\u5668\u8bf7\u6c42\u9519\u8bef");
                result = "-1";
            } else {
                result = new String(configBytes);
            }
        } catch (Exception e) {
            Log.e("com.drarozo.android.project.Maintain", "[getRequestConfigMainTain]\u5f02\u5e38\uff1a"
                    + e.getMessage());
            result = "-2";
        }

        return result;
    }

    protected final Object doInBackground(Object... params) {
        return MaintainConfigTask.requestConfig((String) params[0]);
    }

    protected final void onPostExecute(Object result) {
        String content = (String) result;
        System.out.println("result ===" + content);
        // Both sentinels show the same notice. A body that is exactly "-1" or "-2" cannot be told
        // apart from an error, so it also shows the notice.
        if ("-1".equals(content)) {
            owner.maintainText.setText(owner.maintainNotice);
        } else if ("-2".equals(content)) {
            owner.maintainText.setText(owner.maintainNotice);
        } else {
            owner.maintainText.setText(content);
        }
    }
}
