/*
 * Holds one settings row for the settings adapter. The icon, title and type are fixed when the row
 * is built, and only the switch state can change later. Divider rows pass 0 for the icon and the
 * title.
 */
package com.ixtafen.order.poly360.model.list;

import com.cyvanix.framework.base.BaseRecyclerAdapter;

/** A settings row: type 0 line, 1 icon and title, 2 icon, title and switch, 3 nested list. */
public class SettingInfo implements BaseRecyclerAdapter.TypeItem {
    private final int iconResId;
    private final int titleResId;
    /**
     * For switch rows this is the switch state. SettingActivity flips it on each tap and saves it.
     */
    private boolean select;
    private final int type;

    public SettingInfo(int iconResId, int titleResId, boolean select, int type) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.select = select;
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getType() {
        return type;
    }
}
