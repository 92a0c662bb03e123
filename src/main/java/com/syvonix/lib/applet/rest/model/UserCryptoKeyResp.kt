/*
 * Holds a user encryption key and IV, with version, expiry and creation times.
 */
package com.syvonix.lib.applet.rest.model

data class UserCryptoKeyResp(
        val encryptKey: String,
        val iv: String,
        val version: Int,
        val expireIn: Long,
        val expireTime: Long,
        val createTime: Long)
