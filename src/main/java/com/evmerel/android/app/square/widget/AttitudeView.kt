/*
 * Renders one Attitude post as a card: the author header, rich text, a single image or an image
 * grid, one embedded entity (article or word, video, live, or a nested attitude), a deletion
 * notice, a concept plate tag, interaction counts and a recommended comment, and it routes taps on
 * its parts to detail screens and network actions. Each bind entry point stores the post in
 * `attitude`, picks a colour scheme with setThemeColor or setAlwaysThemeColor, and then fills the
 * shared content through bindCommonData; the list binds also call bindInteractionData for counts
 * and the comment bar. onClick and the network callbacks read and change that same `attitude`, so
 * a bind must run before any tap is handled. The colour methods set `canChangeTheme`, which
 * decides whether skin changes and re-attaching repaint the card. Visibility flags read from XML
 * in init take effect in onFinishInflate, and later binds can override them per item.
 */
package com.evmerel.android.app.square.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.IAttitudeEntity
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.comment.CommentListDialogFragment
import com.evmerel.android.app.databinding.ViewAttitudeBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.kotlin.setVisible
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.square.adapter.AttitudeImageAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment
import com.evmerel.android.app.square.fragment.PublishAttitudeActivity
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.stock.widget.BigConceptPlateTagView
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.ClipboardUtil
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.ImagePagerUtils
import com.evmerel.android.app.util.ImageViewUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.MentionSpans
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.span.LinkMovementClickMethod
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.widget.DividerGridItemDecoration
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategyWithForwardToAttitude
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.AttitudeShareContent
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import app.event.PostEvent
import org.greenrobot.eventbus.EventBus

open class AttitudeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, SkinCallback {
    /**
     * Assigned once in init with attachToParent set, so the inflated layout's views become this
     * LinearLayout's children.
     */
    private val binding: ViewAttitudeBinding
    /**
     * Set to true by bindDetail and bindShared, or from outside through setInDetail; while it is
     * true, a tap on the content area does not open the detail screen.
     */
    private var inDetail = false
    /**
     * The JvmName annotations rename the generated accessors to getAttitudeValue/setAttitudeValue,
     * so they do not clash on the JVM with the explicit getAttitude/setAttitude functions declared
     * further down.
     */
    protected var attitude: Attitude? = null
        @JvmName("attitudeValue") get
        @JvmName("attitudeValue") set
    /**
     * Called after this card opens the detail screen, either from a tap on the detail text or from
     * a tap on the content area, with the post that was opened.
     */
    private var afterItemClickZhugeListener: AfterItemClickZhugeListener? = null
    /**
     * setThemeColor sets this to true and setAlwaysThemeColor sets it to false; onAttachedToWindow
     * and onChangeSkin repaint from the skin only while it is true.
     */
    private var canChangeTheme = false
    /**
     * The adapter is built on first access through the `adapter` getter, and init touches that
     * getter, so it exists before any bind runs.
     */
    private val adapterLazy = lazy { AttitudeImageAdapter() }
    /**
     * The width of one cell in a three-column grid. For example, on a 1080 px screen at density 3,
     * (1080 − 108) / 3 = 324 px; the two-column width at bindCommonData uses two cells plus one 3
     * dp gap, which gives 324·2 + 9 = 657 px.
     */
    private val itemWidth: Float =
        (ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.dpToPx(36f)) / 3f

    /**
     * This flag and the ones below are read from XML attributes in init and applied once in
     * onFinishInflate; their defaults here match the defaults passed to getBoolean.
     */
    private var showTime = true

    //显示时间，转发、评论、赞的控件
    private var showNumTime = true

    //底部的概念板块声明
    private var showStatement = false

    //是否显示编辑按钮
    private var showEdit = true
    /**
     * Controls whether the status label (pendingText) starts out visible.
     */
    private var showPending = true

    //‘转发、评论、赞’操作栏显示隐藏
    private var showOperate = true

    //底部的评论条
    private var showCommentBar = true

    //底部的概念板块
    private var showBigConceptPlate = false

    //是否可以点击
    private var canClick = true

