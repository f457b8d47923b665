/*
 * Process-wide entry point for tracking. Its first init opens and prepares the SQLite event
 * storage and builds the single EventDispatcher, and track forwards each event to that dispatcher.
 */
package io.bidmachine.analytics.tracker;

import android.content.Context;

import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.entity.Event;
import io.bidmachine.analytics.tracker.storage.db.SqliteEventStorage;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Tracker {

    private final static AtomicBoolean initialized = new AtomicBoolean(false);
    private static EventDispatcher dispatcher;

    public static void init(Context context, AnalyticsConfig config) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        SqliteEventStorage storage = new SqliteEventStorage(context);
        // Storage is prepared before the dispatcher is built, because the dispatcher queues a read
        // of stored records from its constructor.
        storage.prepare();
        dispatcher = new EventDispatcher(config, storage);
    }

    public static void track(Event event) {
        EventDispatcher eventDispatcher = dispatcher;
        // Events tracked before init are dropped.
        if (null != eventDispatcher) {
            eventDispatcher.track(event);
        }
    }

}
