/*
 * Shows a scrolling list that mixes navigation rows (MessageNavBean) with single message rows
 * (MessageBean), and adds one progress footer after them whenever the list is not empty.
 * getItemViewType picks a row type from the position and the item's class, and onCreateViewHolder
 * and onBindViewHolder then create and fill the matching holder. Both holders pass their text
 * through setTextWithLinks, which trims the text and restyles its URL spans as accent-coloured or
 * clickable links. The caller supplies data through setList and the footer's load state through
 * setRecyclerViewUtil; neither setter notifies the adapter.
 */
package com.evmerel.android.app.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.router.UrlRouter

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.MessageBean
import com.evmerel.android.app.bean.MessageNavBean
import com.evmerel.android.app.databinding.BtListMessageItemBinding
import com.evmerel.android.app.databinding.BtListMessageTypeItemBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.FocusFragment
import com.evmerel.android.app.fragment.mine.message.LikeMessageFragment
import com.evmerel.android.app.fragment.mine.message.MessageSingleTypeFragment
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.ImagePagerUtils
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

import org.greenrobot.eventbus.EventBus

class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items are expected to be MessageNavBean or MessageBean; any other class is typed
     * TYPE_MESSAGE and is then cast to MessageBean in onBindViewHolder.
     */
    private var list: List<Any> = mutableListOf()
    /**
     * Supplies the footer's load-complete state; when it is null, the footer is bound without
     * setLoading being called.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null

    companion object {
        private const val TYPE_NAV = 0
        private const val TYPE_MESSAGE = 1
        private const val TYPE_PROGRESS = 2
    }

    /**
     * Adds one slot for the footer, but only when there is data: 5 items give 6 rows with the
     * footer at position 5, and an empty list gives 0 rows and no footer.
     */
    override fun getItemCount(): Int {
        return if (list.isNotEmpty()) {
            list.size + 1
        } else {
            list.size
        }
    }

    /**
     * The footer test must come first, because list[list.size] would be out of range.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == list.size -> TYPE_PROGRESS
            list[position] is MessageNavBean -> TYPE_NAV
            else -> TYPE_MESSAGE
        }
    }

    /**
     * Dispatches on the holder's class, which matches the type chosen in getItemViewType, so each
     * cast lines up with the item at that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageNavViewHolder) {
            holder.bind(list[position] as MessageNavBean)
        } else if (holder is MessageViewHolder) {
            holder.bind(list[position] as MessageBean)
        } else {
            recyclerViewUtil?.getLoadComplete()?.let {
                val viewHolder: ProgressBarViewHolder = holder as ProgressBarViewHolder
                viewHolder.setLoading(it)
            }
        }
    }

    /**
     * Every view type other than TYPE_MESSAGE and TYPE_NAV, which means TYPE_PROGRESS, gets the
     * progress footer holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MESSAGE -> {
                MessageViewHolder(BtListMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            TYPE_NAV -> {
                MessageNavViewHolder(BtListMessageTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                ProgressBarViewHolder.create(parent)
            }
        }
    }

    inner class MessageNavViewHolder(val binding: BtListMessageTypeItemBinding) : RecyclerView.ViewHolder(binding.root) {


        fun bind(message: MessageNavBean) {

            binding.root.context.let { context ->
                GlideUtil.loadPic(context, message.imageUrl, binding.icon)
            }

            // The time is only shown when a latest notification exists and is cleared otherwise.
            binding.time.text = ""
            // time_created is multiplied by 1000 before formatting, so a value of 1,700 becomes
            // 1,700,000 in milliseconds.
            message.latest_notify?.let { notify ->
                binding.time.text = DateUtils.formatRelativeTime(notify.time_created * (1000).toLong())
            }

            binding.title.text = message.title

            // Links in nav rows are only coloured, not clickable, so a tap on the text is handled
            // by the row's own listener.
            setTextWithLinks(binding.root.context, true, binding.message, message.content, false)

            // The dot always follows the bean's unread flag. Hiding it on click does not change
            // the bean, so a later rebind shows it again while is_have_unread is still true.
            binding.redDot.isVisible = message.is_have_unread

            val listener = View.OnClickListener { v: View ->
                binding.redDot.isVisible = false

                // comment posts an event for another component to handle; fan opens the fans list
                // for the last user guid; upvote opens the like screen; every other type,
                // including pro and system, opens the single-type screen with that type.
                when (message.type) {
                    "comment" -> {
                        EventBus.getDefault().post(ActionEvent("to_comment_message"))
                    }
                    "fan" -> {
                        FocusFragment.newInstance("t_fans", UserSettings.getInstance().lastUserGuid, "", true, message.title).start(binding.root.context)
                    }
                    "upvote" -> {
                        LikeMessageFragment(message.title).start(binding.root.context)
                    }
                    else -> {
                        MessageSingleTypeFragment.newInstance(message.type, message.title).start(binding.root.context)
                    }
                }
            }
            itemView.setOnClickListener(listener)
            // The same listener is set on the message text too, whose movement method is replaced
            // in setTextWithLinks, so taps on the text also open the target screen.
            binding.message.setOnClickListener(listener)
        }
    }

    inner class MessageViewHolder(val binding: BtListMessageItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(message: MessageBean) {

            binding.title.text = message.tag
            val createdTime = message.time_created * (1000).toLong()
            binding.time.text = DateUtils.formatRelativeTime(createdTime)

            // Unlike nav rows, links here get LinkClickSpan and open through UrlRouter when
            // tapped.
            setTextWithLinks(binding.root.context, true, binding.content, message.msgContent, true)

            // The 10dp bottom padding under the content is added only when an image row follows
            // it.
            if (!TextUtils.isEmpty(message.imageUrl)) {
                binding.content.setPadding(0, 0, 0, DensityUtil.TEN_DP)
                binding.image.visibility = View.VISIBLE

                // Any exception thrown while setting up the load is swallowed, and the image view
                // stays visible.
                try {
                    binding.root.context.let { context ->
                        GlideUtil.loadPic(GlideOptions()
                                .context(context)
                                .url(message.imageUrl)
                                .imageView(binding.image)
                                .centerInside(true)
                                .radius(6)
                                .success { drawable ->
                                    // on success hook
                                    val w: Int
                                    val h: Int
                                    // A wider-than-tall image is capped at the screen width minus
                                    // 30dp and its height is scaled to match: 2000x1000 with a
                                    // 1050 cap gives 1050x525. A square or tall image is capped at
                                    // one third of the screen height instead: 600x1200 with a 2400
                                    // screen gives 400x800, and a zero height gives a width of 0.
                                    if (message.imageWidth > message.imageHeight) {
                                        w = minOf(DensityUtil.SCREEN_WIDTH - DensityUtil.THIRTY_DP, message.imageWidth)
                                        h = w * message.imageHeight / message.imageWidth
                                    } else {
                                        h = minOf(DensityUtil.SCREEN_HEIGHT / 3, message.imageHeight)
                                        w = if (message.imageHeight > 0) h * message.imageWidth / message.imageHeight else 0
                                    }
                                    // The new params replace the old ones outright, so any margins
                                    // set in the layout are dropped.
                                    binding.image.layoutParams = LinearLayout.LayoutParams(w, h)
                                    binding.image.setImageDrawable(drawable)
                                })
                    }
                } catch (e: Exception) {
                    // leave blank
                }

            } else {
                // Hiding the image and resetting the padding keeps a recycled holder from showing
                // the previous row's image layout.
                binding.image.visibility = View.GONE
                binding.content.setPadding(0, 0, 0, 0)
            }

            // Opens the pager with this one image URL at index 0.
            binding.image.setOnClickListener { v: View? ->
                ImagePagerUtils.openImagePagerFromContext(binding.root.context, listOf(message.imageUrl), 0)
            }
        }

    }

    /**
     * Null or empty input clears the view. Otherwise the view shows the trimmed text, and when
     * linkify is set its URL spans are rebuilt according to clickable.
     */
    fun setTextWithLinks(context: Context, linkify: Boolean, textView: TextView, spanned: Spanned?, clickable: Boolean) {

        if (TextUtils.isEmpty(spanned)) {
            textView.text = ""
            return
        }

        textView.text = spanned
        textView.text = if (spanned?.trim()?.last()?.equals("\n") == true) {
            spanned?.trim()?.drop(1)
        } else {
            spanned?.trim()
        }

        // The movement method is set even for non-clickable links. Restyling runs only when the
        // view's stored text is Spannable; if there are no URLSpans, the method returns early and
        // the original spans stay.
        if (linkify) {
            textView.movementMethod = LinkMovementMethod.getInstance()
            val text = textView.text
            if (text is Spannable) {
                val end = text.length
                val sp = textView.text as Spannable
                val urls: Array<URLSpan> = sp.getSpans(0, end, URLSpan::class.java)
                if (urls.isEmpty()) {
                    return
                }
                // The builder is made from the plain string, so every original span is dropped.
                // Only the URL ranges get styled again, at the same offsets read from sp, since
                // both hold the same characters.
                val style = SpannableStringBuilder(text.toString())
                style.clearSpans()
                for (urlSpan in urls) {
                    val url = urlSpan.url
                    textView.text.toString().substring(sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan))
                    if (clickable) {
                        val clickableSpan: ClickableSpan = LinkClickSpan(context, url)
                        style.setSpan(clickableSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        style.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                                sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                textView.text = style
            }
        }
    }

    /**
     * Returns true only for the five listed types; null or any other value returns false.
     */
    fun isKnownMessageType(type: String?) : Boolean {
        return when(type) {
            "comment" -> true
            "fan" -> true
            "pro" -> true
            "system" -> true
            "upvote" -> true
            else -> false
        }
    }

    /**
     * Clickable link span that opens its URL through UrlRouter. It is drawn in the accent colour
     * with no underline, matching the colour of the non-clickable links.
     */
    class LinkClickSpan(private val context: Context, private val url: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            UrlRouter.openUrl(context, url)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            val color = ContextCompat.getColor(context, R.color.colorAccent)
            ds.color = color
            ds.isUnderlineText = false
        }

    }

    /**
     * Replaces the reference and triggers no refresh, so the caller must call a notify method
     * afterwards.
     */
    fun setList(list: List<Any>) {
        this.list = list
    }
    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

}
