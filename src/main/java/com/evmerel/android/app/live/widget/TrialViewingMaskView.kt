/*
 * Shows a 16:9 overlay when a trial view ends. It holds two inflated sub-layouts, one for portrait
 * and one for landscape, and the current screen orientation normally decides which one is visible.
 * show() stores the Live item, binds its prices into both sub-layouts and sets visibility for the
 * playback mode; hide() takes the overlay off screen. Clicks on the purchase and replay buttons go
 * to lambdas registered by the host, and some landscape buttons first click the activity's player
 * fullscreen button to leave full screen. A static flag set by show() makes the overlay visible
 * again after each configuration change.
 */
package com.evmerel.android.app.live.widget

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.video.widget.MyVideoPlayer3
import java.util.Locale

/**
 * 试看结束遮罩视图 - 支持竖屏和横屏双布局
 */
class TrialViewingMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * These fields belong to the class, not to an instance, so every instance of this view reads
     * and writes the same values.
     */
    companion object {
        /**
         * Only show() sets this to true and nothing in this class sets it back;
         * onConfigurationChanged() reads it to decide whether to force the overlay visible.
         */
        private var savedShouldShow = false
        private var currentLiveGuid: String? = null
    }
    
    private var portraitView: View? = null
    private var landscapeView: View? = null
    private var maskView: View? = null
    
    /**
     * Callbacks registered by the host; while either is null, clicks on the matching button do
     * nothing.
     */
    private var purchaseListener: ((Live) -> Unit)? = null
    private var replayListener: ((Live) -> Unit)? = null
    /**
     * Set by show(); every button handler below returns without action until it is non-null.
     */
    private var live: Live? = null
    
    // 按钮与价格控件
    private var portraitPurchaseButton: View? = null
    /**
     * Both sub-layouts use the same view IDs, so each lookup is scoped to its own inflated root; a
     * lookup on this view would return only the first match.
     */
    private var landscapePurchaseButton: View? = null
    private var portraitPurchaseLabel: TextView? = null
    private var portraitPreferentialPrice: TextView? = null
    private var portraitGeneralPrice: TextView? = null
    private var landscapePurchaseLabel: TextView? = null
    private var landscapePreferentialPrice: TextView? = null
    private var landscapeGeneralPrice: TextView? = null
    private var portraitReplayButton: TextView? = null
    private var landscapeReplayButton: TextView? = null
    
    // 横屏布局UI
    private var landscapeBackButton: View? = null
    
    init {
        TLog.e("TrialViewingMask", "=== 初始化遮罩 ===")
        
        // 加载竖屏布局
        portraitView = LayoutInflater.from(context)
            .inflate(R.layout.layout_trial_viewing_end_portrait, this, false)
        
        // 加载横屏布局
        landscapeView = LayoutInflater.from(context)
            .inflate(R.layout.layout_trial_viewing_end_landscape, this, false)
        
        // 添加两个布局
        addView(portraitView)
        // Both layouts are added as VISIBLE children; the updateOrientationVisibility() call at
        // the end of init hides one of them.
        addView(landscapeView)
        
        TLog.e("TrialViewingMask", "两个布局已加载 - portraitView: ${portraitView != null}, landscapeView: ${landscapeView != null}")
        
        // 初始化按钮与价格控件
        portraitPurchaseButton = portraitView?.findViewById(R.id.btn_purchase)
        landscapePurchaseButton = landscapeView?.findViewById(R.id.btn_purchase)
        portraitPurchaseLabel = portraitView?.findViewById(R.id.tv_purchase_label)
        portraitPreferentialPrice = portraitView?.findViewById(R.id.tv_purchase_preferential)
        portraitGeneralPrice = portraitView?.findViewById(R.id.tv_purchase_general)
        landscapePurchaseLabel = landscapeView?.findViewById(R.id.tv_purchase_label)
        landscapePreferentialPrice = landscapeView?.findViewById(R.id.tv_purchase_preferential)
        landscapeGeneralPrice = landscapeView?.findViewById(R.id.tv_purchase_general)
        portraitReplayButton = portraitView?.findViewById(R.id.btn_replay)
        landscapeReplayButton = landscapeView?.findViewById(R.id.btn_replay)
        
        // 初始化横屏控件
        landscapeBackButton = landscapeView?.findViewById(R.id.mask_back_btn)
        
        TLog.e("TrialViewingMask", "购买按钮 - portrait: ${portraitPurchaseButton != null}, landscape: ${landscapePurchaseButton != null}")
        TLog.e("TrialViewingMask", "返回按钮 - landscape: ${landscapeBackButton != null}")
        
        portraitPurchaseButton?.setOnClickListener {
            live?.let {
                TLog.e("TrialViewingMask", "点击购买按钮(竖屏) - liveGuid: ${it.guid}")
                purchaseListener?.invoke(it)
            }
        }
        
        // In landscape this handler leaves full screen before notifying, so the purchase listener
        // runs once the player has had time to leave full screen.
        landscapePurchaseButton?.setOnClickListener {
            live?.let {
                TLog.e("TrialViewingMask", "点击购买按钮(横屏) - liveGuid: ${it.guid}")
                
                // 如果是横屏状态，先退出全屏
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    TLog.e("TrialViewingMask", "当前横屏，先退出全屏")
                    // If the context is not an Activity or no player is found, no click happens,
                    // but the delayed notification below still runs.
                    val activity = context as? Activity
                    val player = activity?.findViewById<MyVideoPlayer3>(R.id.player)
                    if (player != null) {
                        player.fullscreenButton?.performClick()
                    }
                    // 延迟通知，等待退出全屏完成
                    postDelayed({
                        // The 300 ms wait is a fixed delay, not a signal from the player; the Live
                        // passed on is the one captured at click time, even if show() replaces it
                        // during the delay.
                        notifyPurchaseAfterExitFullscreen(it)
                    }, 300)
                } else {
                    // Outside landscape there is no full screen to leave, so the listener runs at
                    // once.
                    purchaseListener?.invoke(it)
                }
            }
        }
        
        // Both replay handlers forward the same Live; which button can be reached depends on the
        // visibility set by show() and updateOrientationVisibility().
        portraitReplayButton?.setOnClickListener {
            live?.let {
                TLog.e("TrialViewingMask", "点击重新播放按钮(竖屏) - liveGuid: ${it.guid}")
                replayListener?.invoke(it)
            }
        }
        
        landscapeReplayButton?.setOnClickListener {
            live?.let {
                TLog.e("TrialViewingMask", "点击重新播放按钮(横屏) - liveGuid: ${it.guid}")
                replayListener?.invoke(it)
            }
        }
        
        // 横屏返回按钮点击事件 - 退出全屏
        landscapeBackButton?.setOnClickListener {
            // Leaving full screen is done by clicking the player's own fullscreen button; this
            // handler changes neither the overlay's visibility nor savedShouldShow.
            TLog.e("TrialViewingMask", "点击返回按钮(横屏) - 退出全屏")
            
            // 记录退出前的状态
            TLog.e("TrialViewingMask", "点击前 - 遮罩位置: x=${x}, y=${y}, width=${width}, height=${height}")
            
            // 点击播放器的全屏按钮退出全屏
            val activity = context as? Activity
            val player = activity?.findViewById<MyVideoPlayer3>(R.id.player)
            if (player != null) {
                TLog.e("TrialViewingMask", "找到播放器，点击全屏按钮")
                player.fullscreenButton?.performClick()
                
                // 记录退出后的状态
                postDelayed({
                    // The delayed block only logs this view's position, size and visibility after
                    // 500 ms; it changes no state.
                    TLog.e("TrialViewingMask", "退出全屏后 - 遮罩位置: x=${x}, y=${y}, width=${width}, height=${height}")
                    TLog.e("TrialViewingMask", "退出全屏后 - 遮罩visibility: ${visibility}")
                }, 500)
            } else {
                TLog.e("TrialViewingMask", "未找到播放器")
            }
        }
        
        // 根据初始方向更新布局显示
        updateOrientationVisibility()
    }
    
    /**
     * 更新价格显示
     */
    private fun updatePriceViews(labelView: TextView?, preferentialView: TextView?, generalView: TextView?, preferentialPrice: Double, generalPrice: Double) {
        // Zero or negative prices count as absent, so the three branches cover: discount present,
        // only list price present, and neither present.
        val hasPreferential = preferentialPrice > 0
        val hasGeneral = generalPrice > 0
        
        when {
            hasPreferential -> {
                labelView?.visibility = View.VISIBLE
                labelView?.text = "购买本场直播"
                preferentialView?.visibility = View.VISIBLE
                preferentialView?.text = "¥${formatPrice(preferentialPrice)}"
                
                // Example: preferential 19.9 and general 29.9 show ¥19.90 plus a struck-through
                // ¥29.90; preferential 29.9 and general 19.9 show only ¥29.90, because a list
                // price not above the discount is hidden.
                if (hasGeneral && generalPrice > preferentialPrice) {
                    generalView?.visibility = View.VISIBLE
                    generalView?.text = "¥${formatPrice(generalPrice)}"
                    setStrikeThrough(generalView, true)
                } else {
                    generalView?.visibility = View.GONE
                    setStrikeThrough(generalView, false)
                }
            }
            
            // Example: preferential 0 and general 29.9 put ¥29.90 in the preferential view, so the
            // main price slot always holds the amount to pay.
            hasGeneral -> {
                labelView?.visibility = View.VISIBLE
                labelView?.text = "购买本场直播"
                preferentialView?.visibility = View.VISIBLE
                preferentialView?.text = "¥${formatPrice(generalPrice)}"
                generalView?.visibility = View.GONE
                setStrikeThrough(generalView, false)
            }
            
            else -> {
                // With no positive price only the label stays; the strike flag is still cleared so
                // that a text view reused by a later call does not keep it.
                labelView?.visibility = View.VISIBLE
                labelView?.text = "购买本场直播"
                preferentialView?.visibility = View.GONE
                generalView?.visibility = View.GONE
                setStrikeThrough(generalView, false)
            }
        }
    }
    
    /**
     * 格式化价格
     */
    private fun formatPrice(price: Double): String {
        // Locale.CHINA fixes the dot as the decimal separator and two decimal places, e.g. 19.9
        // becomes "19.90".
        return String.format(Locale.CHINA, "%.2f", price)
    }
    
    /**
     * 设置删除线
     */
    private fun setStrikeThrough(textView: TextView?, enable: Boolean) {
        // In a safe-call assignment the right-hand side is evaluated only when textView is
        // non-null, which is why the branches can read textView.paintFlags directly; the OR and
        // AND-NOT keep all other paint flags.
        textView?.paintFlags = if (enable) {
            textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }
    
    /**
     * 根据屏幕方向更新布局显示
     */
    private fun updateOrientationVisibility() {
        // Reads the current configuration, so when called from onConfigurationChanged() it
        // reflects the orientation after the rotation.
        val orientation = resources.configuration.orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        
        // Exactly one sub-layout ends up visible; the overlay's own visibility is not touched.
        portraitView?.visibility = if (isLandscape) GONE else VISIBLE
        landscapeView?.visibility = if (isLandscape) VISIBLE else GONE
        
        TLog.e("TrialViewingMask", "更新布局可见性 - 方向: ${if (isLandscape) "横屏" else "竖屏"}, portraitView: ${portraitView?.visibility}, landscapeView: ${landscapeView?.visibility}")
    }
    
    /**
     * 绑定价格数据到两个布局
     */
    private fun bindPrices(live: Live) {
        // A null preferential price becomes 0.0, so it falls through to the list-price or no-price
        // case.
        val preferentialPrice = live.preferential_price ?: 0.0
        val generalPrice = live.general_price
        
        // Both layouts get the same prices, so a rotation only has to swap visibility and does not
        // need to rebind data.
        updatePriceViews(portraitPurchaseLabel, portraitPreferentialPrice, portraitGeneralPrice, preferentialPrice, generalPrice)
        updatePriceViews(landscapePurchaseLabel, landscapePreferentialPrice, landscapeGeneralPrice, preferentialPrice, generalPrice)
    }
    
    /**
     * 隐藏遮罩
     */
    fun hide() {
        // The Live item and listeners stay set, so the buttons still respond if the overlay
        // becomes visible again without a new show().
        visibility = View.GONE
        TLog.d("TrialViewingMask", "隐藏试看结束遮罩")
        
        // 同时隐藏重新播放按钮
        portraitReplayButton?.visibility = View.GONE
        // show() sets both replay buttons again in either mode, so this hiding lasts only until
        // the next show().
        landscapeReplayButton?.visibility = View.GONE
    }
    
    /**
     * 配置变化回调 - 横竖屏切换时更新布局可见性
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        // The layout choice below goes by orientation alone; in replay mode, where show() keeps
        // the portrait layout in landscape, a rotation to landscape switches to the landscape
        // layout, whose replay button show() left hidden.
        super.onConfigurationChanged(newConfig)
        TLog.e("TrialViewingMask", "=== 配置变化 === savedShouldShow: $savedShouldShow")
        
        // 只切换布局可见性，不改变 savedShouldShow
        updateOrientationVisibility()
        
        // 如果 savedShouldShow 是 true，保持遮罩可见
        if (savedShouldShow) {
            // Since savedShouldShow is shared and only show() sets it, this branch makes the
            // overlay visible once show() has run on any instance, even after hide().
            this.visibility = View.VISIBLE
            TLog.e("TrialViewingMask", "配置变化后恢复可见状态")
        }
    }
    
    /**
     * 重写 onMeasure，高度固定为宽度的 9/16（16:9）
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        // The incoming height spec is ignored and integer division truncates, e.g. a width of 1080
        // gives 1080 × 9 = 9720, / 16 = 607.
        val h = w * 9 / 16
        // Both specs are EXACTLY, so children are measured against this fixed 16:9 box whatever
        // mode the parent passed.
        val wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
        val hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        super.onMeasure(wSpec, hSpec)
    }
    
    /**
     * 设置购买按钮点击监听
     */
    fun setOnPurchaseClickListener(listener: (Live) -> Unit) {
        this.purchaseListener = listener
    }
    
    /**
     * 全屏退出后通知购买监听
     */
    private fun notifyPurchaseAfterExitFullscreen(live: Live) {
        TLog.e("TrialViewingMask", "全屏退出完成，弹出购买页")
        purchaseListener?.invoke(live)
    }
    
    /**
     * 设置重新播放按钮点击监听
     */
    fun setOnReplayClickListener(listener: ((Live) -> Unit)?) {
        TLog.e("TrialViewingMask", "setOnReplayClickListener 被调用 listener=${listener != null}")
        // Passing null clears the replay callback, after which replay clicks do nothing.
        this.replayListener = listener
    }
    
    /**
     * 显示遮罩
     * @param live 直播数据
     * @param isLiveMode 是否为直播模式（true=隐藏重新播放按钮，false=显示重新播放按钮）
     */
    fun show(live: Live, isLiveMode: Boolean = true) {
        this.live = live
        // Stored in the shared companion field, so each show() on any instance overwrites it.
        currentLiveGuid = live.guid
        // 调用时说明要显示，保存到静态变量
        savedShouldShow = true
        // Prices are bound to both layouts before visibility is set, so whichever layout becomes
        // visible already shows current prices.
        bindPrices(live)
        
        // isLiveMode defaults to true; in live mode the landscape layout follows the current
        // orientation and neither replay button is shown.
        if (isLiveMode) {
            // 直播模式：隐藏重新播放按钮
            portraitView?.visibility = VISIBLE
            landscapeView?.visibility = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) VISIBLE else GONE
            portraitReplayButton?.visibility = View.GONE
            landscapeReplayButton?.visibility = View.GONE
        } else {
            // 回放模式：显示重新播放按钮
            portraitView?.visibility = VISIBLE
            // In replay mode the portrait layout is used in any orientation, and only its replay
            // button is shown.
            landscapeView?.visibility = GONE
            portraitReplayButton?.visibility = View.VISIBLE
            landscapeReplayButton?.visibility = View.GONE
        }
        
        TLog.e("TrialViewingMask", "显示遮罩 - liveGuid: ${live.guid}, isLiveMode=$isLiveMode, savedShouldShow设为true")
        
        visibility = View.VISIBLE
        
        // 确保遮罩在最上层显示
        bringToFront()
        // bringToFront() moves this view to the end of its parent's child order so that it is
        // drawn last; requestLayout() asks for a new measure and layout pass.
        requestLayout()
    }
}
