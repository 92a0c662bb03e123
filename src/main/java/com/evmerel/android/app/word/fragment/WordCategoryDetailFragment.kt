/*
 * Shows one word category: a collapsing header with cover, title, summary, follower count,
 * subscribe button and push switch, above a paged list of that category's words. refresh() fetches
 * the category detail and binds the header, then hands off to the base class, which pages the list
 * through createDataObservable and onDataLoaded using pageCallback as the cursor. The subscribe
 * and push flags live on wordCategory and are mirrored into pushSwitch; wherever the code sets the
 * switch itself it first detaches checkChangeListener, so only user taps send push requests.
 * EventBus handlers re-fetch the header after login or logout and re-sync the switch when the push
 * settings screen closes.
 */
package com.evmerel.android.app.word.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.carbs.android.expandabletextview.library.ExpandableTextView
import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.push.PushSettingActivity
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.widget.CustomCoordinatorLayout
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.common.UsualDialogWithoutImgFragment
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyLinkConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.ShareLinkModel2
import com.evmerel.android.app.word.adapter.WordImportantAdapter
import com.evmerel.android.app.word.event.RefreshWordSubscribeEvent
import com.evmerel.android.app.word.network.WordService
import com.evmerel.android.app.zhuge.trackColumnSubscribeClick
import com.evmerel.android.app.zhuge.trackPushSwitchClick
import com.google.android.material.appbar.AppBarLayout
import com.solrito.skin.SkinManager
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * 快报栏目详情Fragment
 */
