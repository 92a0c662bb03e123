/*
 * Shows a paged list of Attitude items for one BigConceptPlate passed in the arguments, with the
 * title bar hidden and pull-to-refresh turned off. onCreate reads the plate, and
 * createDataObservable builds a StockService request from its guid and the current offset.
 * onDataLoaded tags each result with the plate, then replaces or appends rows in the shared items
 * list the adapter got in onContentViewReady. EventBus links it to its host: each finished load
 * posts a completion event, and a host refresh event or a published-attitude event calls
 * refresh().
 */
package com.evmerel.android.app.stock.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.square.adapter.AttitudeHomeAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import app.event.PostEvent
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BigConceptPlateAttitudeFragment :
    BaseSmartRefreshNoContentTitleBarFragment<Attitude>() {
    companion object factory {
        fun newInstance(bigConceptPlate: BigConceptPlate?) =
            BigConceptPlateAttitudeFragment().apply {
                val bundle = Bundle().apply {
                    // onCreate reads the plate back under this key; a null plate is stored too and
                    // later stops createDataObservable from building a request.
                    putSerializable("bigConceptPlate", bigConceptPlate)
                }
                arguments = bundle
            }
    }

    private var bigConceptPlate: BigConceptPlate? = null
    private val adapter: AttitudeHomeAdapter by lazy { AttitudeHomeAdapter() }
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
            return adapter
    }

    override fun setStatusBar() {}

    /**
     * page is an item offset, not a page number: it grows by pageSize after each load, so with
     * pageSize 10 requests use offsets 0, 10, 20.
     */
    override fun onDataLoaded(result: TResultList<Attitude>) {
        val attitudeList = result.resultData
        for (attitude in attitudeList) {
            attitude.share_big_concept_plate = bigConceptPlate
        }
        // Offset 0 means a first load or refresh, so old rows are dropped; later loads append and
        // notify only the new range, e.g. 20 rows plus 10 new inserts positions 20 to 29.
        if (page == 0) {
            items.clear()
            items.addAll(attitudeList)
            adapter.notifyDataSetChanged()
        } else {
            val size = items.size
            items.addAll(attitudeList)
            adapter.notifyItemRangeInserted(size, attitudeList.size)
        }
        page += pageSize
    }

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        // The check avoids a second registration if this runs again for a recreated view, since
        // unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        (context as? BaseActivity)?.updateSkinItem(
            view.findViewById(R.id.root),
            "backgroundColor",
            R.color.f9f9f9_night_1f1c19,
        )
        titleBar?.visibility = View.GONE
        refreshLayout?.isEnabled = false

        // The adapter shares the list that onDataLoaded mutates, so only notify calls are needed
        // afterwards.
        adapter.setList(items)
        adapter.setCompactMode(true)
        adapter.setAfterItemClickListener(BigConceptPlateAttitudeZhugeListener())
        adapter.setRecyclerViewUtil(recyclerViewUtil)

        recyclerView?.addItemDecoration(
            DividerItemDecorationTwo(
                RecyclerView.VERTICAL,
                0.5f,
                R.color.shape_out,
                true,
                15f,
            ),
        )
    }

    override fun loadComplete() {
        super.loadComplete()
        // The posted message differs from the one receiveRefreshPageEvent reacts to, so a finished
        // load does not trigger another refresh here.
        EventBus.getDefault().post(RefreshPageEvent("bigConceptPlateDetailComplete"))
    }

    override fun createDataObservable(): Observable<TResultList<Attitude>>? {
        val guid = bigConceptPlate?.guid
        // TextUtils.isEmpty is true for null and for an empty string, so the !! below cannot
        // throw.
        if (TextUtils.isEmpty(guid)) return null

        val params = HashMap<String, String>()
        params["big_concept_plate_guid"] = guid!!
        params["limit"] = pageSize.toString()
        params["offset"] = page.toString()
        params["fields"] =
            "oringin_weitaidu;hyperlink_data;" +
            "recommend_comment;" +
            "if_current_user_upvoted;if_current_user_bookmarked;" +
            "share_link;entity_data;" +
            "number_of_upvotes;number_of_comments;share_link;" +
            "share_title;share_description;share_image;" +
            "number_of_bookmarks;" +
            "disclaimer;big_concept_plate;"
        params["origin_weitaidu_fields"] = "hyperlink_data"
        params["weitaidu_content_image_size"] = Attitude.getContentImageSize()
        params["author_fields"] = "last_login_address;is_current_user_following;" +
            "is_organization_certification;is_personal_certification;user_group_id;" +
            "type_of_verification;tmtpro_status;" +
            "certification_name;level"
        params["big_concept_plate_fields"] = "priceLimit"
        return Api.createRX(StockService::class.java)
            .getBigConceptPlateAttitudeList(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 adds the typed getSerializable; older versions cast with as?, which gives null
        // instead of throwing on a wrong type.
        bigConceptPlate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("bigConceptPlate", BigConceptPlate::class.java)
        } else {
            arguments?.getSerializable("bigConceptPlate") as? BigConceptPlate
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Suppress("Unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAttitudeEvent(event: PostEvent) {
        // Unlike receiveRefreshPageEvent, this refreshes even when the fragment is not resumed.
        if (event.msg == "publishAttitudeSuccess") {
            refresh()
        }
    }

    @Suppress("Unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        // A fragment that is not resumed ignores the host's broadcast.
        if (isResumed && event.msg == "bigConceptPlateDetail") {
            refresh()
        }
    }
}
