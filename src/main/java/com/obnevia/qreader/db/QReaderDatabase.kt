/*
 * Builds the app's single Room database, which holds the HistoryEntity table and exposes its DAO.
 * getDatabase creates the instance lazily with double-checked locking. It also registers the step
 * that upgrades schema version 1 to 2 by adding the ART columns.
 */
package com.obnevia.qreader.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 *  DATABASE:核心数据库，主要包含一些表（ENTITIES）和DAOs
 *  需要继承 RoomDatabase
 */
@Database(entities = [HistoryEntity::class], version = 2, exportSchema = false)
abstract class QReaderDatabase : RoomDatabase() {
    abstract fun getDao(): HistoryDao

    companion object {
        /**
         * Volatile so a thread reading this outside the lock sees a fully built instance.
         */
        @Volatile
        private var INSTANCE: QReaderDatabase? = null

        fun getDatabase(context: Context?): QReaderDatabase {
            if (null == INSTANCE) {
                synchronized(this) {
                    // This second check stops two threads that both passed the first check from
                    // building two databases.
                    if (null == INSTANCE) {
                        // Uses the application context so the database does not keep an Activity
                        // alive; a null context throws here, but only on the first call.
                        INSTANCE = Room.databaseBuilder(
                            context!!.applicationContext,
                                QReaderDatabase::class.java, "database_qreader"
                        )
                            .addMigrations(MIGRATION_1_2)
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }

        //数据迁移场景 1->2 新增ART相关
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Adds four nullable TEXT columns, and existing rows get NULL in each, so older scans
            // read back with no ART data and isDone false.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE HistoryEntity ADD COLUMN 'artId' TEXT"
                )
                database.execSQL("ALTER TABLE HistoryEntity ADD COLUMN 'artUrl' TEXT")
                database.execSQL("ALTER TABLE HistoryEntity ADD COLUMN 'artStatus' TEXT")
                database.execSQL("ALTER TABLE HistoryEntity ADD COLUMN 'artStyleId' TEXT")
            }
        }
    }
}