class WordCategoryDetailFragment : BaseSmartRefreshNoContentTitleBarFragment<Word>(),
    View.OnClickListener {
    /**
     * Read from the "guid" argument in onCreate; when null or empty, both createDetailRequest and
     * createDataObservable return null, so nothing is fetched.
     */
    private var guid: String? = null

    /**
     * Paging cursor: null or empty means the next load is a first page; refresh() clears it and
     * onDataLoaded stores the cursor returned with each page.
     */
    private var pageCallback: String? = null

    /**
     * Replaced by every detail response; the subscribe and push handlers change its flags in place
     * so later clicks and rebinds see the new state without a re-fetch.
     */
    private var wordCategory: WordCategory? = null


    private var coverImage: ImageView? = null
    private var subscribeImage: ImageView? = null
    private var titleView: TextView? = null
    private var subscribeNumView: TextView? = null
    private var descriptionView: ExpandableTextView? = null
    private var toolbarBack: ImageView? = null
    private var toolbarShare: ImageView? = null
    private var pushSwitch: SwitchCompat? = null
    private var bellImage: ImageView? = null
    private var appBarLayout: AppBarLayout? = null
    private var toolbarTitle: TextView? = null
    private var toolbar: Toolbar? = null
    private var toolbarLine: View? = null
    private var collapsingLayout: RelativeLayout? = null
    private var coordinatorLayout: CustomCoordinatorLayout? = null
    private var zoomView: FrameLayout? = null

    private val adapter by lifecycleLazy {
        WordImportantAdapter(3, true)
    }
    /**
     * Runs only for user toggles, because every programmatic change detaches it first. Logged out:
     * starts login and forces the switch back to off. Switched on: posts the push subscription if
     * system notifications are enabled, otherwise opens PushSettingActivity and reverts to off.
     * Switched off: deletes the push subscription. Tracking runs on every logged-in toggle, before
     * any request completes.
     */
    private val checkChangeListener: CompoundButton.OnCheckedChangeListener by lifecycleLazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (!AppCommonUtils.isLoggedIn()) {
                VerifyLoginUtil.quickLogin(context, "")
                // Detach, set, re-attach: without the detach, setting false here would call this
                // listener again and send a delete request.
                pushSwitch?.setOnCheckedChangeListener(null)
                pushSwitch?.isChecked = false
                pushSwitch?.setOnCheckedChangeListener(checkChangeListener)
            } else {
                if (isChecked) {
                    if (AppCommonUtils.isSystemPushOpen(context)) {
                        // With a null guid no request is sent and the switch keeps the state the
                        // user gave it.
                        guid?.apply {
                            Api.createRX(WordService::class.java).postSubscribePushWordCategory(this)
                                .subscribe(object : BaseSubscriber<TResult<Any>?>() {
                                    override fun onNext(tResult: TResult<Any>?) {
                                        super.onNext(tResult)
                                        // The local flag changes only when the request reaches
                                        // onNext, so a failed request leaves wordCategory
                                        // unchanged.
                                        wordCategory?.is_current_user_push_following = true
                                        ToastUtils2.showShortText2("已为您打开推送")
                                    }
                                })
                        }

                    } else {
                        context?.apply {
                            startActivity(Intent(this, PushSettingActivity::class.java))
                        }
                        pushSwitch?.setOnCheckedChangeListener(null)
                        pushSwitch?.isChecked = false
                        pushSwitch?.setOnCheckedChangeListener(checkChangeListener)
                    }
                } else {
                    guid?.apply {
                        Api.createRX(WordService::class.java).deleteSubscribePushWordCategory(this)
                            .subscribe(object : BaseSubscriber<TResult<Any>?>() {
                                override fun onNext(tResult: TResult<Any>?) {
                                    super.onNext(tResult)
                                    wordCategory?.is_current_user_push_following = false
                                    ToastUtils2.showShortText2("已为您关闭推送")
                                }
                            })
                    }
                }
                trackPushSwitchClick(wordCategory)
            }
        }
    }

    companion object {
        /**
         * The guid is stored under "guid", the same key onCreate reads back.
         */
        fun newInstance(wordCategoryGuid: String?): WordCategoryDetailFragment {
            val args = Bundle()
            args.putString("guid", wordCategoryGuid)
            val fragment = WordCategoryDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guid = arguments?.getString("guid")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_word_category_detail
    }

    /**
     * Binds the header views, wires the zoom layout, offsets the header below the status bar and
     * hooks the adapter to the base class's list; the refresh() at the end starts the first header
     * and list load.
     */
    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        setReloadOnResume(false)
        coverImage = view.findViewById(R.id.word_category_cover_image)
        titleView = view.findViewById(R.id.word_category_title)
        descriptionView = view.findViewById(R.id.word_category_des)
        subscribeNumView = view.findViewById(R.id.word_category_subscribe_num)
        subscribeImage = view.findViewById(R.id.subscribe)
        toolbarBack = view.findViewById(R.id.toolbar_back)
        toolbarShare = view.findViewById(R.id.toolbar_share)
        pushSwitch = view.findViewById(R.id.push_switch)
        bellImage = view.findViewById(R.id.bell_img)
        appBarLayout = view.findViewById(R.id.app_bar_layout)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        toolbar = view.findViewById(R.id.toolbar)
        toolbarLine = view.findViewById(R.id.toolbar_line)
        collapsingLayout = view.findViewById(R.id.collapsing_layout)
        coordinatorLayout = view.findViewById(R.id.coordinator_layout)
        zoomView = view.findViewById(R.id.zoom_view)
        ViewUtil.tintSwitch(pushSwitch)
        // The custom coordinator layout gets the view to zoom and the view to move; noContentSetUp
        // later swaps the moved view to the empty-state layout.
        coordinatorLayout?.mZoomView = zoomView
        coordinatorLayout?.mMoveView = recyclerView
        // 折叠布局顶部让出状态栏高度
        val layoutParams = collapsingLayout?.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.apply {
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
            // Adds the status bar height to whatever top margin the layout already declares, e.g.
            // 0 + 24px gives 24px.
            topMargin += statusBarHeight
            collapsingLayout?.layoutParams = layoutParams
        }
        recyclerView?.setPadding(0, DensityUtil.TEN_DP, 0, DensityUtil.TEN_DP)
        recyclerView?.clipToPadding = false
        // Pull-to-refresh is turned off; the page loads only through refresh() and the base
        // class's paging.
        refreshLayout?.isEnabled = false
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            onAppBarOffsetChanged(appBarLayout, i)
        })
        // The adapter gets the same list instance that onDataLoaded clears and appends to, so its
        // notify calls match the data.
        adapter.list = items
        adapter.statusTag = guid
        adapter.recyclerViewUtil = recyclerViewUtil
        updateItemDecoration()
        toolbarBack?.setOnClickListener(this)
        toolbarShare?.setOnClickListener(this)
        subscribeImage?.setOnClickListener(this)
        refresh()
    }


    /**
     * AppBarLayout offsets run from 0 (expanded) to -totalScrollRange (fully collapsed). With a
     * range of 600, offset -600 gives the collapsed style (dark icons, visible title and divider,
     * white toolbar and status bar); -599 or 0 gives the expanded style (white icons, hidden
     * title, transparent toolbar). It runs on every offset change, so both branches are reapplied
     * repeatedly while scrolling.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, offsetInt: Int) {
        if (appBarLayout == null) return
        if (abs(offsetInt) >= appBarLayout.totalScrollRange) {
            toolbarBack?.setImageResource(R.drawable.back)
            toolbarShare?.setImageResource(R.drawable.video_share_black)
            bellImage?.setImageResource(
                SkinManager.getInstance()
                    .getDrawableId(R.drawable.ic_bell_black)
            )
            toolbarTitle?.visibility = View.VISIBLE
            toolbarLine?.visibility = View.VISIBLE
            toolbar?.setBackgroundResource(SkinManager.getInstance().getColorId(R.color.white))
            activity?.also {
                StatusBarUtil.setStatusBarColorWithAlpha(
                    it,
                    SkinManager.getInstance().getColor(R.color.white), 0
                )
                StatusBarUtil.applyStatusIconMode(it)
            }

        } else {
            toolbarBack?.setImageResource(R.drawable.back_white_arrow)
            toolbarShare?.setImageResource(R.drawable.ic_share)
            bellImage?.setImageResource(R.drawable.ic_bell_white)
            toolbarTitle?.visibility = View.INVISIBLE
            toolbarLine?.visibility = View.INVISIBLE
            toolbar?.setBackgroundResource(android.R.color.transparent)
            context?.apply {
                activity?.let { StatusBarUtil.applyActivityStatusBar(it, true, null) }
                StatusBarUtil.clearDarkStatusIcons(activity)
            }
        }
    }

    /**
     * Fills the header from a fresh detail response and sets button visibility and switch state
     * from its flags.
     */
    private fun bindCategory(category: WordCategory) {
        coverImage?.apply {
            GlideUtil.loadPic(this@WordCategoryDetailFragment.context, category.wordCoverImageUrl, this)
        }
        titleView?.text = category.title
        descriptionView?.text = category.summary
        setFollowerText(category.number_of_followers)
        updateSubscribeButtons(category)
        pushSwitch?.setOnCheckedChangeListener(null)
        updateSwitchState(category)
        // The listener is detached before and attached after updateSwitchState, so the state
        // applied on any bind does not post a push request.
        pushSwitch?.setOnCheckedChangeListener(checkChangeListener)
        toolbarTitle?.text = category.title
    }

    /**
     * Checked only when the user follows the category, system notifications are on and the push
     * flag is true; e.g. following with push flag true but notifications off shows off, and not
     * following always shows off.
     */
    private fun updateSwitchState(category: WordCategory) {
        if (category.is_current_user_following) {
            if (AppCommonUtils.isSystemPushOpen(context)) {
                pushSwitch?.isChecked = category.is_current_user_push_following
            } else {
                pushSwitch?.isChecked = false
            }
        } else {
            pushSwitch?.isChecked = false
        }
    }

    private fun setFollowerText(number: Int) {
        // The formatted count gets the "订阅" suffix appended.
        subscribeNumView?.text = NumberFormatUtil.formatWanCount(number) + "订阅"
    }


    /**
     * Returns null for an empty guid; callers use ?. so no request is made. The fields list
     * selects the header and share fields the response must carry.
     */
    private fun createDetailRequest(): Observable<TResult<WordCategory>>? {
        return if (TextUtils.isEmpty(guid)) {
            null
        } else {
            val params = HashMap<String, String>()
            params["fields"] =
                "cover_image;number_of_followers;is_current_user_following;is_current_user_push_following;share_title;share_description;share_image;share_link"
            params["cover_image_size"] = DensityUtil.getBigFullImageSize()
            Api.createRX(WordService::class.java).getWordDetail(guid!!, params)
        }
    }

    /**
     * With no list content, the empty-state layout becomes the view the coordinator moves instead
     * of the recycler.
     */
    override fun noContentSetUp() {
        super.noContentSetUp()
        coordinatorLayout?.mMoveView = noContentLayout
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    /**
     * Builds one page request: pageCallback is sent only when a previous page supplied one, and
     * limit is the base class's pageSize.
     */
    override fun createDataObservable(): Observable<TResultList<Word>>? {
        return if (TextUtils.isEmpty(guid)) {
            null
        } else {
            val params = HashMap<String, String>()
            params["fields"] =
                "word_thumbnail_image;words_column_list;glance_list;special_report;number_of_comments;is_grey_theme;word_comments;stock_list;is_important;audio;duration;stock_match;ad;big_plate_guid;share_title;share_link;share_description;share_image;important_word_image;disclaimer;share_miniapp_path;word_list_tag"
            this.pageCallback?.let {
                params["pageCallback"] = it
            }
            params["limit"] = pageSize.toString()
            params["word_thumbnail_image_size"] = DensityUtil.getWordImageThumbNailImage()
            Api.createRX(WordService::class.java).getWordCategoryWordList(guid!!, params)
        }
    }

    /**
     * An empty pageCallback marks a first page, so the old items are cleared with a full notify
     * before appending. Appends notify only the new range: with 20 items and 10 returned, items 20
     * to 29 are inserted. The returned cursor is saved for the next page.
     */
    override fun onDataLoaded(data: TResultList<Word>) {
        val returnList = data.resultData
        if (TextUtils.isEmpty(pageCallback)) {
            items.clear()
            adapter.notifyDataSetChanged()
        }
        val size = items.size
        items.addAll(returnList)

        adapter.notifyItemRangeInserted(size, returnList.size)
        pageCallback = data.pageCallback
    }


    /**
     * Removes the decoration at index 0 before adding a new one, so calls from onChangeSkin
     * replace the divider with a re-skinned one instead of stacking dividers, as long as this is
     * the only decoration added.
     */
    fun updateItemDecoration() {
        recyclerView?.apply {
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(
                DividerItemDecorationTwo(
                    LinearLayoutManager.VERTICAL,
                    0.5f,
                    R.color.shape_out,
                    true,
                    15f
                )
            )
        }
    }

    /**
     * Back is handled here by dismissing this fragment; returning true consumes it.
     */
    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        updateItemDecoration()
    }

    /**
     * Handles back, subscribe and share taps; subscribe requires login and otherwise starts quick
     * login.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.toolbar_back -> {
                (context as? BaseActivity)?.lastFragment?.dismiss()
            }
            R.id.subscribe -> {
                if (AppCommonUtils.isLoggedIn()) {
                    wordCategory?.apply {
                        // Inside wordCategory?.apply, guid resolves to the category's own guid,
                        // since the apply receiver takes precedence over the fragment's field; the
                        // current follow flag is passed so the call can toggle it.
                        UsuallyServiceUtil.setSubscribed(
                            is_current_user_following,
                            guid,
                            number_of_followers,
                            object : UsuallyServiceUtil.Callback {
                                override fun callback(
                                    resultData: Long,
                                    must: Boolean
                                ) {
                                    // The callback returns the new follower count as a Long and
                                    // the new follow state in must; both are stored on
                                    // wordCategory before the header is redrawn.
                                    wordCategory?.number_of_followers =
                                        resultData.toInt()
                                    wordCategory?.is_current_user_following = must
                                    setFollowerText(resultData.toInt())
                                    updateSubscribeButtons(this@apply)
                                    // After subscribing, a dialog offers push: "否" only closes it,
                                    // "是" posts the push subscription through
                                    // SubscribeDialogClickListener.
                                    if (must) {
                                        ToastUtils2.showShortText2("订阅成功")
                                        //订阅后询问是否开启栏目推送
                                        UsualDialogWithoutImgFragment.Builder()
                                            .setTitle("您已成功订阅栏目")
                                            .setMessage("您已成功订阅" + title + "是否接收栏目更新推送？")
                                            .setCancel("否", DismissDialogClickListener())
                                            .setSubmit(
                                                "是",
                                                SubscribeDialogClickListener(
                                                    this@apply,
                                                    this@WordCategoryDetailFragment
                                                )
                                            )
                                            .build
                                            .show(
                                                childFragmentManager,
                                                "快报栏目订阅推送弹窗"
                                            )
                                    } else {
                                        ToastUtils2.showShortText2("已为您取消订阅")
                                        // Unsubscribing also clears the push flag and silently
                                        // sets the switch to off, which updateSubscribeButtons has
                                        // just hidden.
                                        wordCategory?.is_current_user_push_following = false
                                        pushSwitch?.setOnCheckedChangeListener(null)
                                        pushSwitch?.isChecked = false
                                        pushSwitch?.setOnCheckedChangeListener(checkChangeListener)
                                    }
                                    // Posted on both subscribe and unsubscribe, along with
                                    // tracking.
                                    EventBus.getDefault().post(RefreshWordSubscribeEvent())
                                    trackColumnSubscribeClick(wordCategory)
                                }
                            })
                    }
                } else {
                    VerifyLoginUtil.quickLogin(context, "")
                }
            }
            R.id.toolbar_share -> {
                // Sharing needs a loaded category; the popup is built with a link-only config from
                // the category and shown at the bottom, anchored to the tapped view.
                wordCategory?.apply {
                    val context = v.context
                    val popWindow = BtNewShareLinkImagePopWindow(context)

                    val builder = ShareLinkImageBuilder(context)


                    val share: ShareLinkModel2 = ShareLinkModel2(this, context)
                    val config =
                        OnlyLinkConfigStrategy(context, popWindow, share)


                    popWindow.applyBuilder(builder.withConfig(config))
                    popWindow.showAtBottom(v)
                }
            }
        }
    }

    /**
     * The push switch and bell appear only while the user follows the category, since push only
     * applies to followed categories.
     */
    private fun updateSubscribeButtons(category: WordCategory) {
        if (category.is_current_user_following) {
            subscribeImage?.setImageResource(R.drawable.ic_subscribed)
            pushSwitch?.visibility = View.VISIBLE
            bellImage?.visibility = View.VISIBLE

        } else {
            subscribeImage?.setImageResource(R.drawable.ic_solid_subscribe)
            pushSwitch?.visibility = View.GONE
            bellImage?.visibility = View.GONE
        }

    }

    /**
     * Resets the cursor so the next list load is a first page, then fires the detail request and
     * the base list load independently; header and list may arrive in either order.
     */
    override fun refresh() {
        pageCallback = null
        createDetailRequest()?.subscribe(object : BaseSubscriber<TResult<WordCategory>>() {
            override fun onNext(category: TResult<WordCategory>) {
                super.onNext(category)
                val resultData = category.resultData
                wordCategory = resultData
                bindCategory(resultData)
            }
        })
        super.refresh()
    }


    /**
     * Login or logout changes the per-user follow and push flags, so only the header detail is
     * re-fetched and rebound; the list is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsuallyEvent(event: ActionEvent) {
        if ("login_success" == event.action || "logout_success" == event.action) {
            createDetailRequest()?.subscribe(object : BaseSubscriber<TResult<WordCategory>>() {
                override fun onNext(category: TResult<WordCategory>) {
                    super.onNext(category)
                    val resultData = category.resultData
                    wordCategory = resultData
                    bindCategory(resultData)
                }
            })
        }
    }


    /**
     * Fired when the push settings screen closes. If notifications are now on, the switch takes
     * the follow flag, not the push flag; otherwise it is set off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePushSettingCloseEvent(event: ActionEvent) {
        if ("pushSetting_dismiss" == event.action) {
            context?.apply {
                if (AppCommonUtils.isSystemPushOpen(this)) {
                    wordCategory?.apply {


                        // The listener stays attached here, so if this changes the checked state,
                        // checkChangeListener runs and sends the matching push request.
                        pushSwitch?.isChecked = is_current_user_following
                    }


                } else {
                    pushSwitch?.isChecked = false
                }
            }

        }
    }


    /**
     * Applies the activity status bar using the toolbar.
     */
    override fun setStatusBar() {
        toolbar?.apply {
            activity?.let { StatusBarUtil.applyActivityStatusBar(it, true, this) }
        }

    }

    class DismissDialogClickListener : UsualDialogWithoutImgFragment.OnClickListener {
        override fun onClick(dialog: UsualDialogWithoutImgFragment?) {
            dialog?.dismiss()
        }

    }

    /**
     * Handles "是" in the post-subscribe dialog: posts the push subscription for the category's
     * guid, skipping it when the guid is null, and dismisses the dialog without waiting for the
     * response.
     */
    class SubscribeDialogClickListener(
        private val category: WordCategory,
        private val fragment: WordCategoryDetailFragment
    ) :
        UsualDialogWithoutImgFragment.OnClickListener {
        override fun onClick(dialog: UsualDialogWithoutImgFragment?) {
            category.guid?.apply {
                Api.createRX(WordService::class.java).postSubscribePushWordCategory(this)
                    .subscribe(PushFollowSubscriber(fragment))
            }
            dialog?.dismiss()
        }

    }

    /**
     * On success, if system notifications are off, opens PushSettingActivity without setting the
     * local push flag. Otherwise it sets the flag and turns the switch on with the listener
     * detached so no second request is sent.
     */
    class PushFollowSubscriber(private val fragment: WordCategoryDetailFragment) :
        BaseSubscriber<TResult<Any>?>() {
        override fun onNext(tResult: TResult<Any>?) {
            super.onNext(tResult)
            if (!AppCommonUtils.isSystemPushOpen(fragment.context)) {
                fragment.context?.apply {
                    startActivity(Intent(fragment.context, PushSettingActivity::class.java))
                }
            } else {
                fragment.wordCategory?.is_current_user_push_following = true
                fragment.pushSwitch?.setOnCheckedChangeListener(null)
                fragment.pushSwitch?.isChecked = true
                fragment.pushSwitch?.setOnCheckedChangeListener(fragment.checkChangeListener)
            }
        }

        override fun onLoadError(msg: String?): Boolean {
            return true
        }
    }
}
