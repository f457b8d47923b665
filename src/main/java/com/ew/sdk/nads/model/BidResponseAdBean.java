/*
 * A bid from either Facebook bidding API is wrapped in the BidResponse interface by one of two
 * public constructors, so callers read price, placement and payload and send win or loss notices
 * the same way. The bean also carries the source, the bid's arrival time, and the loaded ad object
 * with its load time, which the two timeout checks compare against ad_timeout.
 */
package com.ew.sdk.nads.model;

import com.ew.sdk.ads.model.AdBase;
import com.ew.sdk.nads.service.AdConfigService;
import com.facebook.bidding.FBAdBidResponse;
import com.facebook.biddingkit.gen.BidWithNotification;

/** A bid got for a source, the ad loaded with it, and when. */
public class BidResponseAdBean {
    /** The network's bid: price, payload, and the win/loss notices. */
    public interface BidResponse {
        double getPrice();

        String getPlacementId();

        String getPayload();

        void notifyWin();

        void notifyLoss();
    }

    public AdBase adData;
    public long responseTime;
    public BidResponse bidResponse;
    /**
     * The constructors set neither ad nor adLoadedTime; isAdLoadedTimeOut treats an adLoadedTime
     * of 0 as not loaded yet.
     */
    public Object ad;
    public long adLoadedTime;

    public BidResponseAdBean(AdBase adData, long responseTime, final BidWithNotification bid) {
        this(adData, responseTime, new BidResponse() {
            public double getPrice() {
                return bid.getPrice();
            }

            public String getPlacementId() {
                return bid.getPlacementId();
            }

            public String getPayload() {
                return bid.getPayload();
            }

            public void notifyWin() {
                bid.notifyWin();
            }

            public void notifyLoss() {
                bid.notifyLoss();
            }
        });
    }

    public BidResponseAdBean(AdBase adData, long responseTime, final FBAdBidResponse bid) {
        this(adData, responseTime, new BidResponse() {
            public double getPrice() {
                return bid.getPrice();
            }

            public String getPlacementId() {
                return bid.getPlacementId();
            }

            public String getPayload() {
                return bid.getPayload();
            }

            public void notifyWin() {
                bid.notifyWin();
            }

            public void notifyLoss() {
                bid.notifyLoss();
            }
        });
    }

    /**
     * Both public constructors delegate here with an anonymous adapter, so bidResponse is never
     * null after construction.
     */
    private BidResponseAdBean(AdBase adData, long responseTime, BidResponse bidResponse) {
        this.adData = adData;
        this.responseTime = responseTime;
        this.bidResponse = bidResponse;
    }

    public double getPrice() {
        return bidResponse.getPrice();
    }

    /** Whether the bid is older than the ad timeout (AdConfigService.ad_timeout, seconds). */
    public boolean isResponseTimeOut() {
        // Multiplying by 1000L compares milliseconds in long arithmetic; with ad_timeout 30, a bid
        // received 31000 ms ago counts as timed out.
        return System.currentTimeMillis() - responseTime > AdConfigService.ad_timeout * 1000L;
    }

    /** Whether the ad loaded with the bid is older than the ad timeout; false before it loads. */
    public boolean isAdLoadedTimeOut() {
        return adLoadedTime > 0 && System.currentTimeMillis() - adLoadedTime > AdConfigService.ad_timeout * 1000L;
    }
}
