/*
 * Runnable that shows an interstitial for a page: it writes the page onto the adapter's ad data,
 * passes that data to the manager's mutexHide, then calls show on the adapter as an
 * InterstitialAdAdapter.
 */
package com.ew.sdk.nads;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.ad.AdAdapter;
import com.ew.sdk.nads.ad.InterstitialAdAdapter;
import com.common.utils.DLog;

class AdManager$9 implements Runnable {
    final AdManager manager;
    final AdAdapter adapter;
    final String page;

    AdManager$9(final AdManager manager, final AdAdapter adapter, final String page) {
        super();
        this.manager = manager;
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public void run() {
        // If the adapter or its ad data is of another type, the casts throw ClassCastException;
        // the catch logs it and no show is attempted.
        try {
            ((AdBase) this.adapter.getAdData()).page = this.page;
            this.manager.mutexHide(this.adapter.getAdData());
            ((InterstitialAdAdapter) this.adapter).show(this.page);
        } catch (Exception ex) {
            DLog.e(ex);
        }
    }
}
