/*
 * Orders sources highest first by current_priority × 10000 + score; priority 2 with score 5
 * (20005) comes before priority 1 with score 900 (10900). Equal totals are ordered at random.
 */
package com.ew.sdk.nads.model;

import java.util.Comparator;
import java.util.Random;

public class AdsSort implements Comparator<AdsData> {
    @Override
    public int compare(AdsData first, AdsData second) {
        double firstScore = first.current_priority * 10000 + first.score;
        double secondScore = second.current_priority * 10000 + second.score;
        if (firstScore < secondScore) {
            return 1;
        } else if (firstScore == secondScore) {
            return new Random().nextInt(2) == 1 ? 1 : -1;
        } else {
            return -1;
        }
    }
}
