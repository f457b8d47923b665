/*
 * Counts how often each app was shown and clicked, keyed by Configs.App in two hash maps. Each
 * callback increments that app's count, starting at 1 the first time the app is seen.
 */
package com.ixtafen.nativead;

import java.util.HashMap;
import java.util.Map;

class Stats implements AdImageView.Callback {
    private Map<Configs.App, Integer> shownCounts = new HashMap<>();
    private Map<Configs.App, Integer> clickedCounts = new HashMap<>();


    @Override
    public void onShown(Configs.App app) {
        Integer oldValue = shownCounts.get(app);
        int newValue = oldValue != null ? 1 + oldValue : 1;
        shownCounts.put(app, newValue);
    }

    @Override
    public void onClicked(Configs.App app) {
        Integer oldValue = clickedCounts.get(app);
        int newValue = oldValue != null ? 1 + oldValue : 1;
        clickedCounts.put(app, newValue);
    }
}
