/*
 * Picks one of five merge strategies and returns its result. The checks run in a fixed order:
 * disabled options give the fallback strategy. Otherwise, zero items give the auto-merge or the
 * empty strategy. Otherwise, the preferred flag chooses between the preferred and the default
 * strategy.
 */
package com.ixtafen.nativead;

import java.util.List;

class ItemsMerger {
    private MergeStrategy emptyPreferredStrategy;
    private MergeOptionsProvider optionsProvider;
    private ItemsDataProvider dataProvider;

    private MergeStrategy defaultStrategy;

    private MergeStrategy preferredStrategy;

    private MergeStrategy emptyStrategy;

    private MergeStrategy fallbackStrategy;

    /**
     * The strategy is chosen again on every call, so a change in options or item count takes
     * effect on the next call.
     */
    List<MergedItem> getMergedItems() {
        return selectStrategy().merge();
    }

    private MergeStrategy selectStrategy() {
        if (!optionsProvider.isEnabled()) {
            return fallbackStrategy;
        }
        if (dataProvider.getItemCount() == 0) {
            return optionsProvider.isAutoMerge() ? emptyPreferredStrategy : emptyStrategy;
        }

        return optionsProvider.isPreferred() ? preferredStrategy : defaultStrategy;
    }

    private interface MergeStrategy {
        List<MergedItem> merge();
    }

    interface ItemsDataProvider {
        public int getItemCount();
    }

    interface MergeOptionsProvider {
        public boolean isEnabled();

        public boolean isPreferred();

        public boolean isAutoMerge();
    }
}
