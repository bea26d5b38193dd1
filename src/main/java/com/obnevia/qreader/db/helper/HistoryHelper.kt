/*
 * Stores and reads history rows through one shared HistoryDBEngine and keeps the number of rows
 * for each action type under a cap. Reads, deletes and updates go straight to the engine. A save
 * builds a HistoryEntity and counts the existing rows with the same actionType. If that count has
 * reached the cap, it deletes one row from queryByActionType before inserting. Art saves take
 * their cap from the "generateHistoryCount" preference and common saves from "scanHistoryCount",
 * each falling back to a CommonConstant default, and the inserted entity is returned with its new
 * id set.
 */
package com.obnevia.qreader.db.helper

import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.common.utils.SpHelper
import com.obnevia.qreader.db.HistoryDBEngine
import com.obnevia.qreader.db.HistoryEntity

object HistoryHelper {
    /**
     * Built on first access to the object with MainApplication.instance(), so the application
     * instance must exist before any HistoryHelper call; every method shares this one engine.
     */
    private val dbEngine: HistoryDBEngine = HistoryDBEngine(MainApplication.instance())

    fun delete(entity: HistoryEntity?) {
        dbEngine.delete(entity)
    }

    fun getHistoryEntityById(id: Long): HistoryEntity? {
        return dbEngine.queryById(id)
    }

    fun getListByActionType(actionType: Int): MutableList<HistoryEntity?>? {
        return dbEngine.queryByActionType(actionType)
    }

    fun getNoUrlArtQrcodeList(): MutableList<HistoryEntity?>? {
        return dbEngine.queryNoUrlArtQrcodeList()
    }

    fun getAllArtQrcodeList(): MutableList<HistoryEntity?>? {
        return dbEngine.queryAllArtQrcodeList()
    }

    fun getUndoneArtQrcodeList(): MutableList<HistoryEntity?>? {
        return dbEngine.queryUndoneArtQrcodeList()
    }

    fun getTotalList(): MutableList<HistoryEntity?>? {
        return dbEngine.queryAll()
    }

    /**
     * Not cached: each read runs queryArtCount again.
     */
    val artCount: Int
        get() = dbEngine.queryArtCount()

    /**
     * Requires a non-null entity with non-null actionType, formatType and data, since !! throws
     * otherwise. Seven arguments resolve to the overload taking artStatus and artStyleId, so the
     * generate-history cap applies and the new row carries no artId or artUrl.
     */
    fun saveArtHistory(entity: HistoryEntity?): HistoryEntity {
        val artStatus = entity?.artStatus
        val styleId = entity?.artStyleId
        val actionType = entity?.actionType!!
        val formatType = entity?.formatType!!
        val valueType = entity.valueType
        val data = entity.data!!
        return saveHistory(
            artStatus,
            styleId,
            actionType,
            formatType,
            valueType,
            data,
            entity.timestamp
        )
    }

    /**
     * Writes the given entity through the engine as it is, with no cap check and no new id, unlike
     * the saves.
     */
    fun updateArtHistory(entity: HistoryEntity?) {
        dbEngine.update(entity)
    }

    /**
     * Same non-null requirements as saveArtHistory; five arguments pick the last overload, so the
     * cap comes from scanHistoryCount and no art fields are set.
     */
    fun saveCommonHistory(entity: HistoryEntity?): HistoryEntity {
        val actionType = entity?.actionType!!
        val formatType = entity?.formatType!!
        val valueType = entity.valueType
        val data = entity.data!!
        return saveHistory(
            actionType,
            formatType,
            valueType,
            data,
            entity.timestamp
        )
    }

