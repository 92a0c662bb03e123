/*
 * Shows a full-screen opening ad dialog with a skip countdown, then dismisses itself and notifies
 * a listener. The companion functions request an ad description on an IO thread; the subscribers
 * map the ad type to a download URL, reuse a cached file named from that URL's last path segment
 * or start a download, and then show a fragment. onCreateView takes the image or video path based
 * on the ad given to setAd, and either path falls back to continueAfterAd when the local file is
 * missing. A main-looper handler drives the countdown with message 0, which pause, resume, skip
 * and click stop or restart.
 */
package com.evmerel.android.app.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseDialogFragment
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.databinding.ActivitySplashBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.AdService
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.zhuge.EventTracker
import com.evmerel.android.app.zhuge.trackAdClose
import com.evmerel.android.app.zhuge.trackAdShow
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.talrovex.base.util.FileProcessUtil
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import kotlin.jvm.JvmStatic

class SplashFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Set in onPause and cleared in onResume, so resume only restarts the countdown after a real
     * pause, and repeated onPause calls don't reset the video twice.
     */
    private var paused = false
    /**
     * Seconds left before the splash closes; it is overwritten from the ad's duration before the
     * countdown starts.
     */
    private var countdown = 3
    /**
     * Stays null until an image or video ad is shown, so when there is no ad, calls made through
     * handler?. do nothing and no countdown runs.
     */
    private var handler: Handler? = null
    private var openAd: OpenAd? = null
    private lateinit var binding: ActivitySplashBinding
    private var dismissListener: OnDismissListener? = null

    /**
     * Dismisses without the state check, so it can run after onSaveInstanceState (for example from
     * a delayed post) without throwing.
     */
    private fun dismissSplash() {
        dismissAllowingStateLoss()
    }

    /**
     * Each message 0 takes one off countdown, then either finishes the splash or updates the skip
     * label and schedules the next tick one second later. With countdown 3 and a first message
     * sent after a delay, the label shows 2, then 1, and the splash closes on the third tick.
     */
    private fun initCountdownHandler() {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 0) {
                    countdown--
                    if (countdown == 0) {
                        continueAfterAd()
                    } else {
                        // The label is only updated while the fragment is attached, because the
                        // format string is read from the activity's resources.
                        activity?.apply {
                            binding.jump.text = String.format(resources.getString(R.string.count_time_jump), countdown)
                        }
                        sendEmptyMessageDelayed(0, 1000)
                    }
                }
            }
        }
    }

    /**
     * Compares the installed version name with the one saved in preferences; when the installed
     * one is newer, it sets is_certification_change before dismissing. Both branches end in
     * dismissAllowingStateLoss, so both notify the dismiss listener.
     */
    private fun continueAfterAd() {
        val newVersionName = AppCommonUtils.getVersionName()
        val lastVersion = AppPreferences.getInstance().appVersion
        if (AppCommonUtils.isVersionNewer(newVersionName, lastVersion)) {
            AppPreferences.getInstance().putBooleanByKey("is_certification_change", true)
            dismissAllowingStateLoss()
        } else {
            dismissSplash()
        }
    }

    private fun showImageAd(ad: OpenAd) {
        val fileName = ad.fileNamePath
        // A missing path or a file that is not on disk (not downloaded yet, or deleted after a
        // failed decode) skips the ad and closes the splash at once.
        if (TextUtils.isEmpty(fileName) || !File(fileName!!).exists()) {
            continueAfterAd()
            return
        }

        // onCreateView has already replaced a zero image duration with 3, so the countdown starts
        // above zero here.
        countdown = ad.ad_duration
        initCountdownHandler()
        context?.let {
            val file = File(fileName)
            // Glide is bound to this fragment's lifecycle. The countdown is started by
            // GlideImageListener only after the image is ready, so the ad's time counts from when
            // it is shown.
            val builder: RequestBuilder<Drawable> = Glide.with(this).load(file)
                    .addListener(GlideImageListener(file, this, ad))
            builder.into(binding.idAd)
        }
    }

    private fun showVideoAd(ad: OpenAd) {
        val fileName = ad.fileNamePath
        if (TextUtils.isEmpty(fileName) || !File(fileName!!).exists()) {
            continueAfterAd()
            return
        }
        // A zero duration becomes 3 here, because video ads skip the replacement made for images
        // in onCreateView.
        countdown = if (ad.ad_duration == 0) 3 else ad.ad_duration
        initCountdownHandler()
        // This sets a global player display type; onDestroy sets it back to 0 after releasing the
        // player.
        GSYVideoType.setShowType(4)

        GSYVideoOptionBuilder()
                .setUrl(fileName)
                .setGSYStateUiListener { state ->
                    // player state 1: mute and start the countdown
                    if (1 == state) {
                        // The countdown starts when the player reports state 1, and the first tick
                        // is sent with no delay. With countdown 3 the label shows 2 at once, and
                        // the splash closes about two seconds later.
                        GSYVideoManager.instance().setNeedMute(true)
                        handler?.sendEmptyMessage(0)
                    }
                }
                .setLooping(true)
                .setVideoAllCallBack(VideoCallback())
                .build(binding.playView)

        binding.playView.startPlayLogic()
        binding.videoGroup.visibility = View.VISIBLE
        binding.clickZone.visibility = View.VISIBLE
        binding.clickZone.text = ad.button_text
        binding.jump.visibility = View.VISIBLE
        // Ad tags are shown as visible or INVISIBLE here; the image path uses GONE, so the image
        // layout doesn't keep the tag's space.
        if (ad.display_ad_tags) {
            binding.videoAd.visibility = View.VISIBLE
        } else {
            binding.videoAd.visibility = View.INVISIBLE
        }
    }

    /**
     * Both dismiss overrides notify the listener after the dialog is removed, so the caller learns
     * of every way the splash closes.
     */
    override fun dismiss() {
        super.dismiss()
        dismissListener?.onDismiss()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissListener?.onDismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.jump -> {
                // Skipping records an ad-close event, removes any pending tick so the countdown
                // cannot also finish the splash, and closes at once.
                openAd?.apply { trackAdClose(this) }
                handler?.removeCallbacksAndMessages(null)
                continueAfterAd()
            }

            R.id.click_zone -> {
                // The countdown is stopped before the ad detail opens, so the splash closes only
                // at the delays chosen below for each link_type.
                handler?.removeCallbacksAndMessages(null)
                openAd?.apply {
                    AdToDetail.toAdDetail(context, this)
                    when (link_type) {
                        "mini_app" -> continueAfterAd()

                        "tmt_mini_app" -> {
                            object : WeakReferenceHandler<Fragment>(this@SplashFragment) {
                                override fun dealWithMessage(mgs: Message?) {}
                            }.postDelayed({ continueAfterAd() }, 3000)
                        }
                        else -> {
                            // Any other link type dismisses directly after one second, without the
                            // version check done in continueAfterAd.
                            object : WeakReferenceHandler<Fragment>(this@SplashFragment) {
                                override fun dealWithMessage(mgs: Message?) {}
                            }.postDelayed({ dismissAllowingStateLoss() }, 1000)
                        }
                    }

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before super.onCreate, because DialogFragment builds the dialog
        // from it later in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        EventTracker.trackFragmentEnter(this)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        binding = ActivitySplashBinding.inflate(inflater, container, false)
        // Saves a refresh time under the key MainActivity_Ad each time the splash view is created,
        // whether or not an ad is shown.
        DBManager.getInstance(context).saveLastRefreshTime("MainActivity_Ad")
        openAd?.apply {
            when (ad_type) {
                "image" -> {
                    if (ad_duration == 0) ad_duration = 3
                    showImageAd(this)
                }

                "video" -> showVideoAd(this)
            }
        } ?: let {
            binding.jump.visibility = View.GONE
            binding.videoGroup.visibility = View.GONE
            binding.videoAd.visibility = View.GONE
            binding.clickZone.visibility = View.GONE
            continueAfterAd()
        }

        binding.jump.setOnClickListener(this)
        binding.clickZone.setOnClickListener(this)
        // With cancel turned off, the back key can't close the splash, so only the countdown, skip
        // and click paths dismiss it.
        dialog?.setCancelable(false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is only released when the video group was made visible, which happens only in
        // showVideoAd; image ads never build the player.
        if (binding.videoGroup.visibility == View.VISIBLE) {
            binding.playView.gsyVideoManager.player.setNeedMute(false)
            binding.playView.release()
            GSYVideoType.setShowType(0)
        }

        // Clearing the reference makes later calls through handler?. do nothing, for example from
        // a late Glide callback.
        handler = null
    }

    override fun onPause() {
        super.onPause()
        if (!paused) {
            if (binding.videoGroup.visibility == View.VISIBLE) {
                binding.playView.onVideoPause()
                // Seeks the paused video back to its start position.
                binding.playView.seekTo(1)
            }

            handler?.removeCallbacksAndMessages(null)
            paused = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            if (binding.videoGroup.visibility == View.VISIBLE) {
                binding.playView.onVideoResume(false)
            }

            // Resume sends the tick with no delay, so it uses up one second at once: a splash
            // paused at 4 shows 3 right after resume.
            handler?.sendEmptyMessage(0)
            paused = false
        }
    }

    /**
     * The show event is recorded as soon as an ad is assigned, before the fragment is displayed.
     */
    fun setAd(ad: OpenAd) {
        openAd = ad
        ad.apply { trackAdShow(this) }
    }

    fun setOnDismissListener(dismissListener: OnDismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Showing is skipped when the manager is destroyed or has saved its state, because committing
     * a transaction then would throw. Otherwise any earlier transaction holding this fragment is
     * removed first, so calling show again doesn't add the fragment twice.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed || manager.isStateSaved) {
            return
        }
        // drop this dialog from the manager before showing it again
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }

    /**
     * The context must be an AppCompatActivity; a null context shows nothing, and any other
     * context type fails the cast.
     */
    fun start(context: Context?) {
        context?.apply {
            (context as AppCompatActivity).supportFragmentManager.apply {
                show(this, SplashFragment::class.java.name)
            }
        }
    }

    companion object {
        @JvmStatic
        fun fetchAndShow(context: Context?, fragment: SplashFragment) {
            // The requested image height is the screen height plus the status bar height, minus
            // 120dp. For example, a 2340px screen with an 80px status bar at density 3 gives 2340
            // + 80 − 360 = 2060px.
            val height = ScreenUtils2.screenHeight() + ScreenUtils2.statusBarHeight(context) - ScreenUtils2.dpToPx(120F)
            val imageSize = ScreenUtils2.buildPairSpecOf(ScreenUtils2.screenWidth(), height)
            LogUtils.logError("SplashFragment", "splash_ad_image_size is $imageSize")
            val params: MutableMap<String, String> = HashMap(1)
            params["position_type"] = "android_opening"
            params["ad_image_size"] = imageSize
            // Without a network connection the splash is shown with no ad, so it closes right away
            // through the path for an empty ad.
            if (NetworkUtil2.getInstance().isNetworkAvailable) {
                Api.createApi(AdService::class.java).getAd(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(OpenAdSubscriber(context, fragment))
            } else {
                fragment.start(context)
            }
        }

        @JvmStatic
        fun preloadAd(context: Context?) {
            val height = ScreenUtils2.screenHeight() + ScreenUtils2.statusBarHeight(context) - ScreenUtils2.dpToPx(120F)
            val imageSize = ScreenUtils2.buildPairSpecOf(ScreenUtils2.screenWidth(), height)
            LogUtils.logError("SplashFragment", "splash_ad_image_size is $imageSize")
            val params: MutableMap<String, String> = HashMap(1)
            params["position_type"] = "android_opening"
            params["ad_image_size"] = imageSize
            if (NetworkUtil2.getInstance().isNetworkAvailable) {
                Api.createApi(AdService::class.java).getAd(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(PreloadSubscriber(context))
            }
        }

    }

    interface OnDismissListener {
        fun onDismiss()
    }

    class GlideImageListener(private val file: File,
                             private val fragment: SplashFragment, private val ad: OpenAd) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // The failed file is deleted so that the next request downloads it again instead of
            // reusing a file that can't be decoded. Returning false lets Glide go on with its
            // usual failure handling.
            file.delete()
            fragment.continueAfterAd()
            return false
        }

        /**
         * Returning false lets Glide also place the resource on its target. The skip label is set
         * to the full duration before the first tick, which follows one second later.
         */
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            resource?.apply {
                fragment.binding.idAd.setImageDrawable(resource)

                fragment.activity?.apply {
                    fragment.binding.jump.text = String.format(resources.getString(R.string.count_time_jump), fragment.countdown)
                }

                fragment.handler?.sendEmptyMessageDelayed(0, 1000)
                fragment.binding.idAd.visibility = View.VISIBLE
                fragment.binding.jump.visibility = View.VISIBLE
                fragment.binding.videoGroup.visibility = View.GONE
                fragment.binding.videoAd.visibility = View.GONE
                // The click zone appears only for ads marked as jump links; the video path always
                // shows it.
                if (ad.is_jump_link) {
                    fragment.binding.clickZone.text = ad.button_text
                    fragment.binding.clickZone.visibility = View.VISIBLE
                } else {
                    fragment.binding.clickZone.visibility = View.GONE
                }
                if (ad.display_ad_tags) {
                    fragment.binding.videoAd.visibility = View.VISIBLE
                } else {
                    fragment.binding.videoAd.visibility = View.GONE
                }
            }
            return false
        }
    }

    class VideoCallback : GSYSampleCallBack() {
        /**
         * Mutes again once the player is prepared, as the state listener also does, so the ad
         * never plays with sound.
         */
        override fun onPrepared(url: String?, vararg objects: Any?) {
            super.onPrepared(url, *objects)
            GSYVideoManager.instance().setNeedMute(true)
        }
    }

    /**
     * Unlike OpenAdSubscriber, this builds its own fragment. When the file still has to be
     * downloaded, no splash is shown on this call.
     */
    class PreloadSubscriber(private val context: Context?) : BaseSubscriber<TResult<OpenAd>>() {
        override fun onNext(openAdTResult: TResult<OpenAd>) {
            super.onNext(openAdTResult)
            val ad = openAdTResult.resultData
            // Only video and image types yield a URL; any other type gives an empty string, which
            // shows a splash with no ad.
            val downloadUrl = when (ad.ad_type) {
                "video" -> ad.getVideoUrl(0)
                "image" -> ad.adImgUrl.toString()
                else -> ""
            }
            if (!TextUtils.isEmpty(downloadUrl)) {
                // The cache name is openAd followed by the URL's last path segment, so two URLs
                // ending in the same segment share one file.
                val nameFormUrl = "openAd" + Uri.parse(downloadUrl).lastPathSegment
                val file = FileProcessUtil.getFile(context, nameFormUrl)
                if (!file.exists()) {
                    FileProcessUtil.download(context, downloadUrl, nameFormUrl, PreloadFileHandler(ad, file, Looper.getMainLooper()))
                } else {
                    ad.fileNamePath = file.absolutePath
                    val fragment = SplashFragment()
                    fragment.setAd(ad)
                    fragment.start(context)
                }
            } else {
                val fragment = SplashFragment()
                fragment.start(context)
            }
        }

        /**
         * It records the file path on the ad when the download finishes; that ad has not been
         * given to any fragment. Later requests find the file on disk and take the cached branch.
         */
        class PreloadFileHandler(private val ad: OpenAd, private val file: File, looper: Looper) : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // message 2 marks a finished download
                if (2 == msg.what) {
                    ad.fileNamePath = file.absolutePath
                }
            }
        }
    }

    class OpenAdSubscriber(private val context: Context?,
                           private val fragment: SplashFragment) : BaseSubscriber<TResult<OpenAd>>() {
        /**
         * The passed-in fragment is always started. An ad is set on it only when its file is
         * already cached, so a first download shows a splash with no ad.
         */
        override fun onNext(openAdTResult: TResult<OpenAd>) {
            super.onNext(openAdTResult)
            val ad = openAdTResult.resultData
            val downloadUrl = when (ad.ad_type) {
                "video" -> ad.getVideoUrl(0)
                "image" -> ad.adImgUrl.toString()
                else -> ""
            }
            LogUtils.logError("SplashFragment", "splash_ad_image_url is $downloadUrl")
            if (!TextUtils.isEmpty(downloadUrl)) {
                val nameFormUrl = "openAd" + Uri.parse(downloadUrl).lastPathSegment
                val file = FileProcessUtil.getFile(context, nameFormUrl)
                if (!file.exists()) {
                    FileProcessUtil.download(context, downloadUrl, nameFormUrl, AdFileHandler(ad, file, Looper.getMainLooper()))
                } else {
                    ad.fileNamePath = file.absolutePath
                    fragment.setAd(ad)
                }
                fragment.start(context)
            } else {
                fragment.start(context)
            }
        }

        /**
         * A failed request still shows the splash, without an ad, so the dismiss listener is
         * reached.
         */
        override fun onError(e: Throwable?) {
            super.onError(e)
            fragment.start(context)
        }

        /**
         * It fills in the ad's file path on the main looper when message 2 arrives; the fragment
         * has already been started without this ad.
         */
        class AdFileHandler(private val ad: OpenAd, private val file: File, looper: Looper) :
            Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // message 2 marks a finished download
                if (2 == msg.what) {
                    ad.fileNamePath = file.absolutePath
                }
            }
        }
    }
}
