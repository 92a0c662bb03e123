/*
 * Shows a placeholder for empty or failed-to-load screens. It inflates one layout into this
 * LinearLayout, holding an image, a message, an add-content text, a title bar with a back icon,
 * and a refresh button. Styled attributes read in init fill the cached fields, and onFinishInflate
 * copies those fields onto the child views. Most setters update both the cached field and the
 * child at once. applyOptions runs a Builder's settings through these setters in a fixed order and
 * then shows the whole view; hide makes it GONE, and the show methods preset text, image and
 * listeners for common cases.
 */
package com.evmerel.android.app.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.evmerel.android.app.R
import com.evmerel.android.app.widget.DebouncedClickListener
import com.solrito.skin.SkinManager

import kotlin.jvm.JvmOverloads

/**
 * defStyleAttr is used only when reading styled attributes in init; the LinearLayout superclass
 * receives just context and attrs.
 */
class EmptyOrNetErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs) {
    var dismissListener: DismissListener? = null
    var reloadListener: ReloadListener? = null
    private val noContentImg: ImageView
    val noContentText: TextView
    private val addContentText: TextView
    private val titleBar: LinearLayout
    val noContentBack: ImageView
    private val refresh: Button
    /**
     * Visibility fields hold View constants, where 0 is VISIBLE and 8 is GONE. The image and
     * message start shown, while the add-content text, refresh button and title bar start hidden
     * until attributes or setters change them.
     */
    private var noContentVisible = 0
    private var noContentTextString: CharSequence? = null
    private var addContentTextString: CharSequence? = null
    private var addContentVisible = 8
    private var refreshVisible = 8
    private var titleBarVisible = 8
    private var imageVisible = 0
    /**
     * Filled from attributes or setters so onFinishInflate can apply them to the image views.
     */
    private var noContentDrawable: Drawable? = null
    private var noContentBackDrawable: Drawable? = null
    private var noContentSrcRes: Int? = null
    /**
     * The framework calls this after inflating the view from XML, so values gathered in init reach
     * the children here. A view created directly in code does not get this call and keeps the
     * layout's own child values until a setter runs.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (noContentDrawable is BitmapDrawable) {
            val bitmapDrawable = noContentDrawable as BitmapDrawable
            val bitmap = bitmapDrawable.bitmap
            val resources: Resources = resources
            // Scaling to the bitmap's own width and height leaves its size unchanged; the result
            // is wrapped in a new BitmapDrawable tied to this view's Resources.
            val resizedBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true)
            val newDrawable = BitmapDrawable(resources, resizedBitmap)
            noContentImg.setImageDrawable(newDrawable)
        } else if (noContentDrawable != null) {
            noContentImg.setImageDrawable(noContentDrawable)
        }
        // TextUtils.isEmpty is true for null and for a zero-length string, so either falls back to
        // the no_data string resource.
        if (TextUtils.isEmpty(noContentTextString)) {
            noContentTextString = resources.getString(R.string.no_data)
        }
        noContentText.text = noContentTextString
        addContentText.text = addContentTextString
        // Applies the cached visibility fields in one pass, so values from attributes or earlier
        // setter calls take effect together.
        noContentImg.visibility = imageVisible
        noContentText.visibility = noContentVisible
        addContentText.visibility = addContentVisible
        titleBar.visibility = titleBarVisible
        refresh.visibility = refreshVisible
        if (noContentBackDrawable is BitmapDrawable) {
            val noContentBackDrawableBitmap = noContentBackDrawable as BitmapDrawable
            val bitmap1 = noContentBackDrawableBitmap.bitmap
            val resources: Resources = resources
            val noContentBackDrawableResizedBitmap: Bitmap =
                Bitmap.createScaledBitmap(bitmap1, bitmap1.width, bitmap1.height, true)
            val noContentBackDrawable1 = BitmapDrawable(resources, noContentBackDrawableResizedBitmap)
            noContentBack.setImageDrawable(noContentBackDrawable1)
        } else if (noContentBackDrawable != null) {
            noContentBack.setImageDrawable(noContentBackDrawable)
        }
    }

    /**
     * Also caches the drawable, so a later onFinishInflate reapplies it instead of the attribute
     * value.
     */
    fun setNoContentDrawable(drawable: Drawable) {
        noContentDrawable = drawable
        noContentImg.setImageDrawable(drawable)
    }

