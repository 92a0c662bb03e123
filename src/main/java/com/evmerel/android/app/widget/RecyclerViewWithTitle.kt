/*
 * Lays out a title, an optional "look all" link and a RecyclerView in one inflated layout. The
 * texts and the link's visibility come from XML attributes or from the setters. Attribute values
 * are read in init but applied to the views in onFinishInflate, and each setter updates both the
 * stored value and the view at once. As a SkinCallback, it reloads the link's arrow drawable when
 * the skin changes.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.solrito.skin.SkinCallback
import android.view.View

open class RecyclerViewWithTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SkinCallback {
    //group Title
    var groupTitle: TextView? = null
        private set
    private var lookAllView: TextView? = null
    var contentRecyclerView: RecyclerView? = null
        private set
    /**
     * The stored values let onFinishInflate apply attributes that were read earlier in init.
     */
    private var groupTitleText: CharSequence? = null

    //group Look All
    private var lookAllText: CharSequence? = null

    private var lookAllVisible: Boolean = true

    init {
        // Inflated directly into this layout, so the title, link and list become children of this
        // view; a subclass layout must keep these ids, or the lookups below return null.
        LayoutInflater.from(context).inflate(getLayoutResource(), this)
        groupTitle = findViewById(R.id.group_title)
        lookAllView = findViewById(R.id.group_look_all)
        contentRecyclerView = findViewById(R.id.content_recycler_view)
        context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewWithTitle).run {
            // Group title
            groupTitleText = getString(R.styleable.RecyclerViewWithTitle_groupTitleText)
            // Look All
            lookAllText = getString(R.styleable.RecyclerViewWithTitle_lookAllText)
            // Missing attributes give null texts and a visible link.
            lookAllVisible = getBoolean(R.styleable.RecyclerViewWithTitle_lookAllVisible, true)
            // The typed array is recycled as soon as the values are copied out.
            recycle()
        }
    }

    open fun getLayoutResource(): Int {
        return R.layout.view_recycler_view_with_title
    }

    override fun onChangeSkin() {
        context?.run {
            // Reloads the arrow from the context on each skin change and sets it as the right-hand
            // drawable at its intrinsic size.
            lookAllView?.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(this, R.drawable.stock_arrow), null
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs only when the view is inflated from XML; views built in code rely on the setters
        // instead.
        groupTitle?.text = groupTitleText
        lookAllView?.text = lookAllText
        if (lookAllVisible) {
            lookAllView?.visibility = VISIBLE
        } else {
            lookAllView?.visibility = GONE
        }
    }

    fun setGroupTitleText(groupTitleText: CharSequence?) {
        this.groupTitleText = groupTitleText
        groupTitle?.text = groupTitleText
    }

    fun setLookAllClickListener(clickListener: View.OnClickListener) {
        // Has no effect if the layout lacks the link view.
        lookAllView?.setOnClickListener(clickListener)
    }

    fun setLookAllText(lookAllText: CharSequence?) {
        this.lookAllText = lookAllText
        lookAllView?.text = lookAllText
    }

    fun setLookAllVisibility(lookAllVisible: Boolean) {
        this.lookAllVisible = lookAllVisible
        if (lookAllVisible) {
            lookAllView?.visibility = VISIBLE
        } else {
            lookAllView?.visibility = GONE
        }
    }
}
