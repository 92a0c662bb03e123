/*
 * Shows a full-screen dialog where the user buys either one live session or the album it belongs
 * to, picks balance, WeChat or Alipay, and starts the payment. The caller passes the live, album
 * and default-selection flag through newInstance, and onCreateView reads them back from the
 * arguments. initView then works out which options are shown and which is selected, and the click
 * handlers keep goodsGuid, goodsPrice and payMethod in step with the ticks on screen. pay() sends
 * those three values to BuyUtil or OrderPayment, and the result comes back as a PayEvent on
 * EventBus, which tracks the outcome, notifies the listener and closes the dialog.
 */
package com.evmerel.android.app.payment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.account.fragment.ChargeMoneyDialogFragment
import com.evmerel.android.app.account.network.LoginService
import com.evmerel.android.app.activities.CopyWritingActivity
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.LiveAlbum
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.databinding.FragmentLiveAlbumPayOrderBinding
import com.evmerel.android.app.event.PayEvent
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.factory.GsonFactory
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.BuyUtil
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment
import com.evmerel.android.app.widget.BtToast
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

/**
 * 直播专辑支付订单页面
 *
 * 用于用户购买直播单场或专辑时的支付页面
 *
 * 支持两种购买模式：
 * 1. 单场直播购买
 * 2. 专辑购买（直播所属专辑）
 */
class LiveAlbumPayOrderFragment : BaseFullScreenDialogFragment() {

    /**
     * Stays null until onCreateView binds the layout; every helper reads it through a local and
     * returns early when it is null.
     */
    private var binding: FragmentLiveAlbumPayOrderBinding? = null

    // Live 数据
    private var live: OfficialLive? = null
    // LiveAlbum 数据
    private var album: LiveAlbum? = null

    // 购买信息（统一字段）
    private var goodsGuid: String? = null
    /**
     * goodsGuid and goodsPrice together describe what pay() will charge for; the price is kept as
     * a two-decimal string from formatPriceNumber and parsed back to a number in updateFinalPrice
     * and updateWalletPaymentSelectedView.
     */
    private var goodsPrice: String? = null
    // 记录当前购买的是否为单场直播（true=单场，false=专辑）
    private var isSingleLive = true
    // 单场直播是否可购买
    private var hasSingleLive = false
    // 支付方式
    private var payMethod: String? = null
    // 是否已同意《订购协议》
    private var isAgreementChecked = false
    // 是否默认选中专辑
    private var selectAlbumAsDefault = false

    /**
     * Held in a field rather than in the arguments bundle, so it is set only through newInstance
     * or setPayResultListener.
     */
    private var payResultListener: PayResultListener? = null

    /**
     * 支付结果回调
     */
    interface PayResultListener {
        /**
         * Empty default bodies let an implementer override only the outcomes it cares about; each
         * one receives the same tracking JSON that is sent with the payment event.
         */
        fun paySuccess(any: JSONObject) {}
        fun payCancel(any: JSONObject) {}
        fun payError(any: JSONObject) {}
    }

    companion object {
        private const val LIVE_JSON_KEY = "live_json"
        private const val ALBUM_JSON_KEY = "album_json"
        /**
         * The value stored under this key is the selectAlbumByDefault flag; onCreateView reads it
         * back into selectAlbumAsDefault.
         */
        private const val IS_SINGLE_LIVE_KEY = "select_album_by_default"

        /**
         * 创建实例
         */
        @JvmStatic
        fun newInstance(
            live: Live? = null,
            album: LiveAlbum? = null,
            payListener: PayResultListener? = null,
            selectAlbumByDefault: Boolean = false
        ): LiveAlbumPayOrderFragment {
            // Both objects travel as JSON strings so the arguments hold only plain types; the live
            // is converted through GsonUtil and the album through the shared Gson instance.
            val args = Bundle().apply {
                // 存储 Live JSON
                live?.let {
                    // If the live is null, or its conversion gives null, no live entry is written,
                    // and onCreateView then leaves live as null.
                    val json = GsonUtil.ObjectToJSONObject(it)
                    json?.let { jsonStr ->
                        putString(LIVE_JSON_KEY, jsonStr.toString())
                    }
                }
                // 存储 Album（使用 toJson）
                putString(ALBUM_JSON_KEY, GsonFactory.getSingletonGson().toJson(album))
                putBoolean(IS_SINGLE_LIVE_KEY, selectAlbumByDefault)
            }

            return LiveAlbumPayOrderFragment().apply {
                arguments = args
                // The listener is set after the arguments, on the same instance, so it is in place
                // before the dialog is shown.
                setPayResultListener(payListener)
            }
        }
    }

