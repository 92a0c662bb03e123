/*
 * Classifies the current user and another user as blue V (organization certification) or red V,
 * reading the current user's flags from local settings and the other user's from the User bean.
 */
package com.evmerel.android.app.util

import com.evmerel.android.app.bean.User

object UserIdentityUtil {
    /** 自己是否为蓝 V（组织认证，读取本地设置） */
    fun isMineBlueV(): Boolean = UserSettings.getInstance().isOrganizationCertification
    /** 自己是否为 Pro 会员 */
    fun isMinePro(): Boolean = SharedPMananger.getInstance().isPro
    /** 自己是否为红 V（读取本地设置） */
    fun isMineRedV(): Boolean = UserSettings.getInstance().run {
        // Red V holds when the type is "inside" or "outside", or personal certification is set;
        // any other type string leaves only that flag.
        verificationType == "inside" || verificationType == "outside" || isPersonalCertification
    }

    /** 对方是否为蓝 V（组织认证） */
    fun isUserBlueV(user: User): Boolean = user.is_organization_certification

    /** 对方是否为红 V（内外部 / 个人认证） */
    fun isUserRedV(user: User): Boolean =
        user.getType_of_verification() == "inside" ||
            user.getType_of_verification() == "outside" ||
            user.is_personal_certification

}
