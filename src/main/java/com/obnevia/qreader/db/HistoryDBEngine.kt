/*
 * Wraps the Room history DAO so callers can run record queries, counts and writes without touching
 * the database directly. The init block fetches the process-wide database and keeps its DAO. Each
 * method forwards one call to that DAO and returns its result unchanged. The builder shown does
 * not allow main-thread queries, so these calls must run off the main thread.
 */
package com.obnevia.qreader.db

import android.content.Context

/**
 *  类 名  称：HistoryDBEngine
 *  功能描述：数据库操作
 */

class HistoryDBEngine(context: Context?) {
    /**
     * Set once in init from the shared database, so every engine instance works against the same
     * database.
     */
    private val historyDao: HistoryDao?

    fun queryAll(): MutableList<HistoryEntity?>? {
        return historyDao!!.all
    }

    fun queryByActionType(actionType: Int): MutableList<HistoryEntity?>? {
        return historyDao!!.getByActionType(actionType)
    }

    fun queryTotalCountByActionType(actionType: Int): Int {
        return historyDao!!.getCountByActionType(actionType)
    }

    fun queryTotalCount(): Int {
        return historyDao!!.count
    }

    fun queryAllArtQrcodeList(): MutableList<HistoryEntity?>? {
        return historyDao!!.allArtQrcodeList
    }

    fun queryNoUrlArtQrcodeList(): MutableList<HistoryEntity?>? {
        return historyDao!!.noUrlArtQrcodeList
    }

    fun queryUndoneArtQrcodeList(): MutableList<HistoryEntity?>? {
        return historyDao!!.undoneArtQrcodeList
    }

    fun queryById(id: Long): HistoryEntity? {
        return historyDao!!.getById(id)
    }

    fun queryArtCount(): Int {
        return historyDao!!.artCount
    }

    /**
     * Returns the generated row ids in the same order as the entities passed in.
     */
    fun insert(vararg historyEntities: HistoryEntity?): Array<Long> {
        return historyDao!!.insert(*historyEntities)
    }

    fun update(vararg historyEntities: HistoryEntity?) {
        historyDao!!.update(*historyEntities)
    }

    /**
     * Rows are matched by primary key, so an entity whose id is not in the table removes nothing.
     */
    fun delete(vararg historyEntities: HistoryEntity?) {
        historyDao!!.delete(*historyEntities)
    }

    fun deleteAll() {
        historyDao!!.deleteAll()
    }

    companion object {
        private const val TAG = "HistoryDBEngine"
    }

    init {
        // Only the first call in the process uses this context; later calls reuse the database
        // that already exists.
        val appDatabase = QReaderDatabase.getDatabase(context)
        historyDao = appDatabase.getDao()
    }
}
