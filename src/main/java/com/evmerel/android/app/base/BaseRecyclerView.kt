/*
 * A skin-aware RecyclerView whose JvmOverloads constructors allow it to be created from code or
 * XML.
 */
package com.evmerel.android.app.base

import android.content.Context
import android.util.AttributeSet
import com.solrito.skin.SkinRecyclerView

class BaseRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SkinRecyclerView(context, attrs, defStyleAttr)
