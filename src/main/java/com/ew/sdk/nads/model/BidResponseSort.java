/*
 * Comparator for bids by price using Double.compare, with the arguments swapped so that 2.0 sorts
 * before 1.5.
 */
package com.ew.sdk.nads.model;

import java.util.Comparator;

/** Orders bids by price, highest first. */
public class BidResponseSort implements Comparator<BidResponseAdBean> {
    @Override
    public int compare(BidResponseAdBean first, BidResponseAdBean second) {
        return Double.compare(second.getPrice(), first.getPrice());
    }
}
