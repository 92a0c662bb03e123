/*
 * Shows the detail screen for one glance, chosen by the guid passed in its arguments. The screen
 * has a collapsing header with the image, title, update time, read count, description and tag,
 * then a horizontal strip of classify titles, then a vertical list of classify sections backed by
 * detailAdapter. refresh() fetches the glance, parses each classify's content list, rebuilds
 * classifyTitles and the strip, and then fills the header and the list through updateViews. The
 * strip and the list share selectedPosition: dragging the list moves the strip, and tapping the
 * strip scrolls the list. The app bar offset listener switches the toolbar and status bar between
 * expanded and collapsed styling, and login or logout events run refresh again.
 */
package com.evmerel.android.app.glance.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.carbs.android.expandabletextview.library.ExpandableTextView

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseRecyclerView
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.book.fragment.DrGuoArticleFragment
import com.evmerel.android.app.databinding.ItemGlanceClassifyTitleBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.glance.bean.GlanceClassify
import com.evmerel.android.app.glance.network.GlanceService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtils
import com.evmerel.android.app.widget.CustomCoordinatorLayout
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.decoration.DividerFullLineItemDecoration
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyLinkConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.GlanceShareContent
import com.evmerel.android.app.zhuge.BannerTracker2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solrito.skin.SkinManager

import io.reactivex.rxjava3.core.Observable

import java.util.ArrayList

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe

/**
 * Works on Glance items through the base refresh fragment, and also serves as the click listener
 * for the back and share buttons, which onClick tells apart by view id.
 */
class GlanceDetailFragment : BaseSmartRefreshNoContentTitleBarFragment<Glance>(), View.OnClickListener {

    private var loaderView: FrameLayout? = null
    private var topImage: ImageView? = null
    private var titleView: TextView? = null
    private var timeAndReadView: TextView? = null
    private var descriptionView: ExpandableTextView? = null
    private var toolbarBackButton: ImageView? = null
    private var shareButton: ImageView? = null
    private var appBarLayout: AppBarLayout? = null
    private var toolbarTitle: TextView? = null
    private var toolbarTag: TextView? = null
    private var toolbar: Toolbar? = null
    private var toolbarLine: View? = null
    private var collapsingLayout: CollapsingToolbarLayout? = null
    private var coordinatorLayout: CustomCoordinatorLayout? = null
    /**
     * Looked up with the same id as topImage, so both fields point to the same view; this one is
     * handed to the coordinator layout as the view it zooms.
     */
    private var zoomImage: ImageView? = null
    private var subscribeButton: ImageView? = null
    private var indicatorRecyclerView: BaseRecyclerView? = null
    private var noIndicatorDivider: View? = null
    /**
     * Created once and returned by createAdapter. updateViews replaces its section list, and
     * onDataLoaded sends it insert notifications.
     */
    private val detailAdapter: GlanceDetailAdapter = GlanceDetailAdapter()

    /**
     * Read from the arguments in onCreate. When it is null or empty, buildGlanceRequest returns
     * null and refresh sends no detail request.
     */
    private var guid: String? = null

    /**
     * Null or empty means the next onDataLoaded replaces items instead of appending to them.
     * refresh resets it to null, and onDataLoaded stores the server's value afterwards.
     */
    private var pageCallback: String? = null
    private var glance: Glance? = null
    /**
     * Index of the highlighted strip title. The scroll listener compares it directly with adapter
     * positions of the detail list, so strip index n and list row n are kept in step.
     */
    var selectedPosition = 0
    /**
     * Title height plus ten dp, measured after layout. It stays 0 until measureTitleMargin runs,
     * and onAppBarOffsetChanged then uses a width-based fallback range.
     */
    var titleMarginTop = 0

