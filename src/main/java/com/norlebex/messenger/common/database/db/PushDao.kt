/*
 * Stores and looks up push envelopes in the push table of UserDatabase, one PushDbModel per row;
 * every lookup goes through query, which returns at most the first matching row.
 */
package com.norlebex.messenger.common.database.db

import android.content.ContentValues
import com.norlebex.messenger.common.database.model.PushDbModel

class PushDao(private val database: UserDatabase) {

    companion object {
        const val TABLE = "push"
    }

    /**
     * Matches six columns exactly, not id or source_registration; the numbers go as text, and
     * SQLite's INTEGER column affinity turns them back into numbers for the comparison.
     */
    fun findEnvelope(type: Int, source: String, sourceDevice: Int, content: String, legacyMessage: String, timestamp: Long): PushDbModel? {
        return query("type = ? AND source = ? AND source_device = ? AND content = ? AND legacy_message = ? AND timestamp = ?",
                type.toString(), source, sourceDevice.toString(), content, legacyMessage, timestamp.toString())
    }

    /**
     * id is left out so AUTOINCREMENT assigns it; the new row id is returned, and a failure throws
     * SQLException instead of giving -1.
     */
    fun insert(model: PushDbModel): Long {
        return database.writableDatabase.insertOrThrow(TABLE, null, ContentValues().apply {
            put("type", model.type)
            put("source", model.source)
            put("source_device", model.sourceDevice)
            put("legacy_message", model.legacyMessage)
            put("content", model.content)
            put("timestamp", model.timestamp)
            put("source_registration", model.sourceRegistration)
        })
    }

    fun queryById(id: Long): PushDbModel? {
        return query("_id = ?", id.toString())
    }

    fun delete(id: Long) {
        database.writableDatabase.delete(TABLE, "_id = ?", arrayOf(id.toString()))
    }

    private fun query(selection: String, vararg args: String): PushDbModel? {
        // use closes the cursor on every path, the early null return included.
        database.readableDatabase.query(TABLE, null, selection, args, null, null, null, "1").use {
            if (!it.moveToFirst()) {
                return null
            }
            // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
            return PushDbModel().apply {
                id = it.getLong(it.getColumnIndexOrThrow("_id"))
                type = it.getInt(it.getColumnIndexOrThrow("type"))
                source = it.getString(it.getColumnIndexOrThrow("source"))
                sourceDevice = it.getInt(it.getColumnIndexOrThrow("source_device"))
                legacyMessage = it.getString(it.getColumnIndexOrThrow("legacy_message"))
                content = it.getString(it.getColumnIndexOrThrow("content"))
                timestamp = it.getLong(it.getColumnIndexOrThrow("timestamp"))
                sourceRegistration = it.getInt(it.getColumnIndexOrThrow("source_registration"))
            }
        }
    }
}
