/*
 * Builds a CmdResult from text alone, or from text plus size, icon resource, padding and a list.
 */
package com.drarozo.android.callback2;

import com.drarozo.android.project.po.CmdResult;

import java.util.List;

public interface ItemFactory {
    CmdResult createItem(String text);

    CmdResult createItemDetailed(String text, int width, int height, int iconRes, int padding, List items);
}
