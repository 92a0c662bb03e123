/*
 * Holds a tab's type and title; @Keep stops code shrinking from removing or renaming it.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep

@Keep
class WordTabOrder(val type: String?, val title: String?) {

}