    /**
     * 设置无内容图片
     * @param resId
     */
    fun setNoContentDrawable(@DrawableRes resId: Int) {
        // The skinned drawable is only cached; the image shown now comes straight from resId.
        noContentDrawable = SkinManager.getInstance().getDrawable(resId)
        noContentImg.setImageResource(resId)
    }

    /**
     * 无内容页返回按钮图标
     */
    fun setNoContentBackDrawableRes(@DrawableRes resId: Int) {
        // Setting a back icon forces both the icon and the title bar visible, and records the
        // title bar state so onFinishInflate keeps it.
        noContentBackDrawable = SkinManager.getInstance().getDrawable(resId)
        noContentBack.setImageResource(resId)
        noContentBack.setVisibility(View.VISIBLE)
        titleBarVisible = View.VISIBLE
        titleBar.setVisibility(View.VISIBLE)
    }

    /**
     * 无内容页返回按钮图标
     */
    fun setNoContentBackDrawable(drawable: Drawable) {
        noContentBackDrawable = drawable
        noContentBack.setImageDrawable(drawable)
        noContentBack.setVisibility(View.VISIBLE)
        titleBarVisible = View.VISIBLE
        titleBar.setVisibility(View.VISIBLE)
    }

    /**
     * 设置无内容文本可见性
     */
    fun setNoContentVisibility(visibility: Int) {
        noContentVisible = visibility
        noContentText.setVisibility(visibility)
    }

    /**
     * 设置图片可见性
     */
    fun setImageDrawableVisibility(visibility: Int) {
        imageVisible = visibility
        noContentImg.setVisibility(visibility)
    }

    /**
     * 设置无内容文本
     */
    fun setNoContentText(string: CharSequence?) {
        noContentTextString = string
        noContentText.text = string
    }

    /**
     * 设置添加内容按钮文本
     */
    fun setAddContentText(string: CharSequence?) {
        // A non-null text makes the add-content view visible; null clears the text but leaves its
        // visibility alone.
        addContentTextString = string
        addContentText.setText(string)
        if (string != null) {
            setAddContentVisibility(View.VISIBLE)
        }
    }

    /**
     * Exposes the add-content view so callers can attach their own click handling.
     */
    val addContentView: TextView
        get() = addContentText

    /**
     * 设置无内容标题栏可见性
     */
    fun setNoContentTitleBarVisibility(visibility: Int) {
        titleBarVisible = visibility
        titleBar.setVisibility(visibility)
    }

    /**
     * 设置添加按钮可见性
     */
    fun setAddContentVisibility(visibility: Int) {
        addContentVisible = visibility
        addContentText.visibility = visibility
    }

    /**
     * 设置刷新按钮可见性
     */
    fun setRefreshVisibility(visibility: Int) {
        refreshVisible = visibility
        refresh.visibility = visibility
    }

    /**
     * 显示无内容布局
     */
    fun setEmptyShow(msg: String?) {
        // A null msg is passed through as null rather than replaced by the default, so the message
        // text ends up empty.
        showEmptyMessage(msg)
    }

    /**
     * Builds options with the given text, the ic_no_collection image and an optional dismiss
     * listener. The other Builder defaults then show the image and text and hide add-content,
     * refresh and the title bar. With no dismiss listener, the back icon keeps whatever click
     * listener it had.
     */
    fun showEmptyMessage(
        msg: String? = "暂无数据",
        dismissListener: DismissListener? = null
    ) {
        applyOptions(
            Builder()
                .withNoContentText(msg)
                .withNoContentSrcRes(R.drawable.ic_no_collection)
                .withDismissListener(dismissListener)
        )
    }

    /**
     * Uses the default message and no dismiss listener.
     */
    fun showEmpty() {
        showEmptyMessage()
    }

