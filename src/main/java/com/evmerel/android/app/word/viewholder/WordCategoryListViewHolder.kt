/*
 * Binds one word column as a list row and handles its two taps: opening the column, and toggling
 * the subscription. bind writes the title, follower count, cover, subscribe icon and push badge,
 * then stores the WordCategory as the root view's tag under R.id.root. The listeners are attached
 * once in init and read that tag back, so they always act on the item most recently bound. A
 * subscribe tap goes through UsuallyServiceUtil. Its callback then updates the item's fields and
 * the row's views in place, and on a new subscription it also posts a push subscription.
 */
package com.evmerel.android.app.word.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringDef
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.databinding.ItemWordCategoryBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.word.fragment.WordCategoryDetailFragment
import com.evmerel.android.app.word.network.WordService
import com.evmerel.android.app.zhuge.trackCustomColumnClick
import com.evmerel.android.app.zhuge.trackMyColumnListClick
import com.evmerel.android.app.zhuge.trackSubscribeButtonClick

/**
 * pageName is not stored as a property. Only the lambdas created in init capture it, and it picks
 * which tracking event fires.
 */
class WordCategoryListViewHolder(
    private val binding: ItemWordCategoryBinding,
    @PageFrom pageName: String
) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    companion object {
        /**
         * These two values are the only ones PageFrom accepts. Any other page name makes both tap
         * handlers skip tracking.
         */
        const val PAGE_MY_SUBSCRIPTION = "我的订阅列表"
        const val PAGE_ALL_COLUMNS = "全部栏目列表"

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
         */
        fun create(
            parent: ViewGroup,
            @PageFrom pageName: String
        ): WordCategoryListViewHolder {
            return WordCategoryListViewHolder(
                ItemWordCategoryBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_word_category, parent, false)
                ),
                pageName
            )
        }
    }

    /**
     * StringDef lets lint flag any pageName that is not one of the two constants.
     */
    @StringDef(
        PAGE_MY_SUBSCRIPTION,
        PAGE_ALL_COLUMNS
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PageFrom

    /**
     * The listeners are registered once per holder, not per bind, so they must not capture an
     * item. They look up the current one through the tag.
     */
    init {
        this.itemView.setOnClickListener {
            onItemClick(pageName, it)
        }

        this.binding.subscribeStatus.setOnClickListener {
            onSubscribeClick(this, pageName, it)
        }
    }

    private fun onItemClick(
        pageName: String,
        view: View
    ) {
        // The tag is null until bind has run, and the type check then makes the tap do nothing.
        val tag = view.getTag(R.id.root)
        if (tag is WordCategory) {
            WordCategoryDetailFragment.newInstance(tag.guid).start(view.context)
            when (pageName) {
                PAGE_MY_SUBSCRIPTION -> {
                    trackMyColumnListClick(tag)
                }
                PAGE_ALL_COLUMNS -> {
                    trackCustomColumnClick(tag)
                }
            }
        }
    }

    private fun onSubscribeClick(
        item: WordCategoryListViewHolder,
        pageName: String,
        view: View
    ) {
        // Reads the tag from itemView rather than from the tapped button, because bind tags only
        // the root view.
        val tag = item.itemView.getTag(R.id.root)
        if (tag is WordCategory) {
            // A logged-out user gets the quick-login flow instead, and the item is not changed.
            if (AppCommonUtils.isLoggedIn()) {
                // Passes the current following state, guid and follower count. The callback
                // returns the new count and a flag, and the code below stores that flag as the new
                // following state, so true means subscribed.
                UsuallyServiceUtil.setSubscribed(
                    tag.is_current_user_following,
                    tag.guid,
                    tag.number_of_followers,
                    object : UsuallyServiceUtil.Callback {
                        override fun callback(number: Long, isCanceled: Boolean) {
                            // Narrows the Long count to Int to match the field bind reads.
                            tag.number_of_followers = number.toInt()
                            tag.is_current_user_following = isCanceled
                            // Same rule as bind: a count of zero or less hides the label but keeps
                            // its space, because it uses INVISIBLE rather than GONE.
                            if (tag.number_of_followers <= 0) {
                                item.binding.subscribeNumber.visibility = View.INVISIBLE
                            } else {
                                item.binding.subscribeNumber.visibility = View.VISIBLE
                                item.binding.subscribeNumber.text = NumberFormatUtil.formatWanCount(tag.number_of_followers) + "订阅"
                            }
                            if (isCanceled) {
                                item.binding.subscribeStatus.setImageResource(R.drawable.ic_subscribed)
                                // With a null guid no push request is sent, but the toast below
                                // still appears.
                                tag.guid?.let {
                                    Api.createRX(WordService::class.java)
                                        .postSubscribePushWordCategory(it)
                                        .subscribe(object : BaseSubscriber<TResult<Any>>() {
                                            // Only a successful response marks push as followed
                                            // and hides the push badge. On an error onNext never
                                            // runs, so the flag and the badge stay as they were.
                                            override fun onNext(t: TResult<Any>?) {
                                                super.onNext(t)
                                                tag.is_current_user_push_following = true
                                                item.binding.pushStatus.visibility = View.GONE
                                            }

                                            override fun onLoadError(error: String?): Boolean {
                                                return true
                                            }
                                        })
                                }
                                // The toast shows at once, before the push request has finished.
                                ToastUtils2.showShortText2("您已成功订阅，并接收栏目更新推送")
                            } else {
                                item.binding.subscribeStatus.setImageResource(R.drawable.ic_solid_subscribe)
                                ToastUtils2.showShortText2("已为您取消订阅")
                                // Unsubscribing clears the push flag only on the local item and
                                // shows the badge again. No delete request is sent from this row.
                                tag.is_current_user_push_following = false
                                item.binding.pushStatus.visibility = View.VISIBLE
                            }
                            // Only the all-columns page records the subscribe tap.
                            when (pageName) {
                                PAGE_ALL_COLUMNS -> {
                                    trackSubscribeButtonClick(tag)
                                }
                            }
                        }
                    }
                )
            } else {
                VerifyLoginUtil.quickLogin(item.context, "")
            }
        }
    }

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

        // The icon reflects the following state saved on the item. The subscribe callback keeps
        // that state current between binds.
        if (wordCategory.is_current_user_following) {
            this.binding.subscribeStatus.setImageResource(R.drawable.ic_subscribed_999)
        } else {
            this.binding.subscribeStatus.setImageResource(R.drawable.ic_solid_subscribe)
        }

        // The push badge is visible exactly when the user does not follow the column's pushes.
        if (wordCategory.is_current_user_push_following) {
            binding.pushStatus.visibility = View.GONE
        } else {
            binding.pushStatus.visibility = View.VISIBLE
        }

        // The tag is set last, after the views are filled. Both click handlers read the item back
        // from it.
        this.itemView.setTag(R.id.root, wordCategory)
    }
}
