// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope.adapter

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R

/** A scope row: its name and the switch that allows it. */
class AppletScopeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
    val scopeSwitch: CompoundButton = itemView.findViewById(R.id.scopeSwitch)
}
