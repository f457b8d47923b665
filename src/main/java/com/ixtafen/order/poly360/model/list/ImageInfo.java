/*
 * Holds one row of the star collection adapter. The type decides which view the adapter uses for
 * the row. The other fields carry the picture's state and are changed through setters after the
 * row is created.
 */
package com.ixtafen.order.poly360.model.list;

import com.cyvanix.framework.base.BaseRecyclerAdapter;

/** A row of the star collection: its view type, the picture's state and the row's extra info. */
public class ImageInfo implements BaseRecyclerAdapter.TypeItem {
    private int type;
    private boolean finish;
    private String imagePath;
    private boolean buy;
    private Object info;

    /**
     * Only the type and the extra info are set here. finish and buy start as false, and imagePath
     * starts as null, until their setters are called.
     */
    public ImageInfo(int type, Object info) {
        this.type = type;
        this.info = info;
    }

    /**
     * The adapter reads this value to choose the row's view type.
     */
    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