    fun setPayResultListener(listener: PayResultListener?) {
        payResultListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_live_album_pay_order, container, false)
        // Registration here is paired with the unregister call in onDestroy; receivePayEventResult
        // relies on it to get payment and recharge results.
        EventBusUtil.register(this)
        binding = FragmentLiveAlbumPayOrderBinding.bind(view)

        // 解析 Live 数据
        arguments?.getString(LIVE_JSON_KEY)?.let { liveJson ->
            live = try {
                // The as? cast turns a parsed live that is not an OfficialLive into null, and that
                // disables the single-session option in initView.
                Live.analysisData(JSONObject(liveJson)) as? OfficialLive
            } catch (e: JSONException) {
                TLog.e("LiveAlbumPay", "解析 live_json 失败: ${e.message}")
                null
            }
        }

        // 解析 Album 数据
        arguments?.getString(ALBUM_JSON_KEY)?.let { albumJson ->
            album = try {
                // Any parsing exception is caught, so malformed album JSON also leaves album as
                // null instead of crashing the dialog.
                GsonFactory.getSingletonGson().fromJson(albumJson, LiveAlbum::class.java)
            } catch (e: Exception) {
                TLog.e("LiveAlbumPay", "解析 album_json 失败: ${e.message}")
                null
            }
        }

        // 获取是否默认选中专辑
        selectAlbumAsDefault = arguments?.getBoolean(IS_SINGLE_LIVE_KEY) ?: false

        // 打印关键数据
        TLog.e("LiveAlbumPay", "========== 订单信息 ==========")
        TLog.e("LiveAlbumPay", "单场直播: ${live?.title}, GUID: ${live?.guid}")
        TLog.e("LiveAlbumPay", "  单场价格 - 优惠价: ${live?.preferential_price}, 原价: ${live?.general_price}")
        TLog.e("LiveAlbumPay", "专辑: ${album?.title}, GUID: ${album?.guid}")
        TLog.e("LiveAlbumPay", "  专辑价格 - 优惠价: ${album?.preferential_price}, 原价: ${album?.general_price}")
        TLog.e("LiveAlbumPay", "=================================")

        // initView must run first because it sets goodsGuid and goodsPrice, and the listeners and
        // price displays read them; loadPaymentNotice fills in its text later, when the network
        // call returns.
        initView()
        initListeners()
        loadPaymentNotice()

        return setContentView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops PayEvents from reaching a dialog that has been torn down.
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        val binding = binding ?: return

        // 判断单场直播是否可购买
        hasSingleLive = live != null && !live!!.is_buy

        // 是否选中单场直播
        isSingleLive = hasSingleLive && !selectAlbumAsDefault

        // 获取专辑价格
        val albumPriceValue: Double = album?.let {
            // The discounted price wins when present, so an album with preferential 9.9 and
            // general 19.9 gives 9.9; a missing album gives 0.0.
            it.preferential_price ?: it.general_price
        } ?: 0.0
        val albumGeneralPriceValue: Double = album?.general_price ?: 0.0
        
        // 判断专辑是否需要支付
        val needPay = album?.is_free?.let { !it } ?: true
        // The album counts as free when is_free is true, or when both prices are zero or less; for
        // example, is_free null with both prices 0.0 gives needPay true but isFree true.
        val isFree: Boolean = !needPay || (albumPriceValue <= 0 && albumGeneralPriceValue <= 0)
        
        // 如果单场直播不可购买，且专辑免费（is_free 为 true 或价格为 0），则关闭页面
        if (!hasSingleLive && isFree) {
            if (context != null) {
                // The toast is shown only while the fragment is attached to a context, but the
                // dialog is dismissed either way.
                BtToast.makeText("该专辑为免费内容，无需购买")
            }
            // With no single session to sell and a free album there is nothing to buy, so the
            // dialog closes before any option is configured.
            this.dismissAllowingStateLoss()
            return
        }