    /**
     * Latest collapse state from the offset listener. updateStatusBar reads it on resume and when
     * the fragment is shown again, so the status bar matches the header.
     */
    var collapsed = false
    /**
     * Cleared and refilled on each successful detail response. TitleAdapter reads it directly for
     * its item count and text, so it must change before the adapter is notified or recreated.
     */
    val classifyTitles: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Stays null when the fragment was created without arguments.
        guid = args?.getString("guid")
    }

    /**
     * Binds views, wires the coordinator zoom, the app bar and the scroll listeners, and calls
     * refresh last. This order ensures the listeners and divider exist before the response
     * arrives.
     */
    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        // Registration lets onEvent receive ActionEvent posts for login and logout.
        EventBusHelper.registerSafely(this)
        setReloadOnResume(false)
        loaderView = view.findViewById(R.id.loader)
        topImage = view.findViewById(R.id.top_image)
        titleView = view.findViewById(R.id.glance_title)
        timeAndReadView = view.findViewById(R.id.time_and_read_number)
        descriptionView = view.findViewById(R.id.glance_description)
        toolbarBackButton = view.findViewById(R.id.toolbar_back)
        shareButton = view.findViewById(R.id.toolbar_share)
        appBarLayout = view.findViewById(R.id.app_bar_layout)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        toolbarTag = view.findViewById(R.id.toolbar_tag)
        toolbar = view.findViewById(R.id.toolbar)
        toolbarLine = view.findViewById(R.id.toolbar_line)
        collapsingLayout = view.findViewById(R.id.collapsing_layout)
        coordinatorLayout = view.findViewById(R.id.coordinator_layout)
        zoomImage = view.findViewById(R.id.top_image)
        indicatorRecyclerView = view.findViewById(R.id.magic_indicator_recyclerview)
        noIndicatorDivider = view.findViewById(R.id.no_indicator_divider)
        subscribeButton = view.findViewById(R.id.subscribe)

        // The top image zooms and the detail list moves. noContentSetUp later swaps the moving
        // view to emptyView.
        coordinatorLayout?.setmZoomView(zoomImage)
        coordinatorLayout?.setmMoveView(recyclerView)

        subscribeButton?.setOnClickListener { v: View -> onSubscribeClick(v) }

        //state bar height
        val params = collapsingLayout?.layoutParams as? FrameLayout.LayoutParams
        // The safe cast yields null for any other layout params type, and the status bar offset is
        // then skipped. The added margin pushes the collapsing header below the status bar.
        if (params != null) {
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
            params.topMargin += statusBarHeight
            collapsingLayout?.layoutParams = params
        }
        // With clipToPadding off, rows scroll through the ten dp bottom padding, and the last row
        // can still rest ten dp above the bottom edge.
        recyclerView?.setPadding(0, 0, 0, ScreenUtils2.TEN_DP)
        recyclerView?.setClipToPadding(false)
        // Pull to refresh is turned off, so reloading happens only through refresh() calls from
        // setup and from login events.
        refreshLayout?.isEnabled = false


        // Posted so it runs after layout, when titleView has a real height rather than 0.
        view.post { measureTitleMargin() }
        val currentCollapsed = Ref.BooleanRef()
        // Starts as true so the first offset callback at offset 0 computes collapsed as false,
        // sees a change, and applies the expanded styling once.
        currentCollapsed.element = true
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout: AppBarLayout?, i: Int ->
            onAppBarOffsetChanged(
                currentCollapsed,
                layout,
                i
            )
        })

        //setup detail recycler view
        updateItemDecoration()
        // True from DRAGGING until IDLE. SETTLING leaves it unchanged, so a fling that follows a
        // drag still updates the strip.
        val isDragging = Ref.BooleanRef()
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> isDragging.element = false
                    RecyclerView.SCROLL_STATE_DRAGGING -> isDragging.element = true
                    RecyclerView.SCROLL_STATE_SETTLING -> {}
                }
            }

            // Only user drags move the strip. Scrolls started by a strip tap keep the
            // selectedPosition the tap set. Example: dragging until row 2 is first visible sets
            // selectedPosition to 2, scrolls the strip to 2, and rebinds it so title 2 is
            // highlighted.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val currentPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                    if (currentPosition != selectedPosition) {
                        if (isDragging.element) {
                            selectedPosition = currentPosition
                            indicatorRecyclerView?.scrollToPosition(selectedPosition)
                            indicatorRecyclerView?.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        })

        toolbarBackButton?.setOnClickListener(this)
        shareButton?.setOnClickListener(this)

        refresh()
    }

    /**
     * Dismisses this fragment and returns true, so the back press goes no further.
     */
    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    /**
     * Rebuilds the divider so it uses the drawable of the newly applied skin.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        updateItemDecoration()
    }

    /**
     * Removes only the decoration at index 0 before adding a new one, so repeated calls keep a
     * single divider. The divider drawable is bounded to 100 by 2 dp, with a 2 dp offset.
     */
    fun updateItemDecoration() {
        val list = recyclerView
        if (list != null) {
            if (list.getItemDecorationCount() > 0) list.removeItemDecorationAt(0)
            val itemDecoration = DividerFullLineItemDecoration(list.context, DividerItemDecoration.VERTICAL)
            var drawable = SkinManager.getInstance().getDrawable(R.drawable.line_divider)
            drawable.setBounds(0, 0, 100, ScreenUtils2.dpToPx(2f))
            itemDecoration.setDivider(drawable)
            itemDecoration.setDividerOffsetPx(ScreenUtils2.dpToPxInt(2))
            list.addItemDecoration(itemDecoration)
        }
    }

    /**
     * Inner adapter for the title strip. It reads the fragment's classifyTitles and
     * selectedPosition, and setupTitleRecycler creates a new instance on every refresh that shows
     * the strip.
     */
    inner class TitleAdapter : RecyclerView.Adapter<TitleAdapter.ViewHolder>() {
        var onItemClickListener: DrGuoArticleFragment.OnItemClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ItemGlanceClassifyTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(classifyTitles[position], position)
            // Recycled holders keep their old layout params, so the margin is set in both
            // branches: 15 dp after the last title and 0 for every other title.
            if (position == itemCount - 1) {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = ScreenUtils2.FIFTEEN_DP
            } else {
                (holder.itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = 0
            }
        }

        override fun getItemCount(): Int {
            return classifyTitles.size
        }

        inner class ViewHolder(val binding: ItemGlanceClassifyTitleBinding) :
            RecyclerView.ViewHolder(binding.getRoot()) {
            fun bind(title: String, position: Int) {
                binding.title.text = title
                // The selected title gets the red-stroke background and accent text. The others
                // get the plain background and black text, both resolved through the current skin.
                if (selectedPosition == position) {
                    binding.title.setBackgroundResource(SkinManager.getInstance().getDrawableId(R.drawable.white_solid_red_stroke_radius_2))
                    binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
                } else {
                    binding.title.setBackgroundResource(SkinManager.getInstance().getDrawableId(R.drawable.white_solid_radius_2))
                    binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                }
                // Tapping any title except the first collapses the app bar without animation.
                // Tapping the first leaves the app bar as it is.
                binding.getRoot().setOnClickListener { v: View ->
                    if (position != 0) appBarLayout?.setExpanded(
                        false,
                        false
                    )
                    RecyclerViewUtils.scrollToPosition(indicatorRecyclerView, position)
                    RecyclerViewUtils.scrollToPosition(recyclerView, position)
                    // Set directly because scrolling the list from code leaves isDragging false,
                    // and the scroll listener then does not overwrite the tapped position.
                    selectedPosition = position
                    notifyDataSetChanged()
                    if (glance != null && glance!!.glance_classify != null) {
                        // Looks up the classify at the same index as the title. The titles were
                        // built from this list in the same order, so the id tracked matches the
                        // title tapped.
                        val classify: GlanceClassify? = glance!!.glance_classify!![position]
                        if (classify != null) {
                            BannerTracker2.trackBannerClick(
                                "一览分类导航条",
                                classify.id.toString(),
                                title
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every refresh that has two or more classifies and replaces both the layout manager
     * and the adapter, so the strip rebinds from the current classifyTitles.
     */
    fun setupTitleRecycler() {
        indicatorRecyclerView?.setLayoutManager(
            MyLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        indicatorRecyclerView?.setAdapter(TitleAdapter())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_glance_detail
    }

    override fun noContentSetUp() {
        super.noContentSetUp()
        // Once the empty state is set up, the coordinator moves the empty view instead of the
        // detail list.
        coordinatorLayout?.setmMoveView(emptyView)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return detailAdapter
    }

    /**
     * Provides no list observable. The detail rows come from the request that refresh builds in
     * buildGlanceRequest.
     */
    override fun createDataObservable(): Observable<TResultList<Glance>>? {
        return null
    }

    override fun setStatusBar() {
        // Applies the status bar with the toolbar only once the toolbar is bound and an activity
        // is attached.
        if (toolbar != null) activity?.let { StatusBarUtil.applyActivityStatusBar(it, true, toolbar!!) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Reapplies the status bar style for the current collapsed state when the fragment
            // becomes visible again.
            updateStatusBar()
        }
    }

    override fun onResume() {
        super.onResume()
        updateStatusBar()
    }

    /**
     * Reloads on login or logout, so the following state and the content are fetched again for the
     * new account state.
     */
    @Subscribe
    fun onEvent(event: ActionEvent) {
        val action = event.action
        if (action == "login_success" || action == "logout_success") {
            refresh()
        }
    }

    override fun onDataLoaded(listResult: TResultList<Glance>) {
        val returnList = listResult.resultData
        // An empty pageCallback means a first page, so old items are dropped before the new ones
        // are inserted. Example: 3 old items and 5 returned give a cleared list, then an insert of
        // range 0 to 4.
        if (TextUtils.isEmpty(pageCallback)) {
            items.clear()
            detailAdapter.notifyDataSetChanged()
        }
        val size = items.size
        items.addAll(returnList)
        detailAdapter.notifyItemRangeInserted(size, returnList.size)
        // Stored after inserting, so the next response appends unless refresh clears it first.
        pageCallback = listResult.pageCallback
    }

    /**
     * Returns null when guid is empty. Otherwise it asks for the glance with semicolon-separated
     * field lists for each content type, plus image sizes taken from the screen.
     */
    private fun buildGlanceRequest(): Observable<TResult<Glance>>? {
        if (TextUtils.isEmpty(guid)) return null
        val queryMap = HashMap<String, String>()
        queryMap.put(
            "fields",
            "is_current_user_following;description;number_of_reads;glance_tag;glance_classify;share_title;share_description;share_image;share_link"
        )
        queryMap.put(
            "glance_classify_fields",
            "multi_content_list;multi_content_count"
        )
        queryMap.put(
            "atlas_fields",
            "atlas_cover_image;number_of_reads;authors;number_of_bookmarks;number_of_contents"
        )
        queryMap.put(
            "post_fields", "address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;" +
                    "is_popularize;number_of_bookmarks;content_tag_cn;"
        )
        // The replace removes the leading stock_list segment, so the value sent begins with
        // number_of_reads.
        queryMap.put(
            "word_fields",
            "stock_list;number_of_reads;word_cover_image;share_miniapp_path".replace("stock_list;", "")
        )
        queryMap.put(
            "video_article_fields",
            "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;" +
                    "if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;" +
                    "timing_publish_time;authors;main;title;link_url;link_title"
        )
        queryMap.put(
            "glance_image_size",
            ScreenSizeUtil.getBigGlanceImageSize()
        )
        queryMap.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(context))
        queryMap.put("atlas_cover_image_size", ScreenSizeUtil.getBigFullImageSize())
        queryMap.put("video_image_size", ScreenSizeUtil.getThumbImageSize(context))


        val observable = Api.createRX(GlanceService::class.java)
        // The non-null assertion holds because of the empty check at the top.
        return observable.getGlanceDetail(guid!!, queryMap)
    }

    /**
     * Resets paging, subscribes to the detail request when a guid exists, and then still calls the
     * base refresh in every case.
     */
    override fun refresh() {
        pageCallback = null

        val glancObservable = buildGlanceRequest()
        if (glancObservable != null) {
            glancObservable.subscribe(object : BaseSubscriber<TResult<Glance>>() {
                override fun onNext(t: TResult<Glance>) {
                    super.onNext(t)
                    // Hides the loading view once any response arrives, even when it carries no
                    // glance.
                    loaderView?.setVisibility(View.GONE)
                    glance = t.resultData
                    // Titles are cleared before the null checks, so a response without a glance or
                    // without classifies leaves the strip list empty.
                    classifyTitles.clear()
                    if (glance != null) {
                        val glanceClassify: List<GlanceClassify>? = glance!!.glance_classify
                        if (glanceClassify != null) {
                            for (i in glanceClassify.indices) {
                                classifyTitles.add(glanceClassify[i].catalog_title)
                                val contentList = glanceClassify[i].multi_content_list
                                // Replaces each raw content list with HomeDataParser's parsed
                                // items before updateViews passes the classifies to detailAdapter.
                                if (contentList != null) glanceClassify[i].multi_content_list = HomeDataParser.parseItems(contentList)
                            }
                            // The strip appears only for two or more classifies, with the plain
                            // divider hidden. Zero or one classify hides the strip and shows the
                            // divider.
                            if (glanceClassify.size > 1) {
                                indicatorRecyclerView?.setVisibility(View.VISIBLE)
                                setupTitleRecycler()
                                noIndicatorDivider?.visibility = View.GONE
                            } else {
                                indicatorRecyclerView?.setVisibility(View.GONE)
                                noIndicatorDivider?.visibility = View.VISIBLE
                            }
                        }
                    }
                    // Runs only when the response has a glance, so the header and list keep their
                    // old content otherwise.
                    glance?.let { updateViews(it) }
                }
            })
        }

        super.refresh()
    }

    private fun updateStatusBar() {
        // Collapsed uses a white status bar at alpha 0 with icon mode applied. Expanded applies
        // the activity status bar with no toolbar, plus the colour flags.
        if (collapsed) {
            val activity = activity
            if (activity != null) {
                StatusBarUtil.setStatusBarColorWithAlpha(activity, SkinManager.getInstance().getColor(R.color.white), 0)
                StatusBarUtil.applyStatusIconMode(activity)
            }
        } else {
            if (context != null) {
                activity?.let { StatusBarUtil.applyActivityStatusBar(it, true, null) }
                StatusBarUtil.setStatusBarColorFlags(activity, true)
            }
        }
    }

    /**
     * The offset i is 0 when fully expanded and grows more negative as the header collapses.
     * Example: a 60 px title with TEN_DP of 30 gives a range of 90, so i of -95 counts as
     * collapsed. Styling changes only when the state flips.
     */
    private fun onAppBarOffsetChanged(currentCollapsed: Ref.BooleanRef, appBarLayout: AppBarLayout?, i: Int) {
        if (appBarLayout == null) return

        var allScrollRange = titleMarginTop
        if (allScrollRange <= 0) allScrollRange = ScreenUtils2.screenWidth() - ScreenUtils2.dpToPxInt(130)
        //i为0表示没有折叠 否则用i的绝对值和滚动范围比较
        collapsed = abs(i) >= allScrollRange
        Logger.logError("标题距离顶部", "top:$titleMarginTop")
        if (currentCollapsed.element != collapsed) {
            currentCollapsed.element = collapsed
            Logger.logError("标题距离顶部", "currentCollapsed:" + currentCollapsed.element)
            if (collapsed) {
                toolbarBackButton?.setImageResource(R.drawable.back)
                shareButton?.setImageResource(R.drawable.video_share_black)
                toolbarTitle?.setVisibility(View.VISIBLE)
                toolbarLine?.setVisibility(View.VISIBLE)
                toolbarTag?.setVisibility(View.GONE)
                toolbar?.setBackgroundResource(SkinManager.getInstance().getColorId(R.color.white))
                val activity = activity
                if (activity != null) {
                    StatusBarUtil.setStatusBarColorWithAlpha(activity, SkinManager.getInstance().getColor(R.color.white), 0)
                    StatusBarUtil.applyStatusIconMode(activity)
                }
            } else {
                toolbarBackButton?.setImageResource(R.drawable.back_white_arrow_with_shadow)
                shareButton?.setImageResource(R.drawable.share_shadow)
                toolbarTitle?.setVisibility(View.INVISIBLE)
                // On expanding, the tag reappears only if the glance has a non-empty tag.
                if (!TextUtils.isEmpty(glance?.glance_tag)) {
                    toolbarTag?.setVisibility(View.VISIBLE)
                }
                toolbarLine?.setVisibility(View.INVISIBLE)
                toolbar?.setBackgroundResource(android.R.color.transparent)
                if (context != null) {
                    activity?.let { StatusBarUtil.applyActivityStatusBar(it, true, null) }
                    StatusBarUtil.setStatusBarColorFlags(activity, true)
                }
            }
        }
    }

    /**
     * A logged-out user is sent to quick login. Otherwise the click unsubscribes or subscribes
     * depending on the following flag, and the flag and icon change only inside the service
     * callbacks.
     */
    private fun onSubscribeClick(v: View?) {
        if (AppCommonUtils.isLoggedIn()) {
            if (glance != null && glance!!.is_current_user_following) {
                if (glance != null) UsuallyServiceUtil.unsubscribe(
                    guid, glance!!.number_of_followers
                ) { objectId, isSubscribe ->
                    BannerTracker2.trackBannerClick(
                        "取消订阅",
                        glance?.guid,
                        glance?.title
                    )
                    glance?.is_current_user_following = false
                    ToastUtils2.showMultiLineToast(context, "已取消订阅")
                    subscribeButton?.setImageResource(R.drawable.ic_solid_subscribe)
                }
            } else {
                if (glance != null) UsuallyServiceUtil.subscribe3(
                    guid, glance!!.number_of_followers
                ) { objectId, isSubscribe ->
                    BannerTracker2.trackBannerClick(
                        "订阅",
                        glance?.guid,
                        glance?.title
                    )
                    glance?.is_current_user_following = true
                    ToastUtils2.showMultiLineToast(context, "订阅成功！\n在我的-订阅中查看")
                    subscribeButton?.setImageResource(R.drawable.ic_subscribed)
                }
            }
        } else {
            VerifyLoginUtil.quickLogin(context, "一览详情")
        }
    }

    private fun measureTitleMargin() {
        // Needs titleView bound and laid out, which the post in onContentViewReady provides.
        titleMarginTop = titleView!!.height + ScreenUtils2.TEN_DP
        Logger.logError("标题距离顶部", "titleMarginTop:" + titleView!!.height)
    }

    private fun updateViews(glance: Glance) {
        //订阅
        val subscribe = this.glance != null && this.glance!!.is_current_user_following
        if (subscribe) {
            subscribeButton?.setImageResource(R.drawable.ic_subscribed)
        } else {
            subscribeButton?.setImageResource(R.drawable.ic_solid_subscribe)
        }

        //头图

        if (topImage != null) GlideUtil.loadPic(context, glance.imageUrl, topImage!!)
        titleView?.text = glance.title

        //时间 阅读数量
        val timeAndReadNumber = StringBuilder()
        timeAndReadNumber.append("更新于：")
        // The stored timestamp is multiplied by 1000 before formatting.
        timeAndReadNumber.append(DateUtils.formatIsoDate(glance.time_content_updated * 1000))
        timeAndReadNumber.append("  ")
        // The heat label and count are left out when the read count is 0.
        if (glance.number_of_reads != 0) {
            timeAndReadNumber.append("热度：")
            timeAndReadNumber.append(glance.number_of_reads)
        }
        timeAndReadView?.text = timeAndReadNumber
        descriptionView?.text = glance.description
        toolbarTitle?.text = glance.title

        if (TextUtils.isEmpty(glance.glance_tag)) {
            toolbarTag?.setVisibility(View.GONE)
        } else {
            toolbarTag?.text = glance.glance_tag
            toolbarTag?.setVisibility(View.VISIBLE)
        }

        // Passes a mutable copy of the classifies. When the list is null, the adapter keeps its
        // previous sections.
        if (glance.glance_classify != null) {
            detailAdapter.list = glance.glance_classify!!.toMutableList()
            detailAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Dismisses the activity's last fragment, and does so only when the context is a
            // BaseActivity.
            R.id.toolbar_back -> {
                val activity = this.context as? BaseActivity
                if (activity != null) {
                    val fragment = activity.lastFragment
                    fragment?.dismiss()
                }
            }

            R.id.toolbar_share -> {
                val glance: Glance? = glance
                // Sharing needs a loaded glance. The pop window uses a link-only config built from
                // the glance and is shown at the bottom, anchored to the tapped button.
                if (glance != null && v != null) {
                    val context = v.context
                    val sharePopWindow = BtNewShareLinkImagePopWindow(context)
                    sharePopWindow.applyBuilder(
                        ShareLinkImageBuilder(context)
                            .withConfig(
                                OnlyLinkConfigStrategy(
                                    context, sharePopWindow,
                                    GlanceShareContent(glance, context)
                                )
                            )
                    )
                    sharePopWindow.showAtBottom(v)
                }
            }
        }
    }

    companion object {
        /**
         * Puts the guid under the same key that onCreate reads back, and a null guid is stored as
         * is.
         */
        fun newInstance(guid: String?): GlanceDetailFragment {
            val args = Bundle()
            args.putString("guid", guid)
            val fragment = GlanceDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
