/*
 * Shows a bottom-anchored permission prompt for one scope of the running applet and records the
 * user's choice. `onCreate` builds the screen from the auth view config, the applet info, the
 * stored privacy settings and an optional `ScopeDialogCustomHandler`. A `ViewSwitcher` moves
 * between the permission page and the authorization notice page, and `isInAnimation` blocks taps
 * while a switch runs. `allow` and `deny` write the new status through `AppletScopeManager`,
 * answer every callback queued under `requestScopeKey` in the shared `requestScopeMap`, clear that
 * list and dismiss. On stop, the key is removed from the map and the host-activity lifecycle
 * observer is detached.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.app.Application
import android.app.Dialog
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.externallib.makeramen.roundedimageview.RoundedImageView
import com.syvonix.lib.applet.main.AppInfoChecks
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.callback.AppletScopeRequestCallback
import com.syvonix.lib.applet.modules.applet_scope.factory.ScopeDialogCustomHandler
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.modules.ext.fullScreenOnBySystemUiFlags
import com.syvonix.lib.applet.modules.ext.isFalse
import com.syvonix.lib.applet.modules.ext.isVisible
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.ext.replaceAppletWithConfig
import com.syvonix.lib.applet.modules.ext.setStatusBarTransparent
import com.syvonix.lib.applet.modules.imageloader.loadImage
import com.syvonix.lib.applet.page.view.moremenu.MoreMenuHelper
import com.syvonix.lib.applet.sdk.api.IAuthInfoCallback
import com.syvonix.lib.applet.sdk.api.IAuthInfoHandler
import com.syvonix.lib.applet.utils.ThemeModeUtil
import com.syvonix.lib.applet.widget.OrientationListenLayout

/**
 * Dialog for apply scope
 */
