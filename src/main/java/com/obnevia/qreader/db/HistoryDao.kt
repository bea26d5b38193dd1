/*
 * Declares the SQL that Room generates code for over the HistoryEntity table: list queries,
 * counts, and insert, update and delete by entity. Every list query sorts by id descending, so the
 * most recently inserted record comes first. The ART queries keep only actionType 3 and narrow the
 * results by artStatus. The no-url list also requires artUrl to be NULL.
 */
package com.obnevia.qreader.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 *  类 名  称：HistoryDao
 *  功能描述：db-dao
 *  DAO (data access objects) 数据库对接口
 *  需要用 @Dao
 */
@Dao
interface HistoryDao {
    @get:Query("select * from HistoryEntity order by id desc")
    val all: MutableList<HistoryEntity?>?

    @Query("select * from HistoryEntity where actionType = :actionType order by id desc")
    fun getByActionType(actionType: Int): MutableList<HistoryEntity?>?

    @Query("select count(*) from HistoryEntity where actionType = :actionType")
    fun getCountByActionType(actionType: Int): Int

    /**
     * count(*) returns 0 for an empty table.
     */
    @get:Query("select count(*) from HistoryEntity")
    val count: Int

    //ART
    @get:Query("select * from HistoryEntity WHERE actionType = 3 order by id desc")
    val allArtQrcodeList: MutableList<HistoryEntity?>?

    @get:Query("select * from HistoryEntity WHERE actionType = 3 and (artStatus == 'generating' or artStatus == 'done') order by id desc")
    val notFailedArtQrcodeList: MutableList<HistoryEntity?>?

    @get:Query("select * from HistoryEntity WHERE actionType = '3' and artStatus == 'generating' and artUrl IS NULL order by id desc")
    val noUrlArtQrcodeList: MutableList<HistoryEntity?>?

    @get:Query("select * from HistoryEntity WHERE actionType = '3' and artStatus == 'generating' order by id desc")
    val undoneArtQrcodeList: MutableList<HistoryEntity?>?

    @Query("select * from HistoryEntity where id = :id order by id desc")
    fun getById(id: Long): HistoryEntity?

    @get:Query("select count(*) from HistoryEntity WHERE actionType = '3'")
    val artCount: Int

    //INSERT
    @Insert
    fun insert(vararg historyEntities: HistoryEntity?): Array<Long>

    //UPDATE
    @Update
    fun update(vararg historyEntities: HistoryEntity?)

    //DELETE
    @Delete
    fun delete(vararg historyEntities: HistoryEntity?)

    /**
     * Removes every row in one statement and needs no entities, unlike delete.
     */
    @Query("delete from HistoryEntity")
    fun deleteAll()
}