        // 配置单场直播选项
        if (hasSingleLive) {
            binding.singleLiveOption.visibility = View.VISIBLE

            // 设置单场直播价格（优惠价和原价）
            val price = live?.preferential_price ?: live?.general_price ?: 0.0
            val singleLiveGeneralPrice = live?.general_price ?: 0.0
            // The shown price uses the same preferential-then-general fallback as the album.
            binding.singleLivePrice.text = formatPrice(price)

            // 显示原价（删除线）
            if (singleLiveGeneralPrice > price) {
                // The original price appears struck through only when it is higher than the shown
                // price, e.g. ¥19.90 above ¥9.90; equal prices hide it.
                binding.singleLiveGeneralPrice.visibility = View.VISIBLE
                binding.singleLiveGeneralPrice.text = formatPrice(singleLiveGeneralPrice)
                binding.singleLiveGeneralPrice.paint.isStrikeThruText = true
            } else {
                binding.singleLiveGeneralPrice.visibility = View.GONE
            }

            // 默认选中：优先单场直播，要求默认选中专辑时选中专辑
            if (isSingleLive) {
                // The single session is ticked unless the caller asked for the album by default;
                // the goods fields follow whichever option is ticked.
                binding.singleLiveSelected.setImageResource(R.drawable.ic_selected_20)
                binding.albumSelected.setImageResource(R.drawable.ic_unselected_20)
                goodsGuid = live?.guid
                goodsPrice = formatPriceNumber(price)
                TLog.e("LiveAlbumPay", "初始化选中: 单场直播")
            } else {
                binding.singleLiveSelected.setImageResource(R.drawable.ic_unselected_20)
                binding.albumSelected.setImageResource(R.drawable.ic_selected_20)
                goodsGuid = album?.guid
                goodsPrice = formatPriceNumber(albumPriceValue)
                TLog.e("LiveAlbumPay", "初始化选中: 专辑（默认专辑入口）")
            }
        } else {
            // 单场直播不存在或已购买，隐藏单场选项，直接显示专辑
            binding.singleLiveOption.visibility = View.GONE
            // Without a single-session option the album is the only choice, so it is ticked and
            // its guid and price become the goods.
            binding.albumSelected.setImageResource(R.drawable.ic_selected_20)

            // 设置初始商品信息
            val price = album?.preferential_price ?: album?.general_price ?: 0.0
            goodsGuid = album?.guid
            goodsPrice = formatPriceNumber(price)
            TLog.e("LiveAlbumPay", "初始化选中: 专辑（无单场选项）")
        }

        // 判断专辑是否已购买
        // 1. 如果 is_buy=true，隐藏专辑选项
        // 2. 如果专辑免费，也隐藏专辑选项（免费专辑不需要购买）
        if (album?.is_buy == true || isFree) {
            // 专辑已购买或免费，隐藏专辑选项
            binding.albumOption.visibility = View.GONE
            // The album row is hidden when it was already bought or is free.
            TLog.e("LiveAlbumPay", "专辑已购买，隐藏专辑购买选项")
            // Clearing here empties goods that point at an album that cannot be bought; for
            // example, a purchasable live with selectAlbumAsDefault and a bought album first
            // selects the album and then clears it here.
            if (isFree || !isSingleLive) {
                // 免费专辑或已选中的专辑不可购买，清除购买信息
                goodsGuid = null
                goodsPrice = null
            }
        } else {
            // 专辑可购买状态，显示专辑选项
            binding.albumOption.visibility = View.VISIBLE

            // 设置专辑价格（优惠价和原价）
            val albumPrice = album?.preferential_price ?: album?.general_price ?: 0.0
            val albumGeneralPrice = album?.general_price ?: 0.0
            binding.albumPrice.text = formatPrice(albumPrice)

            // 显示原价（删除线）
            if (albumGeneralPrice > albumPrice) {
                // Same strike-through rule as the single-session row, applied to the album prices.
                binding.albumGeneralPrice.visibility = View.VISIBLE
                binding.albumGeneralPrice.text = formatPrice(albumGeneralPrice)
                binding.albumGeneralPrice.paint.isStrikeThruText = true
            } else {
                binding.albumGeneralPrice.visibility = View.GONE
            }
        }

