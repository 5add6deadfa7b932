/*
 * Derives raw key bytes from a password and a salt with PBKDF2 over HMAC-SHA1, using the JCA
 * SecretKeyFactory.
 */
package com.norlebex.imcore.im.util

import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class KDFUtil {
    private val algorithm: String = "PBKDF2WithHmacSHA1"
    private val iterations: Int = 2
    /**
     * Length in bits, so the returned array holds 64 bytes.
     */
    private val keyLength = 512

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveKey(salt: String, password: String): ByteArray {
        val skf = SecretKeyFactory.getInstance(algorithm)
        // The salt string is turned into UTF-8 bytes, so the same salt text always gives the same
        // salt bytes.
        val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(), iterations, keyLength)
        val key = skf.generateSecret(spec)
        return key.encoded
    }
}
