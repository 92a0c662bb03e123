/*
 * Shows a screen of buttons, each of which opens one app page with fixed or empty arguments, so
 * that page can be reached directly. onChildCreateView inflates the layout, blanks the title bar
 * text and registers this fragment as the click listener for the back button and every page
 * button. onClick then dispatches on the clicked view's id, builds a fresh fragment through its
 * factory or constructor, and calls start(context) on it. A button only works when it is
 * registered in onChildCreateView and also has a matching id branch in onClick.
 */
package com.evmerel.android.app.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.R
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.data.fragment.DataFragment
import com.evmerel.android.app.databinding.FragmentPageReviewBinding
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment
import com.evmerel.android.app.fm.view.FmAudioDetailFragment
import com.evmerel.android.app.fm.view.FmHomePageFragment
import com.evmerel.android.app.fragment.HotArticleFragment
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.WoZaoFragment
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.fragment.atlas.AtlasListFragment
import com.evmerel.android.app.fragment.auction.AuctionFragment2
import com.evmerel.android.app.fragment.find.NewestArticleFragment
import com.evmerel.android.app.fragment.question.QuestionAllFragment2
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.live.fragment.LiveHomeFragment
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.video.fragment.VideoRecommendFragment
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment

/**
 * Implements View.OnClickListener itself, so one onClick method serves every button instead of a
 * separate lambda per view.
 */
class PagesDebugFragment : BaseFragment(), View.OnClickListener {
    /**
     * Assigned only in onChildCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPageReviewBinding
    override fun onChildCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the root is returned to the caller instead of being
        // added to container here.
        binding = FragmentPageReviewBinding.inflate(inflater, container, false)
        binding.titlebar.title.text = ""
        binding.titlebar.back.setOnClickListener(this)

        // Every registration below routes taps to onClick; a new page button needs a line here and
        // a branch there.
        binding.articleVideoFullSreen.setOnClickListener(this)
        binding.webviewRule.setOnClickListener(this)
        binding.pageAtlasList.setOnClickListener(this)
        binding.pageAtlas.setOnClickListener(this)
        binding.pageFmDetail.setOnClickListener(this)
        binding.pageFmHome.setOnClickListener(this)
        binding.pageLive.setOnClickListener(this)
        binding.pageQuestion.setOnClickListener(this)
        binding.pageSpecialColumn.setOnClickListener(this)
        binding.pageSpecialTag.setOnClickListener(this)
        binding.pageTag.setOnClickListener(this)
        binding.pageUser.setOnClickListener(this)
        binding.pageWord.setOnClickListener(this)
        binding.pageVideoHome.setOnClickListener(this)
        binding.pageHot.setOnClickListener(this)
        binding.pageNewest.setOnClickListener(this)
        binding.pageWozao.setOnClickListener(this)
        binding.pageAuction.setOnClickListener(this)
        binding.pageVideoTopic.setOnClickListener(this)
        binding.pageData.setOnClickListener(this)
        binding.pageBigplate.setOnClickListener(this)
        binding.tipostOpenPro.setOnClickListener(this)
        binding.pageStock.setOnClickListener(this)
        binding.pagePaySpecialColumn.setOnClickListener(this)
        binding.pageFmSpecialColumn.setOnClickListener(this)
        return binding.root
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing opens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.page_pay_special_column -> {
                // Empty strings are passed wherever a factory expects an identifier.
                PaySpecialColumnDetailFragment.newInstance("").start(context)
            }
            R.id.page_tag -> {
                // The same factory backs the "tag", "specialTag" and "specialColumn" branches,
                // which differ only in this third string.
                AllTagFragment.createForGuid("", "", "tag").start(context)
            }
            R.id.page_special_tag -> {
                AllTagFragment.createForGuid("", "", "specialTag").start(context)
            }
            R.id.page_stock -> {
                StockDetailFragment.newInstance("").start(context)
            }
            R.id.tipost_open_pro -> {
                WebViewFragmentNew.newInstanceFull("https://m.site.example/pro/pro_open").start(context)
            }
            R.id.article_video_full_sreen -> {
                // The two article branches differ only in the numeric id they pass.
                ArticleContentFragment.newInstance(5551833).start(context)
            }
            R.id.webview_rule -> {
                ArticleContentFragment.newInstance(5551797).start(context)
            }
            R.id.page_atlas_list -> {
                AtlasListFragment().start(context)
            }
            R.id.page_atlas -> {
                // Takes a numeric id plus an empty string.
                AtlasDetailParentFragment.newInstance(5410141, "").start(context)
            }
            R.id.page_user -> {
                AuthorFragment.newInstance("").start(context)
            }
            R.id.page_bigplate -> {
                BigPlateFragment.createWithTitleAndGuid("", "").start(context)
            }
            R.id.page_fm_home -> {
                // The FM home and live home factories both receive true.
                FmHomePageFragment.newInstance(true).start(context)
            }
            R.id.page_fm_special_column -> {
                // The only FM branch that passes a non-empty string id.
                FmAlbumDetailFragment.newInstance("56").start(context)
            }
            R.id.page_fm_detail -> {
                FmAudioDetailFragment.newInstance("").start(context)
            }
            R.id.page_video_home -> {
                VideoRecommendFragment().start(context)
            }
            R.id.page_live -> {
                LiveHomeFragment.newInstance(true).start(context)
            }
            R.id.page_question -> {
                QuestionAllFragment2().start(context)
            }
            R.id.page_special_tag -> {
                AllTagFragment.createForGuid("", "", "specialTag").start(context)
            }
            R.id.page_tag -> {
                AllTagFragment.createForGuid("", "", "tag").start(context)
            }
            R.id.page_special_column -> {
                AllTagFragment.createForGuid("", "", "specialColumn").start(context)
            }
            R.id.page_auction -> {
                AuctionFragment2.newInstance(11613).start(context)
            }
            R.id.page_video_topic -> {
                // A safe call is used because this factory returns a nullable fragment; when it is
                // null, nothing is started.
                VideoTopicFragment.newInstance("")?.start(context)
            }
            R.id.page_word -> {
                ShunYanDetailFragment.newInstanceByGuid("").start(context)
            }
            R.id.page_hot -> {
                HotArticleFragment().start(context)
            }
            R.id.page_newest -> {
                NewestArticleFragment().start(context)
            }
            R.id.page_wozao -> {
                WoZaoFragment.newInstance("").start(context)
            }
            R.id.page_data -> {
                // Built with the no-argument constructor, like the atlas list, video home,
                // question, hot and newest pages.
                DataFragment().start(context)
            }
        }
    }


}
