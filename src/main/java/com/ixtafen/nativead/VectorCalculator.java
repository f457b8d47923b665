/*
 * Builds three int arrays from a DataProvider that reports values and set flags by index. Each one
 * first takes the largest value over getSize entries to size its array. Each returns the shared
 * array {0} when no value exceeds -1, for example when there are no entries.
 */
package com.ixtafen.nativead;

class VectorCalculator {
    private final static int[] EMPTY = {0};
    private DataProvider dataProvider;

    VectorCalculator(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Unset indices get the count of set flags seen so far. Every index in a run of set flags gets
     * the count including the whole run. For example, flags F,T,T,F give 0,2,2,2.
     */
    int[] computeOffsets() {
        int maxKey = findMaxValue();
        if (maxKey == -1) return EMPTY;
        int[] result = new int[maxKey + 1];
        int i = 0;
        int count = 0;
        while (i < result.length) {
            if (!dataProvider.isSet(i)) {
                result[i++] = count;
            } else {
                int runLength = countRun(i);
                count += runLength;
                for (int j = i; j < i + runLength; j++) {
                    result[j] = count;
                }
                i += runLength;
            }
        }
        return result;
    }

    int[] computeCounts() {
        int maxKey = findMaxValue();
        if (maxKey == -1) return EMPTY;
        // The length is maxKey - size + 2; for example, max 5 with 3 entries gives 4 slots. Each
        // slot holds the number of set flags passed before the next unset index, so flags
        // T,F,F,T,F give 1,1,2,...
        int[] result = new int[maxKey - dataProvider.getSize() + 2];
        int i = 0;
        int count = 0;
        int offset = 0;
        while (i < result.length) {
            if (!dataProvider.isSet(offset++)) {
                result[i++] = count;
            } else {
                count++;
            }
        }
        return result;
    }

    int[] computeCumulative() {
        int maxKey = findMaxValue();
        if (maxKey == -1) return EMPTY;
        int[] result = new int[maxKey + 1];
        int count = 0;
        for (int i = 0; i < result.length; i++) {
            // Running total of set flags up to and including i; for example, F,T,T,F gives
            // 0,1,2,2.
            count = result[i] = count + (dataProvider.isSet(i) ? 1 : 0);
        }
        return result;
    }

    private int countRun(int start) {
        int count = 0;
        while (dataProvider.isSet(start++)) count++;
        return count;
    }

    private int findMaxValue() {
        int max = -1;
        for (int i = 0; i < dataProvider.getSize(); i++) {
            max = Math.max(dataProvider.getValue(i), max);
        }
        return max;
    }

    interface DataProvider {
        public int getSize();

        public boolean isSet(int i);

        public int getValue(int i);
    }

}
