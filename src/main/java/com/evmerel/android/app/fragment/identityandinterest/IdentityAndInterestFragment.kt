/*
 * Runs a three-page onboarding pager: choose identities, then tags, then users. The header texts
 * come from three arrays indexed by page. Swiping is turned off, so pages change only through
 * child-page button callbacks, the back button and goPrevious. Finishing the user page, or
 * pressing jump, dismisses the host activity's lastFragment, notifies the optional
 * dismissListener, and shows IdentitySuccessDialogFragment with whatever identities were
 * collected. The from argument controls page 0's back button and what going back from page 0 does.
 * Posts on the default EventBus ask other screens to refresh.
 */
package com.evmerel.android.app.fragment.identityandinterest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnPageChange
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.identityandinterest.Identity
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.SplashFragment
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.widget.NoScrollViewPager
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.zhuge.ZhugeUtil
import kotlin.annotation.AnnotationRetention
import org.greenrobot.eventbus.EventBus

/**
 * A simple [Fragment] subclass.
 */
class IdentityAndInterestFragment : BaseFragment() {
    @BindView(R.id.back)
    lateinit var back: ImageView

    @BindView(R.id.jump)
    lateinit var jump: TextView

    @BindView(R.id.page_num)
    lateinit var pageNum: TextView

    @BindView(R.id.page_title)
    lateinit var pageTitle: TextView

    @BindView(R.id.page_description)
    lateinit var pageDescription: TextView

    @BindView(R.id.view_pager)
    lateinit var viewPager: NoScrollViewPager
    /**
     * List order is page order: 0 identity, 1 tag, 2 user. goPrevious relies on this when it casts
     * index 0 to IdentityFragment.
     */
    private val fragments = ArrayList<BaseFragment>()
    private var adapter: ViewpagerAdapter<BaseFragment>? = null
    /**
     * Each of the three arrays needs one entry per page, because pageSelected indexes all of them
     * with the same position.
     */
    private val pageNumTexts = arrayOf("1/3", "2/3", "3/3")
    private val pageTitles =
        arrayOf("欢迎登录星河媒体，开启新时光", "总有一些话题吸引你", "6000+优秀作者正等你")
    private val pageDescriptions =
        arrayOf("请选择你的身份，让小星猜猜你喜欢啥", "订阅后可以在我的订阅中看到", "关注后可以在我的关注中看到")
    /**
     * Filled by the identity page's bottom button, or by goPrevious on page 0. If the user jumps
     * before either happens, the dialog receives an empty list.
     */
    private var selectedIdentities = ArrayList<Identity>()
    /**
     * Stays null until onChildCreateView reads the arguments. It is only set there.
     */
    private var from: String? = null

    private var dismissListener: SplashFragment.OnDismissListener? = null

    private fun setupFragments() {
        // Select Identity
        val identityFragment = IdentityFragment()
        identityFragment.setOnClickBottomButtonListener(object : IdentityFragment.OnClickBottomButtonListener {
            override fun onclickBottomButton(selectedIdentities: ArrayList<Identity>) {
                // Leaving the identity page moves to page 1, marks the "identity_tag" preference
                // true, and keeps the chosen list for the success dialog.
                viewPager.currentItem = 1
                AppPreferences.getInstance().putBooleanByKey("identity_tag", true)
                this@IdentityAndInterestFragment.selectedIdentities = selectedIdentities
            }
        })
        fragments.add(identityFragment)

        // Select tag
        val tagFragment = InterestFragment.newInstance("tag", from)
        tagFragment.setOnClickBottomButtonListener(object : InterestFragment.OnClickBottomButtonListener {
            override fun clickTagBottom() {
                viewPager.currentItem = 2
                // After tags are chosen, the pager moves to the user page and "update_num_feeds"
                // is posted so feed counts can refresh.
                EventBus.getDefault().post(ActionEvent("update_num_feeds"))
            }

            override fun clickUserBottom() {}
        })
        fragments.add(tagFragment)

        // Select User
        val userFragment = InterestFragment.newInstance("user", from)
        userFragment.setOnClickBottomButtonListener(object : InterestFragment.OnClickBottomButtonListener {
            override fun clickTagBottom() {}
            // Ends the flow with this order of steps: dismiss the host's lastFragment, notify the
            // listener, post "update_focus", then show the success dialog.
            override fun clickUserBottom() {
                (activity as BaseActivity).lastFragment.dismiss()
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
                EventBus.getDefault().post(ActionEvent("update_focus"))
                val manager = (context as BaseActivity).supportFragmentManager
                IdentitySuccessDialogFragment.showDialog(manager, selectedIdentities, from)
            }
        })
        fragments.add(userFragment)
    }

