/*
 * A contract for any type exposing a mutable, nullable subtype string.
 */
package com.evmerel.android.app.book.bean

interface SearchSubtype {
    var subtype: String?
}