    /**
     * The fullest art save, which also copies artId and artUrl onto the new entity. The cap is
     * read from preferences on every call, so a changed stored value takes effect on the next
     * save.
     */
    fun saveHistory(
        artId: String?,
        artUrl: String?,
        artStatus: String?,
        artStyleId: String?,
        actionType: Int,
        formatType: Int,
        valueType: Int,
        data: String,
        timestamp: Long = System.currentTimeMillis(),
    ): HistoryEntity {
        // The stored value is used only when SpHelper.find reports the key, otherwise the default:
        // a stored 20 gives max 20, and no stored key gives DEFAULT_GENERATER_HISTORY_COUNT.
        val max = if (SpHelper.find("generateHistoryCount")) {
            SpHelper.sp.getInt(
                "generateHistoryCount",
                CommonConstant.DEFAULT_GENERATER_HISTORY_COUNT
            )
        } else {
            CommonConstant.DEFAULT_GENERATER_HISTORY_COUNT
        }
        val historyEntity = HistoryEntity(actionType, formatType, valueType, data, timestamp)
        historyEntity.artId = artId
        historyEntity.artUrl = artUrl
        historyEntity.artStatus = artStatus
        historyEntity.artStyleId = artStyleId
        // The cap counts only rows of this actionType; rows of other action types never trigger a
        // deletion here.
        val count = dbEngine.queryTotalCountByActionType(actionType)
        if (count < max) {
            val insertIds = dbEngine.insert(historyEntity)
            // Takes the first returned id; an empty result (lastIndex -1) sets the id to -1.
            historyEntity.id = if (insertIds.lastIndex >= 0) insertIds[0] else -1
        } else {
            val historyEntityList = dbEngine.queryByActionType(actionType)
            // One row goes per save, so with max 10 and 10 rows the count stays 10, but 12
            // existing rows remain 12. On an empty list getOrNull yields null, which is passed to
            // delete; a null list throws at !!.
            dbEngine.delete(historyEntityList!!.getOrNull(historyEntityList.lastIndex))
            val insertIds = dbEngine.insert(historyEntity)
            historyEntity.id = if (insertIds.lastIndex >= 0) insertIds[0] else -1
        }
        return historyEntity
    }

    fun saveHistory(
        artStatus: String?,
        artStyleId: String?,
        actionType: Int,
        formatType: Int,
        valueType: Int,
        data: String,
        timestamp: Long = System.currentTimeMillis(),
    ): HistoryEntity {
        val max = if (SpHelper.find("generateHistoryCount")) {
            SpHelper.sp.getInt(
                "generateHistoryCount",
                CommonConstant.DEFAULT_GENERATER_HISTORY_COUNT
            )
        } else {
            CommonConstant.DEFAULT_GENERATER_HISTORY_COUNT
        }
        val historyEntity = HistoryEntity(actionType, formatType, valueType, data, timestamp)
        historyEntity.artStatus = artStatus
        historyEntity.artStyleId = artStyleId
        val count = dbEngine.queryTotalCountByActionType(actionType)
        if (count < max) {
            val insertIds = dbEngine.insert(historyEntity)
            historyEntity.id = if (insertIds.lastIndex >= 0) insertIds[0] else -1
        } else {
            // 超出数量上限时删除列表中的最后一条记录
            val historyEntityList = dbEngine.queryByActionType(actionType)
            dbEngine.delete(historyEntityList!!.getOrNull(
                historyEntityList.lastIndex)
            )
            val insertIds = dbEngine.insert(historyEntity)
            historyEntity.id = if (insertIds.lastIndex >= 0) insertIds[0] else -1
        }
        return historyEntity
    }

    fun saveHistory(
        actionType: Int,
        formatType: Int,
        valueType: Int,
        data: String,
        timestamp: Long = System.currentTimeMillis(),
    ): HistoryEntity {
        // Scan-side cap with the same lookup as the art saves, but using the scanHistoryCount key
        // and DEFAULT_SCAN_HISTORY_COUNT.
        val max = if (SpHelper.find("scanHistoryCount")) {
            SpHelper.sp.getInt(
                "scanHistoryCount",
                CommonConstant.DEFAULT_SCAN_HISTORY_COUNT
            )
        } else {
            CommonConstant.DEFAULT_SCAN_HISTORY_COUNT
        }
        val historyEntity = HistoryEntity(actionType, formatType, valueType, data, timestamp)
        val count = dbEngine.queryTotalCountByActionType(actionType)
        if (count < max) {
            val insertIds = dbEngine.insert(historyEntity)
            historyEntity.id = if (insertIds.lastIndex >= 0) insertIds[0] else -1
        } else {
            val historyEntityList = dbEngine.queryByActionType(actionType)
            dbEngine.delete(historyEntityList!!.getOrNull(
                historyEntityList.lastIndex)
            )
            val insertIds = dbEngine.insert(historyEntity)
            historyEntity.id = if (insertIds.lastIndex >= 0) insertIds[0] else -1
        }
        return historyEntity
    }
}
