/*
 * Value holder for a merge result. Two items are equal only when count, timestamp and selected all
 * match and both are exactly this class.
 */
package com.ixtafen.nativead;

class MergedItem {
    int count;
    long timestamp;
    boolean selected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MergedItem that = (MergedItem) o;

        if (count != that.count) return false;
        if (timestamp != that.timestamp) return false;
        return selected == that.selected;

    }
}
