/*
 * Shows Agent items, each in a SubscriptionItemView that fills the parent's width. A follow toggle
 * travels outward through three callbacks: the view's callback writes the new state onto the bound
 * Agent, the holder's callback writes it onto the list entry and rebinds the row, and the
 * adapter's callback reports the position and state to the owner.
 */
package com.evmerel.android.app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Agent
import com.evmerel.android.app.widget.SubscriptionItemView

class AgentAdapter : BaseRecyclerAdapterWithProgress<Agent, AgentAdapter.AgentViewHolder>() {

    /**
     * Receives the row position and the new following state, after the list entry has already been
     * updated and the row redrawn.
     */
    var onSubscribeStateChanged: ((Int, Boolean) -> Unit)? = null

    class AgentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var onSubscribeStateChanged: ((Boolean) -> Unit)? = null

        private val subscriptionItemView: SubscriptionItemView = itemView as SubscriptionItemView
        private var agent: Agent? = null

        fun bind(agent: Agent) {
            this.agent = agent
            subscriptionItemView.bindData(
            agent.title ?: "",
            agent.description ?: agent.summary,
            agent.getCoverImageUrl(),
            agent.is_current_user_following,
            agent.guid,
            { newState ->
                agent.is_current_user_following = newState
                onSubscribeStateChanged?.invoke(newState)
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): AgentViewHolder {
        val agentItemView = SubscriptionItemView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return AgentViewHolder(agentItemView)
    }

    override fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AgentViewHolder && position < list.size) {
            // Replaced on every bind, so a reused holder reports the position it currently shows
            // rather than an earlier one.
            holder.onSubscribeStateChanged = { newState ->
                list[position].is_current_user_following = newState
                holder.bind(list[position])
                onSubscribeStateChanged?.invoke(position, newState)
            }
            holder.bind(list[position])
        }
    }
}