        // 在两个选项都显示时才显示提示和分隔线
        binding.albumTips.visibility =
            if (hasSingleLive && binding.singleLiveOption.visibility == View.VISIBLE && binding.albumOption.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // The tips and divider appear only when both rows are visible, so a lone option has no
        // separator.
        binding.divider.visibility =
            if (hasSingleLive && binding.singleLiveOption.visibility == View.VISIBLE && binding.albumOption.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // 如果 goodsPrice 仍然为 null，尝试使用默认值
        if (goodsPrice == null) {
            // Refills cleared goods: when a single session can be bought it is ticked and its
            // price is used; otherwise the goods fall back to the album's guid and price.
            if (hasSingleLive) {
                // 如果有单场直播选项，使用单场直播价格
                val singleLivePrice = live?.preferential_price ?: live?.general_price ?: 0.0
                isSingleLive = true
                binding.singleLiveSelected.setImageResource(R.drawable.ic_selected_20)
                binding.albumSelected.setImageResource(R.drawable.ic_unselected_20)
                goodsGuid = live?.guid
                goodsPrice = formatPriceNumber(singleLivePrice)
                TLog.e("LiveAlbumPay", "专辑无购买价，回退至单场价格 goodsGuid=$goodsGuid, goodsPrice=$goodsPrice")
            } else {
                // 如果没有单场直播选项，使用专辑价格
                val albumPrice = album?.preferential_price ?: album?.general_price ?: 0.0
                goodsGuid = album?.guid
                goodsPrice = formatPriceNumber(albumPrice)
                TLog.e("LiveAlbumPay", "专辑无购买价且无单场选项，回退使用 album price goodsGuid=$goodsGuid, goodsPrice=$goodsPrice")
            }
        }

        // 更新专辑标题
        updateAlbumTitle()
        // 更新顶部信息
        updateTopInfo()
        // 更新底部最终价格
        updateFinalPrice()
        // 更新钱包余额显示
        updateMyWalletInfo()
    }
    /**
     * 更新专辑选项标题
     */
    private fun updateAlbumTitle() {

        // A null or blank album title falls back to the generic unlock label instead of showing
        // "解锁" on its own.
        val titleText = album?.title?.takeIf { it.isNotBlank() }?.let { "解锁$it" } ?: "解锁直播专辑"
        binding?.albumOptionTitle?.text = titleText
    }

    /**
     * 设置点击事件监听器
     */
    private fun initListeners() {
        // Listeners are attached only when the binding exists, so a dialog dismissed inside
        // initView gets no handlers.
        val binding = binding ?: return

        // 点击空白然后关闭本页面
        binding.root.setOnClickListener {
            // A tap on the dimmed area around the content reaches the root and closes the dialog.
            dismissAllowingStateLoss()
        }

        // 拦截点击事件，防止点击内容区域时关闭弹窗
        binding.containerLayout.setOnClickListener { }
        // Empty listeners make the content and bottom areas clickable, so taps there are consumed
        // instead of passing up to the root and closing the dialog.
        binding.bottomLayout.setOnClickListener { }

        // 关闭按钮
        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // 单场直播选项
        binding.singleLiveOption.setOnClickListener {
            // Tapping the row that is already selected does nothing, which avoids recomputing
            // goods and resetting the payment ticks.
            if (live == null || isSingleLive) return@setOnClickListener
            isSingleLive = true
            binding.singleLiveSelected.setImageResource(R.drawable.ic_selected_20)
            binding.albumSelected.setImageResource(R.drawable.ic_unselected_20)
            // 切换为单场直播：固定使用单场价格
            val livePrice = live?.preferential_price ?: live?.general_price ?: 0.0
            goodsGuid = live?.guid
            goodsPrice = formatPriceNumber(livePrice)
            TLog.e("LiveAlbumPay", "切换选中: 单场直播")
            TLog.e("LiveAlbumPay", "  商品GUID: $goodsGuid, 价格: $goodsPrice")
            updateTopInfo()
            updateAlbumTitle()
            updateFinalPrice()
            // Switching goods can change whether the balance covers the price, so the payment
            // method is chosen again.
            updateWalletPaymentSelectedView()
        }

        // 专辑选项
        binding.albumOption.setOnClickListener {
            // The album row only reacts while the single session is selected; like the handler
            // above, it then rebuilds the goods and refreshes the top, title, price and payment
            // views.
            if (!isSingleLive) return@setOnClickListener
            isSingleLive = false
            binding.singleLiveSelected.setImageResource(R.drawable.ic_unselected_20)
            binding.albumSelected.setImageResource(R.drawable.ic_selected_20)
            // 切换为专辑：固定使用专辑价格
            val albumPrice = album?.preferential_price ?: album?.general_price ?: 0.0
            goodsGuid = album?.guid
            goodsPrice = formatPriceNumber(albumPrice)
            TLog.e("LiveAlbumPay", "切换选中: 专辑")
            TLog.e("LiveAlbumPay", "  商品GUID: $goodsGuid, 价格: $goodsPrice")
            updateTopInfo()
            updateAlbumTitle()
            updateFinalPrice()
            updateWalletPaymentSelectedView()
        }

        // 钱包余额选项
        binding.walletLayout.setOnClickListener {
            // reset clears all three ticks first, so only one payment method ever looks selected.
            reset()
            //这个时候需要充值了
            if (binding.charge.visibility == View.VISIBLE) {
                // The charge prompt is visible only when updateWalletPaymentSelectedView found the
                // balance too low, so a tap opens the recharge dialog instead of choosing balance.
                val dialog = ChargeMoneyDialogFragment.create("charge")
                dialog.show(childFragmentManager, ChargeMoneyDialogFragment::class.java.name)
            } else {
                binding.balanceSelect.setImageResource(R.drawable.ic_selected)
                payMethod = "balance"
            }
        }

        // 微信支付选项
        binding.wechatLayout.setOnClickListener {
            reset()
            binding.wechatSelect.setImageResource(R.drawable.ic_selected)
            payMethod = "wechat"
        }

        // 支付宝支付选项
        binding.alipayLayout.setOnClickListener {
            reset()
            binding.alipaySelect.setImageResource(R.drawable.ic_selected)
            payMethod = "alipay"
        }

        // 同意《订购协议》复选框
        binding.agreementCheckbox.setOnClickListener {
            // The flag and the checkbox image flip together; pay() refuses to start until the flag
            // is true.
            isAgreementChecked = !isAgreementChecked
            binding.agreementCheckbox.setImageResource(
                if (isAgreementChecked) R.drawable.ic_selected else R.drawable.ic_unselected_20
            )
        }

        // 《订购协议》链接点击
        binding.agreementLink.setOnClickListener {
            CopyWritingActivity.startCopyWritingActivity(context, "live_agreement")
        }

        // 立即支付按钮
        binding.payNow.setOnClickListener {
            // Every check, including the agreement, happens inside pay(), so the button itself is
            // never disabled.
            pay()
        }
    }

    /**
     * 加载支付须知内容
     */
    private fun loadPaymentNotice() {

        // The notice keeps whatever text the layout had when the request returns null.
        NetworkUtil.getCopyWriting("live_payment_notice") { copyWriting ->
            if (copyWriting != null) {
                binding?.paymentNotice?.text = copyWriting.main
                TLog.e("LiveAlbumPay", "加载订购须知: ${copyWriting.main}")
            }
        }
    }

    /**
     * 更新顶部显示信息
     * - 单场直播可购买时：显示单场直播封面、标题和时间
     * - 否则：只显示专辑封面和标题，隐藏时间
     */
    private fun updateTopInfo() {
        val binding = binding ?: return

        // 单场直播可购买且存在时显示单场直播信息
        val hasSelectedLive = hasSingleLive && live != null

        // This depends only on whether a single session can be bought, not on which row is ticked,
        // so the live's cover and title stay on top even while the album is selected.
        if (hasSelectedLive) {
            // 显示单场直播信息
            val coverUrl = live?.videoImageString
            GlideUtil.loadPic(context, coverUrl, binding.albumCover)
            binding.albumTitle.text = live?.title
            binding.liveTime.visibility = View.VISIBLE
            // Both teaser timestamps are multiplied by 1000 before TimeUtil formats the
            // start-to-end range.
            binding.liveTime.text = TimeUtil.getLiveStartEndTime(
                live!!.teaser_time_start * 1000,
                live!!.teaser_time_end * 1000
            )
        } else {
            // 只显示专辑信息，隐藏时间
            val album = album ?: return
            // Without a purchasable live and without an album, the top area keeps its previous
            // content.
            val coverUrl = album.getImageUrl()
            GlideUtil.loadPic(context, coverUrl, binding.albumCover)
            binding.albumTitle.text = album.title
            binding.liveTime.visibility = View.GONE
            TLog.e("LiveAlbumPay", "更新顶部信息: 专辑")
            TLog.e("LiveAlbumPay", "  标题: ${album.title}")
            TLog.e("LiveAlbumPay", "  封面: $coverUrl")
        }
    }

    /**
     * 更新底部最终价格
     * - 专辑选中时：使用专辑的价格和原价
     * - 单场直播选中时：使用单场直播的价格和原价
     */
    private fun updateFinalPrice() {
        // Both branches below parse goodsPrice the same way; a null or unparseable price shows
        // ¥0.00.
        val binding = binding ?: return

        // 使用当前选中商品的价格（可能是单场或专辑）
        val finalPrice = if (isSingleLive && live != null) {
            // 选中单场直播时，使用单场直播价格
            goodsPrice?.toDoubleOrNull()
        } else {
            // 选中专辑时，使用专辑价格
            goodsPrice?.toDoubleOrNull()
        }

        // 显示最终价格
        binding.finalPrice.text = finalPrice?.let { formatPrice(it) } ?: "¥0.00"

        // 根据选中商品更新原价显示
        if (isSingleLive && live != null) {
            // 选中单场直播时，显示单场直播的原价
            val singleLiveGeneralPrice = live!!.general_price
            val singleLivePrice = live!!.preferential_price ?: singleLiveGeneralPrice

            // The single session's discount is worked out the same way as in initView, so the
            // bottom bar matches the option row.
            if (singleLiveGeneralPrice > singleLivePrice) {
                binding.finalGeneralPrice.visibility = View.VISIBLE
                binding.finalGeneralPrice.text = formatPrice(singleLiveGeneralPrice)
                binding.finalGeneralPrice.paint.isStrikeThruText = true
                TLog.e(
                    "LiveAlbumPay",
                    "更新底部价格: ${formatPrice(finalPrice ?: singleLivePrice)} (原价: ${formatPrice(singleLiveGeneralPrice)})"
                )
            } else {
                binding.finalGeneralPrice.visibility = View.GONE
                TLog.e(
                    "LiveAlbumPay",
                    "更新底部价格: ${formatPrice(finalPrice ?: singleLivePrice)} (无原价)"
                )
            }
        } else {
            // 选中专辑时，显示专辑的原价
            val albumGeneralPrice = album?.general_price ?: 0.0
            val albumPrice = album?.preferential_price ?: albumGeneralPrice

            // For the album, a general price of 19.9 with a preferential price of 9.9 shows ¥9.90
            // and a struck-through ¥19.90; a missing preferential price hides the struck-through
            // price.
            if (albumGeneralPrice > albumPrice) {
                binding.finalGeneralPrice.visibility = View.VISIBLE
                binding.finalGeneralPrice.text = formatPrice(albumGeneralPrice)
                binding.finalGeneralPrice.paint.isStrikeThruText = true
                TLog.e(
                    "LiveAlbumPay",
                    "更新底部价格: ${formatPrice(finalPrice ?: albumPrice)} (原价: ${formatPrice(albumGeneralPrice)})"
                )
            } else {
                binding.finalGeneralPrice.visibility = View.GONE
                TLog.e(
                    "LiveAlbumPay",
                    "更新底部价格: ${formatPrice(finalPrice ?: albumPrice)} (无原价)"
                )
            }
        }
    }

    /**
     * 重置支付方式选中状态
     */
    private fun reset() {
        val binding = binding ?: return
        // Only the tick images are cleared; payMethod is left as it is and callers set it again
        // afterwards.
        binding.balanceSelect.setImageResource(R.drawable.ic_unselected_20)
        binding.wechatSelect.setImageResource(R.drawable.ic_unselected_20)
        binding.alipaySelect.setImageResource(R.drawable.ic_unselected_20)
    }

    /**
     * 更新钱包余额显示
     */
    private fun updateMyWalletInfo() {
        val binding = binding ?: return

        // 重置支付方式选中状态
        reset()
        // Uses the locally cached balance; the server copy is fetched only by the overload that
        // takes a callback.
        val wallet = SharedPMananger.getInstance().wallet
        // 更新余额显示
        binding.balance.text = "（剩余${wallet}币）"

        // 检查华为支持状态，决定是否显示第三方支付
        NetworkUtil.getIsSupportHuaweiCopyWriting { isSupport ->
            if (isSupport) {
                // When the Huawei check returns true, both third-party methods are hidden and
                // balance becomes the default; otherwise Alipay is the default.
                binding.wechatLayoutGroup.visibility = View.GONE
                binding.alipayLayoutGroup.visibility = View.GONE
                payMethod = "balance"
            } else {
                binding.wechatLayoutGroup.visibility = View.VISIBLE
                binding.alipayLayoutGroup.visibility = View.VISIBLE
                payMethod = "alipay"
            }
            // Runs inside the async callback, so the balance check below can still override the
            // default just chosen.
            updateWalletPaymentSelectedView()
        }
    }

    /**
     * 更新钱包支付选中视图
     */
    private fun updateWalletPaymentSelectedView() {
        // Ticks are cleared before the early return, so a missing price leaves no method shown as
        // selected.
        reset()

        val binding = binding
        val wallet = SharedPMananger.getInstance().wallet
        // Goods may be null, for example when both options were cleared, and then payMethod is
        // left unchanged.
        val price = goodsPrice ?: return
        try {
            val floatValue = java.lang.Float.valueOf(price)
            // A balance of 5 against a price of "9.90" shows the charge prompt, hides the balance
            // tick and falls back to Alipay; a balance of 20 selects balance.
            if (wallet < floatValue) {
                //提示需要充值
                binding?.charge?.visibility = View.VISIBLE
                binding?.balanceSelect?.visibility = View.GONE
                payMethod = "alipay"
            } else {
                binding?.charge?.visibility = View.GONE
                binding?.balanceSelect?.visibility = View.VISIBLE
                payMethod = "balance"
            }
        } catch (e: Exception) {
            // If the price string cannot be parsed, the visibility and payMethod are left as they
            // were, and the tick below follows that earlier method.
            e.printStackTrace()
        }
        // Only Alipay and balance can be ticked here; WeChat is ticked only by tapping its row.
        when (payMethod) {
            "alipay" -> binding?.alipaySelect?.setImageResource(R.drawable.ic_selected)
            "balance" -> binding?.balanceSelect?.setImageResource(R.drawable.ic_selected)
        }
    }

    /**
     * 格式化价格显示（带货币符号）
     */
    private fun formatPrice(price: Double): String {
        // Locale.CHINA keeps a dot as the decimal separator, so 9.9 becomes "¥9.90" whatever the
        // device locale is.
        return String.format(Locale.CHINA, "¥%.2f", price)
    }

    /**
     * 格式化价格数值（不带货币符号）
     */
    private fun formatPriceNumber(price: Double): String {
        // Gives "9.90" for 9.9; this plain form is what goodsPrice stores and what is later parsed
        // back into a number.
        return String.format(Locale.CHINA, "%.2f", price)
    }

    /**
     * 构建埋点数据
     */
    private fun buildTrackingJson(): JSONObject {
        val json = JSONObject()
        // A payMethod outside these three values leaves the payment-method key out of the JSON.
        when (payMethod) {
            "alipay" -> json.put("支付方式", "支付宝支付")
            "wechat" -> json.put("支付方式", "微信支付")
            "balance" -> json.put("支付方式", "余额支付")
        }
        json.put("商品类型", if (isSingleLive) "单场直播" else "直播专辑")
        // org.json drops a key whose value is null, so a missing title or guid simply does not
        // appear in the event.
        json.put("商品名称", if (isSingleLive) live?.title else album?.title)
        json.put("商品ID", goodsGuid)
        json.put("支付价格", goodsPrice)
        return json
    }

    /**
     * 执行支付
     */
    private fun pay() {
        // 校验是否同意《订购协议》
        if (!isAgreementChecked) {
            // The agreement check runs before anything else, so the user sees this toast even when
            // the goods are incomplete.
            BtToast.makeText("请阅读并同意订购协议")
            return
        }

        // Copying the fields into locals keeps the checked values fixed for the rest of the
        // method.
        val goodsGuid = goodsGuid
        val goodsPrice = goodsPrice
        val payMethod = payMethod

        if (TextUtils.isEmpty(goodsGuid) || TextUtils.isEmpty(goodsPrice) || TextUtils.isEmpty(
                payMethod
            )
        ) {
            // Missing goods or a missing method makes the button silently do nothing, with no
            // toast.
            return
        }

        TLog.e("LiveAlbumPay", "========== 开始支付 ==========")
        TLog.e("LiveAlbumPay", "购买类型: ${if (isSingleLive) "单场直播" else "专辑"}")
        TLog.e("LiveAlbumPay", "商品GUID: $goodsGuid")
        TLog.e("LiveAlbumPay", "商品价格: $goodsPrice")
        TLog.e("LiveAlbumPay", "支付方式: $payMethod")
        TLog.e("LiveAlbumPay", "=============================")

        // Balance payments go through BuyUtil, and the other two methods go through OrderPayment;
        // the tracking event after the when runs for every method, before any result arrives.
        when (payMethod) {
            "balance" -> {
                // 余额支付
                BuyUtil.buyCourse(context, goodsGuid!!, null, goodsPrice!!, "")
            }

            "alipay" -> {
                // 支付宝支付
                val map = HashMap<String, String>(4)
                map["goods_guid"] = goodsGuid!!
                // The order is always for a single item of the chosen goods.
                map["goods_num"] = "1"
                // 使用 Pay 统一支付入口
                val payUtil = OrderPayment(activity, "")
                payUtil.addParams(map)
                // The outcome is not returned here; it comes back later as a PayEvent handled by
                // receivePayEventResult.
                payUtil.payByAlipay()
            }

            "wechat" -> {
                // 微信支付
                val map = HashMap<String, String>(4)
                map["goods_guid"] = goodsGuid!!
                map["goods_num"] = "1"
                // 使用 Pay 统一支付入口
                val payUtil = OrderPayment(activity, "")
                payUtil.addParams(map)
                payUtil.payByWeChat()
            }
        }

        // 埋点
        ZhugeUtil.getInstance().usualEvent("直播专辑支付", buildTrackingJson())
    }

    /**
     * 从服务器同步钱包余额，刷新页面后执行回调
     */
    private fun updateMyWalletInfo(callback: () -> Unit) {
        //同步个人用户余额信息
        val queryMap = HashMap<String, String>()
        // Only the wallet field is requested, so the server returns the balance alone.
        queryMap["fields"] = "wallet"
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle, so a dismissed dialog does not receive it.
        ApiTwo.createRX(LoginService::class.java).getPrivateInfo(queryMap)
            .to(RxLife.toMain(this)).subscribe(object : BaseSubscriber<TResult<User>>() {
                override fun onNext(userTResult: TResult<User>) {
                    super.onNext(userTResult)
                    val wallet = userTResult.resultData.wallet
                    TLog.i("LiveAlbumPay", "更新余额：" + wallet)
                    SharedPMananger.getInstance().wallet = wallet
                    // initView runs again with the new balance and rebuilds the options, prices
                    // and payment ticks; it can also dismiss the dialog by the free-album rule.
                    // The callback runs only after a successful response.
                    initView()
                    callback()
                }
            })

    }

    /**
     * Fires for every PayEvent posted while the dialog is registered, including events from the
     * recharge dialog opened from the wallet row.
     */
    @Subscribe
    fun receivePayEventResult(payEvent: PayEvent) {
        when (payEvent.type) {
            0 -> {
                //支付成功 - 埋点
                val successJson = buildTrackingJson()
                successJson.put("支付状态", "成功")
                ZhugeUtil.getInstance().usualEvent("支付操作", successJson)
                payResultListener?.paySuccess(successJson)
                // For balance payments the cached wallet is refreshed from the server before the
                // dialog closes, so the stored balance reflects the deduction; other methods close
                // right away.
                if (payMethod == "wallet" || payMethod == "balance") {
                    updateMyWalletInfo {
                        this@LiveAlbumPayOrderFragment.dismissAllowingStateLoss()
                    }
                } else {
                    this@LiveAlbumPayOrderFragment.dismissAllowingStateLoss()
                }
            }

            // Cancel and error (type 4) both report to the listener and close the dialog without
            // touching the balance.
            2 -> {
                //支付取消 - 埋点
                val cancelJson = buildTrackingJson()
                cancelJson.put("支付状态", "取消")
                ZhugeUtil.getInstance().usualEvent("支付操作", cancelJson)
                payResultListener?.payCancel(cancelJson)
                this@LiveAlbumPayOrderFragment.dismissAllowingStateLoss()
            }

            4 -> {
                //支付错误 - 埋点
                val errorJson = buildTrackingJson()
                errorJson.put("支付状态", "失败")
                ZhugeUtil.getInstance().usualEvent("支付操作", errorJson)
                payResultListener?.payError(errorJson)
                this@LiveAlbumPayOrderFragment.dismissAllowingStateLoss()
            }

            // After a successful recharge the balance is fetched again and the dialog stays open,
            // so the user can now pay from the new balance.
            1 -> {
                //充值成功 - 埋点
                val chargeSuccessJson = buildTrackingJson()
                chargeSuccessJson.put("充值状态", "成功")
                ZhugeUtil.getInstance().usualEvent("充值操作", chargeSuccessJson)
                //更新数据
                updateMyWalletInfo {
                    //不关闭页面，等待用户操作
                }
            }

            // A cancelled recharge is only tracked; the dialog and its selections stay as they
            // were.
            3 -> {
                //充值取消 - 埋点
                val chargeCancelJson = buildTrackingJson()
                chargeCancelJson.put("充值状态", "取消")
                ZhugeUtil.getInstance().usualEvent("充值操作", chargeCancelJson)

            }

            // A failed recharge is also only tracked, and PayEvent types other than 0 to 5 are
            // ignored.
            5 -> {
                //充值错误 - 埋点
                val chargeErrorJson = buildTrackingJson()
                chargeErrorJson.put("充值状态", "失败")
                ZhugeUtil.getInstance().usualEvent("充值操作", chargeErrorJson)

            }
        }
    }
}