    /**
     * 显示 头部和 内容 网络提示语 布局
     */
    fun setNetErrorShow(visibility: Int) {
        // The argument becomes the title bar visibility.
        showNetErrorFull(visibility)
    }

    /**
     * 显示无内容和按钮
     */
    @JvmOverloads
    fun showNetErrorFull(
        visibility: Int = View.INVISIBLE,
        reloadListener: ReloadListener? = null,
        dismissListener: DismissListener? = null
    ) {
        // Unlike applyOptions, this does not change the visibility of the view itself. It also
        // sets the title bar and refresh visibility directly without updating titleBarVisible or
        // refreshVisible, so a later onFinishInflate would restore the cached values.
        setNoContentText(resources.getString(R.string.net_error))
        setNoContentDrawable(R.drawable.net_error)
        titleBar.visibility = visibility
        // Without a reload listener, the refresh button keeps its current visibility and any
        // earlier click listeners stay attached.
        if (reloadListener != null) {
            refresh.visibility = View.VISIBLE
            refresh.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    reloadListener.onReload()
                }
            })
            // A tap on the image calls onReload without the debounce used by the refresh button.
            noContentImg.setOnClickListener { reloadListener.onReload() }
        }
        if (dismissListener != null) {
            noContentBack.setOnClickListener { dismissListener.onDismiss() }
        }
    }

    /**
     * 显示无内容返回按钮
     */
    fun showBackButton(dismissListener: DismissListener?, text: String? = null) {
        // A null listener still installs a click listener that does nothing, replacing any earlier
        // one. Because text defaults to null, calling without it clears the message.
        noContentBack.visibility = View.VISIBLE
        noContentBack.setOnClickListener { if (dismissListener != null) dismissListener.onDismiss() }
        setNoContentText(text)
        titleBar.visibility = View.VISIBLE
    }

    /**
     * Changes only the text and image; the visibility of the view and its parts stays as it was.
     */
    fun showNoReport() {
        setNoContentText(resources.getString(R.string.no_data))
        setNoContentDrawable(R.drawable.no_report)
    }

    /**
     * Order matters: the source drawable is applied before the resource one, so if a Builder holds
     * both, the resource wins. The same holds for the back icon.
     */
    fun applyOptions(options: Builder) {
        val builder = options as Builder?
        val noContentSrc: Drawable? = builder!!.getNoContentSrc()
        if (noContentSrc != null) {
            setNoContentDrawable(noContentSrc)
        }
        val noContentSrcRes: Number? = builder.getNoContentSrcRes()
        if (noContentSrcRes != null) {
            val resId = noContentSrcRes as Int
            setNoContentDrawable(SkinManager.getInstance().getDrawable(resId))
        }
        // Text is set even when null, which clears it; only drawables and listeners treat null as
        // leaving the current value in place.
        setNoContentText(builder.getNoContentText())
        setNoContentVisibility(builder.getNoContentTextVisible())
        setAddContentText(builder.getAddContentText())
        // Example: withAddContentText("Add") makes the add-content view visible on the previous
        // line. The Builder's default addContentVisible of GONE then hides it here, unless
        // withAddContentVisible(View.VISIBLE) is also given.
        setAddContentVisibility(builder.getAddContentVisible())
        setRefreshVisibility(builder.getRefreshVisible())
        val noContentBackSrc = builder.getNoContentBackSrc()
        if (noContentBackSrc != null) {
            setNoContentBackDrawable(noContentBackSrc)
        }
        val noContentBackRes = builder.getNoContentBackRes()
        if (noContentBackRes != null) {
            val resId = noContentBackRes as Int
            setNoContentBackDrawableRes(resId)
        }
        setImageDrawableVisibility(builder.getNoContentImgVisible())
        // Example: withNoContentBackRes(id) shows the title bar through
        // setNoContentBackDrawableRes. The default titleBarVisible of GONE hides it again here, so
        // the back icon only appears when withNoContentTitleBarVisible(View.VISIBLE) is set too.
        setNoContentTitleBarVisibility(builder.getNoContentTitleBarVisible())
        val builderDismissListener = builder.getDismissListener()
        // Listeners are replaced only when the Builder has one; otherwise the previous property
        // and click listener stay. The click lambda reads the dismissListener property at click
        // time, so assigning the property later changes what runs.
        if(builderDismissListener != null) {
            dismissListener = builder.getDismissListener()
            noContentBack.setOnClickListener { dismissListener?.onDismiss() }
        }
        val builderReloadListener = builder.getReloadListener()
        // The refresh click is debounced and, like the dismiss click, reads the reloadListener
        // property when it fires.
        if(builderReloadListener != null) {
            reloadListener = builder.getReloadListener()
            refresh.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    reloadListener?.onReload()
                }
            })
        }
        // Only applyOptions and hide change the visibility of this view itself.
        visibility = View.VISIBLE
    }


    /**
     * Passes no text, so the message is cleared.
     */
    fun setNoContentBackShow(dismissListener: DismissListener?) {
        showBackButton(dismissListener)
    }

    fun hide() {
        visibility = View.GONE
    }

    /**
     * As fun interfaces, both listeners can be given as Kotlin lambdas.
     */
    fun interface ReloadListener {
        fun onReload()
    }

    fun interface DismissListener {
        fun onDismiss()
    }

    /**
     * Holds options until applyOptions reads them. Each option has a getter, a setter and a
     * with-method that returns this same Builder for chaining. The defaults show the image and
     * message and hide refresh, add-content and the title bar. Null drawables and listeners leave
     * the view's current ones in place.
     */
    class Builder {
        private var reloadListener: ReloadListener? = null
        private var dismissListener: DismissListener? = null
        private var noContentSrcRes: Int? = null
        private var noContentText: CharSequence? = null
        private var addContentText: CharSequence? = null
        private var noContentBackSrc: Drawable? = null
        private var noContentSrc: Drawable? = null
        private var noContentBackRes: Int? = null
        private var noContentImgVisible: Int = 0
        private var noContentTextVisible: Int = 0
        private var refreshVisible: Int = View.GONE
        private var addContentVisible: Int = View.GONE
        private var titleBarVisible: Int = View.GONE

        fun getNoContentBackRes(): Int? {
            return noContentBackRes
        }

        fun setNoContentBackRes(noContentBackRes: Int?) {
            this.noContentBackRes = noContentBackRes
        }

        fun withNoContentBackRes(noContentBackRes: Int?): Builder {
            this.noContentBackRes = noContentBackRes
            return this
        }

        fun getNoContentBackSrc(): Drawable? {
            return noContentBackSrc
        }

        fun setNoContentBackSrc(noContentBackSrc: Drawable?) {
            this.noContentBackSrc = noContentBackSrc
        }

        fun withNoContentBackSrc(noContentBackSrc: Drawable?): Builder {
            this.noContentBackSrc = noContentBackSrc
            return this
        }

        fun getAddContentText(): CharSequence? {
            return addContentText
        }

        fun setAddContentText(addContentText: CharSequence?) {
            this.addContentText = addContentText
        }

        fun withAddContentText(addContentText: CharSequence?): Builder {
            this.addContentText = addContentText
            return this
        }

        fun getNoContentSrcRes(): Int? {
            return noContentSrcRes
        }

        fun setNoContentSrcRes(noContentSrcRes: Int?) {
            this.noContentSrcRes = noContentSrcRes
        }

        fun withNoContentSrcRes(noContentSrcRes: Int?): Builder {
            this.noContentSrcRes = noContentSrcRes
            return this
        }

        fun getNoContentText(): CharSequence? {
            return noContentText
        }

        fun setNoContentText(noContentText: CharSequence?) {
            this.noContentText = noContentText
        }

        fun withNoContentText(noContentText: CharSequence?): Builder {
            this.noContentText = noContentText
            return this
        }

        fun getNoContentSrc(): Drawable? {
            return noContentSrc
        }

        fun setNoContentSrc(noContentSrc: Drawable?) {
            this.noContentSrc = noContentSrc
        }

        fun withNoContentSrc(noContentSrc: Drawable?): Builder {
            this.noContentSrc = noContentSrc
            return this
        }

        fun getNoContentImgVisible(): Int {
            return noContentImgVisible
        }

        fun setNoContentImgVisible(noContentImgVisible: Int) {
            this.noContentImgVisible = noContentImgVisible
        }

        fun withNoContentImgVisible(noContentImgVisible: Int): Builder {
            this.noContentImgVisible = noContentImgVisible
            return this
        }

        fun getNoContentTextVisible(): Int {
            return noContentTextVisible
        }

        fun setNoContentTextVisible(noContentTextVisible: Int) {
            this.noContentTextVisible = noContentTextVisible
        }

        fun withNoContentTextVisible(noContentTextVisible: Int): Builder {
            this.noContentTextVisible = noContentTextVisible
            return this
        }

        fun getRefreshVisible(): Int {
            return refreshVisible
        }

        fun setRefreshVisible(refreshVisible: Int) {
            this.refreshVisible = refreshVisible
        }

        fun withRefreshVisible(refreshVisible: Int): Builder {
            this.refreshVisible = refreshVisible
            return this
        }

        fun getReloadListener(): ReloadListener? {
            return reloadListener
        }

        fun setReloadListener(reloadListener: ReloadListener?) {
            this.reloadListener = reloadListener
        }

        fun withReloadListener(reloadListener: ReloadListener?): Builder {
            this.reloadListener = reloadListener
            return this
        }

        fun getDismissListener(): DismissListener? {
            return dismissListener
        }

        fun setDismissListener(dismissListener: DismissListener?) {
            this.dismissListener = dismissListener
        }

        fun withDismissListener(dismissListener: DismissListener?): Builder {
            this.dismissListener = dismissListener
            return this
        }

        fun getAddContentVisible(): Int {
            return addContentVisible
        }

        fun setAddContentVisible(addContentVisible: Int) {
            this.addContentVisible = addContentVisible
        }

        fun withAddContentVisible(addContentVisible: Int): Builder {
            this.addContentVisible = addContentVisible
            return this
        }

        fun getNoContentTitleBarVisible(): Int {
            return titleBarVisible
        }

        fun setNoContentTitleBarVisible(titleBarVisible: Int) {
            this.titleBarVisible = titleBarVisible
        }

        fun withNoContentTitleBarVisible(titleBarVisible: Int): Builder {
            this.titleBarVisible = titleBarVisible
            return this
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order. The field defaults above
     * are therefore set first, and attribute values read below replace them rather than being
     * replaced by them.
     */
    init {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_no_content, this)
        noContentImg = findViewById<View>(R.id.no_content_img) as ImageView
        noContentText = findViewById<View>(R.id.no_content_text) as TextView
        addContentText = findViewById<View>(R.id.add_content_text) as TextView
        titleBar = findViewById<View>(R.id.no_content_title_bar) as LinearLayout
        noContentBack = findViewById<View>(R.id.no_content_back) as ImageView
        refresh = findViewById<View>(R.id.refresh) as Button
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NoContentLayout,
            defStyleAttr,
            0
        )
        // indexCount and getIndex visit only the attributes actually set, so absent ones keep the
        // field defaults.
        val m = a.indexCount
        for (i in 0 until m) {
            val attr = a.getIndex(i)
            // attribute indices within R.styleable.NoContentLayout
            when (attr) {
                3 -> noContentDrawable =
                    a.getDrawable(attr)
                5 -> noContentTextString =
                    a.getString(attr)
                2 -> noContentBackDrawable =
                    a.getDrawable(attr)
                0 -> addContentTextString =
                    a.getString(attr)
                6 -> noContentVisible =
                    a.getInteger(attr, View.VISIBLE)
                1 -> addContentVisible =
                    a.getInteger(attr, View.GONE)
                7 -> titleBarVisible =
                    a.getInteger(attr, View.GONE)
                4 -> imageVisible =
                    a.getInteger(attr, View.VISIBLE)
                else -> {
                }
            }
        }
        // Returns the TypedArray for reuse; it must not be read after this.
        a.recycle()
    }
}
