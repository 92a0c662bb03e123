/*
 * Lets the user pick a reward amount and pay it by WeChat, Alipay or question-coin wallet balance.
 * A grid of preset amounts loads from PaymentService, and the adapter's selection callback keeps
 * price, the amount label and the pay button's colour and text in step. A pay click snapshots
 * price into selectedAmount and hands the order to PayOrderManager, or first routes the user to
 * log in. Login and payment outcomes come back as EventBus events while the view exists,
 * refreshing the balance or closing the dialog.
 */
package com.evmerel.android.app.fragment

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.account.fragment.AskForHelpFragment
import com.evmerel.android.app.account.fragment.ChargeMoneyFragment
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.payment.RewardAmountAdapter
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.bean.payment.RewardAmount
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.PaymentService
import com.evmerel.android.app.payment.PayOrderManager
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.evmerel.android.app.widget.ShadowTextView2
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 描述：打赏金额选择
 * */
class RewardDialogFragment : BaseDialogFragment() {
    /**
     * These views are bound by ButterKnife.bind in onCreateView, so touching any of them before
     * that call throws an uninitialized lateinit error.
     */
    @BindView(R.id.alipay_radio)
    lateinit var alipayRadio: AppCompatRadioButton
    @BindView(R.id.bottom_instruction_two)
    lateinit var bottomInstructionTwo: TextView
    @BindView(R.id.is_anonymous)
    lateinit var isAnonymous: AppCompatCheckBox
    @BindView(R.id.pay)
    lateinit var pay: ShadowTextView2
    @BindView(R.id.question_coin_pay_radio)
    lateinit var questionCoinPayRadio: AppCompatRadioButton
    @BindView(R.id.reward_amounts)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.reward_amount)
    lateinit var rewardAmount: TextView
    @BindView(R.id.wechat_pay_radio)
    lateinit var wechatPayRadio: AppCompatRadioButton
    private lateinit var adapter: RewardAmountAdapter
    /**
     * Amount currently chosen in the grid, set by the adapter callback; it stays 0 until the user
     * picks one.
     */
    private var price = 0
    private lateinit var guid: String
    private lateinit var title: String
    /**
     * Stays at -1 until a pay click copies price here; restoreSelection treats -1 as nothing to
     * restore, and the confirm and success messages show this value.
     */
    private var selectedAmount = -1
    /**
     * Filled by loadRewardAmounts after the request returns, so it is empty while the dialog first
     * shows and while the request is still pending.
     */
    private val amounts = ArrayList<RewardAmount>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RewardDialog)
        arguments?.let {
            // Throws if the argument is absent. The companion show always supplies both guid and title.
            guid = it.getString("guid")!!
            guid = it.getString("guid")!!
            title = it.getString("title")!!
        }
    }

    @OnClick(2131364122)
    fun clickCharge() {
        // The snapshot is taken before any login branch, so it is set even when the click ends in
        // the login screen and no payment happens.
        selectedAmount = price

        // An empty userUniqueKey is read as logged out, the same test this class uses to hide the
        // anonymous checkbox and the instruction text.
        if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
            context?.apply {
                // Card payments can go ahead without an account after a prompt, but paying from
                // the wallet balance always goes to login, since a logged-out user shows a balance
                // of 0.
                if (wechatPayRadio.isChecked || alipayRadio.isChecked) {
                    // The positive button pays without logging in; the negative button starts the
                    // quick login flow.
                    AlertDialog.Builder(this)
                        .setTitle("账户[未登录]提示！")
                        .setMessage("个人中心将无法记录并同步您的赞赏记录，是否进行登录？")
                        .setPositiveButton("直接赞赏") { dialog, _ ->
                            submitPayment()
                            dialog.dismiss()
                        }
                        .setNegativeButton("立即登录") { dialog, _ ->
                            navigateToLogin(this)
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                } else {
                    navigateToLogin(this)
                }
            }
        } else {
            submitPayment()
        }
        // Sent on every click, whichever branch ran, including those that end at login without a
        // payment.
        ZhugeUtil.getInstance5().sendEvent("赞赏-支付", JSONObject())
    }

    @OnClick(2131362430)
    fun clickClose() {
        this.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_reward, container, false)
        // Must run before any view field is used below.
        ButterKnife.bind(this, view)

        // Registering with the view, and not in onCreate, keeps the subscriber methods, which all
        // touch bound views, from running when no view exists.
        EventBusHelper.registerSafely(this)

        // The adapter has to exist before loadRewardAmounts can finish, because its response calls
        // adapter.notifyDataSetChanged.
        initAmountList()
        loadRewardAmounts()

        //默认支付方式
        wechatPayRadio.isChecked = true

        // Runs before any login event, so a logged-out user sees a balance of 0 here.
        updateBalanceText()

        pay.text = context?.resources?.getString(R.string.pay)
        updatePayInfoVisibility()

        // Anonymity only has meaning for an account, so the checkbox is hidden while logged out,
        // and login_success shows it again.
        if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
            isAnonymous.visibility = View.GONE
        } else {
            isAnonymous.visibility = View.VISIBLE
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView, so events stop when the view is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example after returning from login or charging, to refocus the
        // amount chosen before the last pay click.
        restoreSelection()
    }

    @OnCheckedChanged(2131364434)
    fun questionCoinPayCheckedChange(isChecked: Boolean) {
        context?.apply {
            if (isChecked) {
                // While the wallet option is checked, the button reads either charge or pay,
                // depending on login and balance.
                updatePayButtonText(this)
            } else {
                pay.text = resources.getString(R.string.pay)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsuallyEvent(event: ActionEvent) {
        when (event.action) {
            "login_success" -> {
                // The balance, instruction text, checkbox and button text were all worked out
                // while logged out, so each is recomputed here.
                updateBalanceText()
                updatePayInfoVisibility()

                isAnonymous.visibility = View.VISIBLE

                if (questionCoinPayRadio.isChecked) {
                    context?.apply {
                        updatePayButtonText(this)
                    }
                }
            }
        }
    }

    private fun updatePayInfoVisibility(){
        val isShow = !TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)
        bottomInstructionTwo.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun updateBalanceText() {
        // The first four characters are the label, so a wallet of 25 gives the label, a newline
        // and a balance line, and both spans below style everything from index 4 to the end,
        // newline included.
        val spannableString = if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
            SpannableStringBuilder("余额支付\n余额：0个问币")
        } else {
            SpannableStringBuilder("余额支付\n余额：${UserSettings.getInstance().wallet}个问币")
        }

        context?.apply {
            spannableString.setSpan(
                ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.text_gray)),
                4,
                spannableString.length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        spannableString.setSpan(
            AbsoluteSizeSpan(DensityUtil.dpToPx(11f)),
            4,
            spannableString.length,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        questionCoinPayRadio.text = spannableString
    }

    private fun initAmountList() {
        // Three columns, with the 7dp spacing below set up for the same column count.
        val gridLayoutManager = GridLayoutManager(context, 3)

        recyclerView.layoutManager = gridLayoutManager

        val itemDecoration =
            GridSpacingItemDecoration(3, DensityUtil.dpToPx(7f), false)
        recyclerView.addItemDecoration(itemDecoration)

        adapter = RewardAmountAdapter()

        adapter.setList(amounts)
        // Each pick updates the button style, the label and price together; the button text is
        // recomputed only while the wallet option is checked, because the other methods always
        // read as pay.
        adapter.setOnSelectedAmountListener(object : RewardAmountAdapter.OnSelectedAmountListener {
            override fun selectedAmount(amount: Int) {
                context?.apply {
                    updateButtonStyle(amount)
                    rewardAmount.text = String.format(resources.getString(R.string.reward_amount), amount)
                    price = amount
                    if (questionCoinPayRadio.isChecked) {
                        updatePayButtonText(this)
                    }
                }
            }
        })
        recyclerView.adapter = adapter
    }

    /** 恢复之前的选择状态*/
    private fun restoreSelection() {
        // With preset amounts 5, 10 and 20 and selectedAmount 15, no preset matches, so at the
        // last index the view holder one past the list, at position 3, is cast to the
        // custom-amount holder and its field is filled with 15, cursor at the end.
        if (selectedAmount != -1 && amounts.size > 0) {
            for ((index, amount) in amounts.withIndex()) {
                if (selectedAmount == amount.price.toInt()) {
                    // findViewHolderForAdapterPosition gives null for positions not laid out, in
                    // which case nothing is focused.
                    recyclerView.findViewHolderForAdapterPosition(index)?.let {
                        it.itemView.requestFocus()
                    }
                    break
                } else if (index + 1 == amounts.size) {
                    (recyclerView.findViewHolderForAdapterPosition(amounts.size)
                            as RewardAmountAdapter.RewardAmountOtherViewHolder?)?.let {
                        it.itemView.requestFocus()
                        it.edit?.setText(selectedAmount.toString())
                        it.edit?.setSelection(selectedAmount.toString().length)
                    }
                    break
                }
            }
        }
    }

    private fun navigateToLogin(context: Context) {
        VerifyLoginUtil.quickLogin(context)
    }


    private fun updateButtonStyle(amount: Int) {
        context?.let {
            // Amounts below 1, such as 0 or a cleared custom field, grey the button and make it
            // unclickable; 1 and above turn it red and clickable.
            if (amount < 1) {
                pay.setColors(
                    SkinManager.getInstance().getColor(R.color.little_text_gray),
                    SkinManager.getInstance().getColor(R.color.thirty_three_text_gray)
                )
                pay.isClickable = false
            } else {
                pay.setColors(
                    SkinManager.getInstance().getColor(R.color.red),
                    SkinManager.getInstance().getColor(R.color.thirty_three_reward_red)
                )
                pay.isClickable = true
            }
        }
    }

    private fun updatePayButtonText(context: Context) {

        if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
            pay.text = context.resources.getString(R.string.charge_question_icon)
        } else {
            // A wallet of 5 against a price of 10 shows the charge text; a wallet of 10 or more
            // shows pay, and being logged out always shows charge.
            if (UserSettings.getInstance().wallet < price) {
                pay.text = context.resources.getString(R.string.charge_question_icon)
            } else {
                pay.text = context.resources.getString(R.string.pay)
            }
        }
    }

    private fun loadRewardAmounts() {
        // RxLife ties the subscription to this fragment's lifecycle.
        Api.createRX(PaymentService::class.java).rewardAmountList
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<RewardAmount>>() {
                override fun onNext(t: TResultList<RewardAmount>?) {
                    super.onNext(t)
                    // A null response or null resultData leaves the list unchanged, and the grid
                    // stays empty.
                    t?.resultData?.let {
                        amounts.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    private fun submitPayment() {
        // With no attached activity nothing is submitted.
        activity?.let {
            var payManager = PayOrderManager(it)
            var params = HashMap<String, Any>()
            params["goods_guid"] = guid
            params["price"] = price.toString()
            // A logged-in order also carries params as a reward_info object with is_anonymou set
            // to "1" or "0" from the checkbox; logged-out orders send only goods_guid and price,
            // the price as a string.
            if (!TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
                var option = JSONObject()
                if (isAnonymous.isChecked) {
                    option.put("is_anonymou", "1")
                } else {
                    option.put("is_anonymou", "0")
                }

                var reward_info = JSONObject()
                reward_info.put("reward_info", option)
                params["params"] = reward_info
            }
            payManager.putAllParams(params)

            // Payment goes by whichever radio is checked, and the wallet is the fallback when
            // neither card option is checked.
            if (wechatPayRadio.isChecked) {
                payManager.payWithWeixin()
            } else if (alipayRadio.isChecked) {
                payManager.payWithAlipay()
            } else {
                // Only a balance that covers price opens the confirmation; a shortfall opens the
                // charge screen instead and closes this dialog.
                if (UserSettings.getInstance().wallet >= price) {
                    AlertDialog.Builder(it).setMessage("是否确认支付${selectedAmount}个问币赞赏")
                        .setPositiveButton("是") { dialog, _ ->
                            payManager.payWithWallet()
                            dialog.dismiss()
                        }
                        .setNegativeButton("否") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                } else {
                    // The cast throws ClassCastException if the host activity is not a
                    // BaseActivity.
                    val fragment = ChargeMoneyFragment.newInstance("charge")
                    (it as BaseActivity).startFragment(fragment, ChargeMoneyFragment::class.java.name)
                    dismiss()
                }
            }
        }
    }

    // 支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribePayment(event: ResultEvent) {
        when (event.code) {
            // Code 0 shows the success dialog and closes this one, but only while a context is
            // attached.
            0 -> {
                context?.let {
                    AlertDialog.Builder(it).setTitle("赞赏成功")
                        .setMessage("赞赏金额：${selectedAmount}元\n\n赞赏时间：${DateUtils.formatNowDateTime()}")
                        .setPositiveButton("知道了") { dialog, _ ->
                            dialog?.dismiss()
                        }
                        .create()
                        .show()
                    dismiss()
                }


                // The tracking event is named by the checked radio and carries the title passed in
                // through the arguments.
                if (wechatPayRadio.isChecked) {
                    ZhugeUtil.getInstance5().trackWithAttrs(
                        "赞赏-支付成功",
                        "支付方式",
                        "微信",
                        "文章名称",
                        title)
                } else if (alipayRadio.isChecked) {
                    ZhugeUtil.getInstance5().trackWithAttrs(
                        "赞赏-支付成功",
                        "支付方式",
                        "支付宝",
                        "文章名称",
                        title
                    )
                } else if (questionCoinPayRadio.isChecked) {

                    ZhugeUtil.getInstance5().trackWithAttrs(
                        "赞赏-支付成功",
                        "支付方式",
                        "余额",
                        "文章名称",
                        title
                    )
                }
            }

            // Code 2 shows this fragment's dialog again if it was hidden, and code 4 closes the
            // fragment if its dialog is showing; other codes are ignored.
            2 -> {
                if (dialog != null && !dialog!!.isShowing) {
                    dialog!!.show()
                }
            }

            4 -> {
                if (dialog != null && dialog!!.isShowing) {
                    dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * 赞赏
         */
        @JvmStatic
        fun show(manager: FragmentManager, guid: String, title: String) {
            // guid and title go in as arguments and are read back in onCreate, so both must be
            // non-null.
            val fragment = RewardDialogFragment()

            val args = Bundle()
            args.putString("guid", guid)
            args.putString("title", title)

            fragment.arguments = args
            fragment.show(manager, AskForHelpFragment::class.java.name)
        }
    }
}
