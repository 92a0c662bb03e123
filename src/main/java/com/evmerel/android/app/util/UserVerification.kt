/*
 * Answers verification questions, either about the signed-in user from UserSettings flags or about
 * a given User from its fields.
 */
package com.evmerel.android.app.util

import com.evmerel.android.app.bean.User

object UserVerification {

    fun isCertifiedUser(): Boolean {
        return UserSettings.getInstance().isOrganizationVerified
    }

    fun hasUserFlag(): Boolean {
        return UserSettings.getInstance().isTmtpro
    }

    fun hasVerifiedFlag(): Boolean {
        return UserSettings.getInstance().isVerifiedUser
    }

    fun isOrganizationCertified(user: User) : Boolean{
        return user.is_organization_certification
    }

    /**
     * True for a verification type of exactly "inside" or "outside", or when personal
     * certification is set.
     */
    fun isVerified(user: User) : Boolean{
        return user.getType_of_verification()=="inside" || user.getType_of_verification()=="outside" || user.is_personal_certification
    }
}
