/*
 * Round-trips three generated protobuf messages, each built with every field set, through bytes
 * and through text format. It also reads them back through the reflective Message and Builder
 * APIs. One ByteString fills every bytes field.
 */
package com.norlebex.messenger.chats.privatechat.webrtc

import com.google.protobuf.ByteString
import com.google.protobuf.Message
import com.google.protobuf.TextFormat
import com.norlebex.messenger.chats.group.logic.secure.GroupKeyExchange.NormalKeyParams
import com.norlebex.messenger.chats.group.logic.secure.GroupKeyExchange.StrongKeyParams
import com.norlebex.messenger.chats.privatechat.webrtc.WebRtcDataProtos.Connected
import com.norlebex.messenger.chats.privatechat.webrtc.WebRtcDataProtos.Data
import com.norlebex.messenger.chats.privatechat.webrtc.WebRtcDataProtos.Hangup
import com.norlebex.messenger.chats.privatechat.webrtc.WebRtcDataProtos.VideoStreamingStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProtobufMessagesTest {
    private val key = ByteString.copyFromUtf8("k")

    private val messages = listOf<Message>(
        StrongKeyParams.newBuilder().setSignedPrekeyId(7).setPrekeyId(9).setAliceUid("alice").setBasePublicKey(key)
            .setAlicePublickey(key).setEncyptedGroupKey(key).setSignature(key).build(),
        NormalKeyParams.newBuilder().setEncyptedGroupKey(key).setSignature(key).build(),
        Data.newBuilder().setConnected(Connected.newBuilder().setId(1)).setHangup(Hangup.newBuilder().setId(2))
            .setVideoStreamingStatus(VideoStreamingStatus.newBuilder().setId(3).setEnabled(true)).build()
    )

    @Test
    fun messagesSurviveSerializeAndParse() {
        for (message in messages) {
            // parserForType lets a single loop parse each type without naming its class.
            val parsed = message.parserForType.parseFrom(message.toByteArray())
            assertEquals(message, parsed)
            assertEquals(message.hashCode(), parsed.hashCode())
            // allFields lists only fields that are set, so matching the descriptor's field count
            // shows that every field was set and survived parsing.
            assertEquals(message.descriptorForType.fields.size, parsed.allFields.size)
        }
        // Leaving out only the encrypted group key makes the message unequal, so that field takes
        // part in equality.
        assertNotEquals(messages[1], NormalKeyParams.newBuilder().setSignature(key).build())
    }

    @Test
    fun reflectionReadsMessagesAndTheirBuilders() {
        for (message in messages) {
            val parsed = message.parserForType.parseFrom(message.toByteArray())
            val builder = parsed.toBuilder()
            assertEquals(message.toString(), parsed.toString())
            // The builder made from the parsed message holds the same fields, and prints the same
            // text, as the original message.
            assertEquals(message.allFields, builder.allFields)
            assertEquals(TextFormat.printer().printToString(message), TextFormat.printer().printToString(builder))
            val fromText = message.newBuilderForType()
            // The builder's toString prints text format, and merge reads that text back into an
            // equal message.
            TextFormat.merge(builder.toString(), fromText)
            assertEquals(message, fromText.build())
        }
        // Accepts the field name in either snake case or camel case in the printed text.
        assertTrue(messages[0].toString().contains("alice_uid: \"alice\"") || messages[0].toString().contains("aliceUid: \"alice\""))
    }
}
