/*
 * Renders one child attitude inside a card: its rich-text body with an author prefix and mentions,
 * either a single image scaled to its ratio or a grid of images, and an optional card for a linked
 * entity. Callers use one of two bind entry points. Each first fixes the color scheme, either
 * fixed or following the skin, and then runs the shared bindAttitude. The bound Attitude is kept
 * in a field so that onClick can route taps on the card, the entity card and the single image to
 * their detail pages or to the image viewer. While attached, the view is registered with
 * SkinManager so that skin changes can recolor it when the skin scheme was chosen.
 */
package com.evmerel.android.app.square.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.IAttitudeEntity
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ViewAttitudeChildBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.square.adapter.AttitudeImageAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment
import com.evmerel.android.app.util.ImagePagerUtils
import com.evmerel.android.app.util.ImageViewUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.MentionSpans
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.span.LinkMovementClickMethod
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.widget.DividerGridItemDecoration
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class ChildAttitudeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, SkinCallback {

    /**
     * Inflated with attachToParent set to true in init, so its layout becomes this LinearLayout's
     * children.
     */
    val binding: ViewAttitudeChildBinding
    /**
     * Set by applyFixedColors and applySkinColors. onChangeSkin only recolors the view when it is
     * true.
     */
    var canChangeColor = false
    /**
     * The last value passed to a bind call, read by onClick.
     */
    private var attitude: Attitude? = null

    /** 是否处于详情页 */
    var isInDetail = false
    private val adapter by lazy { AttitudeImageAdapter() }
    /**
     * Clears the body's movement method when the body leaves the window, which drops the click
     * lambda bound to the attitude.
     */
    private val detailDetachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            binding.detail.movementMethod = null
        }
    }
    /**
     * Width of one grid cell: the screen width minus 36dp, split into three. On a 1080px-wide
     * screen where dpToPx(36f) gives 108, this is (1080 - 108) / 3 = 324px.
     */
    private val imageWidth = (ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.dpToPx(36f)) / 3f

    // 读取自 R.styleable.AttitudeView 的布局属性
    private var showImageGrid = true
    private var showAvatar = true
    private var showBorder = false
    private var showActions = true
    private var showTimestamp = true
    private var showLinks = true
    private var showCounter = true

    init {
        binding = ViewAttitudeChildBinding.inflate(LayoutInflater.from(context), this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttitudeView)
        // The attributes are read by raw index into the styleable array, so each index has to
        // match the position of the attribute that its field stands for.
        showImageGrid = typedArray.getBoolean(7, true)
        showAvatar = typedArray.getBoolean(3, true)
        showBorder = typedArray.getBoolean(6, false)
        showActions = typedArray.getBoolean(2, true)
        showTimestamp = typedArray.getBoolean(5, true)
        showLinks = typedArray.getBoolean(4, true)
        showCounter = typedArray.getBoolean(1, true)
        // Recycled once all seven values are read. The TypedArray must not be used after this.
        typedArray.recycle()

        binding.imageRecycler.adapter = adapter
        val dpToPx = ScreenUtils2.dpToPx(3.0f)
        // Spaces grid cells 3dp apart in white. The two-column width in bindAttitude adds this
        // same 3dp gap.
        val divider = DividerGridItemDecoration(context, dpToPx, R.color.white)
        binding.imageRecycler.addItemDecoration(divider)

        // The single image, the entity card and the root all share this view's onClick, which
        // tells them apart by view id.
        binding.image.setOnClickListener(this)

        binding.entityLayout.setOnClickListener(this)
        binding.root.setOnClickListener(this)
    }

    /**
     * A null attitude only clears the stored field and leaves the views showing their previous
     * content. fullStory is passed to Attitude.getContentHtml, and isIndependent chooses the grid
     * layout below.
     */
    private fun bindAttitude(attitude: Attitude?, isIndependent: Boolean, fullStory: Boolean) {
        this.attitude = attitude
        attitude?.let {
            // Captured per bind, so each bind starts a fresh debounce window.
            var lastTime = 0L
            // 点击正文进入详情，500ms 内的重复点击忽略
            binding.detail.movementMethod = LinkMovementClickMethod.getInstance {
                // Example: taps at 1000ms and 1300ms open the detail page once, because the gap is
                // only 300ms. A tap at 1600ms opens it again.
                if (System.currentTimeMillis() - lastTime > 500) {
                    AttitudeDetailFragment.newInstance(attitude.guid).start(context)
                    lastTime = System.currentTimeMillis()
                }
            }
            // Removing the listener before adding it keeps a single registration when the same
            // view is bound again.
            binding.detail.removeOnAttachStateChangeListener(detailDetachListener)
            binding.detail.addOnAttachStateChangeListener(detailDetachListener)
            (binding.detail.movementMethod as LinkMovementClickMethod).isInDetail = false

            // The body is built in steps: the content HTML, then link image spans, then "@name："
            // inserted at offset 0, then mention spans. The cast relies on addMentionSpans
            // returning a SpannableStringBuilder.
            val builder = Attitude.getContentHtml(context, attitude, binding.detail, fullStory)
            val spannableStringBuilder = Attitude.getLinkImageSpanSB(builder, context, attitude)
            attitude.firstUser?.username?.let { spannableStringBuilder.insert(0, "@$it：") }
            val builderResult = MentionSpans.addMentionSpans(spannableStringBuilder, context) as SpannableStringBuilder
            binding.detail.text = builderResult

            val images = attitude.weitaidu_content_image
            if (!images.isNullOrEmpty()) {
                // A single image is shown on its own, at the aspect ratio given by its stored
                // width and height. Two or more images go to the grid.
                if (images.size == 1) {
                    binding.imageRecycler.visibility = View.GONE
                    ImageViewUtil.show(
                        binding.image, ScreenUtils2.FIFTEEN_DP, ScreenUtils2.TEN_DP, ScreenUtils2.FIFTEEN_DP,
                        0
                    )
                    val originalUrl = Attitude.getSingleImageUrl(images[0])
                    val width = JsonUtil.getImageWidth(images[0])
                    val height = JsonUtil.getImageHeight(images[0])
                    GlideUtil.loadRatioImage(originalUrl, width, height, binding.image)
                } else {
                    binding.imageRecycler.visibility = View.VISIBLE
                    ImageViewUtil.hide(binding.image)
                    val imageParams = binding.imageRecycler.layoutParams
                    // Any other type of layout params skips both the width change and the layout
                    // manager change. Only the adapter is updated.
                    if (imageParams is LinearLayout.LayoutParams) {
                        if (isIndependent) {
                            imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            binding.imageRecycler.layoutManager = GridLayoutManager(context, 3)
                        } else {
                            // When the layout is not independent, 2 or 4 images use two columns
                            // sized to two cells plus the 3dp gap: 2 * 324 + 9 = 657px in the
                            // example above. Other counts fill the width in three columns.
                            if (images.size == 4 || images.size == 2) {
                                imageParams.width = (imageWidth * 2 + ScreenUtils2.dpToPx(3f)).toInt()
                                binding.imageRecycler.layoutManager = GridLayoutManager(context, 2)
                            } else {
                                imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                binding.imageRecycler.layoutManager = GridLayoutManager(context, 3)
                            }
                        }
                        binding.imageRecycler.layoutParams = imageParams
                    }

                    // The full refresh follows the update, so the grid redraws with the new list
                    // and mode.
                    adapter.updateImages(images, isIndependent)
                    adapter.notifyDataSetChanged()
                }
            } else {
                binding.imageRecycler.visibility = View.GONE
                ImageViewUtil.hide(binding.image)
            }

            if (attitude.firstEntityData != null) {
                // Parsed here and parsed again in onClick instead of being stored. The card and
                // its tap handler each depend on the result of their own parse.
                val entity = HomeDataParser.parseByType("item_type", attitude.firstEntityData!!)
                // Entities that do not parse to an IAttitudeEntity hide the whole card.
                if (entity is IAttitudeEntity) {
                    binding.entityLayout.visibility = View.VISIBLE
                    // === 公共布局 ===
                    binding.viewAttitudeNormal.root.visibility = View.VISIBLE
                    binding.viewAttitudeNormal.title.text = entity.getAttitudeEntityTitle()
                    GlideUtil.loadPic(context, entity.getAttitudeEntityImageStr(), binding.viewAttitudeNormal.image)
                    // Only Live and Video entities show the play icon.
                    if (entity is Live || entity is Video) {
                        binding.viewAttitudeNormal.playIcon.visibility = View.VISIBLE
                    } else {
                        binding.viewAttitudeNormal.playIcon.visibility = View.GONE
                    }
                } else {
                    binding.entityLayout.visibility = View.GONE
                }
            } else {
                binding.entityLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Takes colors straight from resources, ignoring skins. Resetting canChangeColor stops later
     * skin changes from overriding these colors.
     */
    private fun applyFixedColors() {
        canChangeColor = false
        binding.root.background = ContextCompat.getDrawable(context, R.drawable.rec_fafafa_always)
        binding.detail.setTextColor(ContextCompat.getColor(context, R.color.black_always))
        binding.viewAttitudeNormal.root.background = ContextCompat.getDrawable(context, R.drawable.f5_solid_radius_two_always)
        binding.viewAttitudeNormal.title.setTextColor(ContextCompat.getColor(context, R.color.black_always))
    }

    /**
     * Resolves colors through SkinManager and sets canChangeColor, so onChangeSkin repeats this on
     * each skin change.
     */
    private fun applySkinColors() {
        canChangeColor = true
        val skinManager = SkinManager.getInstance()
        binding.root.background = skinManager.getDrawable(R.drawable.weitaidu_video_gray_bg)
        binding.detail.setTextColor(skinManager.getColor(R.color.black))
        binding.viewAttitudeNormal.root.background = skinManager.getDrawable(R.drawable.parent_comment_bg)
        binding.viewAttitudeNormal.title.setTextColor(skinManager.getColor(R.color.black))
    }

    /** 皮肤色，随换肤回调刷新 */
    fun bindSkinnedAttitude(attitude: Attitude?, isIndependent: Boolean) = bindSkinnedAttitudeFull(attitude, isIndependent)

    /**
     * Colors are applied before binding. bindAttitude sets no colors itself, so the scheme stays
     * until the next bind chooses again.
     */
    fun bindSkinnedAttitudeFull(attitude: Attitude?, isIndependent: Boolean, fullStory: Boolean = false) {
        applySkinColors()
        bindAttitude(attitude, isIndependent, fullStory)
    }

    /** 固定色，不随换肤变化 */
    fun bindFixedAttitude(attitude: Attitude?, isIndependent: Boolean) = bindFixedAttitudeFull(attitude, isIndependent)

    fun bindFixedAttitudeFull(attitude: Attitude?, isIndependent: Boolean, fullStory: Boolean = false) {
        applyFixedColors()
        bindAttitude(attitude, isIndependent, fullStory)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached and removed on detach, so detached views are not
        // recolored.
        SkinManager.getInstance().addCallback(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.getInstance().removeCallback(this)
    }

    override fun onChangeSkin() {
        if (canChangeColor) {
            applySkinColors()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The card opens the detail page only for a published attitude. Taps on attitudes with
            // any other status are ignored.
            R.id.child_root -> {
                attitude?.let {
                    if (it.status == "published") {
                        AttitudeDetailFragment.newInstance(it.guid).start(context)
                    }
                }
            }

            R.id.entity_layout -> {
                attitude?.apply {
                    if (this.firstEntityData != null) {
                        // Dispatches on the parsed type. Types that are not listed do nothing.
                        when (val entity = HomeDataParser.parseByType("item_type", this.firstEntityData!!)) {
                            is Article -> ArticleContentFragment.newInstance(entity.postGuid).start(context)
                            is Word -> ShunYanDetailFragment.newInstanceByGuid(entity.guid).start(context)
                            is Video -> VideoActions.showVideoDetail(entity.guid, context)
                            is PersonalLive -> PersonalLive.getDetailAndStartPersonalLive(entity.guid, context)
                            is OfficialLive -> OfficialLive.getDetailAndOpenOfficialByGuid(entity.guid, context)
                            is Attitude -> AttitudeDetailFragment.newInstance(entity.guid).start(context)
                        }
                    }
                }
            }

            R.id.image -> {
                attitude?.let {
                    val images = it.weitaidu_content_image
                    if (!images.isNullOrEmpty()) {
                        // Only the first image is passed to the viewer, at index 0, even when the
                        // attitude has several images.
                        val previewImages = arrayListOf(Attitude.getOriginalImageUrl(images[0]))
                        ImagePagerUtils.openImagePagerFromContext(binding.image.context, previewImages, 0)
                    }
                }
            }
        }
    }
}