internal class AppletScopeDialog(
    internal val activity: FinAppHomeActivity,
    private val appletScopeManager: AppletScopeManager,
    private val requestScopeMap: MutableMap<String, MutableList<AppletScopeRequestCallback>>,
    private val requestScopeKey: String,
    private val scopeBean: AppletScopeBean
) : Dialog(activity, R.style.FinCommonDialogTheme) {

    /**
     * Built lazily from the activity by `buildAuthViewConfig`; its first use is the text sizing in
     * `onCreate`, and it then supplies all colours, images and button styles.
     */
    internal val authViewConfig by lazy { buildAuthViewConfig(activity) }

    internal val appContext: FinAppContext = activity.appContext

    /**
     * Read only once, on first use, so a theme change while the dialog is open does not recolour
     * it; any mode string other than "dark" counts as light.
     */
    internal val systemDarkMode by lazy {
        ThemeModeUtil.getCurrentThemeMode(activity) == "dark"
    }

    /**
     * Added in `onStart` and removed in `onStop`, so the dialog is dismissed if the host activity
     * is destroyed while it is showing.
     */
    private val lifecycleObserver by lazy {
        object : AppletScopeDialogBaseLifecycleObserver() {
            override fun onDestroy() {
                dismiss()
            }
        }
    }

    private val animationInterpolator by lazy { AccelerateDecelerateInterpolator() }

    /**
     * Shared by all four switcher animations, so each page change lasts 300 ms.
     */
    private val animationDuration = 300L

    /**
     * Incoming animation for the back step (`finIvBack`); it has no listener, because
     * `outAnimationToRight`, which runs beside it, is the one that clears `isInAnimation`.
     */
    private val inAnimationFromLeft by lazy {
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            setInterpolator(animationInterpolator)
            setDuration(animationDuration)
        }
    }

    /**
     * Outgoing animation for the back step; its end listener releases the `isInAnimation` guard
     * set by the back click.
     */
    private val outAnimationToRight by lazy {
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            setInterpolator(animationInterpolator)
            setDuration(animationDuration)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    isInAnimation = false
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
        }
    }

    /**
     * Incoming animation for the forward step to the notice page; its end listener releases the
     * guard, so the forward path needs no listener on `outAnimationToLeft`.
     */
    private val inAnimationFromRight by lazy {
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            setInterpolator(animationInterpolator)
            setDuration(animationDuration)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The notice container is made visible as the notice page starts to come in,
                    // so it is shown even if the layout starts it hidden.
                    findViewById<LinearLayout>(R.id.finLlAuthNotice).setVisibility(View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animation) {
                    isInAnimation = false
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        }
    }

    /**
     * Outgoing animation for the forward step; it has no listener because `inAnimationFromRight`
     * clears the guard.
     */
    private val outAnimationToLeft by lazy {
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            setInterpolator(animationInterpolator)
            setDuration(animationDuration)
        }
    }

    /**
     * Set true just before `showNext`/`showPrevious` and reset by the end listener of one
     * animation in that pair; both click handlers return early while it is true, so a page change
     * cannot start during another.
     */
    internal var isInAnimation: Boolean = false

    /**
     * Builds the whole screen in this order: static labels and sizes, theme colours, applet
     * identity, scope text, notice, location options, buttons, and finally the custom-handler
     * overrides, so the handler's hide flags win over the defaults set earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.fin_applet_applet_scope_dialog)
        // Back presses and outside taps cannot close the dialog, so it ends only through `allow`,
        // `deny` or a dismiss from the lifecycle observer.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Forwards orientation changes seen by the root layout to `onOrientationChanged`, which
        // resizes the buttons and system bars.
        findViewById<OrientationListenLayout>(R.id.root).setOnOrientationChangedListener(object :
            OrientationListenLayout.OnOrientationChangedListener {
            override fun onOrientationChanged(orientation: Int) {
                this@AppletScopeDialog.onOrientationChanged(orientation)
            }
        })
        findViewById<TextView>(R.id.finTvAllowUsing).setText(
            context.getString(R.string.fin_applet_scope_location_allow_using_short).orDefault()
        )
        findViewById<TextView>(R.id.finTvAllowBackground).setText(
            context.getString(R.string.fin_applet_scope_location_allow_short).orDefault()
        )

        // Sizes come from the same config for both themes; only colours and images differ between
        // dark and light below.
        findViewById<TextView>(R.id.finTvTitle).setTextSize(authViewConfig.appletNameTextSize)
        findViewById<TextView>(R.id.finTvApply).setTextSize(authViewConfig.appletNameTextSize)
        findViewById<TextView>(R.id.finTvDesc).setTextSize(authViewConfig.authorizeTitleTextSize)
        findViewById<TextView>(R.id.finTvAllowUsing).setTextSize(authViewConfig.authorizeTitleTextSize)
        findViewById<TextView>(R.id.finTvAllowBackground).setTextSize(authViewConfig.authorizeTitleTextSize)
        findViewById<TextView>(R.id.finTvDetail).setTextSize(authViewConfig.authorizeDescriptionTextSize)
        findViewById<TextView>(R.id.finTvAuthNoticeTitle).setTextSize(authViewConfig.agreementTitleTextSize)
        findViewById<TextView>(R.id.finTvAuthNotice).setTextSize(authViewConfig.agreementDescriptionTextSize)

        val finTvTitle = findViewById<TextView>(R.id.finTvTitle)
        val finTvApply = findViewById<TextView>(R.id.finTvApply)
        val finTvDesc = findViewById<TextView>(R.id.finTvDesc)
        val finTvAllowUsing = findViewById<TextView>(R.id.finTvAllowUsing)
        val finTvAllowBackground = findViewById<TextView>(R.id.finTvAllowBackground)
        val finTvDetail = findViewById<TextView>(R.id.finTvDetail)
        val finTvAuthNoticeTitle = findViewById<TextView>(R.id.finTvAuthNoticeTitle)
        val finTvAuthNotice = findViewById<TextView>(R.id.finTvAuthNotice)
        val finBtnDeny = findViewById<Button>(R.id.finBtnDeny)
        val finBtnAllow = findViewById<Button>(R.id.finBtnAllow)
        // Each view takes the dark or the light variant of the same config entry, and button text
        // and background are both built from one `AuthButtonConfig` per button.
        if (systemDarkMode) {
            finTvTitle.setTextColor(authViewConfig.appletNameDarkColor)
            finTvApply.setTextColor(authViewConfig.appletNameDarkColor)
            finTvDesc.setTextColor(authViewConfig.authorizeTitleDarkColor)
            finTvAllowUsing.setTextColor(authViewConfig.authorizeTitleDarkColor)
            finTvAllowBackground.setTextColor(authViewConfig.authorizeTitleDarkColor)
            finTvDetail.setTextColor(authViewConfig.authorizeDescriptionDarkColor)
            finTvAuthNoticeTitle.setTextColor(authViewConfig.agreementTitleDarkColor)
            finTvAuthNotice.setTextColor(authViewConfig.agreementDescriptionDarkColor)
            findViewById<ImageView>(R.id.finIvAuthInfo).setImageResource(authViewConfig.agreementDarkImage)
            findViewById<ImageView>(R.id.finIvAllowUsing).setImageResource(authViewConfig.authorizeSelectedDarkImage)
            findViewById<ImageView>(R.id.finIvAllowBackground).setImageResource(authViewConfig.authorizeSelectedDarkImage)

            val rejectButtonDarkConfig = authViewConfig.rejectButtonDarkConfig
            finBtnDeny.setTextColor(getButtonTextColor(rejectButtonDarkConfig))
            finBtnDeny.background = getButtonBackground(rejectButtonDarkConfig)
            val allowButtonDarkConfig = authViewConfig.allowButtonDarkConfig
            finBtnAllow.setTextColor(getButtonTextColor(allowButtonDarkConfig))
            finBtnAllow.background = getButtonBackground(allowButtonDarkConfig)
        } else {
            finTvTitle.setTextColor(authViewConfig.appletNameLightColor)
            finTvApply.setTextColor(authViewConfig.appletNameLightColor)
            finTvDesc.setTextColor(authViewConfig.authorizeTitleLightColor)
            finTvAllowUsing.setTextColor(authViewConfig.authorizeTitleLightColor)
            finTvAllowBackground.setTextColor(authViewConfig.authorizeTitleLightColor)
            finTvDetail.setTextColor(authViewConfig.authorizeDescriptionLightColor)
            finTvAuthNoticeTitle.setTextColor(authViewConfig.agreementTitleLightColor)
            finTvAuthNotice.setTextColor(authViewConfig.agreementDescriptionLightColor)
            findViewById<ImageView>(R.id.finIvAuthInfo).setImageResource(authViewConfig.agreementLightImage)
            findViewById<ImageView>(R.id.finIvAllowUsing).setImageResource(authViewConfig.authorizeSelectedLightImage)
            findViewById<ImageView>(R.id.finIvAllowBackground).setImageResource(authViewConfig.authorizeSelectedLightImage)

            val rejectButtonLightConfig = authViewConfig.rejectButtonLightConfig
            finBtnDeny.setTextColor(getButtonTextColor(rejectButtonLightConfig))
            finBtnDeny.background = getButtonBackground(rejectButtonLightConfig)
            val allowButtonLightConfig = authViewConfig.allowButtonLightConfig
            finBtnAllow.setTextColor(getButtonTextColor(allowButtonLightConfig))
            finBtnAllow.background = getButtonBackground(allowButtonLightConfig)
        }

        // An absent avatar is passed to the loader as an empty string.
        context.loadImage(
            findViewById<RoundedImageView>(R.id.finIvAvatar), appContext.finAppInfo.appAvatar.orEmpty()
        )
        // An empty or absent applet title is replaced by a fixed fallback string, so the title
        // view is never blank.
        val appTitle = appContext.finAppInfo.appTitle.orEmpty().run {
            if (length == 0) {
                "小程序".orDefault()
            } else {
                this
            }
        }
        findViewById<TextView>(R.id.finTvTitle).text = appTitle

        setAppType()

        setScopeInfo()

        setNotice()

        // For the background-location scope, two choice rows are shown and "allow in background"
        // starts selected. The choice exists only as which check image is visible, and `allow()`
        // reads it from there.
        if (scopeBean.isLocationBackgroundScope) {
            findViewById<LinearLayout>(R.id.finLlLocationBackground).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.finIvAllowUsing).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.finIvAllowBackground).setVisibility(View.VISIBLE)
            // The two row listeners act as a radio pair: tapping a row shows its own check image
            // and hides the other one.
            findViewById<RelativeLayout>(R.id.finRlAllowUsing).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<ImageView>(R.id.finIvAllowUsing).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.finIvAllowBackground).setVisibility(View.GONE)
                }
            })
            findViewById<RelativeLayout>(R.id.finRlAllowBackground).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<ImageView>(R.id.finIvAllowUsing).setVisibility(View.GONE)
                    findViewById<ImageView>(R.id.finIvAllowBackground).setVisibility(View.VISIBLE)
                }
            })
        }

        findViewById<Button>(R.id.finBtnDeny).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                deny()
            }
        })
        findViewById<Button>(R.id.finBtnAllow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                allow()
            }
        })
        // An empty listener makes the notice area consume taps instead of passing them to whatever
        // lies beneath it.
        findViewById<RelativeLayout>(R.id.finRlAuthNotice).setOnClickListener { }

        // Without a handler, all three hide flags fall back to false, so the title, description
        // and buttons are shown.
        val hideTitleAndDescription = scopeDialogCustomHandler?.isHideTitleAndDescription(context, appContext.finAppInfo, scopeBean) ?: false
        val hideLocationScopeOption = scopeDialogCustomHandler?.isHideLocationScopeOption(context, appContext.finAppInfo, scopeBean) ?: false
        val hideButton = scopeDialogCustomHandler?.isHideButton(context, appContext.finAppInfo, scopeBean) ?: false
        if (hideTitleAndDescription) {
            findViewById<TextView>(R.id.finTvDesc).visibility = View.GONE
            findViewById<TextView>(R.id.finTvDetail).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.finTvDesc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.finTvDetail).visibility = View.VISIBLE
        }
        if (hideLocationScopeOption) {
            findViewById<LinearLayout>(R.id.finLlLocationBackground).visibility = View.GONE
        }
        if (hideButton) {
            findViewById<LinearLayout>(R.id.finLlButton).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.finLlButton).visibility = View.VISIBLE
        }
        // A custom view from the handler is added into `finFlCustom` and shown; when the handler
        // is missing or returns null, the frame is hidden.
        scopeDialogCustomHandler?.onCustomView(context, appContext.finAppInfo, scopeBean)?.let {
            findViewById<FrameLayout>(R.id.finFlCustom).apply {
                addView(it)
                visibility = View.VISIBLE
            }
        } ?: findViewById<FrameLayout>(R.id.finFlCustom).apply {
            visibility = View.GONE
        }
    }

    /**
     * Attaches the lifecycle observer and turns the window into a full-width sheet at the bottom
     * of the screen, tall enough for its content.
     */
    override fun onStart() {
        super.onStart()
        activity.lifecycleRegistry.addObserver(lifecycleObserver)
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Runs after any dismiss, so it is where the observer is detached and the pending request key
     * is dropped from the shared map.
     */
    override fun onStop() {
        super.onStop()
        activity.lifecycleRegistry.removeObserver(lifecycleObserver)
        // `allow`/`deny` only clear the callback list. Removing the key here also frees it when
        // the dialog closes without a choice, for example through the lifecycle observer.
        requestScopeMap.remove(requestScopeKey)
    }

    /**
     * When the window gains focus, applies the current orientation, because the layout listener
     * reports only changes and not the starting state.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            onOrientationChanged(context.resources.configuration.orientation)
        }
    }

    /**
     * Returns a two-state drawable. Pressed and normal states each get a rectangle with their own
     * fill and border colour, a 0.5 dp border and the configured corner radius in dp.
     */
    private fun getButtonBackground(config: FinAppConfig.UIConfig.AuthViewConfig.AuthButtonConfig): Drawable {
        val stateListDrawable = StateListDrawable()
        val strokeWidth = dipToPx(activity, 0.5f)
        val radius = dipToPx(activity, config.cornerRadius).toFloat()
        // The pressed entry must come before the not-pressed one, because `StateListDrawable` uses
        // the first entry that matches the current state.
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_pressed), GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(config.pressedBackgroundColor)
                setStroke(strokeWidth, config.pressedBorderColor)
                cornerRadius = radius
            }
        )
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_pressed), GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(config.normalBackgroundColor)
                setStroke(strokeWidth, config.normalBorderColor)
                cornerRadius = radius
            }
        )
        return stateListDrawable
    }

    /**
     * The first matching state set wins, so the text is `pressedTextColor` while pressed and
     * `normalTextColor` otherwise.
     */
    private fun getButtonTextColor(config: FinAppConfig.UIConfig.AuthViewConfig.AuthButtonConfig): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(-android.R.attr.state_pressed)
            ), intArrayOf(
                config.pressedTextColor,
                config.normalTextColor
            )
        )
    }

    /**
     * 根据屏幕方向变化动态调整Dialog布局
     */
    private fun onOrientationChanged(orientation: Int) {
        // Landscape uses the full-screen system UI helper and portrait uses the transparent status
        // bar helper.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window?.fullScreenOnBySystemUiFlags(null, -1)
        } else {
            window?.setStatusBarTransparent(null, -1, false)
        }
        // In landscape, both buttons drop their weight and take a fixed width of 200 dp each, so
        // they do not stretch across a wide screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val finBtnDeny = findViewById<Button>(R.id.finBtnDeny)
            (finBtnDeny.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 0f
                width = dipToPx(context, 200)
            }
            findViewById<Button>(R.id.finBtnDeny).requestLayout()

            val finBtnAllow = findViewById<Button>(R.id.finBtnAllow)
            (finBtnAllow.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 0f
                width = dipToPx(context, 200)
            }
            findViewById<Button>(R.id.finBtnAllow).requestLayout()
        } else {
            // In portrait, width 0 with weight 1 lets the buttons split the row's free space
            // equally; for example, a 600 px row with no other weighted children gives each button
            // 300 px.
            val finBtnDeny = findViewById<Button>(R.id.finBtnDeny)
            (finBtnDeny.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 1f
                width = 0
            }
            findViewById<Button>(R.id.finBtnDeny).requestLayout()

            val finBtnAllow = findViewById<Button>(R.id.finBtnAllow)
            (finBtnAllow.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 1f
                width = 0
            }
            findViewById<Button>(R.id.finBtnAllow).requestLayout()
        }
    }

    /**
     * 正式版不显示版本类型，其他版本显示版本类型文案
     */
    private fun setAppType() {
        // Only the exact value "release" hides the label; any other type shows `getAppTypeText`,
        // unless that text is null or blank, in which case the label is hidden too.
        val appType = appContext.finAppInfo.appType
        if (appType == "release") {
            findViewById<TextView>(R.id.finTvAppType).apply {
                visibility = View.GONE
                text = ""
            }
        } else {
            val appTypeText = appContext.finAppInfo.getAppTypeText(context)
            if (appTypeText.isNullOrBlank()) {
                findViewById<TextView>(R.id.finTvAppType).apply {
                    visibility = View.GONE
                    text = ""
                }
            } else {
                findViewById<TextView>(R.id.finTvAppType).apply {
                    visibility = View.VISIBLE
                    text = appTypeText
                }
            }
        }
    }

    /**
     * Fills the scope description, then picks the detail text from the privacy setting stored for
     * this app id. Each known scope name maps to one message field, and both user-info scopes
     * share one field, as do both location scopes. Any other scope uses the bean's `customDetail`.
     */
    private fun setScopeInfo() {
        findViewById<TextView>(R.id.finTvDesc).text = scopeBean.getDesc(context)
        val privacySetting = StoreManager.getInstance(context.applicationContext as Application)
            .privacySettingStore.getEntity(appContext.appId.orEmpty())
        // 应用设置了隐私保护指引，对于能获取到的隐私权限文案，直接调用。
        val detail = when (scopeBean.scope) {
            "scope.userInfo", "scope.getPhoneNumber" -> {
                privacySetting?.userMessageType?.userMes
            }
            "scope.userLocation", "scope.userLocationBackground" -> {
                privacySetting?.userMessageType?.locationMes
            }
            "scope.record" -> {
                privacySetting?.userMessageType?.microphone
            }
            "scope.camera" -> {
                privacySetting?.userMessageType?.camera
            }
            "scope.addPhoneCalendar" -> {
                privacySetting?.userMessageType?.calendar
            }
            "scope.writePhotosAlbum" -> {
                privacySetting?.userMessageType?.photoAlbum
            }
            "scope.addPhoneContact" -> {
                privacySetting?.userMessageType?.addressBook
            }
            "scope.bluetooth" -> {
                privacySetting?.userMessageType?.bluetooth
            }
            else -> scopeBean.customDetail
        }
        findViewById<TextView>(R.id.finTvDetail).text = detail
        // A null or empty detail, including a missing stored setting, hides the detail line
        // instead of leaving an empty gap.
        if (detail.isNullOrEmpty()) {
            findViewById<TextView>(R.id.finTvDetail).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.finTvDetail).visibility = View.VISIBLE
        }
    }

    /**
     * 协议文案设置
     */
    private fun setNotice() {
        // The info icon is hidden when either `AppInfoChecks` test is true. Its click handler is
        // still attached, but a hidden icon cannot be tapped.
        if (AppInfoChecks.isAuthInfoHidden(appContext.finAppInfo) || AppInfoChecks.isAuthInfoUnavailable(appContext.finAppInfo)) {
            findViewById<ImageView>(R.id.finIvAuthInfo).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.finIvAuthInfo).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.finIvAuthInfo).let { ivAuthInfo ->
            ivAuthInfo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A tap during a page change is ignored, so the switcher cannot skip past the
                    // notice page or run two animations at once.
                    if (isInAnimation) {
                        return
                    }
                    findViewById<ViewSwitcher>(R.id.finViewSwitcher).apply {
                        setInAnimation(inAnimationFromRight)
                        setOutAnimation(outAnimationToLeft)
                        isInAnimation = true
                        showNext()
                    }
                    // The page switch happens first, and the notice is built only when its text is
                    // still empty, so a notice set once (by default or through `onSetText`) is
                    // reused on later visits.
                    val sTvAuthNotice = findViewById<TextView>(R.id.finTvAuthNotice).text
                    if (sTvAuthNotice.isNotEmpty()) {
                        return
                    }

                    val privacySetting = StoreManager.getInstance(
                        context.applicationContext as Application
                    ).privacySettingStore.getEntity(appContext.appId.orEmpty())
                    val customDocName = privacySetting?.customDocName
                    val customDocUrl = privacySetting?.customDocUrl

                    // The handler class named in the app config decides the notice source: with no
                    // instance, the built-in text is used; otherwise the custom handler fills it.
                    val authInfoHandler = IAuthInfoHandler.getInstance(appContext.finAppConfig.authInfoHandlerClass)
                    if (authInfoHandler == null) {
                        setAuthInfoWithDefault(customDocName, customDocUrl)
                    } else {
                        setAuthInfoWithCustom(authInfoHandler, customDocName, customDocUrl)
                    }
                }
            })
        }
        // Goes back to the previous page under the same animation guard as the forward step.
        findViewById<ImageView>(R.id.finIvBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isInAnimation) {
                    return
                }
                findViewById<ViewSwitcher>(R.id.finViewSwitcher).apply {
                    setInAnimation(inAnimationFromLeft)
                    setOutAnimation(outAnimationToRight)
                    isInAnimation = true
                    showPrevious()
                }
            }
        })
    }

    /**
     * Builds the clickable notice text. With privacy setting type 2, the message names the
     * agreement and links it. Any other type uses a template without the agreement, so only the
     * complaint link can appear.
     */
    internal fun setAuthInfoWithDefault(customDocName: String?, customDocUrl: String?) {
        val finAppInfo = appContext.finAppInfo
        // The custom document is used only when both its name and its URL are non-empty; otherwise
        // the agreement label is the formatted guide title.
        val isCustomName = !customDocName.isNullOrEmpty() && !customDocUrl.isNullOrEmpty()
        val agreement = if (isCustomName) "《$customDocName》" else context.getString(R.string.fin_applet_privacy_protect_guide_title, finAppInfo.appTitle)
        val complaint = context.getString(R.string.fin_applet_complaint)
        val message = if (appContext.finAppInfo.privacySettingType == 2) {
            context.getString(R.string.fin_applet_third_userinfo_auth_notice, scopeBean.getDesc(activity), agreement, complaint).replaceAppletWithConfig(agreement)
        } else {
            context.getString(R.string.fin_applet_default_userinfo_auth_notice, scopeBean.getDesc(activity), complaint).replaceAppletWithConfig(agreement)
        }
        val spannableStringBuilder = SpannableStringBuilder(message)
        if (appContext.finAppInfo.privacySettingType == 2) {
            // The span covers the first occurrence of the agreement in the message; for example,
            // an agreement of length 6 found at index 20 covers indices 20 to 26, exclusive at
            // both ends.
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(p0: View) {
                    // A custom document opens its URL in the web page with the agreement as the
                    // title. Otherwise the guide page opens only if a privacy setting entity is
                    // still stored for the app id.
                    if (isCustomName) {
                        customDocUrl?.let {
                            context.startWeb(
                                it,
                                agreement,
                                appContext.finAppInfo.appId.orEmpty()
                            )
                        }
                    } else {
                        StoreManager.getInstance(context.applicationContext as Application).privacySettingStore.getEntity(finAppInfo.appId.orEmpty())?.let {
                            context.startPrivacyProtectGuideActivity(agreement, appContext.finAppInfo.appId.orEmpty(), finAppInfo)
                        }
                    }
                }

                // Only the colour is set, and `super` is not called, so the default
                // `ClickableSpan` underline is not applied and the link takes the theme's link
                // colour.
                override fun updateDrawState(ds: TextPaint) {
                    if (systemDarkMode) {
                        ds.color = authViewConfig.linkDarkColor
                    } else {
                        ds.color = authViewConfig.linkLightColor
                    }
                }
            }, message.indexOf(agreement), message.indexOf(agreement) + agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val uiConfig = activity.appContext.finAppConfig.uiConfig
        // The complaint link is added unless a UI config exists and sets
        // `isHideFeedbackAndComplaints`; a missing UI config counts as not hidden.
        if (uiConfig == null || uiConfig.isHideFeedbackAndComplaints.isFalse()) {
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(p0: View) {
                    MoreMenuHelper.goToFeedbackPage(activity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    if (systemDarkMode) {
                        ds.color = authViewConfig.linkDarkColor
                    } else {
                        ds.color = authViewConfig.linkLightColor
                    }
                }
            }, message.indexOf(complaint), message.indexOf(complaint) + complaint.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.finTvAuthNotice).apply {
            // `LinkMovementMethod` is needed for taps on a `ClickableSpan` to reach its `onClick`.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannableStringBuilder
        }
    }

    /**
     * Clears the notice title and lets the host handler fill the notice through the callback. The
     * callback can also allow, deny or fall back to the default text with the same custom document
     * name and URL.
     */
    private fun setAuthInfoWithCustom(authInfoHandler: IAuthInfoHandler, customDocName: String?, customDocUrl: String?) {
        findViewById<TextView>(R.id.finTvAuthNoticeTitle).text = ""
        authInfoHandler.customizeAuthInfo(context, scopeBean.scope, appContext.finAppInfo, object : IAuthInfoCallback {
            // A custom view hides the default notice text and is appended to the container, next
            // to anything already in it.
            override fun onSetView(view: View) {
                findViewById<TextView>(R.id.finTvAuthNotice).apply {
                    visibility = View.GONE
                }
                findViewById<LinearLayout>(R.id.finLlAuthNoticeContainer).apply {
                    addView(view)
                }
            }

            // Text set here makes the notice non-empty, so the handler is not asked again when the
            // notice page is reopened.
            override fun onSetText(content: String) {
                findViewById<TextView>(R.id.finTvAuthNotice).apply {
                    text = content
                }
            }

            override fun allow() {
                this@AppletScopeDialog.allow()
            }

            override fun allow(status: AppletScopeBean.Status?) {
                this@AppletScopeDialog.allow(status)
            }

            override fun deny() {
                this@AppletScopeDialog.deny()
            }

            override fun setAuthInfoWithDefault() {
                this@AppletScopeDialog.setAuthInfoWithDefault(customDocName, customDocUrl)
            }
        })
    }

    @JvmOverloads
    internal fun allow(status: AppletScopeBean.Status? = null) {
        if (status != null) {
            scopeBean.status = status
            appletScopeManager.updateAppletScope(scopeBean)
        } else if (scopeBean.isLocationBackgroundScope) {
            // The "while using" image is checked first. If neither image is visible, the status
            // stays as it was, yet it is still written.
            val finIvAllowUsing = findViewById<ImageView>(R.id.finIvAllowUsing).isVisible()
            if (finIvAllowUsing) {
                scopeBean.status = AppletScopeBean.Status.ALLOW_WHEN_USING
            } else {
                val finIvAllowBackground = findViewById<ImageView>(R.id.finIvAllowBackground).isVisible()
                if (finIvAllowBackground) {
                    scopeBean.status = AppletScopeBean.Status.ALLOW
                }
            }
            appletScopeManager.updateAppletScope(scopeBean)
        } else {
            scopeBean.status = AppletScopeBean.Status.ALLOW
            appletScopeManager.updateAppletScope(scopeBean)
        }

        // Each queued callback receives the bean's resulting `isAllow`, and then the list is
        // emptied so no callback is answered twice; the map entry itself is removed in `onStop`.
        requestScopeMap[requestScopeKey]?.apply {
            forEach { callback ->
                callback?.allow(scopeBean.isAllow)
            }
        }?.clear()
        // Dismissing triggers `onStop`, which detaches the observer and removes the request key.
        dismiss()
    }

    /**
     * Stores `DISALLOW`, answers every queued callback with false, empties the list and dismisses,
     * in the same order as `allow`.
     */
    internal fun deny() {
        scopeBean.status = AppletScopeBean.Status.DISALLOW
        appletScopeManager.updateAppletScope(scopeBean)

        requestScopeMap[requestScopeKey]?.apply {
            forEach { callback ->
                callback?.allow(false)
            }
        }?.clear()
        dismiss()
    }

    /**
     * Built lazily from the configured handler class, so `onCreate` is the first to reach it. Its
     * allow and deny invokers are routed into this dialog, so a custom view can finish the request
     * with the same bookkeeping as the buttons.
     */
    private val scopeDialogCustomHandler: ScopeDialogCustomHandler? by lazy {
        ScopeDialogCustomHandler.getInstance(appContext.finAppConfig.scopeDialogCustomHandlerClass)?.apply {
            allowInvoker = {
                allow()
            }
            denyInvoker = {
                deny()
            }
        }
    }
}
