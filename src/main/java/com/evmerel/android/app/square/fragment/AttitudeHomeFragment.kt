/*
 * Shows a paged, refreshable feed of attitude posts with a publish button. createRequest builds
 * the query, and onDataLoaded appends each page to the list that the adapter shares. Paging sends
 * the publish time of the last loaded post as a cursor, while page counts the posts loaded so far.
 * The fragment registers for events in onSetupComplete and unregisters in onDestroyView. Login and
 * logout events reload the feed and re-check the button.
 */
package com.evmerel.android.app.square.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentTitleBarFragment
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.square.adapter.AttitudeHomeAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.network.AttitudeService
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.zhuge.ZhugeUtil

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated("旧版微态度首页")
class AttitudeHomeFragment : BaseSwipeRefreshNoContentTitleBarFragment<Attitude>() {
    /**
     * The adapter is created on first access, which is either createAdapter or onSetupComplete,
     * and the same instance is returned afterwards.
     */
    private val adapterLazy = lazy {
        AttitudeHomeAdapter()
    }
    private val adapter: AttitudeHomeAdapter
        get() {
            return adapterLazy.value
        }
    /**
     * Built once in init from 60 by 45 dp and sent as both the thumbnail and cover image sizes.
     */
    private val relateDataImageSize: String
    /**
     * 0 means no cursor, so the next request fetches the newest posts.
     */
    private var lastPublishedTime: Long = 0

    init {
        val imageAvatarWidth = DensityUtil.dpToPx(60f)
        val imageAvatarHeight = DensityUtil.dpToPx(45f)
        relateDataImageSize = DensityUtil.buildPairSpecOf(imageAvatarWidth, imageAvatarHeight)
    }

    override fun initTitleBar() {
        binding?.titleBar?.back?.visibility = View.GONE
        binding?.titleBar
            ?.run {
                back.visibility = View.GONE
                titleImg.visibility = View.GONE
                title.visibility = View.VISIBLE
                title.text = context?.resources?.getString(R.string.attitude)
                idRightText.visibility = View.GONE
                rightImage.visibility = View.GONE
            }
    }

    override fun createRequest(): Observable<TResultList<Attitude>> {
        val params = HashMap<String, String>()
        // time_published is sent only after a page has loaded, so the first request and the first
        // after a refresh carry no cursor.
        if (lastPublishedTime != 0L) {
            params["time_published"] = lastPublishedTime.toString()
        }
        params["limit"] = pageSize.toString()
        params["fields"] =
            "oringin_weitaidu;hyperlink_data;recommend_comment;if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;number_of_bookmarks;disclaimer;big_concept_plate;"
        params["origin_weitaidu_fields"] = "hyperlink_data"
        params["weitaidu_content_image_size"] = Attitude.getContentImageSize()
        params["thumb_image_size"] = relateDataImageSize
        params["word_cover_image_size"] = relateDataImageSize
        params["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        params["big_concept_plate_fields"] = "priceLimit"
        return Api.createRX(AttitudeService::class.java).getAttitudeList(params)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes the publish button's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsualEvent(event: ActionEvent) {
        when (event.action) {
            "login_success",
            "logout_success" -> {
                refresh()
                updatePublishButton()
            }
        }
    }

    override fun refresh() {
        // The cursor is cleared before the base refresh, so the next createRequest call omits
        // time_published.
        lastPublishedTime = 0
        super.refresh()
    }

    override fun onDataLoaded(t: TResultList<Attitude>) {
        // The list is cleared before a first page is appended, so a reload replaces the old posts
        // instead of adding to them.
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        val returnList = t.resultData
        this.list.addAll(returnList)
        // page equals the number of posts already in the list, so it serves as the insert start.
        // With 20 loaded and 10 returned, rows 20 to 29 are inserted and page becomes 30.
        adapter.notifyItemRangeInserted(page, returnList.size)
        page += returnList.size
        // The last returned post's publish time becomes the cursor for the next request.
        lastPublishedTime = returnList[returnList.size - 1].time_published
    }

    override fun onSetupComplete() {
        EventBusHelper.registerSafely(this)
        binding?.recyclerview?.setPadding(0, DensityUtil.TEN_DP, 0, DensityUtil.TEN_DP)
        binding?.recyclerview?.clipToPadding = false
        // The adapter gets the fragment's own list object, so the additions in onDataLoaded are
        // what it displays.
        adapter.setList(list)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        updatePublishButton()
        binding?.publishAttitude
            ?.setOnClickListener {
                onPublishButtonClick()
            }
        binding?.recyclerview
            ?.addItemDecoration(
                DividerItemDecorationTwo(
                    LinearLayoutManager.VERTICAL,
                    .5f,
                    R.color.shape_out,
                    true,
                    15f
                )
            )
    }

    private fun updatePublishButton() {
        // The button is shown only to a logged-in user whose stored certification flag is set;
        // otherwise it is gone.
        if (AppCommonUtils.isLoggedIn() && AppPreferences.getInstance()
                .isWeitaiduCertified
        ) {
            binding?.publishAttitude?.visibility = View.VISIBLE
            binding?.publishAttitude?.setImageResource(R.drawable.ic_attitude_home_publish)
        } else {
            binding?.publishAttitude?.visibility = View.GONE
        }
    }

    private fun onPublishButtonClick() {
        // The publish screen opens and the click is tracked only when checkBindPhone returns true.
        if (AppCommonUtils.checkBindPhone(context)) {
            PublishAttitudeActivity.start(context)
            ZhugeUtil.getInstance().track("微钛度页-点击发微钛度")
        }
    }
}
