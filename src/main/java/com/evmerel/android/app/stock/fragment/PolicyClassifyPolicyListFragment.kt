/*
 * Lists policies of one policy classification, building on BasePolicyListFragment, which supplies
 * the paging values, adapter and title-bar views. Arguments read in onCreate decide whether this
 * screen shows its own title bar and status bar and which classification is requested. Tapping a
 * policy's classification tag either opens a new titled instance of this fragment for that
 * classification, when the title bar is shown, or posts a JumpNavEvent on the default EventBus
 * otherwise. Without a classification id no request observable is produced.
 */
package com.evmerel.android.app.stock.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.evmerel.android.app.stock.event.JumpNavEvent
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder.ItemClickListener

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.EventBus

class PolicyClassifyPolicyListFragment : BasePolicyListFragment() {

    private var showTitleBar: Boolean = false
    private var classifyId: String? = null
    private var titleBarString: String? = null

    // Closes the top fragment of the hosting activity
    private fun onBackClicked(view: View) {
        (context as? BaseActivity)?.lastFragment?.dismiss()
    }

    override fun onContentViewReady(view: View) {
        super.onContentViewReady(view)
        // The title bar is shown only when this fragment runs as a standalone screen; the tag
        // click behaviour follows the same choice.
        if (showTitleBar) {
            titleBar?.visibility = View.VISIBLE
            titleText?.text = titleBarString
            backButton?.setOnClickListener {
                onBackClicked(it)
            }
            adapter.setItemClickListener(PolicyClassifyTagClickListener())
        } else {
            titleBar?.visibility = View.GONE
            adapter.setItemClickListener(PolicyTagEventListener())
        }
    }

    override fun createDataObservable(): Observable<TResultList<Policy>>? {
        // Returns null when classifyId is null or empty.
        return if (TextUtils.isEmpty(classifyId)) null else {
            val params = HashMap<String, String>().apply {
                put("limit", pageSize.toString())
                // The page value from the base class is sent unchanged as the offset.
                put("offset", page.toString())
                put("fields", "policy_classify;link;is_top")
            }
            // The non-null assertion relies on the isEmpty check above.
            Api.createRX(StockService::class.java).getPolicyClassifyPolicyList(classifyId!!, params)
        }
    }

    override fun setStatusBar() {
        // The status bar is styled only when this fragment shows its own title bar.
        if (showTitleBar) {
            super.setStatusBar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the values are set before onContentViewReady and
        // createDataObservable use them.
        arguments?.let {
            showTitleBar = it.getBoolean("showTitleBar")
            classifyId = it.getString("classifyId")
            titleBarString = it.getString("titleBarString")
        }
    }

    companion object {
        fun newInstance(
            showTitleBar: Boolean,
            classifyId: String?,
            titleBarString: String? = null
        ): PolicyClassifyPolicyListFragment {
            val args = Bundle()
            args.putString("classifyId", classifyId)
            args.putBoolean("showTitleBar", showTitleBar)
            args.putString("titleBarString", titleBarString)
            val fragment = PolicyClassifyPolicyListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inner class because it needs the outer fragment's context to open the new screen.
     */
    inner class PolicyClassifyTagClickListener : ItemClickListener {
        override fun clickTagListener(data: Any) {
            if (data is Policy) {
                data.policy_classify?.let {
                    // Opens this fragment again with the title bar shown, using the tapped
                    // classification's id and title.
                    newInstance(true, it.id, it.title).start(context)
                }
            }
        }
    }

    /**
     * Needs no outer state; it sends the PolicyFragment class name and the tapped classification
     * to EventBus subscribers.
     */
    class PolicyTagEventListener : ItemClickListener {
        override fun clickTagListener(data: Any) {
            if (data is Policy) {
                data.policy_classify?.let {
                    EventBus.getDefault().post(
                        JumpNavEvent(
                            PolicyFragment::class.java.name,
                            it
                        )
                    )
                }
            }
        }
    }
}
