/*
 * Wraps a Long-keyed greenDAO DAO for one entity type, resolved from the session through the
 * subclass's generic arguments. Plain CRUD calls pass straight to the DAO. Raw-SQL helpers map
 * each cursor row through the subclass's readEntity and always close the cursor. exportCSV dumps
 * the whole table as text.
 */
package com.ixtafen.event.database.service

import android.database.Cursor
import com.ixtafen.event.database.dao.DaoSession
import org.greenrobot.greendao.AbstractDao
import java.lang.reflect.ParameterizedType

abstract class BaseService<T : Any, DAO: AbstractDao<T, Long>>(daoSession: DaoSession) {

    @Suppress("UNCHECKED_CAST")
    private val tClass: Class<T> get() {
        // Works only when the runtime class extends BaseService directly with concrete types; for
        // EventService this yields Event.
        val parameterizedType = javaClass.genericSuperclass as ParameterizedType
        return parameterizedType.actualTypeArguments[0] as Class<T>
    }

    @Suppress("UNCHECKED_CAST")
    protected val mDao: DAO = daoSession.getDao(tClass) as DAO

    protected abstract fun readEntity(cursor: Cursor, offset: Int): T?

    open fun delete(entry: T) {
        mDao.delete(entry)
    }

    open fun deleteById(id: Long) {
        mDao.deleteByKey(id)
    }

    /**
     * Emits one SQL insert statement per row and relies on select * returning columns in property
     * order. For example, a row of 42, "click", null gives: insert into T values( 42,"click",null
     * );
     */
    fun exportCSV(): String {
        val sql = "select * from ${mDao.tablename}"
        val cursor =  mDao.database.rawQuery(sql, emptyArray())
        val sb = StringBuilder()
        while (cursor.moveToNext()) {
            val properties = mDao.properties
            sb.append("insert into ")
                .append(mDao.tablename)
                .append(" values( ")
            for (i in properties.indices) {
                if (i == 0) {
                    // Column 0 is always read as a long key.
                    sb.append(cursor.getLong(i))
                } else {
                    sb.append(',')
                    if (cursor.isNull(i)) {
                        sb.append("null")
                        continue
                    }
                    properties[i].apply {
                        when {
                            type == Int::class.java || type == Int::class.javaPrimitiveType -> sb.append(cursor.getInt(i))
                            type == String::class.java -> sb.append('"').append(cursor.getString(i)).append('"')
                            type == Long::class.java || type == Long::class.javaPrimitiveType || type.simpleName.equals("Long", true) -> sb.append(cursor.getLong(i))
                            else -> sb.append("null")
                        }
                    }
                }
            }
            sb.append(" );")
                .append("\n")
        }
        cursor.close()
        return sb.toString()
    }

    fun insert(entry: T): Long {
        // Replaces any existing row with the same key and returns the row id.
        return mDao.insertOrReplace(entry)
    }

    fun insertInTx(entities: Iterable<T>) {
        mDao.insertInTx(entities)
    }

    fun insertOrReplaceInTx(entities: Iterable<T>) {
        mDao.insertOrReplaceInTx(entities)
    }

    open fun list(): List<T> {
        return mDao.queryBuilder().list()
    }

    fun load(id: Long): T? {
        return mDao.load(id)
    }

    /**
     * Maps only the first result row, or returns null when there is none.
     */
    fun readEntity(sql: String, vararg args: String): T? {
        return mDao.database.rawQuery(sql, args)?.run {
            val entity = if (moveToNext()) {
                readEntity(this, 0)
            } else null
            close()
            entity
        }
    }

    fun update(entry: T) {
        mDao.update(entry)
    }

    fun updateInTx(entities: Iterable<T>) {
        mDao.updateInTx(entities)
    }

    /**
     * Rows for which readEntity returns null are skipped, so the result may be shorter than count.
     */
    protected fun list(sql: String, vararg args: String): ArrayList<T> {
        return mDao.database.rawQuery(sql, args)?.run {
            val arrayList = ArrayList<T>(count)
            while (moveToNext()) {
                readEntity(this, 0)?.let {
                    arrayList.add(it)
                }
            }
            close()
            arrayList
        } ?: ArrayList()
    }

    protected fun load(sql: String, vararg args: String): T? {
        return mDao.database.rawQuery(sql, args)?.run {
            val entity = if (moveToNext()) {
                readEntity(this, 0)
            } else null
            close()
            entity
        }
    }

}
