/*
 * Builds and starts, once per process, the analytics services listed in an AnalyticsConfig. init
 * turns each metric config into a service chosen by its event name, keeps the non-null ones in a
 * shared static list, then starts every listed service with the application context. Each service
 * gets an EventTrackerAdapter, so the events it produces go to Tracker.track, which drops them
 * until Tracker.init has run.
 */
package io.bidmachine.analytics.service;

import android.content.Context;

import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.Utils;
import io.bidmachine.analytics.entity.AnalyticsMetricConfig;
import io.bidmachine.analytics.entity.Event;
import io.bidmachine.analytics.service.imp.is.IronSourceImpressionService;
import io.bidmachine.analytics.service.imp.m.MetricImpressionService;
import io.bidmachine.analytics.tracker.Tracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AnalyticsServices {

    /**
     * Set by the first init call only; every later call returns at once, even with a different
     * config.
     */
    private final static AtomicBoolean initialized = new AtomicBoolean(false);
    private final static List<AnalyticsService> services = new CopyOnWriteArrayList<>();

    static void startServices(Context context) {
        // Services get the application context, not the caller's, so an Activity passed to init is
        // never handed to start().
        Context appContext = context.getApplicationContext();
        for (AnalyticsService service : services) {
            service.start(appContext);
        }
    }

    public static void init(Context context, AnalyticsConfig config) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        for (AnalyticsMetricConfig metricConfig : config.getAnalyticsMetricConfigList()) {
            // A config whose service fails to build is skipped and the rest are still created. A
            // null event name also lands in the catch, because switching on a null String throws
            // NullPointerException.
            try {
                AnalyticsService service = createService(
                        metricConfig.getEventName(),
                        metricConfig,
                        Utils.isDebuggable(context));
                if (service != null) {
                    services.add(service);
                }
            } catch (Throwable ignored) {
            }
        }
        startServices(context);
    }

    // Impression services are not created for debuggable builds
    private static AnalyticsService createService(
            String eventName,
            AnalyticsMetricConfig config,
            boolean debug) {
        // Any name other than isimp or mimp gives null, which init leaves out of the list.
        switch (eventName) {
            case "isimp":
                return debug ? null : new IronSourceImpressionService(config, new EventTrackerAdapter());
            case "mimp":
                return debug ? null : new MetricImpressionService(config, new EventTrackerAdapter());
            default:
                return null;
        }
    }

    private final static class EventTrackerAdapter implements EventConsumer {
        @Override
        public void track(Event event) {
            Tracker.track(event);
        }
    }

}