    @OnClick(R.id.back)
    fun clickBack() {
        goPrevious()
    }

    @OnClick(R.id.jump)
    fun clickJump() {
        // activity can be null here, in which case nothing is dismissed; lastFragment may also be
        // null. Either way the dialog and the listener still run.
        val baseActivity = activity as BaseActivity?
        if (baseActivity != null) {
            val lastFragment = baseActivity.lastFragment
            lastFragment?.dismiss()
        }
        val manager = (context as BaseActivity).supportFragmentManager
        IdentitySuccessDialogFragment.showDialog(manager, selectedIdentities, from)
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
        // Only a skip from the user page posts "update_num_feeds" and records the author skip
        // position. Every other page, including page 0 reached through goPrevious, records the
        // other position.
        if (viewPager.currentItem == 2) {
            EventBus.getDefault().post(ActionEvent("update_num_feeds"))
            ZhugeUtil.getInstance().trackWithAttrs("感兴趣-跳过", "跳过位置", "作者")
        } else {
            ZhugeUtil.getInstance().trackWithAttrs("感兴趣-跳过", "跳过位置", "话题")
        }
    }

    /**
     * On pages 1 and 2 this steps back one page. On page 0 the flow cannot simply close when
     * started from home: it needs at least one checked identity and then finishes as a jump;
     * otherwise it shows a toast. For any other from value, page 0 just dismisses the host's
     * lastFragment.
     */
    fun goPrevious() {
        val currentItem = viewPager.currentItem
        if (currentItem == 0) {
            if (from == FROM_HOME) {
                val fragment = fragments[currentItem] as IdentityFragment
                selectedIdentities = fragment.collectCheckedIdentities()
                if (!selectedIdentities.isEmpty()) {
                    // Finishing through clickJump from page 0 sends the non-author skip attribute.
                    clickJump()
                    AppPreferences.getInstance().putBooleanByKey("identity_tag", true)
                } else {
                    ToastUtils2.showShortText2("请至少选择一个身份")
                }
            } else {
                (activity as BaseActivity).lastFragment.dismiss()
            }
        } else {
            viewPager.currentItem = currentItem - 1
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_identity_and_interest, container, false)
        ButterKnife.bind(this, rootView)
        // Must run before setupFragments, because both InterestFragment factories receive from.
        from = arguments?.getString("from")
        setupFragments()
        adapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        adapter!!.setFragments(fragments)
        viewPager.adapter = adapter
        // A limit of 2 keeps all three pages alive, so their selections survive going back.
        viewPager.offscreenPageLimit = 2
        // With paging disabled, the only ways to change pages are the callbacks and goPrevious.
        viewPager.setPagingEnabled(false)
        // Setting the adapter selects page 0 without a page change, so its texts and buttons are set here.
        pageSelected(0)
        return rootView
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        setStatusBar()
    }

    @OnPageChange(value = [R.id.view_pager], callback = OnPageChange.Callback.PAGE_SELECTED)
    fun pageSelected(position: Int) {
        pageNum.text = pageNumTexts[position]
        pageTitle.text = pageTitles[position]
        pageDescription.text = pageDescriptions[position]
        // Page 0 hides jump. Back is hidden for FROM_HOME, shown for FROM_MINE, and left as it was
        // for any other from value. Pages 1 and 2 show both buttons.
        if (position == 0) {
            jump.visibility = View.INVISIBLE
            if (from == FROM_HOME) {
                back.visibility = View.INVISIBLE
            } else if (from == FROM_MINE) {
                back.visibility = View.VISIBLE
            }
        } else {
            jump.visibility = View.VISIBLE
            back.visibility = View.VISIBLE
        }
    }

    fun setDismissListener(listener: SplashFragment.OnDismissListener?) {
        dismissListener = listener
    }

    override fun setStatusBar() {
        // Applies the translucent status-bar inset using back as the reference view.
        StatusBarUtil.setTranslucentStatusInsetDefault(activity, back)
    }

    companion object {
        const val FROM_HOME = "home"
        const val FROM_MINE = "mine"
        /**
         * Stores from in the arguments, where onChildCreateView reads it after creation. Callers
         * are expected to pass FROM_HOME or FROM_MINE.
         */
        fun create(@From from: String): IdentityAndInterestFragment {
            val fragment = IdentityAndInterestFragment()
            val args = Bundle()
            args.putString("from", from)
            fragment.arguments = args
            return fragment
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class From
    }
}
