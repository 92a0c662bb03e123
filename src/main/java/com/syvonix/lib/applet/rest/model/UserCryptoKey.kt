package com.syvonix.lib.applet.rest.model

/**
 * The key and offset belong to one version, valid until expireTime.
 */
data class UserCryptoKey(
    val encryptKey: String, //加密key
    val iv: String, //加密的偏移量
    val version: Int, //加密的版本
    val expireTime: Long//加密版本过期时间戳
)
