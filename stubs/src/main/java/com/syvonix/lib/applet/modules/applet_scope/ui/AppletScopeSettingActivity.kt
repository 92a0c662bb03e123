// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.adapter.AppletScopeRVAdapter
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.callback.AppletScopeCheckCallback
import com.syvonix.lib.applet.modules.base.AppletBaseActivity
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.page.view.NavigationBar

/** One applet's scope settings: a row for each scope it was given or refused, switched here. */
class AppletScopeSettingActivity : AppletBaseActivity() {
    private val appId by lazy { intent.getStringExtra("appId").orEmpty() }
    private val manager by lazy { AppletScopeManager(this, appId) }
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@AppletScopeSettingActivity) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(NavigationBar(this@AppletScopeSettingActivity).apply { setTitle(intent.getStringExtra("appTitle")) })
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        })
        initStatusBar()
    }

    /** Read again on each return, so a choice made on the location screen shows. */
    override fun onResume() {
        super.onResume()
        list.adapter = AppletScopeRVAdapter(appId, manager.getAppletScopeList(false), object : AppletScopeCheckCallback {
            override fun onCheckChanged(bean: AppletScopeBean) = manager.updateAppletScope(bean)
        })
    }
}

/** Where the user picks how an applet may use the location: while in use, always, or never. */
class AppletScopeLocationSettingActivity : AppletBaseActivity() {
    companion object {
        fun start(context: Context, appId: String) =
            context.startActivity(createIntent(context, AppletScopeLocationSettingActivity::class.java, "appId" to appId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = AppletScopeManager(this, intent.getStringExtra("appId").orEmpty())
        val bean = manager.getAppletScopeList(false).firstOrNull { it.isLocationScope() || it.isLocationBackgroundScope() }
            ?: AppletScopeBean("scope.userLocation")
        val choices = listOf(
            AppletScopeBean.Status.ALLOW_WHEN_USING to com.syvonix.lib.applet.R.string.fin_applet_scope_location_allow_using_short,
            AppletScopeBean.Status.ALLOW to com.syvonix.lib.applet.R.string.fin_applet_scope_location_allow_short,
            AppletScopeBean.Status.DISALLOW to com.syvonix.lib.applet.R.string.fin_applet_scope_location_disallow
        )
        val group = android.widget.RadioGroup(this)
        choices.forEachIndexed { index, (status, label) ->
            group.addView(android.widget.RadioButton(this).apply {
                id = index + 1
                text = getString(label)
                isChecked = bean.status == status
            })
        }
        group.setOnCheckedChangeListener { _, checkedId ->
            bean.status = choices[checkedId - 1].first
            manager.updateAppletScope(bean)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(NavigationBar(this@AppletScopeLocationSettingActivity).apply { setTitle(getString(com.syvonix.lib.applet.R.string.fin_applet_scope_manage)) })
            addView(group)
        })
        initStatusBar()
    }
}
