/*
 * Turns IronSource impression reports into analytics events named isimp and passes them to an
 * EventConsumer. The service registers its one listener with IronSource when started. The listener
 * then reads each impression's full JSON data, either taking every key or only the keys listed in
 * the metric config. Values go in as doubles for metrics and as strings for dimensions, and all
 * errors are caught inside the listener.
 */
package io.bidmachine.analytics.service.imp.is;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import io.bidmachine.analytics.entity.AnalyticsMetricConfig;
import io.bidmachine.analytics.entity.Event;
import io.bidmachine.analytics.service.AnalyticsService;
import io.bidmachine.analytics.service.EventConsumer;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class IronSourceImpressionService extends AnalyticsService {

    final ImpressionListener listener;

    public IronSourceImpressionService(AnalyticsMetricConfig metricConfig, EventConsumer sink) {
        this.listener = new ImpressionListener(metricConfig, sink);
    }

    @Override
    protected void onStart(Context appContext) {
        // Registration happens on start, not in the constructor, so no impressions are reported
        // before AnalyticsServices starts the service.
        IronSource.addImpressionDataListener(listener);
    }

    final static class ImpressionListener implements ImpressionDataListener {

        private final AnalyticsMetricConfig config;
        private final EventConsumer sink;

        private ImpressionListener(@NonNull AnalyticsMetricConfig config, @NonNull EventConsumer sink) {
            this.config = config;
            this.sink = sink;
        }

        @Override
        public void onImpressionSuccess(ImpressionData impressionData) {
            // Null data, or a JSON object with no keys, produces no event at all.
            if (null == impressionData) {
                return;
            }
            try {
                JSONObject data = impressionData.getAllData();
                if (data.length() <= 0) {
                    return;
                }
                Event event = new Event("isimp");
                List<String> dimensions = config.getDimensions();
                List<String> metrics = config.getMetrics();
                // When the config lists neither dimensions nor metrics, every key in the data is
                // used; otherwise only the listed keys are read and all other keys are ignored.
                if ((null == dimensions || dimensions.size() == 0) && (null == metrics || metrics.size() == 0)) {
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            String rawData = getNonEmptyString(data, key);
                            if (null == rawData) {
                                continue;
                            }
                            try {
                                // Each value is tried as a double first: 1.5 becomes metric 1.5,
                                // while "banner" fails to parse and is added as a dimension in the
                                // catch below. Values that are missing or print as an empty string
                                // are skipped.
                                double value = Double.parseDouble(rawData);
                                event.addMetric(key, value);
                            } catch (NumberFormatException e) {
                                // Non-numeric values are tracked as dimensions
                                event.addDimension(key, rawData);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                } else {
                    // A listed dimension key that is missing or empty is skipped. A present value
                    // is stored in its string form, numbers included.
                    if (null != dimensions && dimensions.size() > 0) {
                        for (String dim : dimensions) {
                            try {
                                String rawData = getNonEmptyString(data, dim);
                                if (null == rawData) {
                                    continue;
                                }
                                event.addDimension(dim, rawData);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    if (null != metrics && metrics.size() > 0) {
                        for (String metric : metrics) {
                            try {
                                String rawData = getNonEmptyString(data, metric);
                                if (null == rawData) {
                                    continue;
                                }
                                // A listed metric whose value does not parse as a double throws
                                // here and is skipped without notice, so "banner" under a metric
                                // key adds nothing.
                                double value = Double.parseDouble(rawData);
                                event.addMetric(metric, value);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }
                // The event is sent even when no key matched, so listed keys absent from the data
                // still yield an isimp event with no dimensions or metrics.
                sink.track(event);
            } catch (Throwable ignored) {
            }
        }

        private static String getNonEmptyString(JSONObject data, String key) {
            // opt returns null for a missing key. Any other value, including a number or a nested
            // object, is turned into its string form, and an empty result counts as missing.
            Object obj = data.opt(key);
            if (null == obj) {
                return null;
            }
            String rawData = String.valueOf(obj);
            return TextUtils.isEmpty(rawData) ? null : rawData;
        }

    }

}
