/*
 * Shows an applet's permission scopes in a RecyclerView using two kinds of row. Ordinary scopes
 * get a switch; toggling it writes ALLOW or DISALLOW into the bean and passes the bean to the
 * callback. Location and background-location scopes get a summary label, and tapping the row opens
 * the location settings screen for appId. getItemViewType chooses the row kind, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it, so all three must agree on the two
 * view-type constants.
 */
package com.syvonix.lib.applet.modules.applet_scope.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean.Status
import com.syvonix.lib.applet.modules.applet_scope.callback.AppletScopeCheckCallback
import com.syvonix.lib.applet.modules.applet_scope.ui.AppletScopeLocationSettingActivity
import com.syvonix.lib.applet.modules.ext.orDefault

class AppletScopeRVAdapter(
    private val appId: String,
    var list: List<AppletScopeBean>,
    val callback: AppletScopeCheckCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        private const val VIEW_TYPE_LOCATION = 1
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // Foreground and background location scopes both map to the location row, whatever their
        // status; every other scope uses the switch row.
        return if (list[position].isLocationScope() || list[position].isLocationBackgroundScope()) VIEW_TYPE_LOCATION else VIEW_TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                (holder as AppletScopeViewHolder)
                val item = list[position]
                holder.tvDesc.text = item.getScopeName(holder.itemView.context)
                // The listener is detached before isChecked is set, so the previous listener on a
                // recycled holder does not fire and report a change the user never made.
                holder.scopeSwitch.setOnCheckedChangeListener(null)
                holder.scopeSwitch.isChecked = item.isAllow()
                holder.scopeSwitch.setOnCheckedChangeListener { _, isChecked ->
                    val bean = list[position]
                    if (isChecked) {
                        bean.status = Status.ALLOW
                    } else {
                        bean.status = Status.DISALLOW
                    }
                    // The callback receives the same bean instance whose status was just changed.
                    callback.onCheckChanged(bean)
                }
            }
            VIEW_TYPE_LOCATION -> {
                val item = list[position]
                val content = holder.itemView
                // The label is chosen in order. A disallowed scope shows the disallow text,
                // allow-when-using shows the short while-using text and plain allow shows the
                // short allow text. Any other status falls back to the while-using text.
                content.findViewById<TextView>(R.id.tvWhen).text =
                    content.context.getString(
                        if (item.isDisallow()) {
                            R.string.fin_applet_scope_location_disallow
                        } else if (item.isAllowWhenUsing()) {
                            R.string.fin_applet_scope_location_allow_using_short
                        } else if (item.isAllow()) {
                            R.string.fin_applet_scope_location_allow_short
                        } else {
                            R.string.fin_applet_scope_location_allow_using_short
                        }
                    ).orDefault()
                // Tapping anywhere on the row opens the settings screen instead of changing the
                // scope in place.
                content.setOnClickListener {
                    AppletScopeLocationSettingActivity.start(content.context, appId)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch handles VIEW_TYPE_LOCATION, the only other value getItemViewType
        // returns.
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val view = inflater.inflate(R.layout.fin_applet_item_applet_scope, parent, false)
                AppletScopeViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.fin_applet_item_applet_scope_location, parent, false)
                // The location row needs no holder fields; it is bound through itemView.
                object : RecyclerView.ViewHolder(view) {}
            }
        }
    }

}
