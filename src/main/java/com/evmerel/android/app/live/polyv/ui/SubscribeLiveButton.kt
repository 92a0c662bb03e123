/*
 * Custom text-view button that lets a user reserve a reminder for an upcoming live stream and
 * shows whether that reservation exists. The display comes from the Live's
 * is_current_user_following flag combined with login status, so logged-out users always see the
 * reservation prompt. Clicks first reach onClick, which calls bindLive. bindLive swaps in a
 * listener that runs onSubscribeClicked, and when the subscribe request calls back, that flips the
 * flag, restyles the button and posts a live_subscribe event on the default EventBus.
 */
package com.evmerel.android.app.live.polyv.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.ToastUtils2
import org.greenrobot.eventbus.EventBus

class SubscribeLiveButton : AppCompatTextView, View.OnClickListener {

    var live: Live? = null

    init {
        // Until bindLive runs, clicks only reach onClick below; bindLive later replaces this
        // listener with its own.
        setOnClickListener(this)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private fun showSubscribe() {
        text = "立即预约"
        setBackgroundResource(R.drawable.button_round_red)
        setTextColor(Color.parseColor("#ffffff"))
    }

    private fun showSubscribed() {
        text = "已预约"
        setBackgroundResource(R.drawable.button_round_blue)
        setTextColor(Color.parseColor("#ededed"))
    }

    companion object {

        fun markSubscribed(button: SubscribeLiveButton) {
            button.showSubscribed()
        }

        /**
         * Logged-out users are sent to the login check, and an already-followed live does nothing,
         * so repeated taps after success send no second request.
         */
        private fun onSubscribeClicked(button: SubscribeLiveButton, data: Live, view: View) {
            if (!AppCommonUtils.isLoggedIn()) {
                VerifyLoginUtil.verifyLogin(button.context)
            } else if (!data.is_current_user_following) {
                // The callback mutates the shared Live object, so later setLiveData or bindLive
                // calls with that same object show the subscribed state.
                UsuallyServiceUtil.subscribe3(
                    data.guid,
                    0
                ) { id, success ->
                    data.is_current_user_following = true
                    ToastUtils2.showShortText2("直播开始时将提醒你")
                    markSubscribed(button)
                    EventBus.getDefault().post(ActionEvent("live_subscribe"))
                }
            }
        }
    }

    fun setLiveData(live: Live) {
        this.live = live

        if (AppCommonUtils.isLoggedIn()) {
            if (live.is_current_user_following) {
                showSubscribed()
            } else {
                showSubscribe()
            }
        } else {
            showSubscribe()
        }
    }

    fun bindLive(live: Live) {
        // Only teaser and coming-soon lives show the button; any other status, including null,
        // hides it with GONE.
        if (live.live_status == "live_teaser" || live.live_status == "coming_soon") {
            visibility = View.VISIBLE
            if (AppCommonUtils.isLoggedIn()) {
                if (live.is_current_user_following) {
                    showSubscribed()
                } else {
                    showSubscribe()
                }
            } else {
                showSubscribe()
            }
            setOnClickListener { view ->
                SubscribeLiveButton.onSubscribeClicked(
                    this,
                    live,
                    view
                )
            }
        } else {
            visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Does nothing unless a Live was stored through setLiveData, since bindLive itself never
        // stores one.
        live?.let { bindLive(it) }
    }
}
