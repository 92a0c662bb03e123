/*
 * Loads a paged list of the user's attitude posts, either collected or liked depending on the
 * "type" argument, and shows them grouped under date headers. onCreate reads the type that
 * newInstance stored in the arguments, and createRequest picks the service call for that type.
 * onDataLoaded replaces or extends the shared list and advances the offset. onSetupComplete wires
 * that list into the adapter and adds the date-group decoration, which reads the same list to
 * title each position.
 */
package com.evmerel.android.app.fragment.mine

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.square.adapter.AttitudeHomeAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.network.AttitudeService
import com.evmerel.android.app.util.DateUtils
import com.talrovex.base.ItemDecorationWithGroup
import com.solrito.skin.SkinManager
import io.reactivex.rxjava3.core.Observable

class MyAttitudeFragment : BaseSwipeRefreshNoContentFragment<Attitude>() {
    /**
     * Set in onCreate. If it is null or any value other than the two constants, createRequest
     * returns null and mName is left unset.
     */
    private var type: String? = null

    private val attitudeAdapter by lazy { AttitudeHomeAdapter() }


    override fun createRequest(): Observable<TResultList<Attitude>>? {
        val params = HashMap<String, String>()
        // page holds an item offset rather than a page number: onDataLoaded adds pageSize after
        // each load, e.g. 0, then 20, then 40 when pageSize is 20.
        params["offset"] = page.toString()
        params["limit"] = pageSize.toString()
        params["subtype"] = "weitaidu"//微态度
        params["weitaidu_fields"] = "oringin_weitaidu;hyperlink_data;recommend_comment;if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;number_of_bookmarks;disclaimer;big_concept_plate;"
        params["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        params["origin_weitaidu_fields"] = "hyperlink_data"
        params["weitaidu_content_image_size"] = Attitude.getGridImageSize()
        params["authors_avatar_size"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        params["video_article_fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        params["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        params["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        params["big_concept_plate_fields"] = "priceLimit"
        // Both endpoints get the same params; only the type decides which one is called.
        if (COLLECT_TYPE == type) {
            return Api.createRX(AttitudeService::class.java).getCollectAttitude(params)
        } else if (LIKE_TYPE == type) {
            return Api.createRX(AttitudeService::class.java).getLikeAttitude(params)
        }
        return null
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return attitudeAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mArguments = arguments
        // A missing arguments bundle leaves type null.
        @Type val type = mArguments?.getString("type")
        this.type = type
        if (COLLECT_TYPE == type) {
            mName = "我的收藏-微钛度"
        } else if (LIKE_TYPE == type) {
            mName = "我的点赞-微态度"
        }
    }

    override fun onDataLoaded(data: TResultList<Attitude>) {
        val result = data.resultData
        // An offset of 0 means a first load or a refresh, so the old items are dropped and the
        // whole adapter is redrawn.
        if (page == 0) {
            list.clear()
            list.addAll(result)
            attitudeAdapter.notifyDataSetChanged()
        } else {
            list.addAll(result)
            // page is still the offset from before this load, and it is used as the start position
            // of the inserted range.
            attitudeAdapter.notifyItemRangeInserted(page, result.size)
        }
        // Advances by pageSize, not result.size, so the next request's offset assumes a full page
        // came back.
        page += pageSize
    }

    override fun onSetupComplete() {
        // Runs once setup is done, wiring list and recyclerViewUtil into the adapter before the
        // decoration that reads list is added.
        attitudeAdapter.setList(list)
        attitudeAdapter.setRecyclerViewUtil(recyclerViewUtil)
        val listener = object : ItemDecorationWithGroup.ItemDecorationWithGroupCallback {
            override fun getGroupTitle(adapterPosition: Int): String? {
                // Positions at or past the end of the list get no group title.
                return if (adapterPosition < list.size) {
                    if (COLLECT_TYPE == type) {
                        // The stored time is scaled by 1000 before formatting, e.g. 1700000000
                        // becomes 1700000000000. Collected items are grouped by collect time and
                        // liked ones by publish time.
                        DateUtils.formatIsoDate(list[adapterPosition].time_collected * 1000)
                    } else {
                        DateUtils.formatIsoDate(list[adapterPosition].time_published * 1000)
                    }
                } else null
            }

            override val groupTitleTextColorRes: Int get() {
                // Resolved through SkinManager on each access, since this is a getter rather than
                // a stored value.
                return SkinManager.getInstance().getColorId(R.color.black)
            }

            override val groupTitleTextDpPaddingStart: Int get() {
                return 15
            }

            override val groupTitleTextDpSize: Float get() {
                return 12f
            }


            override val groupBackgroundColorRes: Int get() {
                return SkinManager.getInstance().getColorId(R.color.article_image_background)
            }

            override val groupDpHeight: Int get() {
                return 32
            }


        }
        // If binding is null at this point, no decoration is added.
        binding?.recyclerview?.addItemDecoration(ItemDecorationWithGroup(listener))
    }

    companion object {
        const val COLLECT_TYPE = "collect"
        const val LIKE_TYPE = "like"

        @Retention(AnnotationRetention.RUNTIME)
        internal annotation class Type

        /**
         * Stores type under the "type" key that onCreate reads back; callers pass COLLECT_TYPE or
         * LIKE_TYPE.
         */
        fun newInstance(@Type type: String?): MyAttitudeFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            val articleFragment = MyAttitudeFragment()
            articleFragment.arguments = bundle
            return articleFragment
        }
    }
}
