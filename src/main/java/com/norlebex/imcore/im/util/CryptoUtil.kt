/*
 * Wraps AES-CBC with PKCS5 padding and the hashing used by the messaging layer. Each message
 * method derives its AES key and IV from SHA-512 over the root key followed by the ran string, so
 * the same rootKey and ran give the same key and IV on both sides. encryptWithChecksum appends a
 * SHA-256 of the body before encrypting, and decryptCyberMessage strips and checks it, so the two
 * work as a pair. encryptMessage and decryptMessage skip the checksum. The message methods log any
 * failure and return null.
 */
package com.norlebex.imcore.im.util

import android.util.Base64
import android.util.Log

import com.norlebex.imcore.p2p.util.StreamBuffer

import java.security.Key
import java.security.MessageDigest

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.spongycastle.crypto.digests.RIPEMD160Digest

class CryptoUtil {

    /**
     * Both encrypt and decrypt use this transformation, so both ends must agree on mode and
     * padding or doFinal fails.
     */
    private val transformation = "AES/CBC/PKCS5Padding"

    /**
     * For AES the key must be 16, 24 or 32 bytes and the IV 16 bytes; a bad key, IV or padding
     * throws, and this method does not catch it.
     */
    fun decrypt(content: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        val aesKey: Key = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(iv))

