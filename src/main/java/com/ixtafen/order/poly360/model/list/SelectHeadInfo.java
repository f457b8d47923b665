package com.ixtafen.order.poly360.model.list;

import com.cyvanix.framework.base.BaseRecyclerAdapter;

/** A cell of the avatar picker: type 0 a head image at path, others the "add" cell. */
public class SelectHeadInfo implements BaseRecyclerAdapter.TypeItem {
    private int type;
    private String path;
    private boolean choose;

    /**
     * path matters only for type 0 cells. choose marks the selected head and can change later.
     */
    public SelectHeadInfo(int type, String path, boolean choose) {
        this.type = type;
        this.path = path;
        this.choose = choose;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
