/*
 * Maps permission identifiers to a fixed set of permission categories, with AUTH_UNKNOWN catching
 * anything unrecognised. Applet scope names and Android manifest permission strings both go
 * through the one converter in the companion, so several inputs can land on the same constant.
 */
package com.syvonix.lib.applet.modules.auth.constant

enum class AuthEnum {
    /**
     * 获取用户信息相关权限
     */
    AUTH_USERINFO,

    /**
     * 地理位置权限
     */
    AUTH_USER_LOCATION,

    /**
     * 录音权限
     */
    AUTH_RECORD,

    /**
     * 读存储权限
     */
    AUTH_READ_EXTERNAL_STORAGE,

    /**
     * 写存储权限
     */
    AUTH_WRITE_EXTERNAL_STORAGE,

    /**
     * 摄像头权限
     */
    AUTH_CAMERA,

    /**
     * 获取蓝牙权限
     */
    AUTH_BLUETOOTH,

    /**
     * 添加通讯录权限
     */
    AUTH_CONTACT,

    /**
     * 电话相关权限
     */
    AUTH_PHONE_NUMBER,

    /**
     * 添加到系统日历权限
     */
    AUTH_ADD_CALENDAR,

    /**
     * Fallback for any string that getAuthEnumFromValue does not list, so callers always get one
     * of these constants back and never null.
     */
    AUTH_UNKNOWN;

    companion object {

        /**
         * 权限转换
         */
        @JvmStatic
        fun getAuthEnumFromValue(value: String): AuthEnum {
            // Matching is exact and case-sensitive, and the mapping is many to one. For example,
            // scope.userLocationBackground and android.permission.ACCESS_COARSE_LOCATION both give
            // AUTH_USER_LOCATION, and the three READ_MEDIA_* permissions all give
            // AUTH_READ_EXTERNAL_STORAGE. No scope string yields AUTH_READ_EXTERNAL_STORAGE, and
            // scope.writePhotosAlbum counts as a storage write.
            return when (value) {
                "scope.getPhoneNumber" -> AUTH_PHONE_NUMBER
                "scope.userInfo" -> AUTH_USERINFO
                "scope.userLocation" -> AUTH_USER_LOCATION
                "scope.userLocationBackground" -> AUTH_USER_LOCATION
                "scope.record" -> AUTH_RECORD
                "scope.writePhotosAlbum" -> AUTH_WRITE_EXTERNAL_STORAGE
                "scope.bluetooth" -> AUTH_BLUETOOTH
                "scope.addPhoneContact" -> AUTH_CONTACT
                "scope.camera" -> AUTH_CAMERA
                "scope.addPhoneCalendar" -> AUTH_ADD_CALENDAR
                "android.permission.ACCESS_FINE_LOCATION" -> AUTH_USER_LOCATION
                "android.permission.ACCESS_COARSE_LOCATION" -> AUTH_USER_LOCATION
                "android.permission.CAMERA" -> AUTH_CAMERA
                "android.permission.READ_EXTERNAL_STORAGE" -> AUTH_READ_EXTERNAL_STORAGE
                "android.permission.WRITE_EXTERNAL_STORAGE" -> AUTH_WRITE_EXTERNAL_STORAGE
                "android.permission.READ_MEDIA_IMAGES" -> AUTH_READ_EXTERNAL_STORAGE
                "android.permission.READ_MEDIA_AUDIO" -> AUTH_READ_EXTERNAL_STORAGE
                "android.permission.READ_MEDIA_VIDEO" -> AUTH_READ_EXTERNAL_STORAGE
                else -> AUTH_UNKNOWN
            }
        }
    }

}
