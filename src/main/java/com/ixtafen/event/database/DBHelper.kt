/*
 * Keeps a process-wide, write-only event log in a local greenDAO database. init opens the database
 * on its own thread and creates an RxJava io worker and three services that share one session.
 * logEvent and setUserProperty only queue work on that worker, which runs tasks one at a time in
 * order, so every write happens off the caller's thread. Calls made before init's thread has set
 * the worker are dropped without error.
 */
package com.ixtafen.event.database

import android.app.Application
import com.ixtafen.event.database.dao.DaoMaster
import com.ixtafen.event.database.model.Event
import com.ixtafen.event.database.model.EventParam
import com.ixtafen.event.database.model.UserProperty
import com.ixtafen.event.database.service.EventService
import com.ixtafen.event.database.service.ParamService
import com.ixtafen.event.database.service.PropertyService
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.greendao.AbstractDaoSession

/**
 * The fields stay null until the thread started by init assigns them, and every public method
 * checks them with safe calls.
 */
object DBHelper {

    private var worker: Scheduler.Worker? = null

    private var eventService: EventService? = null
    private var paramService: ParamService? = null
    private var propertyService: PropertyService? = null

    fun init(application: Application) {
        Thread {
            try {
                // give up quietly when greenDAO or RxJava is not on the classpath
                AbstractDaoSession::class.java
                Schedulers::class.java
            } catch (e: Throwable) {
                return@Thread
            }
            // One worker rather than the scheduler itself is used so that queued writes run
            // sequentially and never overlap.
            worker = Schedulers.io().createWorker()
            val helper = object : DaoMaster.OpenHelper(application, "ew_event", null) {}
            // Opening writableDatabase creates or upgrades the database file, which is why this
            // runs on the background thread.
            val daoSession = DaoMaster(helper.writableDatabase).newSession()
            eventService = EventService(daoSession)
            paramService = ParamService(daoSession)
            propertyService = PropertyService(daoSession)
        }.start()
    }

    /**
     * Stores the event row first, then one parameter row per map entry linked by the new row id,
     * all stamped with the same time.
     */
    fun logEvent(event: String, params: Map<String, Any>?, flags: Int) {
        worker?.schedule {
            val now = System.currentTimeMillis()
            val entry = Event(event, now, 0, flags)
            // The id is null only when the service is not yet set, and then the parameters are
            // skipped.
            val id = eventService?.insert(entry)

            if (params != null && id != null && paramService != null) {
                val mutableList = ArrayList<EventParam>(params.size)
                val iterator = params.iterator()
                while (iterator.hasNext()) {
                    val pair = iterator.next()
                    // Values are widened to the stored types: Int 3 becomes 3L and Float 1.5f
                    // becomes 1.5. Any other type, such as a list, is stored as its toString text.
                    val param = when (val value = pair.value) {
                        is String -> EventParam(pair.key, value, id, event, now, 0)
                        is Int -> EventParam(pair.key, value.toLong(), id, event, now, 0)
                        is Long -> EventParam(pair.key, value, id, event, now, 0)
                        is Float -> EventParam(pair.key, value.toDouble(), id, event, now, 0)
                        is Double -> EventParam(pair.key, value, id, event, now, 0)
                        is Boolean -> EventParam(pair.key, value, id, event, now, 0)
                        else -> EventParam(pair.key, value.toString(), id, event, now, 0)
                    }
                    mutableList.add(param)
                }
                // Writes all parameters in a single transaction.
                paramService?.insertInTx(mutableList)
            }
        }
    }

    /**
     * A null value is stored as given; whether a row is added or replaced depends on the entity's
     * key, since insert uses insertOrReplace.
     */
    fun setUserProperty(name: String, value: String?, flags: Int) {
        worker?.schedule {
            propertyService?.apply {
                val entry = UserProperty(name, value, System.currentTimeMillis(), 0, flags)
                insert(entry)
            }
        }
    }

}
