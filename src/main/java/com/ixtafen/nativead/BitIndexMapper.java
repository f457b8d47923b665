/*
 * Turns a BitSource's flags into index tables for the positions up to the largest value it maps,
 * which maxMappedValue finds by scanning every valueAt result. Each public method returns the
 * shared one-element EMPTY_INDEXES array when that maximum is -1, for example when size() is 0.
 */
package com.ixtafen.nativead;

class BitIndexMapper {
  private static final int[] EMPTY_INDEXES = new int[]{ 0 };

  interface BitSource {
    boolean isSet(int i);
    int size();
    int valueAt(int index);
  }

  private BitSource bitSource;

  BitIndexMapper(BitSource bitSource) {
    this.bitSource = bitSource;
  }

  /**
   * Counts the set flags in a row from start, so it relies on isSet eventually returning false.
   */
  private int countRun(int start) {
    int count = 0;
    int indexPointer = start;
    while (bitSource.isSet(indexPointer++)) count++;
    return count;
  }

  private int maxMappedValue() {
    int max = -1;
    for (int i = 0; i < bitSource.size(); i++) {
      max = Math.max(bitSource.valueAt(i), max);
    }
    return max;
  }

  int[] unsetPositions() {
    int max = maxMappedValue();
    if (max == -1) return EMPTY_INDEXES;
    else {
      // The loop runs until this many unset flags are found, reading past max if needed. Flags
      // T,F,T,F,F with size 2 and max 3 give length 3 and {1,2,2}.
      int[] drops = new int[max - bitSource.size() + 2];
      int dropIndex = 0;
      int activeRow = 0;
      int activeIndex = 0;
      while (dropIndex < drops.length) {
        if (!bitSource.isSet(activeIndex)) drops[dropIndex++] = activeRow;
        else activeRow += 1;
        activeIndex++;
      }
      return drops;
    }
  }

  /**
   * Entry i holds the number of set flags in 0..i inclusive, so T,F,T gives {1,1,2}.
   */
  int[] prefixCounts() {
    int max = maxMappedValue();
    if (max == -1) return EMPTY_INDEXES;
    int[] result = new int[max + 1];
    {
      int activeRow = 0;
      for (int i = 0; i < result.length; i++) {
        activeRow += bitSource.isSet(i) ? 1 : 0;
        result[i] = activeRow;
      }
    }
    return result;
  }

  /**
   * Each index in a run of set flags gets the count up to and including the whole run, and an
   * unset index gets the count so far, so T,T,F,T gives {2,2,2,3}.
   */
  int[] runOffsets() {
    int max = maxMappedValue();
    if (max == -1) return EMPTY_INDEXES;
    int[] indexes = new int[max + 1];
    int runningOffset = 0;
    int i = 0;
    while (i < indexes.length) {
      if (bitSource.isSet(i)) {
        int runLength = countRun(i);
        runningOffset += runLength;
        for (int j = i; j < i + runLength; j++) {
          indexes[j] = runningOffset;
        }
        i += runLength;
      }
      else {
        indexes[i] = runningOffset;
        i++;
      }
    }
    return indexes;
  }
}
