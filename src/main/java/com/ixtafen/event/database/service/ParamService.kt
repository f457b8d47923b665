/*
 * Binds BaseService to the EventParam entity and its EventParamDao, reading cursor rows through
 * the DAO's own row mapping.
 */
package com.ixtafen.event.database.service

import android.database.Cursor
import com.ixtafen.event.database.dao.DaoSession
import com.ixtafen.event.database.dao.EventParamDao
import com.ixtafen.event.database.model.EventParam

internal class ParamService(daoSession: DaoSession) : BaseService<EventParam, EventParamDao>(daoSession) {

    override fun readEntity(cursor: Cursor, offset: Int): EventParam? = mDao.readEntity(cursor, offset)

}