        return cipher.doFinal(content)
    }

    fun encrypt(content: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        val aesKey: Key = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(iv))

        return cipher.doFinal(content)
    }

    /**
     * decrypt the CyberMessage.body with session rootKey & cyberMsg.ran
     *
     * @param session: the session attached with the CyberMessage.body
     * @param cyberMsg: the CyberMessage need to get the body decrypted
     * @return a clear-text of CyberMessage.body
     * */
    fun decryptCyberMessage(session: Session, cyberMsg: CyberMessage): ByteArray? {
        val buffer = StreamBuffer.create()
        buffer.writeBytes(session.rootKey)
        buffer.writeString(cyberMsg.ran)
        // SHA-512 gives 64 bytes: bytes 0 to 31 become a 256-bit AES key, bytes 32 to 47 become
        // the IV, and the last 16 bytes are not used.
        val realPass = MessageDigest.getInstance("SHA-512").digest(buffer.toByteArray())
        val key = realPass.copyOfRange(0, 32)
        val iv = realPass.copyOfRange(32, 48)

        val decrypted: ByteArray
        try {
            decrypted = decrypt(cyberMsg.body, key, iv)
        } catch (ex: Exception) {
            Log.e("MessengerService", "decrypt exception: $ex")
            return null
        }

        // The plaintext must hold at least the 32-byte SHA-256 trailer that encryptWithChecksum
        // appends; anything shorter cannot be checked.
        if (decrypted.size < 32) {
            return null
        }

        // For example, a 132-byte plaintext splits into 100 bytes of content and a 32-byte
        // checksum, and the content is returned only if its SHA-256 matches.
        val checksum = decrypted.copyOfRange(decrypted.size - 32, decrypted.size)
        val content = decrypted.copyOfRange(0, decrypted.size - 32)
        val check = MessageDigest.getInstance("SHA-256").digest(content)

        if (!checksum.contentEquals(check)) {
            Log.e("MessengerService", "checksum error")
            return null
        }

        return content
    }

    /**
     * encrypt msg with session rootKey & cyberMsg.ran
     *
     * @param rootKey:   Session.rootKey
     * @param ran:       CyberMessage.ran
     * @param msg:       the data to be encrypted
     * @return the encrypted msg, or null on failure
     * */
    fun encryptMessage(rootKey: ByteArray, ran: String, msg: ByteArray): ByteArray? {
        val buffer = StreamBuffer.create()
        buffer.writeBytes(rootKey)
        buffer.writeString(ran)
        val realPass = MessageDigest.getInstance("SHA-512").digest(buffer.toByteArray())
        val key = realPass.copyOfRange(0, 32)
        val iv = realPass.copyOfRange(32, 48)

        try {
            return encrypt(msg, key, iv)
        } catch (ex: Exception) {
            Log.e("MessengerService", "encrypt exception :$ex")
            return null
        }

    }

    private fun sha256(bs: ByteArray): ByteArray {
        return digest(bs, "SHA-256")
    }

    /**
     * encrypt message body with a sha-256 checksum attached
     *
     * @param body: the body of CyberMessage
     * @return the encrypted body with its checksum, or null on failure
     * */
    fun encryptWithChecksum(session: Session, body: ByteArray, ran: String): ByteArray? {
        // The 32-byte SHA-256 is appended after the body, so a 100-byte body becomes 132 bytes,
        // which PKCS5 padding raises to 144 bytes of ciphertext.
        val checksum = MessageDigest.getInstance("SHA-256").digest(body)

        val tmp = body + checksum
        val buffer = StreamBuffer.create()
        buffer.writeBytes(session.rootKey)
        buffer.writeString(ran)
        val realPass = MessageDigest.getInstance("SHA-512").digest(buffer.toByteArray())
        val key = realPass.copyOfRange(0, 32)
        val iv = realPass.copyOfRange(32, 48)

        try {
            return encrypt(tmp, key, iv)
        } catch (ex: Exception) {
            Log.e("MessengerService", "encrypt exception :$ex")
            return null
        }
    }

    /**
     * @param rootKey:  Session.rootKey
     * @param ran:      CyberMessage.ran
     * @param body:     CyberMessage.body
     * @return clear text
     * */
    fun decryptMessage(rootKey: ByteArray, ran: String, body: ByteArray): ByteArray? {
        // No checksum is checked here, so only a padding failure in doFinal turns a wrong key or a
        // corrupted body into null.
        val buffer = StreamBuffer.create()
        buffer.writeBytes(rootKey)
        buffer.writeString(ran)
        val realPass = MessageDigest.getInstance("SHA-512").digest(buffer.toByteArray())
        val key = realPass.copyOfRange(0, 32)
        val iv = realPass.copyOfRange(32, 48)

        try {
            return decrypt(body, key, iv)
        } catch (ex: Exception) {
            Log.e("MessengerService", "decrypt exception: $ex")
            return null
        }
    }

    /**
     * Hashes the input with SHA-256 and then RIPEMD-160, returning 20 bytes.
     */
    fun ripemd160(input: ByteArray): ByteArray {
        val hash = sha256(input)
        val digest = RIPEMD160Digest()
        digest.update(hash, 0, hash.size)
        val output = ByteArray(20)
        digest.doFinal(output, 0)

        return output
    }

    private fun digest(bs: ByteArray, algorithm: String): ByteArray {
        val digest = MessageDigest.getInstance(algorithm)
        digest.update(bs)
        return digest.digest()
    }

    // xors the shorter array into the longer one in place and returns the longer one
    fun xor(data1: ByteArray, data2: ByteArray): ByteArray {
        // Local copies shadow the parameters so that the swap can make data1 the shorter array;
        // when the sizes are equal, data2 is the one overwritten.
        var data1 = data1
        var data2 = data2
        if (data1.size > data2.size) {
            val tmp = data1
            data1 = data2
            data2 = tmp
        }
        for (i in data1.indices) {
            data2[i] = (data2[i].toInt() xor data1[i].toInt()).toByte()
        }
        return data2
    }

    /**
     * Hashes each uid with SHA-256, xors the two 32-byte hashes and hashes the result again, so
     * swapping uid1 and uid2 gives the same string.
     */
    fun hashUidPair(uid1: String, uid2: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        val myUidHash = md.digest(uid1.toByteArray())
        val md2 = MessageDigest.getInstance("SHA-256")
        val theirUidHash = md2.digest(uid2.toByteArray())

        // Both hashes are 32 bytes, so xor overwrites theirUidHash in place and returns it.
        val nuhash = xor(myUidHash, theirUidHash)

        val md3 = MessageDigest.getInstance("SHA-256")
        val suhash = md3.digest(nuhash)

        // Base64.DEFAULT adds a line break after the 44 encoded characters, and that break is part
        // of the returned string.
        val encoded = Base64.encode(suhash, Base64.DEFAULT)

        return String(encoded)
    }


}
