/*
 * Shows the detail of one policy, looked up by an id passed in through the fragment arguments.
 * newInstance stores the id, and onCreate copies it into policyId. onChildCreateView then inflates
 * and binds the layout, wires the back button, and requests the policy with extra fields. A
 * non-null result is handed to updatePolicy, which fills the views. policyId must already be set
 * when the view is created, because a null id means no request is made.
 */
package com.evmerel.android.app.stock.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.databinding.FragmentPolicyDetailBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.TitleBarCommon

class PolicyDetailFragment : BaseFragment() {

    companion object {
        /**
         * A null id is stored as is, so onCreate reads null back and the detail request is
         * skipped.
         */
        fun newInstance(id: String?): PolicyDetailFragment {
            val bundle = Bundle()
            bundle.putString("id", id)
            val fragment = PolicyDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var policyId: String? = null

    /**
     * Stays null until onChildCreateView binds the layout, and updatePolicy does nothing while it
     * is null.
     */
    private var binding: FragmentPolicyDetailBinding? = null

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_policy_detail, container, false)

        binding = FragmentPolicyDetailBinding.bind(view)
        binding?.titlebar?.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
            override fun clickLeft() {
                // Only a host that is a BaseActivity reacts; dismissing its lastFragment closes
                // this page, and any other context leaves the click with no effect.
                val activity = context
                if (activity is BaseActivity) {
                    activity.lastFragment?.dismiss()
                }
            }
        })

        // Inside run, this is the non-null id string that is passed to getPolicyDetail.
        policyId?.run {
            // The second argument names, separated by semicolons, the extra fields that
            // updatePolicy reads besides title, time and link.
            Api.createRX(StockService::class.java)
                .getPolicyDetail(this, "description;link;interpret;policy_classify_list;disclaimer")
                .subscribe(object : BaseSubscriber<TResult<Policy>>(){
                    override fun onNext(result: TResult<Policy>?) {
                        super.onNext(result)
                        // super.onNext runs first, and a null result or null resultData skips the
                        // view update entirely.
                        result?.resultData?.run(::updatePolicy)
                    }
                })
        }

        return view
    }

    private fun updatePolicy(policy: Policy) {
        binding?.run {
            policyTitle.text = policy.title
            // time_published is scaled by 1000 before formatting, so 1700 becomes 1700000.
            time.text =
                DateUtils.formatDateTimeDot(policy.time_published * 1000)

            // The link row has no separate label field and shows the policy title.
            linkDescription.text = policy.title
            // Each tap opens policy.link in a full web view, started with the context of the
            // tapped view.
            linkLayout.setOnClickListener { v: View? ->
                WebViewFragmentNew.newInstanceFull(
                    policy.link
                ).start(v?.context)
            }

            // TextUtils.isEmpty is true for both null and "", and the label is hidden together
            // with its body so no heading is left without text.
            if (TextUtils.isEmpty(policy.description)) {
                descriptionLabel.visibility = View.GONE
                description.visibility = View.GONE
            } else {
                descriptionLabel.visibility = View.VISIBLE
                description.visibility = View.VISIBLE
                description.text = policy.description
            }

            if (TextUtils.isEmpty(policy.interpret)) {
                interpretLabel.visibility = View.GONE
                interpret.visibility = View.GONE
            } else {
                interpretLabel.visibility = View.VISIBLE
                interpret.visibility = View.VISIBLE
                interpret.text = policy.interpret
            }

            // A null list and an empty list both hide the tag row; tags are only built when at
            // least one classify exists.
            if (policy.policy_classify_list == null) {
                tagLayout.visibility = View.GONE
            } else {
                if (policy.policy_classify_list!!.isEmpty()) {
                    tagLayout.visibility = View.GONE
                } else {
                    tagLayout.visibility = View.VISIBLE
                    for (policyClassify in policy.policy_classify_list!!) {
                        // Builds one tag view per classify, with DensityUtil.TWO_DP padding on
                        // every side and 8sp text.
                        val tv = TextView(context).apply {
                            val pad = DensityUtil.TWO_DP
                            setPadding(pad, pad, pad, pad)
                            text = policyClassify.title
                            textSize = 8f
                            // Inside this block this is the fragment's Context, so the colour and
                            // background are skipped when the fragment is detached.
                            this@PolicyDetailFragment.context?.run {
                                setTextColor(ContextCompat.getColor(this, R.color._FF5B51))
                                background = ContextCompat.getDrawable(this,R.drawable.bg_solid_fff5f4_corner_two)
                            }
                            // Tapping a tag opens the policy list for that classify's id and
                            // title.
                            setOnClickListener {
                                PolicyClassifyPolicyListFragment
                                    .newInstance(true, policyClassify.id, policyClassify.title)
                                    .start(this@PolicyDetailFragment.context)
                            }
                        }
                        tagLayout.addView(tv)
                    }
                }
            }

            // The disclaimer is always set and never hidden, even when it is null or empty.
            disclaimer.text = policy.disclaimer
        }
    }

    /**
     * Must run before onChildCreateView, which reads policyId to decide whether to load anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        policyId = arguments?.getString("id")
    }
}
