package com.drarozo.android.overwrite.control;

import android.content.Context;

/**
 * Receives SharePopup choices; ids 2020, 2022 and 2024 map to these methods in order.
 */
public interface ShareOptionListener {

    /** called when the first share option is chosen */
    public void onOptionOne();

    /** called when the second share option is chosen */
    public void onOptionTwo(Context context);

    /** called when the third share option is chosen */
    public void onOptionThree();
}
