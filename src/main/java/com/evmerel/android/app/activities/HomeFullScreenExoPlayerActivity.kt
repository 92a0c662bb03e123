/*
 * Plays a home-page ad video full screen and can show its detail page inside the same activity.
 * start packs seven extras, onCreate copies them into fields, binds a player to playView and wires
 * up the control buttons. The requested orientation works as the mode: landscape shows the player,
 * and any other value hides it and shows fragmentContainer1 with a detail fragment. The detail
 * icon requests portrait, back from detail requests landscape, and back in landscape or the
 * full-screen button finishes. The player is fetched from ExoPlayerUtil by playUrl, paused in
 * onPause and resumed only by a landscape onResume.
 */
package com.evmerel.android.app.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.fragment.WebViewFragment
import com.evmerel.android.app.pro.fragment.ProFragment
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.util.ExoPlayerUtil
import com.evmerel.android.app.util.Preferences
import com.evmerel.android.app.util.StatisticsReporter
import com.evmerel.android.app.widget.MyPlayerControlView
import com.evmerel.android.app.widget.MyPlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.evmerel.android.app.R

/**
 * 专为首页设计的全屏播放页面，方便广告点击跳转
 */
class HomeFullScreenExoPlayerActivity : BaseActivity() {
  @BindView(R.id.playView)
  lateinit var playView: MyPlayerView
  @BindView(R.id.fragment_container1)
  lateinit var fragmentContainer1: FrameLayout
  lateinit var playUrl: String
  lateinit var detailUrl: String
  lateinit var playTitle: String
  lateinit var playGuid: String
  lateinit var playSyncLink: String
  private var playHaveTitle: Boolean = false
  /**
   * Set when the first detail fragment is added, so later non-landscape resumes neither add
   * another fragment nor report again.
   */
  private var detailAdded: Boolean = false
  lateinit var zhugeSource: String

  lateinit var player: SimpleExoPlayer

  @SuppressLint("SourceLockedOrientationActivity")
  fun clickWebViewBack() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
  }

  /**
   * Back goes from detail mode to the player, and from the player it leaves the activity.
   */
  override fun onBackPressed() {
    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      finish()
    } else {
      clickWebViewBack()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_home_full_screen_exo_player)
    ButterKnife.bind(this)
    // start puts every extra read here, and a missing PLAY_HAVE_TITLE reads as false.
    playUrl = intent.getStringExtra(PLAY_URL)
    detailUrl = intent.getStringExtra(DETAIL_URL)
    playTitle = intent.getStringExtra(PLAY_TITLE)
    playGuid = intent.getStringExtra(PLAY_GUID)
    playSyncLink = intent.getStringExtra(PLAY_SYNC_LINK)
    playHaveTitle = intent.getBooleanExtra(PLAY_HAVE_TITLE, false)
    zhugeSource = intent.getStringExtra(ZHUGE_SOURCE)

    playView.apply {
      // The player is looked up by playUrl here and again in onPause and onResume, so all three
      // calls pass the same field.
      ExoPlayerUtil.getInstance(playUrl).start(this@HomeFullScreenExoPlayerActivity, this)
      findViewById<MyPlayerControlView>(R.id.exo_controller).apply {
        setClickFullScreenListener(object : MyPlayerControlView.OnClickFullScreenListener {
          override fun onClickFullScreen(v: View) {
            finish()
          }
        })
        setClickDetailIconListener(object : MyPlayerControlView.OnClickDetailIconListener {
          override fun onClickDetailIcon(v: View) {
            // Switches to detail mode; onResume branches on requestedOrientation to hide the
            // player and fill the container.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          }
        })

        setClickPlayButtonListener(object : MyPlayerControlView.OnClickPlayButtonListener {
          override fun clickPlayButton(v: View) {
            NetworkUtil.clickSyncLink(playSyncLink)
            // The title pair is reported only when the title is non-empty and playHaveTitle is
            // true; for example, title "Intro" with playHaveTitle false reports only the ad ID.
            if (!TextUtils.isEmpty(playTitle) && playHaveTitle) {
              StatisticsReporter.getInstance()
                  .reportEventPair("广告播放-首页推荐位", "广告ID", playGuid, "标题", playTitle)

            } else {
              StatisticsReporter.getInstance()
                  .reportEvent("广告播放-首页推荐位", "广告ID", playGuid)
            }
          }
        })
      }
    }
  }

  override fun onPause() {
    super.onPause()
    ExoPlayerUtil.getInstance(playUrl).onPause()
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)

    // Reapplies the playView visibility that onSaveInstanceState stored under playViewVisible.
    val visibility = savedInstanceState?.getInt("playViewVisible")
    if (visibility != null) {
      playView.setVisibility(visibility)
    } else {
      throw NullPointerException()
    }

  }

  override fun onResume() {
    super.onResume()
    // Any requested orientation other than landscape takes the detail branch.
    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      playView.visibility = View.VISIBLE
      fragmentContainer1.visibility = View.GONE
      ExoPlayerUtil.getInstance(playUrl).onResume()
    } else {
      playView.visibility = View.GONE
      fragmentContainer1.visibility = View.VISIBLE
      if (detailAdded) return
      detailAdded = true
      // ProFragment needs both the isTmtPro preference and a matching URL. With the preference on,
      // a detailUrl containing media.example/pro gets ProFragment; otherwise the URL loads in
      // WebViewFragment.
      val isTmtProDetail: Boolean = if (Preferences.getInstance().isTmtPro) {
        (detailUrl.contains("media.example/pro") || detailUrl.contains("staging.media.example/pro"))
      } else {
        false
      }
      if (isTmtProDetail) {
        addMainFragment(ProFragment.newInstance(false))
      } else {
        addMainFragment(WebViewFragment.newInstance(detailUrl, true))
      }
      StatisticsReporter.getInstance().reportEventPair("广告-首页推荐位", "链接", detailUrl, "所属栏目", zhugeSource)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Stored so onRestoreInstanceState can put the same visibility back after recreation.
    outState.putInt("playViewVisible", playView.getVisibility())
  }

  companion object {

    const val PLAY_URL = "playUrl"
    const val DETAIL_URL = "detailUrl"
    const val PLAY_TITLE = "playTitle"
    const val PLAY_GUID = "playGuid"
    const val PLAY_SYNC_LINK = "playSyncLink"
    const val PLAY_HAVE_TITLE = "playHaveTitle"
    const val ZHUGE_SOURCE = "zhugeSource"

    /**
     * Writes the same seven keys onCreate reads, so launching through here supplies every field.
     */
    fun start(context: Context,
              playUrl: String,
              detailUrl: String,
              playTitle: String,
              playGuid: String,
              playSyncLink: String,
              playHaveTitle: Boolean,
              zhugeSource: String
    ) {
      val intent = Intent(context, HomeFullScreenExoPlayerActivity::class.java)
      intent.putExtra(PLAY_URL, playUrl)
      intent.putExtra(DETAIL_URL, detailUrl)
      intent.putExtra(ZHUGE_SOURCE, zhugeSource)
      intent.putExtra(PLAY_GUID, playGuid)
      intent.putExtra(PLAY_HAVE_TITLE, playHaveTitle)
      intent.putExtra(PLAY_SYNC_LINK, playSyncLink)
      intent.putExtra(PLAY_TITLE, playTitle)
      context.startActivity(intent)
    }
  }
}
