/*
 * Stores incoming Envelopes before decryption in the push table and reads them back by row id.
 * insertEnvelope first looks for a matching stored row through findStoredId and reuses its id,
 * otherwise it inserts a new row. Content and legacy message bytes are kept as Base64 text, with
 * an empty string marking an absent field. loadEnvelope reverses this mapping, and deleteEnvelope
 * removes a row by id.
 */
package com.norlebex.messenger.common.database.repositories

import com.norlebex.messenger.common.database.NoSuchMessageException
import com.norlebex.messenger.common.database.db.UserDatabase
import com.norlebex.messenger.common.database.model.PushDbModel
import com.norlebex.messenger.utility.Base64
import com.google.protobuf.ByteString
import org.whispersystems.signalservice.internal.push.SignalServiceProtos.Envelope

class PushRepo {

    /**
     * Taken once per PushRepo instance from the shared user database.
     */
    private val pushDao = UserDatabase.getDatabase().pushDao()

    private fun findStoredId(envelope: Envelope): Long {
        // Matches on type, source, device, both encoded payloads and timestamp; sourceRegistration
        // plays no part in the lookup.
        val stored = pushDao.findEnvelope(envelope.type.number, envelope.source, envelope.sourceDevice, if (envelope.hasContent()) {
            Base64.encodeBytes(envelope.content.toByteArray())
        } else {
            ""
        }, if (envelope.hasLegacyMessage()) {
            Base64.encodeBytes(envelope.legacyMessage.toByteArray())
        } else {
            ""
        }, envelope.timestamp)
        // -1 means no match; insertEnvelope treats only ids above zero as found.
        return stored?.id ?: -1
    }

    /**
     * 插入一条解密前的Envelope并返回Id
     */
    fun insertEnvelope(envelope: Envelope): Long {
        val findId = findStoredId(envelope)
        // Delivering the same envelope again returns the existing row id instead of adding a
        // duplicate row.
        if (findId > 0) {
            return findId
        }
        return pushDao.insert(PushDbModel().apply {
            type = envelope.type.number
            source = envelope.source
            sourceDevice = envelope.sourceDevice
            legacyMessage = if (envelope.hasLegacyMessage()) Base64.encodeBytes(envelope.legacyMessage.toByteArray()) else ""
            content = if (envelope.hasContent()) Base64.encodeBytes(envelope.content.toByteArray()) else ""
            timestamp = envelope.timestamp
            sourceRegistration = envelope.sourceRegistration
        })
    }

    @Throws(NoSuchMessageException::class)
    fun loadEnvelope(id: Long): Envelope {
        try {
            // A missing row, and any exception while rebuilding the envelope, both fall through to
            // the NoSuchMessageException below.
            pushDao.queryById(id)?.let {
                // The relay is not stored, so it is always rebuilt as an empty string.
                val result = Envelope.newBuilder()
                        .setType(Envelope.Type.valueOf(it.type))
                        .setSource(it.source)
                        .setSourceDevice(it.sourceDevice)
                        .setTimestamp(it.timestamp)
                        .setSourceRegistration(it.sourceRegistration)
                        .setRelay("")

                // An empty string marks an absent field, so it stays unset instead of becoming
                // empty bytes, matching the encoding in insertEnvelope.
                if (it.legacyMessage.isNotEmpty()) {
                    result.setLegacyMessage(ByteString.copyFrom(Base64.decode(it.legacyMessage)))
                }

                if (it.content.isNotEmpty()) {
                    result.setContent(ByteString.copyFrom(Base64.decode(it.content)))
                }

                return result.build()
            }
        }catch (e: Exception) {
        }

        throw NoSuchMessageException("Not found")
    }

    /**
     * 从外部写入模型
     */
    fun insertModel(model: PushDbModel): Long {
        // Inserts the model as given, without the duplicate check that insertEnvelope does.
        return pushDao.insert(model)
    }

    fun deleteEnvelope(id: Long) {
        pushDao.delete(id)
    }
}
