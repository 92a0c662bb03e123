/*
 * Builds and shows a bottom share popup. show(context, …) stores the listeners and the share model
 * from a BaseConfigStrategy, setupView re-inflates the layout with a four-column grid, and
 * bindShareContent puts the model's preview into the scroll area; show(parent) then displays it.
 * updateItems only reaches the grid after setupView has created the adapter. onPreDraw adjusts the
 * preview's position once it exists, and MainActivity.isPopWindowShowing stays true from setup
 * until onChildDismiss.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.databinding.PopWindowShareLinkImageCommonBinding
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.zhuge.trackShareButtonClick

/**
 * 新的分享窗, 核心处理逻辑
 * */
class BtNewShareLinkImagePopWindow(
    context: Context,
    private val clickFromDetail: Boolean = false
) : PrivacyCheckPopWindow(
    context
), ViewTreeObserver.OnPreDrawListener {

    interface ClickShareButtonListener {
        fun clickShareButton()
        fun onShareSuccess()
    }

    /**
     * Runs the primary constructor, so clickFromDetail is false and the share click is tracked,
     * then prepares the content through applyBuilder; putting it on screen still needs
     * show(parent).
     */
    constructor(builder: ShareLinkImageBuilder) : this(builder.getContext()) {
        this.applyBuilder(builder)
    }


    /**
     * Replaced by a fresh inflation in each setupView call, so views taken from it earlier belong
     * to a layout that is no longer the content view.
     */
    var binding: PopWindowShareLinkImageCommonBinding

    // 分享项列表
    var shareItems: ArrayList<ShareConfigItem> = arrayListOf()

    init {
        val inflater = mContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        binding = PopWindowShareLinkImageCommonBinding.inflate(inflater)
        setContentView(binding.root)
    }

    var adapter: ShareItemAdapter? = null

    private var shareModel: ShareModel? = null

    fun getScrollContent(): View {
        return binding.scrollView.getChildAt(0)
    }


    private var actionListener: OnClickActionListener? = null
    private var shareButtonListener: ClickShareButtonListener? = null

    /**
     * If setupView has not run yet, adapter is null and the grid sees these items only on a later
     * call. Passing shareItems itself would clear it before the copy and leave it empty.
     */
    fun updateItems(map: List<ShareConfigItem>) {
        shareItems.clear()
        shareItems.addAll(map)
        adapter?.updateItems(shareItems)
        adapter?.notifyDataSetChanged()
    }

    fun setupView(context: Context) {
        // Shared across the app; onChildDismiss sets it back to false.
        MainActivity.isPopWindowShowing = true
        if (!clickFromDetail) {
            trackShareButtonClick(shareModel) // 埋点
        }
        // 获取 LayoutInflater
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        // 使用 ViewBinding 加载布局
        binding = PopWindowShareLinkImageCommonBinding.inflate(inflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager =
            GridLayoutManager(context, 4)  // 每行显示 4 个项
        // A new, empty adapter on each setup; items reach it only through updateItems.
        adapter = ShareItemAdapter(
            context = context
        ).also {
            binding.recyclerView.adapter = it
        }

        // Any tap on the root that no child consumes closes the popup.
        binding.root.setOnClickListener {
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    fun bindShareContent() {
        shareModel?.let { share ->
            val container = binding.scrollView

            // 获取分享内容 View
            val shareContent = share.getShareContentView(container)
            shareContent?.apply {
                setOnClickListener { dismiss() }
                share.style?.let { style ->
                    if (style.isScaleXY()) {
                        // Scales about the default centre pivot; the 0.15 correction in onPreDraw
                        // assumes this factor.
                        scaleX = 0.85f
                        scaleY = 0.85f
                    }
                    container.isFillViewport = style.isFillViewport()
                }
            }
            // The scroll container takes a single direct child, so content is added only once; a
            // null view leaves the area empty.
            if (shareContent != null && binding.scrollView.childCount == 0) {
                binding.scrollView.addView(shareContent)
            }
            // Registered even when nothing was added; onPreDraw removes it only once a child
            // exists, so until then it runs before every frame.
            binding.scrollView.viewTreeObserver.apply {
                addOnPreDrawListener(this@BtNewShareLinkImagePopWindow)
            }
        }
    }

    /**
     * 分享弹窗，展示方法
     */
    fun show(
        context: Context,
        map: BaseConfigStrategy,
        shareButtonListenerInnerListener: ClickShareButtonListener? = null,
        actionListener: OnClickActionListener? = null,
        isShowImagePreview: Boolean? = null
    ) {
        shareButtonListener = shareButtonListenerInnerListener
        this.actionListener = actionListener
        shareModel = map.shareModel
        isShowImagePreview?.let {
            showImagePreview = it
        }
        // Must come first: it re-inflates the binding that bindShareContent fills and creates the
        // adapter.
        setupView(context)
        map.initMenuItems()
        adapter?.notifyDataSetChanged()
        bindShareContent()
    }

    private var showImagePreview = false

    override fun onChildDismiss() {
        super.onChildDismiss()
        MainActivity.isPopWindowShowing = false
    }

    /**
     * Returning true lets the current frame draw; the changed layout params take effect on the
     * next layout pass.
     */
    override fun onPreDraw(): Boolean {
        val scrollView = binding.scrollView
        scrollView.getChildAt(0)?.let {
            val params = (it.layoutParams as FrameLayout.LayoutParams)
            // 滚动布局还没终布局高的时候，让子View能在viewGroup中居中
            if (scrollView.getChildAt(0).height < scrollView.height) {
                params.gravity = Gravity.CENTER
                scrollView.getChildAt(0).setLayoutParams(params)
            } else {
                // 滚动的会动一点，填满屏幕，不然会在中间
                // 0.15f 为内容缩放到 0.85 后减少的高度比例
                params.topMargin =
                    (100 -
                            scrollView.getChildAt(0).height * 0.15f / 2).toInt()
                scrollView.getChildAt(0).setLayoutParams(params)
            }
            scrollView.viewTreeObserver.removeOnPreDrawListener(this)
        }
        return true
    }

    /*** 支持build模式**/
    fun applyBuilder(builder: ShareLinkImageBuilder): BtNewShareLinkImagePopWindow {
        this.show(
            context = builder.getContext(),
            map = builder.map,
            shareButtonListenerInnerListener = builder.getShareButtonListener(),
            actionListener = builder.getActionListener()
        )
        return this
    }

    /** Applies a SharePopBuilder's settings to this window, as SharePopBuilder.create does for a new one. */
    fun setBuilder(builder: SharePopBuilder): BtNewShareLinkImagePopWindow {
        show(builder.mContext, builder.map, builder.getListener(), builder.actionListener, builder.isShowImagePreView())
        return this
    }

    fun show(parent: View?) {
        showAtBottom(parent)
    }

    /**
     * PopupWindow uses parent only for its window token; the popup sits at the bottom with no
     * offset.
     */
    fun showAtBottom(parent: View?) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    fun isClickFromDetail(): Boolean {
        return this@BtNewShareLinkImagePopWindow.clickFromDetail
    }
}
