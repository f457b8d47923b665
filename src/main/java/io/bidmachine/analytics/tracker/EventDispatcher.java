/*
 * Saves tracked events and sends them to the configured URL in batches as protobuf POST requests.
 * Each event is saved on AnalyticsExecutor and a flush is tried; if saving fails, the event is
 * sent alone. Flushes that find too few stored records schedule another flush after the configured
 * interval. Records being sent are locked in storage, and NetworkCallback deletes them after a 200
 * or 204 response and unlocks them otherwise.
 */
package io.bidmachine.analytics.tracker;

import androidx.annotation.NonNull;

import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.AnalyticsExecutor;
import io.bidmachine.analytics.Utils;
import io.bidmachine.analytics.entity.Event;
import io.bidmachine.analytics.entity.EventRecord;
import io.bidmachine.analytics.tracker.network.NetworkRequest;
import io.bidmachine.analytics.tracker.network.NetworkResponseListener;
import io.bidmachine.analytics.tracker.network.ProtobufPostRequest;
import io.bidmachine.analytics.tracker.network.ResponseCallback;
import io.bidmachine.analytics.tracker.storage.EventStorage;

import java.util.ArrayList;
import java.util.List;

class EventDispatcher {

    private final AnalyticsConfig config;
    private final EventStorage storage;
    private final NetworkCallback callback;
    private final Runnable flushTask = this::flush;

    EventDispatcher(AnalyticsConfig config, EventStorage storage) {
        this.config = config;
        this.storage = storage;
        this.callback = new NetworkCallback(storage);
        // Records left in storage are checked as soon as the dispatcher exists, so the storage
        // must already be usable; Tracker.init prepares it first for this reason.
        AnalyticsExecutor.execute(this::flushStored);
    }

    void track(Event event) {
        AnalyticsExecutor.execute(() -> enqueue(event));
    }

    private void scheduleFlush() {
        AnalyticsExecutor.schedule(flushTask, config.getIntervalMs());
    }

    private void flush() {
        flushBatch(0);
    }

    private void flushStored() {
        try {
            // Passing the stored count means a send happens only if one load returns every stored
            // record. With a maximum of 100, 50 stored records are sent now. With 250 stored, the
            // load returns 100, which is below 250, so sending waits for the scheduled flush.
            flushBatch(storage.count());
        } catch (Throwable ignored) {
        }
    }

    private void flushBatch(int currentSize) {
        try {
            List<EventRecord> batch = storage.load(config.getEventBatchMaxSize());
            final int size = batch.size();
            // An empty or short batch stays in storage and a later flush is scheduled. flush()
            // passes 0, so any non-empty load is sent.
            if (size <= 0 || size < currentSize) {
                scheduleFlush();
                return;
            }
            sendBatches(batch);
        } catch (Throwable ignored) {
        }
    }

    private void enqueue(Event event) {
        addEvent(event);
    }

    /**
     * Synchronized so that, within this dispatcher, two events are never saved and flushed at the
     * same time.
     */
    private synchronized void addEvent(Event event) {
        try {
            EventRecord record = new EventRecord(config.getContext(), event);
            if (store(record)) {
                // A saved event triggers a send only once a load reaches the configured batch
                // size: with batch size 10, seven loaded records just schedule a flush.
                flushBatch(config.getEventBatchSize());
            } else {
                // If saving returns false, the record is sent at once in a one-element batch
                // instead.
                sendRecord(record);
            }
        } catch (Throwable ignored) {
        }
    }

    private void sendRecord(EventRecord record) {
        List<EventRecord> records = new ArrayList<>();
        records.add(record);
        sendBatches(records);
    }

    private void sendBatches(List<EventRecord> events) {
        // Utils.split groups the records by the batch maximum. Each group is locked before its
        // request starts, all requests share the one NetworkCallback, and a single flush is
        // scheduled after the loop.
        for (List<EventRecord> minEvents : Utils.split(events, config.getEventBatchMaxSize())) {
            storage.lock(minEvents);
            new ProtobufPostRequest(config.getRequestUrl(), minEvents)
                    .setCallback(callback)
                    .setListener(callback)
                    .send();
        }
        scheduleFlush();
    }

    private boolean store(EventRecord record) {
        return storage.save(record);
    }

    private final static class NetworkCallback implements ResponseCallback, NetworkResponseListener {

        private final EventStorage storage;

        private NetworkCallback(@NonNull EventStorage storage) {
            this.storage = storage;
        }

        @Override
        public void onSuccess(NetworkRequest request) {
            // Reached from NetworkRequest.notifyListener, which runs when a request throws or gets
            // any status other than 200 or 204. It leads to markDelivered, which unlocks the
            // records and leaves them stored.
            dispatchSuccess((ProtobufPostRequest) request);
        }

        @Override
        public void onFailure(NetworkRequest request) {
            // Reached from NetworkRequest.notifyCallback, which runs on a 200 or 204 response. It
            // leads to markFailed, which deletes the sent records from storage.
            dispatchFailure((ProtobufPostRequest) request);
        }

        public void dispatchSuccess(ProtobufPostRequest request) {
            // Storage work is moved off the request's worker thread and onto AnalyticsExecutor.
            AnalyticsExecutor.execute(() -> markDelivered(request));
        }

        public void dispatchFailure(ProtobufPostRequest request) {
            AnalyticsExecutor.execute(() -> markFailed(request));
        }

        private void markDelivered(ProtobufPostRequest request) {
            try {
                storage.unlock(request.getEvents());
            } catch (Throwable ignored) {
            }
        }

        private void markFailed(ProtobufPostRequest request) {
            try {
                storage.delete(request.getEvents());
            } catch (Throwable ignored) {
            }
        }

    }

}
