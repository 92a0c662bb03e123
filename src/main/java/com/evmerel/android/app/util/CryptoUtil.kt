/*
 * Encrypts and decrypts text with AES in CBC mode under a short text key, and encrypts text with
 * RSA under a fixed embedded public key. AES output is Base64 of a random 16-byte IV followed by
 * the ciphertext, and decryptAes splits its input in that same layout. Every method that can fail
 * catches the exception and returns null instead of throwing.
 */
package com.evmerel.android.app.util

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/RSA crypto helpers.
 */
object CryptoUtil {

    /**
     * Base64 of an X.509-encoded public key; encryptRsa decodes it and builds a PublicKey from it
     * on each call.
     */
    const val RSA_PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0YpWBSWRjzSRNACb1UvtrQvGJd3WmB9tUKy1mQwnikmk0ga6Z+trxlgfjtHnJ+wM/LcIbuYu3R0pxa2WjXThu4GsnRJHqAPiSalag9fxLZyhgLL3OuiV7VKMNLwSSXj43Ky7s7GZXvMOUL/i0NJ2oxoVpVFycHk4MkRgF9i3QjQIDAQAB"

    @JvmStatic
    fun decryptAes(src: String, key: String): String? {
        try {
            var srcBytes = Base64.decode(src, Base64.DEFAULT)
            // The first 16 decoded bytes are the IV that encryptAes put in front; the ciphertext
            // starts at offset 16.
            val ivBytes = srcBytes.copyOfRange(0, 16)
            val ivParameterSpec = IvParameterSpec(ivBytes)

            var keyBytes = key.toByteArray()
            // The key's bytes go into a zeroed 16-byte buffer, so a shorter key is padded with
            // zeros to AES-128 length. A key longer than 16 bytes makes arraycopy throw, and the
            // method returns null.
            val keyBytes1 = ByteArray(16)
            System.arraycopy(keyBytes, 0, keyBytes1, 0, keyBytes.size)

            val keySpec: SecretKeySpec = SecretKeySpec(keyBytes1, "AES")
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec)

            val data = cipher.doFinal(srcBytes.copyOfRange(16, srcBytes.size))
            // String(data) decodes as UTF-8, which matches how encryptAes encodes the content.
            return String(data)
        } catch (e: Exception) {
            System.out.print("" + e.toString() + "")
        }
        return null
    }

    @JvmStatic
    fun encryptAes(content: String, encryptKey: String): String? {
        try {
            var raw: ByteArray = ByteArray(16)
            var keyBytes = encryptKey.toByteArray()
            System.arraycopy(keyBytes, 0, raw, 0, keyBytes.size)

            val keySpec = SecretKeySpec(raw, "AES")
            // A fresh random IV on each call means the same content and key give a different
            // result every time.
            val iv: ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }

            val ivParameterSpec = IvParameterSpec(iv)
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)

            val isBytes: ByteArray = content.toByteArray()

            val bys: ByteArray = cipher.doFinal(isBytes)
            // IV is prepended to the ciphertext
            val bys1 = ByteArray(iv.size + bys.size)
            System.arraycopy(iv, 0, bys1, 0, iv.size)
            System.arraycopy(bys, 0, bys1, iv.size, bys.size)

            // DEFAULT inserts line breaks in long output; decryptAes decodes with DEFAULT, which
            // accepts them.
            return Base64.encodeToString(bys1, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns null when the bytes don't parse as an X.509 RSA key; encryptRsa then returns null
     * too.
     */
    private fun toPublicKey(publicKeyBytes: ByteArray): PublicKey? {
        try {
            val x509KeySpec = X509EncodedKeySpec(publicKeyBytes)
            val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePublic(x509KeySpec)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun randomDigits(): String {
        val sb = StringBuilder()
        val random = SecureRandom()
        for (i in 0 until 16) {
            sb.append(random.nextInt(10).toString())
        }
        return sb.toString()
    }

    @JvmStatic
    fun encryptRsa(data: String): String? {
        try {
            var base64 = Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT);
            var key = toPublicKey(base64)
            // PKCS#1 padding limits how many bytes one doFinal call accepts; longer data throws
            // and ends in null.
            key?.let {
                val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, it)
                var b = data.toByteArray(StandardCharsets.UTF_8)
                val bytes = cipher.doFinal(b)

                // NO_WRAP gives single-line output, unlike the line-wrapped AES output.
                return Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
