/*
 * Binds BaseService to the UserProperty entity and its UserPropertyDao, reading cursor rows
 * through the DAO's own row mapping.
 */
package com.ixtafen.event.database.service

import android.database.Cursor
import com.ixtafen.event.database.dao.DaoSession
import com.ixtafen.event.database.dao.UserPropertyDao
import com.ixtafen.event.database.model.UserProperty

internal class PropertyService(daoSession: DaoSession) : BaseService<UserProperty, UserPropertyDao>(daoSession) {

    override fun readEntity(cursor: Cursor, offset: Int): UserProperty? = mDao.readEntity(cursor, offset)

}
