/*
 * Contract for any object that can expose its author user, which may be null.
 */
package com.evmerel.android.app.bean.base

import com.evmerel.android.app.bean.User

interface IUser {
    val authorUser: User?
}
