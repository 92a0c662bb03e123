/*
 * Shows a titled group of recommended agents as a vertical list nested inside one row of an outer
 * list. newInstance inflates the row, and init sets up the "see all" link, the inner layout
 * manager, the adapter and a single divider decoration. Each bindData call sets the title. It then
 * either hides the inner list when there are no agents, or hands the agents to the adapter,
 * refreshes it and tells the divider to skip the last row. The inner adapter keeps the list it is
 * given and binds each agent to a SubscriptionItemView.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Agent
import com.evmerel.android.app.databinding.RecommendItemSetBinding
import com.evmerel.android.app.fragment.agent.AgentFragment
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.SubscriptionItemView
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

/**
 * 列表推荐的Agent
 */
class RecommendAgentViewHolder(
  private val binding: RecommendItemSetBinding
) : LifecycleViewHolder(binding.root) {
  private val context: Context = binding.root.context
  /**
   * Although lazy, the adapter is first read in init when it is attached to the list, so it always
   * exists once the holder is built.
   */
  private val adapter: RecommendAgentAdapter by lazy(::RecommendAgentAdapter)

  init {
    binding.apply {
      seeMore.text = "查看全部"
      seeMore.setOnClickListener {
        // Each click creates a new fragment instance.
        AgentFragment().start(context)
      }

      recyclerview.layoutManager = MyLinearLayoutManager(context)
      recyclerview.adapter = adapter
      val dividerItemDecoration = DividerItemDecorationTwo(1, 0.5f, false, 15f)
      // This is the only decoration added here, so it sits at index 0, which bindData relies on
      // when it looks the decoration up by position.
      recyclerview.addItemDecoration(dividerItemDecoration)
      // Only the bottom padding is cleared; the layout's left, top and right padding are kept.
      root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, 0)
    }
  }

  fun bindData(list: List<Agent>?, groupTitle: String) {
    binding.title.text = groupTitle
    // Null and empty lists are both hidden, but the adapter keeps whatever list it held before.
    if (list.isNullOrEmpty()) {
      binding.recyclerview.visibility = View.GONE
    } else {
      binding.recyclerview.visibility = View.VISIBLE
      adapter.setList(list)

      // setList only swaps the reference, so a full refresh is needed for the new items to show.
      adapter.notifyDataSetChanged()

      // 最后一项不画分割线
      (binding.recyclerview.getItemDecorationAt(0) as? DividerItemDecorationTwo)?.also { dividerItemDecoration ->
        dividerItemDecoration.setSkipPositions(mutableListOf(list.size - 1))
      }
    }

  }

  private class RecommendAgentAdapter : RecyclerView.Adapter<RecommendAgentAdapter.AgentViewHolder>() {
    /**
     * Starts empty, so the item count is 0 before the first setList.
     */
    private var items: List<Agent> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentViewHolder {
      val subscriptionItemView = SubscriptionItemView(parent.context)
      subscriptionItemView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      return AgentViewHolder(subscriptionItemView)
    }

    override fun onBindViewHolder(holder: AgentViewHolder, position: Int) {
      // Guards against a position past the current list size.
      if (position < items.size) {
        holder.bind(items[position])
      }
    }

    override fun getItemCount(): Int = items.size

    fun setList(list: List<Agent>) {
      // Stores the caller's list itself, so later changes to it show up on the next bind.
      items = list
    }

    class AgentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      /**
       * The cast holds because onCreateViewHolder always creates a SubscriptionItemView.
       */
      private val subscriptionView: SubscriptionItemView = itemView as SubscriptionItemView

      fun bind(agent: Agent) {
        // A missing title becomes an empty string, and a missing description falls back to the
        // summary; the last argument stores a new follow value on the agent.
        subscriptionView.bindData(
          agent.title ?: "",
          agent.description ?: agent.summary,
          agent.getCoverImageUrl(),
          agent.is_current_user_following,
          agent.guid,
          { agent.is_current_user_following = it }
        )
      }
    }

  }

  companion object {
    @JvmStatic
    fun newInstance(parent: ViewGroup): RecommendAgentViewHolder {
      return RecommendAgentViewHolder(
        RecommendItemSetBinding.bind(
          LayoutInflater.from(parent.context)
            .inflate(R.layout.recommend_item_set, parent, false)
        )
      )
    }
  }


}
