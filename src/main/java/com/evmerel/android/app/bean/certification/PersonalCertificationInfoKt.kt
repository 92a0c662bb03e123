/*
 * Declares the type codes that PersonalCertificationInfo matches its type against.
 */
@file:JvmName("PersonalCertificationInfoKt")

package com.evmerel.android.app.bean.certification

const val PROFESSION = "profession"
const val INTEREST = "interest"
