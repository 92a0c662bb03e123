/*
 * Encrypts and decrypts strings, exchanging everything as Base64. aesEncrypt and aesDecrypt form a
 * pair: both zero-pad the key string's UTF-8 bytes to a 16-byte AES key and use CBC mode, and the
 * random IV travels as the first 16 bytes of the payload. getRandomKey returns 16 ASCII digits,
 * which fill that key exactly. rsaEncrypt encrypts a string under the embedded public key. Every
 * method except getRandomKey returns null when any step throws.
 */
package com.evmerel.android.app.util

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESUtil {
    /**
     * Base64 of an X.509-encoded public key, which rsaEncrypt decodes and parses again on every
     * call.
     */
    const val RSA_PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0YpWBSWRjzSRNACb1UvtrQvGJd3WmB9tUKy1mQwnikmk0ga6Z+trxlgfjtHnJ+wM/LcIbuYu3R0pxa2WjXThu4GsnRJHqAPiSalag9fxLZyhgLL3OuiV7VKMNLwSSXj43Ky7s7GZXvMOUL/i0NJ2oxoVpVFycHk4MkRgF9i3QjQIDAQAB"

    /**
     * 根据字节序列从字节序列转换为公钥实例
     * @param publicKeyBytes 字节序列
     */
    private fun generatePublicKey(publicKeyBytes: ByteArray): PublicKey? {
        // A parse failure becomes null here, and rsaEncrypt then returns null as well.
        return try {
            //生成公钥
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            keyFactory.generatePublic(keySpec)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun aesDecrypt(src: String, key: String): String? {
        try {
            val decoded = Base64.decode(src, Base64.DEFAULT)
            // If the decoded input is shorter than 16 bytes, copyOfRange throws and the method
            // returns null.
            val iv = decoded.copyOfRange(0, 16)
            val ivParameterSpec = IvParameterSpec(iv) //首先将前16个字符取出转换为偏移量
            val data = decoded.copyOfRange(16, decoded.size)
            val raw: ByteArray = key.toByteArray(Charsets.UTF_8)
            val realRaw = ByteArray(16)
            // Keys under 16 bytes are right-padded with zeros. Keys over 16 bytes make arraycopy
            // throw, so the result is null.
            System.arraycopy(raw, 0, realRaw, 0, raw.size)
            val secretKeySpec = SecretKeySpec(realRaw, "AES")
            /**
             * 1, "AES/CBC/PKCS7Padding" 让AES加解密向量一致
             */
            val cipher: Cipher = Cipher
                .getInstance(
                    "AES/CBC/PKCS7Padding"
                )
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
            val original: ByteArray = cipher.doFinal(data)
            return String(original, Charsets.UTF_8)
        } catch (e: java.lang.Exception) {
            print(e.toString())
        }
        // Failures only reach standard output through print and are reported to the caller solely
        // by this null.
        return null
    }

    @JvmStatic
    fun aesEncrypt(
        content: String,
        encryptKey: String
    ): String? {
        return try {
            // Uses the same zero-padded 16-byte key as aesDecrypt, so a key string shared by both
            // methods round-trips.
            val raw = ByteArray(16)
            System.arraycopy(encryptKey.toByteArray(Charsets.UTF_8), 0, raw, 0, encryptKey.length)
            val secretKeySpec = SecretKeySpec(raw, "AES")
            //获取随机偏移量
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val ivParameterSpec = IvParameterSpec(iv)
            val cipher: Cipher = Cipher
                .getInstance(
                    "AES/CBC/PKCS7Padding"
                )
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            val encData: ByteArray = cipher.doFinal(content.toByteArray(Charsets.UTF_8))
            // The layout is IV then ciphertext. For example, a 5-byte plaintext pads to one
            // 16-byte block, giving 32 bytes before Base64.
            val bytes = ByteArray(iv.size + encData.size)
            System.arraycopy(iv, 0, bytes, 0, iv.size)
            System.arraycopy(encData, 0, bytes, iv.size, encData.size)
            Base64.encodeToString(
                bytes,
                Base64.DEFAULT
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getRandomKey(): String {
        //首先生成16位随机密码
        val random = SecureRandom()
        val stringBuilder = StringBuilder()
        // Each character is one decimal digit, so there are 10^16 possible keys and every one is
        // 16 bytes in UTF-8.
        repeat(16) {
            stringBuilder.append(random.nextInt(10))
        }
        return stringBuilder.toString()
    }

    @JvmStatic
    fun rsaEncrypt(data: String): String? {
        return try {
            val publicKeyBytes = Base64.decode(
                RSA_PUBLIC_KEY,
                Base64.DEFAULT
            )
            val publicKey: PublicKey? = generatePublicKey(publicKeyBytes)
            // PKCS#1 v1.5 padding caps the plaintext at the key's byte length minus 11. Longer
            // UTF-8 input throws and returns null. Unlike the AES output, this Base64 uses
            // NO_WRAP, so it has no line breaks.
            publicKey?.let {
                val cipher: Cipher = Cipher
                    .getInstance(
                        "RSA/ECB/PKCS1Padding"
                    )
                cipher.init(Cipher.ENCRYPT_MODE, it)
                val result: ByteArray = cipher.doFinal(
                    data.toByteArray(
                        Charsets.UTF_8
                    )
                )
                //将密文转换为Base64编码
                return Base64.encodeToString(result, Base64.NO_WRAP)
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
