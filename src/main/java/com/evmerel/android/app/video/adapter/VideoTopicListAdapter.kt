/*
 * Shows a list of video topics with a loading footer after the last topic. Each topic row opens
 * that topic's page when tapped. Its follow icon toggles a subscription through
 * UsuallyServiceUtil. The footer row appears only when at least one topic exists, and it takes its
 * loading state from an optional RecyclerViewUtil. Click handlers are attached once per created
 * holder and look up the topic by the holder's current position at click time.
 */
package com.evmerel.android.app.video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.video.viewholder.VideoTopicViewHolder

/**
 * The list is read by index, so rows follow whatever the caller's list holds when the RecyclerView
 * binds or clicks.
 */
class VideoTopicListAdapter(private val topics: List<VideoTopic>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Topic rows and the single progress footer are told apart by these two values.
         */
        private const val TYPE_TOPIC = 0
        private const val TYPE_PROGRESS = 1
    }

    /**
     * Set from outside; while it is null, the footer binds without changing its loading state.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null

    override fun getItemCount(): Int {
        // Five topics give six rows, the sixth being the footer; zero topics give zero rows, so no
        // footer shows.
        return if (topics.isNotEmpty()) topics.size + 1 else topics.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the index one past the last topic, which equals topics.size, is the footer.
        return if (position == topics.size) TYPE_PROGRESS else TYPE_TOPIC
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoTopicViewHolder) {
            val topic: VideoTopic = topics[position]
            holder.bind(topic)

            // The first row gets 10dp top padding and the others 20dp, while all keep 15dp at the
            // bottom.
            if (position == 0) {
                holder.binding.rootLayout.setPadding(0, ScreenUtils.dpToPx(10f), 0, ScreenUtils.dpToPx(15f))
            } else {
                holder.binding.rootLayout.setPadding(0, ScreenUtils.dpToPx(20f), 0, ScreenUtils.dpToPx(15f))
            }
        } else if (holder is ProgressBarViewHolder) {
            // The footer shows whatever load-complete state the util reports each time it is
            // bound.
            recyclerViewUtil?.let { holder.setLoading(it.getLoadComplete()) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parent.context.apply {
            if (viewType == TYPE_TOPIC) {
                val holder = VideoTopicViewHolder.create(parent)

                holder.itemView.setOnClickListener {
                    // The position is read at click time, not captured at creation, because
                    // recycled holders move between items; out-of-range values such as NO_POSITION
                    // (-1) are ignored.
                    holder.bindingAdapterPosition.let { position ->
                        if (position == RecyclerView.NO_POSITION || position < 0 || position >= topics.size)
                            return@setOnClickListener

                        // A null guid is passed on as an empty string.
                        topics[position].let { topic ->
                            VideoTopicFragment.start(parent.context, topic.guid.orEmpty())
                        }
                    }
                }

                holder.binding.focus.setOnClickListener {
                    holder.bindingAdapterPosition.let { position ->
                        if (position == RecyclerView.NO_POSITION || position < 0 || position >= topics.size)
                            return@setOnClickListener

                        // The in-memory flag picks the action, so the next bind and the next tap
                        // see the new state.
                        topics[position].let { topic ->
                            if (topic.is_current_user_following) {
                                // 取消订阅
                                // 修改订阅按钮
                                UsuallyServiceUtil.unsubscribe(topic.guid,
                                    topic.number_of_followers, object :
                                        UsuallyServiceUtil.Callback {
                                        // In the callback, the topic is marked as not followed and
                                        // the icon is reset to the subscribe drawable.
                                        override fun callback(value: Long, success: Boolean) {
                                            topic.is_current_user_following = false
                                            holder.binding.focus.setImageResource(R.drawable.ic_subscribe)
                                        }
                                    })
                            } else {
                                // 订阅
                                // 修改订阅按钮
                                UsuallyServiceUtil.subscribe3(
                                    topic.guid, topic.number_of_followers,
                                    object : UsuallyServiceUtil.Callback {
                                        // Marks the topic followed and shows the subscribed
                                        // drawable on this same holder's button.
                                        override fun callback(value: Long, success: Boolean) {
                                            topic.is_current_user_following = true
                                            holder.binding.focus.setImageResource(R.drawable.ic_subscribed)
                                        }
                                    })
                            }
                        }
                    }
                }

                return holder
            } else {
                // Inflated against the parent for its layout params but not attached, since
                // RecyclerView attaches it.
                val root: View =
                    LayoutInflater.from(this).inflate(R.layout.progress_bar, parent, false)
                return ProgressBarViewHolder(root)
            }
        }
    }
}
