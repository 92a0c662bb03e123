/*
 * Binds one word column as a push-settings row: a check icon shows whether the user is subscribed,
 * and a switch controls update pushes. Tapping the row opens the column's detail activity, using
 * the item read back from the root tag. bind replaces the check and switch listeners on every
 * call, capturing the item being bound. Unchecking ends the subscription and also turns off the
 * local push flag and the switch. The switch may turn push on only for a subscribed column.
 * updatePush sends the matching POST or DELETE.
 */
package com.evmerel.android.app.word.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.databinding.ItemWordCategoryPushSettingBinding
import com.evmerel.android.app.fragment.mine.push.PushChangeUtil
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.word.fragment.WordCategoryDetailActivity
import com.evmerel.android.app.word.network.WordService

class WordCategoryPushSettingListViewHolder(
    private val binding: ItemWordCategoryPushSettingBinding
) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    companion object {
        fun create(
            parent: ViewGroup
        ): WordCategoryPushSettingListViewHolder {
            return WordCategoryPushSettingListViewHolder(
                ItemWordCategoryPushSettingBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_word_category_push_setting, parent, false)
                )
            )
        }
    }

    init {
        this.itemView.setOnClickListener {
            onItemClick(it)
        }
    }

    /**
     * The guid is passed as it stands. The tag check ignores taps on a row that has not been
     * bound.
     */
    private fun onItemClick(
        view: View
    ) {
        val tag = view.getTag(R.id.root)
        if (tag is WordCategory) {
            WordCategoryDetailActivity.start(tag.guid,view.context)
        }
    }

    /**
     * Passes 0 as the follower count, because this row ignores the count the callback returns.
     */
    private fun onCheckClick(
        tag: WordCategory,
        item: WordCategoryPushSettingListViewHolder,
        view: View
    ) {
        UsuallyServiceUtil.setSubscribed(
            tag.is_current_user_following,
            tag.guid,
            0,
            object : UsuallyServiceUtil.Callback {
                override fun callback(number: Long, isCanceled: Boolean) {
                    // As in the list holder, a true flag is taken to mean the user is now
                    // subscribed.
                    if (isCanceled) {
                        tag.is_current_user_following = true
                        item.binding.check.setImageResource(R.drawable.ic_tag_checked)
                    } else {
                        // Dropping the subscription also clears the push flag and sets the switch
                        // to off, since push requires a subscription. No push delete request is
                        // sent from here.
                        tag.is_current_user_following = false
                        tag.is_current_user_push_following = false
                        item.binding.check.setImageResource(R.drawable.ic_tag_uncheck)
                        item.binding.switchBtn.setOn(false)
                    }
                }
            }
        )
    }

    private fun onSwitchChanged(
        tag: WordCategory,
        item: WordCategoryPushSettingListViewHolder,
        on: Boolean
    ) {
        //如果是开
        if (on) {
            //如果是关注，直接打开推送
            if (tag.is_current_user_following) {
                // The local flag changes before the request is sent and is not restored if the
                // request fails.
                tag.is_current_user_push_following = on
                tag.guid?.let { item.updatePush(it, on, item.binding.switchBtn.context) }
            } else {
                // The flag is not changed. The switch is set back to off so it matches the item
                // again.
                ToastUtils2.showShortText2("请先订阅专题后才能打开推送")
                item.binding.switchBtn.setOn(false)
            }
        } else {
            // Turning push off needs no subscription check.
            tag.is_current_user_push_following = on
            tag.guid?.let { item.updatePush(it, on, item.binding.switchBtn.context) }
        }
    }

    /**
     * Turning on sends the POST and also sets the push_all_words_column setting to true. Turning
     * off sends only the DELETE and leaves that setting alone.
     */
    private fun updatePush(guid: String, pushFollowing: Boolean, context: Context) {
        if (pushFollowing) {
            Api.createRX(WordService::class.java)
                .postSubscribePushWordCategory(guid)
                .subscribe(object : BaseSubscriber<TResult<Any>>() {
                    // Errors from the POST are handled only here, by returning true. The local
                    // flag set earlier stays as it is.
                    override fun onLoadError(error: String?): Boolean {
                        return true
                    }
                })
            PushChangeUtil.updatePushSetting(
                "push_all_words_column",true,context = context
            )
        } else {
            Api.createRX(WordService::class.java)
                .deleteSubscribePushWordCategory(guid)
                .subscribe(object : BaseSubscriber<TResult<Any>>() {
                    override fun onNext(t: TResult<Any>?) {
                        super.onNext(t)
                    }

                })
        }
    }

    /**
     * Called for each row. It also resets the listeners, so a reused holder acts on the new item.
     */
    fun bind(wordCategory: WordCategory) {
        binding.title.text = wordCategory.title

        if (wordCategory.number_of_followers <= 0) {
            this.binding.subscribeNumber.visibility = View.INVISIBLE
        } else {
            this.binding.subscribeNumber.visibility = View.VISIBLE
            this.binding.subscribeNumber.text = NumberFormatUtil.formatWanCount(wordCategory.number_of_followers) + "订阅"
        }
        GlideUtil.loadPic(
            this.context,
            wordCategory.wordCoverImageUrl,
            this.binding.image
        )

        // The tag is set before the listeners are attached, so the row tap and the check and
        // switch handlers all refer to the same bound item.
        this.itemView.setTag(R.id.root, wordCategory)
        if (wordCategory.is_current_user_following) {
            binding.check.setImageResource(R.drawable.ic_tag_checked)
        } else {
            binding.check.setImageResource(R.drawable.ic_tag_uncheck)
        }
        // Sets the switch from the saved push flag before the switch listener is registered below.
        binding.switchBtn.setOn(wordCategory.is_current_user_push_following)

        // The listener captures wordCategory directly, unlike the row tap, which reads the tag.
        binding.check.setOnClickListener { onCheckClick(wordCategory, this, it) }

        binding.switchBtn.setOnSwitchStateChangeListener { onSwitchChanged(wordCategory, this, it) }
    }

}
