/*
 * Shows the applets from the client's used-applets list, one row each with icon, name and a
 * summary of granted authorization scopes, and opens scope settings for a tapped applet. onCreate
 * applies dark mode and orientation, inflates the layout, sets up the navigation bar from an
 * optional JSON config in the intent, fills the RecyclerView through ScopeAdapter, and then
 * initializes the status bar. Each bound row reads that applet's scopes through AppletScopeManager
 * and loads its icon asynchronously. A tap goes to a configured IScopeSettingHandler when it
 * claims a custom page for the applet, and otherwise to AppletScopeSettingActivity.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.externallib.makeramen.roundedimageview.RoundedImageView
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.config.AppletScopeManagerConfig
import com.syvonix.lib.applet.modules.base.AppletBaseActivity
import com.syvonix.lib.applet.modules.common.getGSon
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.runOnUiThread
import com.syvonix.lib.applet.modules.imageloader.DrawableCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.sdk.api.IScopeSettingHandler
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

/**
 * 管理授权页
 */
internal class AppletScopeManageActivity : AppletBaseActivity() {
    companion object {
        /**
         * Intent extra whose value is a JSON string of AppletScopeManagerConfig, read in
         * initNavigationBar.
         */
        const val KEY_CONFIG = "config"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeModeUtil.configActivityDarkMode(this, FinAppClient.finAppConfig?.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_applet_scope_manage)
        initNavigationBar()

        val applets = FinAppClient.appletApiManager.usedApplets
        // With no applets, the empty hint is shown, but the RecyclerView below still gets an
        // adapter, which then has zero items.
        if (applets.isEmpty()) {
            findViewById<TextView>(R.id.tvEmpty).run {
                visibility = View.VISIBLE
                text = getString(R.string.fin_applet_scope_manage_empty).orDefault()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = ScopeAdapter(applets)
            // Adds a 1dp bottom offset under every row, which leaves a thin gap between rows.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(0, 0, 0, this@AppletScopeManageActivity.dipToPx(1))
                }
            })
        }

        initStatusBar()
    }

    private fun initNavigationBar() {
        findViewById<NavigationBar>(R.id.navigationBar).run {
            setTitle(getString(R.string.fin_applet_scope_manage).orDefault())
            // Without the extra, the bar keeps its default icon and shows only the title set
            // above. Each config field is nullable and is applied only when present, and
            // isCenterTitle sets the title text again together with the centering flag.
            if (intent.hasExtra(KEY_CONFIG)) {
                val config = getGSon().fromJson(intent.getStringExtra(KEY_CONFIG), AppletScopeManagerConfig::class.java)
                config.backImageRes?.let { setLeftButtonIcon(it) }
                config.isCenterTitle?.let { setCenterText(getString(R.string.fin_applet_scope_manage).orDefault(), it) }
            }
        }
    }

    class ScopeAdapter(val applets: List<FinApplet>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = applets.size


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fin_applet_item_scope_manage,
                    parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val context = holder.itemView.context
            val applet = applets[position]
            // Scopes are read again on every bind. The row text shows at most four scope names
            // joined by "、". Six scopes, for example, give the first four names plus the
            // other-count string for 2, while exactly four add no suffix. No scopes show the
            // unused string.
            val scopes = AppletScopeManager(context, applet.id).getAppletScopeList(true)
            with(holder.itemView) {
                // icon
                val riv = findViewById<RoundedImageView>(R.id.riv)
                // The image is cleared and the view is tagged with this applet's icon before
                // loading, so a recycled row never shows the previous applet's icon.
                riv.setImageDrawable(null)
                riv.tag = applet.icon
                ImageLoader.get(context)
                    .load(applet.icon, object : DrawableCallback {
                        override fun onLoadSuccess(drawable: Drawable) {
                            // The callback may arrive off the main thread, so the view is updated
                            // on the UI thread. The tag check drops a late result whose row has
                            // since been rebound to another applet.
                            context.runOnUiThread {
                                if (riv.tag == applet.icon) riv.setImageDrawable(drawable)
                            }
                        }

                        // A failed load is ignored, and the icon view stays empty as cleared at
                        // bind.
                        override fun onLoadFailure() {}
                    })
                //name
                findViewById<TextView>(R.id.tvName).text = applet.name
                //scope
                findViewById<TextView>(R.id.tvScope).text = if (scopes.isEmpty()) context.getString(
                        R.string.fin_applet_applet_scope_unused) else scopes
                        .take(4)
                        .map { it.getScopeName(context) }
                        .joinToString("、") + if (scopes.size > 4) context.getString(R.string.fin_applet_other_count,
                        scopes.size - 4) else ""
                //item
                setOnClickListener {
                    val config = FinAppClient.finAppConfig
                    // The handler is looked up by the class name from the config. A missing config
                    // or class name passes an empty string, and getInstance may return null.
                    val scopeSettingHandler =
                        IScopeSettingHandler.getInstance(config?.scopeSettingHandlerClass ?: "")
                    // The custom page is used only when a handler exists and returns true for this
                    // applet.
                    if (scopeSettingHandler != null && scopeSettingHandler.customizeSettingPageOnAppletInfo(applet)) {
                        scopeSettingHandler.openCustomizeSettingPage(context, applet)
                    } else {
                        // The default settings page receives the applet's id and name as the
                        // "appId" and "appTitle" extras.
                        context.startActivity(
                            createIntent(
                                context, AppletScopeSettingActivity::class.java,
                                "appId" to applet.id,
                                "appTitle" to applet.name
                            )
                        )
                    }
                }
            }
        }
    }
}
