/*
 * Field-less marker type distinct from Comment, carrying no data.
 */
package com.evmerel.android.app.bean.comment

import androidx.annotation.Keep

@Keep
class EmptyComment