    /**
     * One shared instance, so bindCommonData can remove it and add it again on each bind without
     * registering it twice.
     */
    private val detailDetachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            // Drops the movement method when the detail text leaves the window, which releases the
            // click lambda and the post and context it captured; the next bindCommonData installs
            // a new one.
            binding.detail.movementMethod = null
        }
    }

    /**
     * Inflation, reading the XML attributes, setting up the grid and registering clicks all happen
     * here, before any bind method can run.
     */
    init {
        binding = ViewAttitudeBinding.inflate(LayoutInflater.from(context), this, true)

        // The getBoolean calls read the styleable by position, so each index must stay in step
        // with the order of the entries in R.styleable.AttitudeView.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttitudeView)
        showTime = typedArray.getBoolean(7, true)
        showNumTime = typedArray.getBoolean(3, true)
        showStatement = typedArray.getBoolean(6, false)
        showEdit = typedArray.getBoolean(2, true)
        showPending = typedArray.getBoolean(5, true)
        showOperate = typedArray.getBoolean(4, true)
        showCommentBar = typedArray.getBoolean(1, true)
        showBigConceptPlate = typedArray.getBoolean(0, false)

        // Recycled only after every getBoolean, because a TypedArray must not be read once it has
        // been recycled.
        typedArray.recycle()
        // Reading `adapter` here creates the lazy adapter, and the same instance is reused for
        // every later bind.
        binding.imageRecycler.adapter = adapter
        // Draws a 3 dp white gap between grid cells; the two-column width in bindCommonData adds
        // the same 3 dp for the single gap between its two columns.
        binding.imageRecycler.addItemDecoration(
            DividerGridItemDecoration(
                context,
                ScreenUtils2.dpToPx(3f),
                R.color.white
            )
        )

        // Each of these children sends its tap to onClick, which picks the action from the view
        // id.
        binding.image.setOnClickListener(this)
        binding.comment.setOnClickListener(this)
        binding.collect.setOnClickListener(this)
        binding.share.setOnClickListener(this)
        binding.like.setOnClickListener(this)
        binding.edit.setOnClickListener(this)
        binding.entityLayout.setOnClickListener(this)
        binding.content.setOnClickListener(this)
    }

    /**
     * Reports whether the card is in detail mode, which bindDetail, bindShared and setInDetail
     * control.
     */
    public fun isInDetail() = inDetail

    /**
     * Opens the video detail screen by guid with the card's context; the other two parameters are
     * not read.
     */
    private fun openVideo(data: Video, view: AttitudeView, it: View) {
        VideoActions.showVideoDetail(data.guid, view.context)
    }

    /**
     * Adds one to the post's comment count and shows it (for example, 4 becomes 5), then posts a
     * PostEvent carrying "publishAttitudeSuccess" on the default EventBus; `!!` throws if the post
     * is null at this point.
     */
    private fun onCommentAdded(view: AttitudeView, it: Comment) {
        view.attitude?.number_of_comments = view.attitude?.number_of_comments?.plus(1)!!
        view.binding.comment.setTextNum(view.attitude?.number_of_comments)
        EventBus.getDefault().post(PostEvent("publishAttitudeSuccess"))
    }

    /**
     * Protected accessors that subclasses use for the post that is currently bound.
     */
    protected fun getAttitude() = attitude
    protected fun setAttitude(attitude: Attitude?) {
        this.attitude = attitude
    }

    /**
     * Exposes the inflated binding and the click and theme flags to callers outside the class.
     */
    fun getBinding() = binding
    fun getCanCLick() = canClick
    fun getCanChangeTheme() = canChangeTheme

    /**
     * Registers for skin changes only while the view is attached; because callbacks are removed
     * while detached, it repaints here to catch up on any skin change it missed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SkinManager.getInstance().addCallback(this)
        if (canChangeTheme) {
            setThemeColor()
        }
    }

    /**
     * Undoes the registration made in onAttachedToWindow, so the skin manager stops calling back
     * into a detached card.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.getInstance().removeCallback(this)
    }

    /**
     * Repaints only when the last colour scheme applied came from the skin; fixed-colour cards
     * ignore skin changes.
     */
    override fun onChangeSkin() {
        if (canChangeTheme) {
            setThemeColor()
        }
    }

    /**
     * Paints the detail text, concept tag, entity cards and deletion notice with fixed colours,
     * and clears canChangeTheme so that later skin changes or re-attaching do not overwrite them;
     * bindShared calls it after bindCommonData because that method paints the concept tag with
     * skin colours.
     */
    private fun setAlwaysThemeColor() {
        canChangeTheme = false
        binding.detail.setTextColor(ContextCompat.getColor(context, R.color.black_always))
        binding.bigConceptPlateTag.setBackgroundColor(Color.parseColor("#f2f3f7"))
        binding.bigConceptPlateTag.binding.titleText.setTextColor(Color.parseColor("#333333"))
        binding.viewAttitudeNormal.root.background =
            ContextCompat.getDrawable(context, R.drawable.f5_solid_radius_two_always)
        binding.viewAttitudeNormal.title.setTextColor(
            ContextCompat.getColor(
                context, R.color.black_always
            )
        )
        binding.viewAttitudeLive.root.background =
            ContextCompat.getDrawable(context, R.drawable.rec_fafafa_always)
        binding.viewAttitudeLive.videoTitle.setTextColor(
            ContextCompat.getColor(context, R.color.black_always)
        )
        binding.viewAttitudeLive.liveTime.setTextColor(
            ContextCompat.getColor(context, R.color._666_always)
        )
        binding.viewAttitudeVideo.root.background =
            ContextCompat.getDrawable(context, R.drawable.rec_fafafa_always)
        binding.viewAttitudeVideo.videoTitle.setTextColor(
            ContextCompat.getColor(context, R.color.black_always)
        )

        binding.deleteView.background =
            ContextCompat.getDrawable(context, R.drawable.f5_solid_radius_two_always)
        binding.deleteView.setTextColor(
            ContextCompat.getColor(context, R.color.black)
        )
    }

    /**
     * Paints the same views as setAlwaysThemeColor, except the concept tag, with the current
     * skin's colours and drawables, and sets canChangeTheme so the card follows later skin
     * changes; bindCommonData colours the concept tag itself.
     */
    private fun setThemeColor() {
        canChangeTheme = true
        binding.detail.setTextColor(SkinManager.getInstance().getColor(R.color.black))

        binding.viewAttitudeNormal.root.background =
            SkinManager.getInstance().getDrawable(R.drawable.parent_comment_bg)

        binding.viewAttitudeNormal.title.setTextColor(SkinManager.getInstance().getColor(R.color.black))

        binding.viewAttitudeLive.root.background =
            SkinManager.getInstance().getDrawable(R.drawable.weitaidu_video_gray_bg)
        binding.viewAttitudeLive.videoTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        binding.viewAttitudeLive.liveTime.setTextColor(
            SkinManager.getInstance().getColor(R.color.tab_text_gray)
        )

        binding.viewAttitudeVideo.root.background =
            SkinManager.getInstance().getDrawable(R.drawable.weitaidu_video_gray_bg)
        binding.viewAttitudeVideo.videoTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black))

        binding.deleteView.background =
            SkinManager.getInstance().getDrawable(R.drawable.parent_comment_bg)
        binding.deleteView.setTextColor(
            SkinManager.getInstance().getColor(R.color.black)
        )
    }

    /**
     * When clicks are turned off, every touch is intercepted here, so no child, including the
     * click targets registered in init, receives any event.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (canClick == false) {
            return true;
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Applies the XML visibility flags to their views; it runs only when this view is itself
     * inflated from XML, and the bind methods can change these visibilities again later.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.time.setVisible(showTime)
        binding.numTimeLayout.setVisible(showNumTime)
        binding.statement.setVisible(showStatement)
        binding.edit.setVisible(showEdit)
        binding.pendingText.setVisible(showPending)
        binding.operateLayout.setVisible(showOperate)
        binding.commentBar.root.setVisible(showCommentBar)
        binding.bigConceptPlateTag.setVisible(showBigConceptPlate)
    }


    /**
     * Same as bindAttitude, but passes true to bindInteractionData, so multi-image posts always
     * use a full-width three-column grid.
     */
    fun bindAttitudeFullWidth(data1: Attitude) {
        attitude = data1
        binding.userInfo.visibility = View.VISIBLE
        binding.userInfo.setUserWithFocus(data1.firstUser, null, true)
        setThemeColor()
        bindInteractionData(true)
    }

    /**
     * Differs from bindAttitude only in calling setUser instead of setUserWithFocus for the
     * header.
     */
    fun bindAttitudePlain(data: Attitude) {
        attitude = data
        binding.userInfo.visibility = View.VISIBLE
        binding.userInfo.setUser(data.firstUser)
        setThemeColor()
        bindInteractionData(false)
    }

    /**
     * The standard list bind: the header via setUserWithFocus, skin colours, and then content and
     * counts through bindInteractionData with fullWidth false.
     */
    fun bindAttitude(data: Attitude) {
        attitude = data
        binding.userInfo.visibility = View.VISIBLE
        binding.userInfo.setUserWithFocus(data.firstUser, null, true)
        setThemeColor()
        bindInteractionData(false)
    }

    /**
     * 详情
     */
    fun bindDetail(data: Attitude?) {
        // Detail mode is set even when data is null; in that case only the stored post is cleared
        // and no view changes.
        inDetail = true
        this.attitude = data
        data?.let {
            val user = it.firstUser
            // time_published is in seconds and is scaled to milliseconds for formatting; for
            // example, 60 becomes 60000.
            val time = DateFormatHelper.formatDateTimeDot(it.time_published * 1000)
            val sb = SpannableStringBuilder()
            sb.append(time)
            if (user != null) {
                val signature = user.signature
                sb.append(" ")
                sb.append(signature)
                binding.userInfo.setUser(user, sb.toString())
            }
            setThemeColor()
            // Passing clickableDetail true makes the debounced text-click lambda do nothing, since
            // the card is already the detail view, and also tells getContentHtml that the text is
            // shown in detail.
            bindCommonData(false, true)
            binding.detail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            // A long press copies the full post content; returning true consumes the press, so no
            // click is handled after it.
            binding.detail.setOnLongClickListener { view: View ->
                ClipboardUtil.copy(
                    context, data.content, true
                )
                true
            }
            // Concept tag taps on this screen are recorded with the detail-page event name,
            // together with the plate and the post guid.
            binding.bigConceptPlateTag.setZhugeMarkListener(
                DetailConceptPlateZhugeListener(
                    data
                )
            )
        }
    }

    /**
     * 以固定配色展示，原微钛度按子卡片方式绑定
     */
    fun bindShared(data: Attitude?) {
        // Used for the shared preview: the same header line as bindDetail but drawn with
        // setUserLight, fixed colours, and the nested original bound through its fixed-colour
        // path.
        inDetail = true
        this.attitude = data
        data?.let {
            val user = it.firstUser
            val time = DateFormatHelper.formatDateTimeDot(it.time_published * 1000)
            val sb = SpannableStringBuilder()
            sb.append(time)

            if (user != null) {
                val signature = user.signature
                sb.append(" ")
                sb.append(signature)
                binding.userInfo.setUserLight(user, sb.toString())
            }
            binding.detail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            binding.detail.setOnLongClickListener { view: View ->
                ClipboardUtil.copy(
                    context, data.content, true
                )
                true
            }

            // isOriginChild true makes a nested attitude bind through bindFixedAttitudeFull;
            // setAlwaysThemeColor must run after this call to replace the skin colours that
            // bindCommonData gave the concept tag.
            bindCommonData(false, true, true)
            setAlwaysThemeColor()
            // Removes the tag's tap listener; setClickBehavior(false) below is also called on the
            // tag.
            binding.bigConceptPlateTag.setOnClickListener(null)
            // share_big_concept_plate is used only when bindCommonData left the tag hidden, so a
            // post that has its own big_concept_plate keeps showing that plate.
            if (binding.bigConceptPlateTag.visibility == View.GONE && data.share_big_concept_plate != null) {
                binding.bigConceptPlateTag.visibility = View.VISIBLE
                binding.bigConceptPlateTag.setBigConceptPlate(data.share_big_concept_plate!!)
            }
            binding.bigConceptPlateTag.setClickBehavior(false)
        }
    }

    /**
     * 按审核状态展示
     */
    fun bindWithStatus(data: Attitude) {
        // The author's own-posts view: no header and no count row, with the status deciding the
        // label, the time and whether the edit button shows.
        attitude = data
        binding.userInfo.visibility = View.GONE
        setThemeColor()
        bindCommonData(false, false)
        binding.operateLayout.visibility = View.GONE
        // Any status other than these three leaves the views as bindCommonData and the lines above
        // left them.
        when (data.status) {
            "pending", "draft" -> {
                binding.commentBar.root.visibility = View.GONE
                binding.edit.visibility = View.GONE
                binding.pendingText.visibility = View.VISIBLE
                binding.pendingText.setTextColor(ContextCompat.getColor(context, R.color._F38031))
                binding.pendingText.text = "待审核"
                // Posts that are pending or drafts have no publish time yet, so the creation time
                // (in seconds, scaled to milliseconds) is shown.
                binding.time.text = DateFormatHelper.formatDateTimeDot(data.time_created * 1000)
            }

            "rejected" -> {
                binding.time.text = "审核未通过" + DateFormatHelper.formatDateTimeDot(data.reject_time)
                binding.edit.visibility = View.VISIBLE
                binding.pendingText.visibility = View.GONE
                // A zero reject_time falls back to time_created; either value is in seconds and is
                // scaled to milliseconds before relative formatting.
                if (data.reject_time == 0L) {
                    binding.time.text = DateFormatHelper.formatRelativeTime(data.time_created * 1000)
                } else {
                    binding.time.text = DateFormatHelper.formatRelativeTime(data.reject_time * 1000)
                }
                // The comment bar is reused to show the rejection message with an icon, and the
                // see-more link is hidden.
                binding.commentBar.root.visibility = View.VISIBLE
                binding.commentBar.seeMore.visibility = View.GONE
                binding.commentBar.content.text = data.reject_msg
                binding.commentBar.content.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.my_video_refuse, 0, 0, 0
                )
                binding.commentBar.content.compoundDrawablePadding = ScreenUtils2.dpToPx(4f)
            }

            "published" -> {
                // Published posts show the green status label and their publish time, with editing
                // hidden.
                binding.commentBar.root.visibility = View.GONE
                binding.edit.visibility = View.GONE
                binding.pendingText.visibility = View.VISIBLE
                binding.pendingText.setTextColor(ContextCompat.getColor(context, R.color._3ABABB))
                binding.pendingText.text = "已发布"
                binding.time.text = DateFormatHelper.formatDateTimeDot(data.time_published * 1000)
            }
        }
    }

    /**
     * The shared content binder. fullWidth picks the grid layout, clickableDetail turns off
     * tap-to-detail on the text, and isOriginChild picks the fixed-colour binding for a nested
     * attitude. `attitude` must be non-null before the call, because the disclaimer and concept
     * plate lines after the let block use `!!`.
     */
    @JvmOverloads
    private fun bindCommonData(
        fullWidth: Boolean, clickableDetail: Boolean = false, isOriginChild: Boolean = false
    ) {
        attitude?.let { owner ->
            var lastTime: Long = 0
            // lastTime debounces taps on the text: it starts at 0, so the first tap opens the
            // detail; a second tap 300 ms later is ignored, and one 600 ms later opens it again.
            // The lambda keeps this bind's owner.
            binding.detail.movementMethod = LinkMovementClickMethod.getInstance { _ ->
                if (!clickableDetail && System.currentTimeMillis() - lastTime > 500) {
                    AttitudeDetailFragment.newInstance(owner.guid).start(context)
                    lastTime = System.currentTimeMillis()
                    afterItemClickZhugeListener?.zhugeMark(owner)
                }
            }
            // Removing first keeps exactly one registration of the shared listener, however many
            // times the card is rebound.
            binding.detail.removeOnAttachStateChangeListener(detailDetachListener)
            binding.detail.addOnAttachStateChangeListener(detailDetachListener)
            (binding.detail.movementMethod as LinkMovementClickMethod).isInDetail = clickableDetail
            // The text is built in three stages, each fed by the one before: HTML content, then
            // link-image spans, then mention spans; an empty result hides the detail view instead
            // of showing a blank line.
            Attitude.getContentHtml(
                context, owner, binding.detail, clickableDetail
            ).let { raw ->
                Attitude.getLinkImageSpanSB(raw, context, owner)
            }.let { str ->
                MentionSpans.addMentionSpans(str, context)
            }.also { sequence ->
                if (sequence.isEmpty()) {
                    binding.detail.visibility = View.GONE
                } else {
                    binding.detail.visibility = View.VISIBLE
                    binding.detail.text = sequence
                }
            }

            // No images, or an empty list, hides both the single image and the grid.
            val images = owner.weitaidu_content_image
            if (!images.isNullOrEmpty()) {
                // A single image uses the standalone ImageView instead of the grid, loaded with
                // the width and height read from the image entry.
                if (images.size == 1) {
                    binding.imageRecycler.visibility = View.GONE
                    ImageViewUtil.show(
                        binding.image,
                        ScreenUtils2.FIFTEEN_DP,
                        ScreenUtils2.TEN_DP,
                        ScreenUtils2.FIFTEEN_DP,
                        0
                    )
                    // The URL, width and height are all taken from the first list entry.
                    GlideUtil.loadRatioImage(
                        Attitude.getSingleImageUrl(images[0]),
                        JsonUtil.getImageWidth(images[0]),
                        JsonUtil.getImageHeight(images[0]),
                        binding.image
                    )
                } else {
                    // Two or more images use the grid, and the standalone image is hidden.
                    binding.imageRecycler.visibility = View.VISIBLE
                    ImageViewUtil.hide(binding.image)
                    val layoutParams = binding.imageRecycler.layoutParams
                    // The width and column count are set only when the layout params are
                    // LinearLayout params; otherwise the grid keeps its current layout manager.
                    if (layoutParams is LinearLayout.LayoutParams) {
                        // Full width always uses three columns. Otherwise exactly two or four
                        // images get two columns, with a width of two cells plus the 3 dp gap, so
                        // four images form a 2×2 block; any other count uses three columns across
                        // the full width.
                        if (fullWidth) {
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            binding.imageRecycler.layoutManager = GridLayoutManager(context, 3)
                        } else if (images.size == 4 || images.size == 2) {
                            layoutParams.width =
                                (itemWidth * 2 + ScreenUtils2.dpToPx(3f)).toInt()
                            binding.imageRecycler.layoutManager = GridLayoutManager(context, 2)
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            binding.imageRecycler.layoutManager = GridLayoutManager(context, 3)
                        }
                        binding.imageRecycler.layoutParams = layoutParams
                    }
                    // The adapter receives the new list and the fullWidth flag, then redraws the
                    // whole grid, because the image count and layout may have changed.
                    adapter.updateImages(images, fullWidth)
                    adapter.notifyDataSetChanged()
                }
            } else {
                binding.imageRecycler.visibility = View.GONE
                ImageViewUtil.hide(binding.image)
            }

            // A deleted original takes precedence over a deleted entity when choosing the notice
            // text. The nested-attitude block below runs afterwards and can make the hidden views
            // visible again.
            if (owner.oringin_is_delete || owner.entity_is_delete) {
                binding.deleteView.visibility = View.VISIBLE
                if (owner.oringin_is_delete) {
                    binding.deleteView.text = context.resources.getString(R.string.attitude_origin_delete_text)
                    binding.viewAttitudeChildAttitude.visibility = View.GONE
                } else {
                    binding.deleteView.text = context.resources.getString(R.string.attitude_entity_delete_text)
                    binding.entityLayout.visibility = View.GONE
                }
            }else {
                binding.deleteView.visibility = View.GONE
            }

            // A nested original attitude takes precedence over a plain entity, and only one
            // embedded card is shown at a time.
            if (owner.getFirstOriginWeitaiduData() != null) {
                binding.entityLayout.visibility = View.VISIBLE
                binding.viewAttitudeChildAttitude.visibility = View.VISIBLE
                binding.viewAttitudeNormal.root.visibility = View.GONE
                binding.viewAttitudeVideo.root.visibility = View.GONE
                binding.viewAttitudeLive.root.visibility = View.GONE
                // isOriginChild picks fixed colours for the nested card (as in the shared
                // preview); otherwise the nested card follows the skin.
                if (isOriginChild) {
                    binding.viewAttitudeChildAttitude.bindFixedAttitudeFull(
                        owner.getFirstOriginWeitaiduData(), fullWidth, clickableDetail
                    )
                } else {
                    binding.viewAttitudeChildAttitude.bindSkinnedAttitudeFull(
                        owner.getFirstOriginWeitaiduData(), fullWidth, clickableDetail
                    )
                }
            } else if (owner.firstEntityData != null) {
                // The raw entity is turned into a typed object according to its "item_type" field;
                // the branches below choose the card by the resulting class.
                val data = HomeDataParser.parseByType(
                    "item_type", owner.firstEntityData!!
                )
                binding.entityLayout.visibility = View.VISIBLE
                binding.viewAttitudeNormal.root.visibility = View.GONE
                binding.viewAttitudeVideo.root.visibility = View.GONE
                binding.viewAttitudeLive.root.visibility = View.GONE
                binding.viewAttitudeChildAttitude.visibility = View.GONE
                // Articles and words share the plain card, and this branch also switches the main
                // detail text to the tmt_r font; the cast below requires both classes to implement
                // IAttitudeEntity.
                if (data is Article || data is Word) {
                    binding.viewAttitudeNormal.root.visibility = View.VISIBLE
                    binding.detail.typeface = StockFontUtil.loadFontRes(context, R.font.tmt_r)
                    (data as IAttitudeEntity).run {
                        binding.viewAttitudeNormal.run {
                            // When the image string is empty no load is started, so the ImageView
                            // keeps whatever it last showed.
                            if (!TextUtils.isEmpty(getAttitudeEntityImageStr())) {
                                GlideUtil.loadPic(
                                    GlideOptions().context(context).url(getAttitudeEntityImageStr())
                                        .imageView(image).defaultBgRes(R.drawable.default_bg)
                                )
                            }
                            title.text = getAttitudeEntityTitle()

                            title.visibility = View.VISIBLE
                            image.visibility = View.VISIBLE
                        }
                    }
                } else if (data is Video) {
                    // 视频卡片
                    bindVideoEntity(data)
                } else if (data is Live) {
                    // 直播
                    binding.viewAttitudeLive.root.visibility = View.VISIBLE
                    data.run {
                        binding.viewAttitudeLive.run {
                            videoTitle.movementMethod = LinkMovementMethod.getInstance()
                            // The title reads "@username：title" when the author has a username and
                            // the bare title otherwise; LinkMovementMethod makes the mention spans
                            // clickable.
                            videoTitle.text = MentionSpans.addMentionSpans(
                                SpannableStringBuilder(
                                    authorUser?.username?.let { "@$it：${getAttitudeEntityTitle()}" }
                                        ?: "${getAttitudeEntityTitle()}"
                                ),
                                context
                            )
                            // Tapping the title opens a personal or official live by guid; other
                            // Live subclasses do nothing.
                            videoTitle.setOnClickListener {
                                val live: Live = data
                                if (live is PersonalLive) {
                                    PersonalLive.getDetailAndStartPersonalLive(live.guid, context)
                                } else if (live is OfficialLive) {
                                    OfficialLive.getDetailAndOpenOfficialByGuid(live.guid, context)
                                }
                            }
                            GlideUtil.loadPic(
                                GlideOptions().context(context).url(getAttitudeEntityImageStr())
                                    .imageView(liveCoverImage).defaultBgRes(R.drawable.default_bg)
                            )

                            // 绑定直播状态标签
                            LiveSingleRecommendViewHolder.bindLiveStatus(
                                context, data, liveStatus, liveStatusImg, liveStatusText, numLayout, liveTime
                            )
                            // 绑定回放状态
                            if (data.live_status == "live_replay") {
                                // The play icon is shown only for lives whose status is
                                // "live_replay".
                                playIcon.visibility = View.VISIBLE
                            } else {
                                playIcon.visibility = View.GONE
                            }

                            // 绑定观看数/点赞数显示
                            LiveSingleRecommendViewHolder.bindNumbers(
                                data, numLayout, numOfUpvotes, numDivider, numOfScan
                            )

                            // Adds the reservation button for lives that have not started yet.
                            bindLiveReservation(data)
                        }
                    }
                } else {
                    // An entity type that the branches above do not handle hides the whole
                    // embedded area.
                    binding.entityLayout.visibility = View.GONE
                    binding.viewAttitudeNormal.root.visibility = View.GONE
                    binding.viewAttitudeVideo.root.visibility = View.GONE
                    binding.viewAttitudeLive.root.visibility = View.GONE
                    binding.viewAttitudeChildAttitude.visibility = View.GONE
                }
            } else {
                // With neither a nested original nor an entity, every embedded card is hidden.
                binding.entityLayout.visibility = View.GONE
                binding.viewAttitudeNormal.root.visibility = View.GONE
                binding.viewAttitudeVideo.root.visibility = View.GONE
                binding.viewAttitudeLive.root.visibility = View.GONE
                binding.viewAttitudeChildAttitude.visibility = View.GONE
            }
        }
        // Runs outside the let block, so it needs a non-null attitude.
        binding.statement.text = attitude!!.disclaimer
        // 卡片的概念板块
        if (attitude!!.big_concept_plate == null || TextUtils.isEmpty(attitude!!.big_concept_plate?.title)) {
            // The tag is hidden when there is no plate or the plate's title is empty.
            binding.bigConceptPlateTag.visibility = View.GONE
        } else {
            // The tag gets skin colours here every time; setAlwaysThemeColor overrides them only
            // when it is called after this method.
            binding.bigConceptPlateTag.setBigConceptPlate(attitude!!.big_concept_plate!!)
            binding.bigConceptPlateTag.setBackgroundColor(SkinManager.getInstance().getColor(R.color._f2f3f7))
            binding.bigConceptPlateTag.binding.titleText.setTextColor(
                SkinManager.getInstance().getColor(
                    R.color.black
                )
            )
            binding.bigConceptPlateTag.visibility = View.VISIBLE
        }
    }

    /**
     * 绑定视频实体卡片
     */
    protected open fun bindVideoEntity(video: Video) {
        // Open so subclasses can draw the video card differently; this version sets a
        // mention-aware title, a cover with radius 6, the duration and a title tap that opens the
        // video.
        binding.viewAttitudeVideo.root.visibility = View.VISIBLE
        video.run {
            binding.viewAttitudeVideo.run {
                videoTitle.movementMethod = LinkMovementMethod.getInstance()
                videoTitle.text = MentionSpans.addMentionSpans(
                    SpannableStringBuilder(
                        authorUser?.username?.let { "@$it：${getAttitudeEntityTitle()}" }
                            ?: "${getAttitudeEntityTitle()}"
                    ),
                    this@AttitudeView.context
                )

                GlideUtil.loadPic(
                    GlideOptions().context(this@AttitudeView.context)
                        .url(getAttitudeEntityImageStr()).radius(6)
                        .imageView(bigImage).defaultBgRes(R.drawable.default_bg)
                )
                // The duration is formatted with colons by DateFormatHelper.formatDurationColon.
                duration.text = DateFormatHelper.formatDurationColon(video.duration)
                videoTitle.setOnClickListener { v -> openVideo(video, this@AttitudeView, v) }
            }
        }
    }


    /**
     * A logged-out user always sees the bookmark as unselected, whatever flag is passed in.
     */
    private fun setCollectImage(isCollect: Boolean) {
        binding.collect.setSelectedStatus(if (AppCommonUtils.isLoggedIn()) isCollect else false)
    }

    /**
     * A count above zero is shown in wan-count format; zero or less makes the view INVISIBLE
     * instead of GONE, so it keeps its space and the neighbouring views do not shift.
     */
    private fun setCountText(textView: TextView, count: Int) {
        if (count > 0) {
            textView.visibility = View.VISIBLE
            textView.text = NumberFormatUtil.formatWanCount(count.toLong())
        } else {
            textView.visibility = View.INVISIBLE
        }
    }


    /*
     * =========================
     * 直播预约
     * =========================
     * */
    private fun bindLiveReservation(live: Live) {
        // Only "live_teaser" and "coming_soon" lives get the button; logged-out users, and users
        // who are not following, see the book-now state.
        val status = live.live_status
        if (status == "live_teaser" || status == "coming_soon") {
            binding.viewAttitudeLive.subscribe.visibility = View.VISIBLE
            // 未登录：默认展示“立即预约”
            if (!AppCommonUtils.isLoggedIn()) {
                showBookNowButton()
            } else {
                if (live.is_current_user_following) {
                    showBookedButton()
                } else {
                    showBookNowButton()
                }
            }
            // The listener is replaced on every bind, so it always acts on the live from the
            // latest bind.
            binding.viewAttitudeLive.subscribe.setOnClickListener { view -> onReserveClick(this, live, view) }
        } else {
            // Any other status hides the button.
            binding.viewAttitudeLive.subscribe.visibility = View.GONE
        }
    }

    /**
     * 点击直播预约
     */
    private fun onReserveClick(view: AttitudeView, live: Live, v: View) {
        // A logged-out tap opens login and stops there; a live the user already follows does
        // nothing.
        if (!AppCommonUtils.isLoggedIn()) {
            VerifyLoginUtil.login(view.context, "")
            return
        }
        // Calls subscribe3 with the live's guid and 0; its callback marks the live as followed,
        // shows a toast and switches the button to the booked state.
        if (!live.is_current_user_following) {
            UsuallyServiceUtil.subscribe3(live.guid, 0) { errorCode, hasError ->
                // 本地更新预约状态并刷新按钮
                live.is_current_user_following = true
                ToastUtils2.showShortText2("直播开始时将提醒你")
                view.showBookedButton()
            }
        }
    }

    /**
     * Casts the context to BaseActivity, so the card must sit directly in one; the background is
     * set directly and also handed to updateSkinItem, and the text colour is a fixed hex value.
     */
    private fun showBookNowButton() {
        binding.viewAttitudeLive.subscribe.text = "立即预约"
        // 背景 & 文字颜色
        binding.viewAttitudeLive.subscribe.setBackgroundResource(R.drawable.button_round_red)
        (context as BaseActivity).updateSkinItem(binding.viewAttitudeLive.subscribe, "background", R.drawable.button_round_red)
        binding.viewAttitudeLive.subscribe.setTextColor(Color.parseColor("#ffffff"))
    }

    /**
     * The same as showBookNowButton but with the gray background and the booked text.
     */
    private fun showBookedButton() {
        binding.viewAttitudeLive.subscribe.text = "已预约"
        // 背景 & 文字颜色
        binding.viewAttitudeLive.subscribe.setBackgroundResource(R.drawable.button_round_gray)
        (context as BaseActivity).updateSkinItem(binding.viewAttitudeLive.subscribe, "background", R.drawable.button_round_gray)
        binding.viewAttitudeLive.subscribe.setTextColor(Color.parseColor("#999999"))
    }

    /**
     * Keeps the post rather than the view and sends the detail-page event name, the plate's title
     * and guid, and the post's guid to ZhugeUtil.trackWithAttrs.
     */
    private  class DetailConceptPlateZhugeListener(data: Attitude) :
        BigConceptPlateTagView.ZhugeMarkListener {
        private val attitude: Attitude

        init {
            this.attitude = data
        }

        override fun zhugeMark(bigConceptPlate: BigConceptPlate) {
            ZhugeUtil.getInstance().trackWithAttrs(
                "【微钛度】微钛度详情-点击概念板块标签",
                "板块名称",
                bigConceptPlate.title,
                "板块ID",
                bigConceptPlate.guid,
                "微钛度ID",
                attitude.guid
            )
        }
    }

    /**
     * isSquareBlow is passed on as bindCommonData's fullWidth; nothing is done when no post is
     * bound.
     */
    private fun bindInteractionData(isSquareBlow: Boolean) {
        attitude?.let { data ->
            setThemeColor()
            bindCommonData(isSquareBlow, false)

            // This listener reads attitude?.guid when the tag is tapped, so after a rebind it
            // reports the new post, unlike the detail listener, which keeps the post it was
            // created with.
            binding.bigConceptPlateTag.setZhugeMarkListener(object : BigConceptPlateTagView.ZhugeMarkListener {
                override fun zhugeMark(bigConceptPlate: BigConceptPlate) {
                    ZhugeUtil.getInstance().trackWithAttrs(
                        "【微钛度】微钛度列表-点击概念板块标签",
                        "板块名称",
                        bigConceptPlate.title,
                        "板块ID",
                        bigConceptPlate.guid,
                        "微钛度ID",
                        attitude?.guid
                    )
                }
            })

            // List cards always hide edit and status and show the count row, whatever the XML
            // flags were.
            binding.edit.visibility = View.GONE
            binding.pendingText.visibility = View.GONE
            binding.operateLayout.visibility = View.VISIBLE

            binding.comment.setTextNum(data.number_of_comments)
            binding.like.setTextNum(data.number_of_upvotes)
            binding.collect.setTextNum(data.number_of_bookmarks)
            setCollectImage(data.if_current_user_bookmarked)
            updateUpvoteStatus(data.guid, data.if_current_user_upvoted)
            binding.time.text = DateFormatHelper.formatRelativeTime((data.time_published * 1000))

            setComment(data.recommend_comment)
        }
    }

    // 未登录时点赞状态取本地记录
    private fun updateUpvoteStatus(guid: String?, upvoted: Boolean) {
        // Logged out, the upvote state comes from whether the guid is stored under "upvote" in the
        // local database, and a null guid counts as not upvoted; logged in, the server flag is
        // used.
        val isUpvoted = if (!AppCommonUtils.isLoggedIn()) {
            guid?.let {
                DBManager.getInstance(context).existsGuid("upvote", it)
            } ?: false
        } else {
            upvoted
        }

        binding.like.setSelectedStatus(isUpvoted)

    }

    /**
     * Network result for an upvote: it flips the local flag and takes errorCode as the new count.
     * For example, 10 votes and not upvoted, with a callback of 11, gives the flag true and 11
     * shown.
     */
    private class UpvoteCallback(
        private val attitude: Attitude,
        private val attitudeView: AttitudeView
    ) : UsuallyServiceUtil.Callback {
        override fun callback(errorCode: Long, hasError: Boolean) {
            // Flipped rather than set, so each callback inverts whatever state was present when it
            // arrives.
            attitude.if_current_user_upvoted = !attitude.if_current_user_upvoted
            attitude.number_of_upvotes = errorCode.toInt()
            attitudeView.updateUpvoteStatus(
                attitude.guid,
                attitude.if_current_user_upvoted
            )
            attitudeView.binding.like.setTextNum(errorCode.toInt())
        }
    }

    /**
     * Network result for a bookmark, holding the post and the card that made the request.
     */
    private class BookmarkCallback(
        private val attitude: Attitude,
        private val attitudeView: AttitudeView
    ) : UsuallyServiceUtil.Callback {
        override fun callback(errorCode: Long, hasError: Boolean) {
            // The bookmarked flag is set from hasError and the count from errorCode, and then both
            // are shown on the collect button.
            attitude.if_current_user_bookmarked = hasError
            attitude.number_of_bookmarks = errorCode.toInt()
            attitudeView.setCollectImage(attitude.if_current_user_bookmarked)
            attitudeView.binding.collect.setTextNum(errorCode.toInt())
        }
    }

    /**
     * 绑定评论
     */
    private fun setComment(comment: Comment?) {
        // A null comment, empty text or an empty username hides the bar.
        if (TextUtils.isEmpty(comment?.comment) || TextUtils.isEmpty(comment?.user?.username)) {
            binding.commentBar.root.visibility = View.GONE
            return
        }

        // Restores the list layout of the bar: see-more visible, at most two lines, and the skin's
        // light text colour.
        binding.commentBar.root.visibility = View.VISIBLE
        binding.commentBar.seeMore.visibility = View.VISIBLE
        binding.commentBar.content.maxLines = 2
        binding.commentBar.content.setTextColor(
            SkinManager.getInstance().getColor(R.color.text_black_light)
        )

        // The username and the full-width colon get the black span. For example, with username
        // "ab", "ab：" covers [0,3).
        val sb = SpannableStringBuilder()
        sb.append(comment?.user?.username)
        sb.append("：")
        sb.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black)),
            0,
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // index marks where the comment begins, so the tmt_r typeface covers only the comment
        // text; in the example, "ok" spans [3,5).
        val index = sb.length
        sb.append(comment?.comment)
        sb.setSpan(TypefaceSpan("tmt_r"), index, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.commentBar.content.text = sb
    }

    /**
     * false makes onInterceptTouchEvent swallow every touch aimed at the children.
     */
    fun setCanCLick(canClick: Boolean) {
        this.canClick = canClick
    }

    /**
     * Only lasts until the next setThemeColor or setAlwaysThemeColor call, because both of them
     * overwrite the flag.
     */
    fun setCanChangeTheme(canChangeTheme: Boolean) {
        this.canChangeTheme = canChangeTheme
    }

    fun setInDetail(inDetail: Boolean) {
        this.inDetail = inDetail
    }

    /**
     * Backed by adapterLazy, so every access returns the same instance.
     */
    private val adapter: AttitudeImageAdapter
        get() = adapterLazy.value

    /**
     * Every branch does nothing when no post is bound.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The single-image view opens the pager with only the first image's original URL, at
            // position 0.
            R.id.image -> {
                attitude?.let {
                    if (!it.weitaidu_content_image.isNullOrEmpty()) {
                        val urlList =
                            mutableListOf(Attitude.getOriginalImageUrl(it.weitaidu_content_image!![0]))
                        ImagePagerUtils.openImagePagerFromContext(
                            binding.image.context, urlList, 0
                        )
                    }
                }
            }

            // The entity is parsed again at tap time, and the tap is routed by class; PersonalLive
            // is tested before OfficialLive, and classes not listed do nothing.
            R.id.entity_layout -> {
                attitude?.let {
                    val entityData = it.firstEntityData
                    if (entityData != null) {
                        val data = HomeDataParser.parseByType(
                            "item_type", entityData
                        )
                        if (data is Article) {
                            ArticleContentFragment.newInstance(data.getPostGuid())
                                .start(context)
                        } else if (data is Word) {
                            ShunYanDetailFragment.newInstanceByGuid(data.guid)
                                .start(context)
                        } else if (data is Video) {
                            VideoActions.showVideoDetail(data.guid, context)
                        } else if (data is PersonalLive) {
                            PersonalLive.getDetailAndStartPersonalLive(data.guid, context)
                        } else if (data is OfficialLive) {
                            OfficialLive.getDetailAndOpenOfficialByGuid(data.guid, context)
                        } else if (data is Attitude) {
                            AttitudeDetailFragment.newInstance(data.guid).start(context)
                        }
                    }
                }
            }

            // Before opening the editor, the image entries are converted to original URLs, null
            // results are skipped, and the list is stored on the post; when there are no images,
            // the URL list is left unchanged.
            R.id.edit -> {
                attitude?.let {
                    if (!it.weitaidu_content_image.isNullOrEmpty()) {
                        val imgUrls = mutableListOf<String>()
                        it.weitaidu_content_image!!.forEach { data ->
                            val url = Attitude.getOriginalImageUrl(data)
                            url?.let { imgUrls.add(url) }
                        }
                        it.weitaidu_content_image_url = imgUrls
                    }
                    PublishAttitudeActivity.start(context, it)
                }
            }

            // Opens the comment dialog with the input already open; a successful comment goes
            // through onCommentAdded to update the count and notify subscribers.
            R.id.comment -> {
                attitude?.let {
                    CommentListDialogFragment.show(
                        context,
                        CommentListDialogFragment.Builder().withType("attitude").withEntity(it)
                            .withOpenCreateComment(true).withEntityGuidString(it.guid)
                            .withCommentSuccessListener { data: Comment ->
                                onCommentAdded(this, data)
                            })
                    ZhugeUtil.getInstance().track("【微钛度】弹出评论输入框")
                }
            }

            // Bookmarking requires login; the request carries the current count and state, and
            // BookmarkCallback applies the result.
            R.id.collect -> {
                attitude?.let {
                    if (AppCommonUtils.isLoggedIn()) {
                        UsuallyServiceUtil.setBookmark(
                            it.guid,
                            it.number_of_bookmarks.toLong(),
                            it,
                            it.if_current_user_bookmarked,
                            BookmarkCallback(it, this),
                            true
                        )
                    } else {
                        VerifyLoginUtil.login(context)
                    }
                }
            }

            // The share window is anchored at the bottom, relative to this card.
            R.id.share -> {
                attitude?.let {
                    val window = BtNewShareLinkImagePopWindow(context)
                    window.applyBuilder(
                        ShareLinkImageBuilder(context).withConfig(
                            ImageConfigStrategyWithForwardToAttitude(
                                context,
                                window,
                                AttitudeShareContent(it, context, true)
                            )
                        )
                    )
                    window.showAtBottom(this)
                }
            }

            // There is no login check here; a logged-out result is shown through
            // updateUpvoteStatus, which reads the local database.
            R.id.like -> {
                attitude?.let {
                    UsuallyServiceUtil.setUpvote(
                        it.guid, it.number_of_upvotes.toLong(), it.if_current_user_upvoted, it,
                        context, UpvoteCallback(it, this)
                    )
                }
            }

            // Only published posts open from a tap on the content area, so the pending and
            // rejected cards drawn by bindWithStatus do not navigate.
            R.id.content -> {
                // 点击外层layout跳入详情，已在详情中则不处理
                if (!inDetail) {
                    attitude?.let {
                        if ("published" == it.status) {
                            AttitudeDetailFragment.newInstance(it.guid).start(context)
                            LogUtils.logError("LinkMove", "点击layout")
                            afterItemClickZhugeListener?.zhugeMark(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Passing null removes the listener, and both navigation paths then skip the call.
     */
    fun setAfterItemClickZhugeListener(listener: AfterItemClickZhugeListener?) {
        this.afterItemClickZhugeListener = listener
    }

    /**
     * Being a fun interface lets Kotlin callers pass a lambda; the post argument may be null.
     */
    fun interface AfterItemClickZhugeListener {
        fun zhugeMark(data: Attitude?)
    }
}
