/*
 * Shows the vote panel for a concept-plate row and sends the user's vote. bind either hides the
 * panel, shows the two choice buttons, or shows the result bar. It stores the plate as the row's
 * R.id.root tag so that the shared click handler can read it back. A click checks login and posts
 * the chosen option. On success it fetches the plate's fresh vote_info and user_vote_info, writes
 * them into that same plate object, and redraws the result view through the holder's private
 * bindVoteInfo.
 */
package com.evmerel.android.app.stock.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.bean.stock.UserVoteInfo
import com.evmerel.android.app.bean.stock.VoteInfo
import com.evmerel.android.app.databinding.ItemBigConceptPlateVoteInfoBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager
import kotlin.math.roundToInt

class BigConceptPlateVoteInfoViewHolder constructor(private val binding: ItemBigConceptPlateVoteInfoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = itemView.context

    init {
        // 设置投票结果柱状图不可以拖动
        binding.voteResultProgress.isEnabled = false
        // A single listener serves both buttons; onVoteClick tells them apart by view id, mapping
        // vote_yes to vote_values[0] and any other view to vote_values[1].
        val onClickListener = View.OnClickListener { v -> onVoteClick(this, v) }
        binding.voteYes.setOnClickListener(onClickListener)
        binding.voteNo.setOnClickListener(onClickListener)
    }

    companion object {

        private fun onVoteClick(holder: BigConceptPlateVoteInfoViewHolder, v: View) {
            if (AppCommonUtils.isLoggedIn()) {
                // This tag is written by bind, so it holds the plate most recently bound to this
                // row; any other tag value makes the click do nothing.
                val bigConcertPlate = holder.itemView.getTag(R.id.root)
                if (bigConcertPlate is BigConceptPlate) {
                    val voteName: String?
                    val voteValue: String?
                    val voteValueId: String?
                    if (v.id == R.id.vote_yes) {
                        voteName = bigConcertPlate.vote_info?.vote_values?.get(0)?.vote_name
                        voteValue = bigConcertPlate.vote_info?.vote_values?.get(0)?.vote_value
                        voteValueId = bigConcertPlate.vote_info?.vote_values?.get(0)?.id
                    } else {
                        voteName = bigConcertPlate.vote_info?.vote_values?.get(1)?.vote_name
                        voteValue = bigConcertPlate.vote_info?.vote_values?.get(1)?.vote_value
                        voteValueId = bigConcertPlate.vote_info?.vote_values?.get(1)?.id
                    }
                    // If any of the three fields is empty, nothing is sent and no tracking event
                    // is logged.
                    if (TextUtils.isEmpty(voteName) || TextUtils.isEmpty(voteValue) || TextUtils.isEmpty(voteValueId)) {
                        return
                    }
                    val query = HashMap<String, String>()
                    query["vote_name"] = voteName!!
                    query["vote_value"] = voteValue!!
                    query["vote_value_id"] = voteValueId!!

                    val rx = Api.createRX(StockService::class.java)
                    // Sends vote_name, vote_value and vote_value_id as a query map built from the
                    // chosen option.
                    rx.postVote(query)
                        .subscribe(object : BaseSubscriber<TResult<Any>>() {
                            override fun onNext(t: TResult<Any>?) {
                                super.onNext(t)
                                // Once the vote is accepted, the detail is re-requested with only
                                // the vote_info and user_vote_info fields. A plate without a guid
                                // keeps showing the choice buttons.
                                bigConcertPlate.guid?.let { guid ->
                                    val query = HashMap<String, String>()
                                    query["fields"] = "vote_info;user_vote_info"
                                    val rx = Api.createRX(StockService::class.java)
                                    rx.getBigConcertPlateDetail(guid, query)
                                        .subscribe(object : BaseSubscriber<TResult<BigConceptPlate>>() {
                                            override fun onNext(t: TResult<BigConceptPlate>) {
                                                super.onNext(t)
                                                val result = t.resultData
                                                val vote = result.vote_info
                                                val userVote = result.user_vote_info
                                                // Both fields must be present before anything
                                                // changes. Writing them back into the tagged plate
                                                // means a later bind of the same object shows the
                                                // voted state rather than the buttons.
                                                if (vote != null && userVote != null) {
                                                    bigConcertPlate.vote_info = vote
                                                    bigConcertPlate.user_vote_info = userVote
                                                    bindVoteInfo(holder, vote, userVote)
                                                }
                                            }
                                        })
                                }
                            }
                        })
                    // Logged right after the request is subscribed, without waiting for its
                    // result. It records the chosen option text and the vote topic's description.
                    ZhugeUtil.getInstance().trackWithAttrs(
                        "【科股】要闻-概念板块-点击投票",
                        "投票方向", voteValue,
                        "投票主题", bigConcertPlate.vote_info?.description
                    )
                }
            } else {
                // Logged-out users are sent to the login check with an empty source, and no vote
                // is sent.
                VerifyLoginUtil.verifyLoginWithSource(holder.context, "")
            }
        }

        /**
         * Lets the network callbacks inside the companion reach the holder's private instance
         * method of the same name.
         */
        private fun bindVoteInfo(
            holder: BigConceptPlateVoteInfoViewHolder,
            votes: VoteInfo,
            userVote: UserVoteInfo,
        ) {
            holder.bindVoteInfo(votes, userVote)
        }

        /**
         * Inflates without attaching to the parent, because the RecyclerView attaches the row
         * itself.
         */
        fun create(parent: ViewGroup): BigConceptPlateVoteInfoViewHolder {
            val layout =
                LayoutInflater.from(parent.context).inflate(R.layout.item_big_concept_plate_vote_info, parent, false)
            val binding = ItemBigConceptPlateVoteInfoBinding.bind(layout)
            val holder = BigConceptPlateVoteInfoViewHolder(binding)
            return holder
        }
    }

    /**
     * Chooses between three states: no vote topic (the panel is hidden), a topic not yet voted on
     * (the buttons are shown), or a topic already voted on (the results are shown). The choice
     * depends on whether vote_name is empty on each object.
     */
    fun bind(bigConcertPlate: BigConceptPlate) {
        val vote = bigConcertPlate.vote_info
        val userVote = bigConcertPlate.user_vote_info
        if (vote == null || TextUtils.isEmpty(vote.vote_name)) {
            binding.voteContainer.visibility = View.GONE
            return
        } else {
            binding.voteContainer.visibility = View.VISIBLE
            binding.voteTitle.text = vote.description
        }
        if (userVote == null || TextUtils.isEmpty(userVote.vote_name)) {
            binding.choiceResultLayout.visibility = View.GONE
            binding.choiceLayout.visibility = View.VISIBLE
            // Button labels come from the first and second options, in the same order onVoteClick
            // uses to pick the option it sends.
            binding.voteYes.text = vote.vote_values?.get(0)?.vote_value
            binding.voteNo.text = vote.vote_values?.get(1)?.vote_value
            // The tag is set in both branches so that a click, and the refresh after it, can find
            // this plate.
            itemView.setTag(R.id.root, bigConcertPlate)
        } else {
            bindVoteInfo(vote, userVote)
            itemView.setTag(R.id.root, bigConcertPlate)
        }
    }

    /**
     * Switches to the result layout and fills the labels and percentages. The bar, percentages and
     * participant count are only updated when both options exist.
     */
    private fun bindVoteInfo(vote: VoteInfo, userVote: UserVoteInfo) {
        binding.choiceResultLayout.visibility = View.VISIBLE
        binding.choiceLayout.visibility = View.GONE
        val vote0 = vote.vote_values?.get(0)
        val vote1 = vote.vote_values?.get(1)
        binding.labelYes.text = vote0?.vote_value
        binding.labelNo.text = vote1?.vote_value
        if (vote0 != null && vote1 != null) {
            val total = vote0.vote_num + vote1.vote_num
            // The first option's share is rounded to a whole percent, and the second option gets
            // the remainder. For example, 2 and 7 votes give a total of 9, then 22.2, so the
            // labels read 22% and 78%. With no votes the total is 0, and the labels read 0% and
            // 100%.
            var percent = (if (total > 0) (100f * vote0.vote_num / total) else 0f).roundToInt()
            binding.percentYes.text = "${percent}%"
            binding.percentNo.text = "${100 - percent}%"

            // 如果在 0 到 5 之间 百分比改为 5 （投票柱不好显示结果）
            if (percent in 1..5) {
                // The labels keep the exact value and only the bar is clamped: 3 of 100 still
                // reads 3%, but the bar sits at 5.
                percent = 5
            } else if (percent in 95..99) {
                // 如果在 95 到 100 之间 百分比改为 95 （投票柱不好显示结果）
                percent = 95
            }
            // At exactly 0 or 100 the draggable bar is swapped for a plain full-width view: red
            // when the first option has nothing, blue when it has everything.
            when (percent) {
                // 如果为0或100，柱子上不显示小图标
                0 -> {
                    binding.voteResultProgress.visibility = View.GONE
                    binding.voteResultView.visibility = View.VISIBLE
                    binding.voteResultView.background = ContextCompat.getDrawable(context, R.drawable.progress_bar_red)
                }
                100 -> {
                    binding.voteResultProgress.visibility = View.GONE
                    binding.voteResultView.visibility = View.VISIBLE
                    binding.voteResultView.background = ContextCompat.getDrawable(context, R.drawable.progress_bar_blue)
                }
                else -> {
                    binding.voteResultView.visibility = View.GONE
                    binding.voteResultProgress.visibility = View.VISIBLE
                    binding.voteResultProgress.thumb = SkinManager.getInstance()
                        .getDrawable(R.drawable.big_concept_progress_thumb)
                }
            }
            // Progress is set even when the bar is hidden, so it is current if a later bind shows
            // it again.
            binding.voteResultProgress.progress = percent
            // The total is passed through formatWanCount before the participant suffix is added.
            binding.numOfParticipate.text = "${NumberFormatUtil.formatWanCount(total)}人参与"
        }
        // The user's own choice comes from user_vote_info, not from the tallies above.
        binding.choiceResultText.text = "已选择\"${userVote.vote_value}\""
    }
}
