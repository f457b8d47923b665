/*
 * Binds BaseService to the Event entity and its EventDao, reading cursor rows through the DAO's
 * own row mapping.
 */
package com.ixtafen.event.database.service

import android.database.Cursor
import com.ixtafen.event.database.dao.DaoSession
import com.ixtafen.event.database.dao.EventDao
import com.ixtafen.event.database.model.Event

internal class EventService(daoSession: DaoSession) : BaseService<Event, EventDao>(daoSession) {

    override fun readEntity(cursor: Cursor, offset: Int): Event? = mDao.readEntity(cursor, offset)

}
