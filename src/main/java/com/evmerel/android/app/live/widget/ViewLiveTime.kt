/*
 * Shows the timing state of a live stream (preview, countdown to start, about to start, ended) and
 * a reservation button, and tells a listener when a waiting live has begun. A caller passes a Live
 * to setLiveStatusInfo, which stores it, stops any earlier countdown, redraws the icon and text,
 * then refreshes and rebinds the button. While the view is attached, a handler wakes every 5 s. If
 * the stored live is in "live_teaser" or "coming_soon", the handler fetches its status through
 * fetchLiveDetail. When the server reports "living", it calls the listener and stops posting new
 * wake-ups.
 */
package com.evmerel.android.app.live.widget

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ViewLiveTimeBinding
import com.evmerel.android.app.live.fragment.LiveNoPlayFragment
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.UiHelper
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.widget.SimpleCountDownTimer
import com.evmerel.android.app.widget.ToastUtils2
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import com.evmerel.android.app.util.DateUtils
import java.util.HashMap

class ViewLiveTime @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_live_time, this)
    }

    private var countDownTimer: SimpleCountDownTimer? = null
    private var live: Live? = null

    private val binding = ViewLiveTimeBinding.bind(this)

    // Polls every 5 s until a teaser / upcoming live has started
    private val pollHandler = object : WeakReferenceHandler<ViewLiveTime>(this) {
        // Each wake-up reads the current value of the live field, so a newer call to
        // setLiveStatusInfo affects the next poll.
        override fun dealWithMessage(msg: Message?) {
            val stat = live

            // No live has been set yet, so it keeps retrying every 5 s until one arrives.
            if (stat == null) {
                this.sendEmptyMessageDelayed(0, 5000)
                return
            }

            // For any other status, no new message is posted, so polling ends until the view is
            // attached again.
            if (stat.live_status == "live_teaser" || stat.live_status == "coming_soon") {

                fetchLiveDetail(stat, object : LiveNoPlayFragment.GetDetailCallback {
                    override fun getDetail(live: Live) {
                        // The fetched live is only checked here and is never stored in the live
                        // field. For example, a fetched "coming_soon" posts another wake-up 5 s
                        // later, while "living" ends the loop after one listener call.
                        if (live.live_status == "living") {
                            toLiveActivityListener?.toLiveActivity("living")
                        } else {
                            sendEmptyMessageDelayed(0, 5000)
                        }
                    }
                })
            }
        }
    }

    /**
     * Polling starts with a 5 s delay on every attach. The matching remove on detach keeps
     * wake-ups from piling up across attach cycles.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pollHandler.sendEmptyMessageDelayed(0, 5000L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the countdown so it no longer writes into the text view after the view has left
        // the window.
        countDownTimer?.cancelTimer()
        pollHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each call replaces the earlier click handler, so a tap always acts on the live from the
     * latest setLiveStatusInfo call.
     */
    private fun bindClickListener(live: Live) {
        binding.subscribe.setOnClickListener {
            // An empty user key is treated as logged out and sends the user to the login check
            // instead of reserving.
            if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
                VerifyLoginUtil.verifyLoginWithFlagAndSource(context)
            } else {
                // 预约直播间
                if (!live.is_current_user_following) {
                    // Only an unreserved live sends a request. Tapping an already reserved one
                    // does nothing.
                    UsuallyServiceUtil.subscribe3(live.guid, 0, object : UsuallyServiceUtil.Callback {
                        override fun callback(value: Long, flag: Boolean) {
                            // Runs whatever value and flag the callback receives, updating the
                            // shared Live object in place and then redrawing the button.
                            live.is_current_user_following = true
                            setSubscribeState(live)
                            ToastUtils2.showShortText2("直播开始时将提醒你")
                        }
                    })
                }
            }
        }
    }

    /**
     * PersonalLive uses the personal endpoint, and any other Live subtype uses the official one. A
     * null live or null guid returns without calling the callback, which ends the polling chain.
     */
    private fun fetchLiveDetail(live: Live?, callback: LiveNoPlayFragment.GetDetailCallback?) {

        val isPlayLiveActivityAdd = live is PersonalLive

        val guid = live?.guid ?: return

        if (isPlayLiveActivityAdd) {

            val queryMap: HashMap<String, Any> = HashMap()

            // Only live_status is requested, because polling needs nothing else. update_view_num
            // is 0 in both branches.
            val fields = "live_status"

            queryMap["fields"] = fields
            queryMap["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification"
            queryMap["update_view_num"] = 0

            // RxLife.to(this) ties the subscription's lifetime to this view.
            Api.createRX(LiveService::class.java).getPersonalDetail(guid, queryMap)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResult<PersonalLive>>() {
                        override fun onNext(t: TResult<PersonalLive>) {
                            super.onNext(t)


                            callback?.getDetail(t.resultData)
                        }
                    })

        } else {
            val queryMap: HashMap<String, Any> = HashMap()

            val fields = "live_status"

            queryMap["fields"] = fields
            // Only the official request sends is_live_stream_guid.
            queryMap["is_live_stream_guid"] = true

            queryMap["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification"
            queryMap["update_view_num"] = 0

            Api.createRX(LiveService::class.java).getOfficialDetail(guid, queryMap)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResult<OfficialLive>>() {
                        override fun onNext(t: TResult<OfficialLive>) {
                            super.onNext(t)

                            callback?.getDetail(t.resultData)
                        }
                    })
        }
    }

    /**
     * With no listener set, reaching "living" does nothing visible, yet polling still stops.
     */
    private var toLiveActivityListener: ToLiveActivityListener? = null

    fun setOnToLiveActivityListener(listener: ToLiveActivityListener) {
        toLiveActivityListener = listener
    }

    interface ToLiveActivityListener {
        fun toLiveActivity(liveStatus: String)
    }

    /**
     * A null argument is ignored and the earlier live stays in place. A status with no branch
     * below, such as "living", leaves the previous icon and text on screen.
     */
    fun setLiveStatusInfo(live: Live?) {
        if (live == null) {
            return
        }

        this.live = live
        // A countdown from an earlier call stops here, so it no longer writes over the new status.
        countDownTimer?.cancelTimer()

        // 更改数据显示
        when (live.live_status) {
            "live_teaser" -> {
                binding.timeIcon.setImageResource(R.drawable.ic_live_time_teaser)
                binding.timeText.text = "直播预告"
            }
            "coming_soon" -> {
                // teaser_time_start is in seconds and is scaled to milliseconds. For example, a
                // start 600 s from now gives timeDelta ≈ 600000 > 0, so the countdown path is
                // taken.
                val timeDelta = live.teaser_time_start * 1000 - System.currentTimeMillis()
                if (timeDelta > 0) {
                    binding.timeIcon.setImageResource(R.drawable.ic_live_time_coming_soon)
                    // This only clears the reference. The timer was already cancelled near the top
                    // of this method.
                    countDownTimer?.let {
                        countDownTimer = null
                    }

                    // The remaining time is computed again rather than reusing timeDelta, so it
                    // can be a few ms shorter. Ticks arrive every 1000 ms.
                    countDownTimer = object : SimpleCountDownTimer(binding.timeText, live.teaser_time_start * 1000 - System.currentTimeMillis(),
                            1000, object : SimpleCountDownTimer.OnCountDownTimerListener {
                        // At zero it shows the about-to-start state. The actual switch to "living"
                        // is detected only by the poll.
                        override fun onRealFinish() {
                            binding.timeIcon.setImageResource(R.drawable.ic_live_time_wait_start)
                            binding.timeText.text = "即将开始"
                        }

                        override fun onRealTick(millisUntilFinished: Long) {
                            // Integer division turns milliseconds into whole seconds. For example,
                            // 3725400 ms becomes 3725 s, which the DateUtils helpers then split
                            // into hour, minute and second parts.
                            val delta = millisUntilFinished / 1000
                            val str = ("距开始仅剩${DateUtils.formatHours(delta)}小时"
                                    + "${DateUtils.minutesPart(delta)}分"
                                    + "${DateUtils.secondsPart(delta)}秒")
                            binding.timeText.text = str
                        }
                    }) {
                    }

                    countDownTimer?.start()

                } else {
                    binding.timeIcon.setImageResource(R.drawable.ic_live_time_wait_start)
                    binding.timeText.text = "即将开始"
                }
            }
            "end" -> {
                // "end" and "generate_replay" draw the same ended state.
                binding.timeIcon.setImageResource(R.drawable.ic_live_time_end)
                binding.timeText.text = "已结束"
            }
            "generate_replay" -> {
                binding.timeIcon.setImageResource(R.drawable.ic_live_time_end)
                binding.timeText.text = "已结束"
            }

        }

        // 预约状态
        setSubscribeState(live)
        // 绑定点击事件
        bindClickListener(live)
    }

    /**
     * Public, so a caller can redraw the button after changing is_current_user_following without
     * resetting the time display.
     */
    fun setSubscribeState(live: Live?) {
        if (live == null) {
            return
        }

        // Ended or replay lives hide the button completely, and every other status shows it.
        if (live.live_status == "end" ||live.live_status == "generate_replay") {
            binding.subscribe.visibility = View.GONE
        } else {
            binding.subscribe.visibility = View.VISIBLE
            // 预约按钮显示状态
            if (live.is_current_user_following) {
                binding.subscribe.background = UiHelper.getDrawable(context, R.drawable.shape_111__round_13)
                binding.subscribe.text = "已预约"
                context?.let {
                    // The reserved state takes its text colour from the current skin, while the
                    // unreserved state below uses the fixed accent colour.
                    binding.subscribe.setTextColor(SkinManager.getInstance().getColor(R.color._ededed))
                }
            } else {
                binding.subscribe.background = UiHelper.getDrawable(context, R.drawable.shape_white_always_round_13)
                binding.subscribe.text = "立即预约"
                context?.let {
                    binding.subscribe.setTextColor(ContextCompat.getColor(it, R.color.colorAccent))
                }
            }
        }

    }


}
