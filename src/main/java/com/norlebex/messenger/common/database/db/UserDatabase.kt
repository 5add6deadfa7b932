/*
 * Process-wide SQLiteOpenHelper for user.db at schema version 1, which creates the push table on
 * first open and hands out its PushDao.
 */
package com.norlebex.messenger.common.database.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.norlebex.messenger.utility.AppContextHolder

class UserDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "user.db", null, 1) {

    companion object {
        @Volatile
        private var instance: UserDatabase? = null

        fun getDatabase(): UserDatabase {
            return instance ?: synchronized(this) {
                instance ?: UserDatabase(AppContextHolder.APP_CONTEXT).also { instance = it }
            }
        }
    }

    private val pushDao = PushDao(this)

    fun pushDao() = pushDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE ${PushDao.TABLE} (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, " +
                "source TEXT NOT NULL, source_device INTEGER NOT NULL, legacy_message TEXT NOT NULL, " +
                "content TEXT NOT NULL, timestamp INTEGER NOT NULL, source_registration INTEGER NOT NULL)")
    }

    /**
     * Runs only when the version passed above rises past 1; it changes nothing.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
