/*
 * Static helpers that open the screen an article link points to. Most of them build a detail
 * fragment from an id and push it through BaseActivity.startFragment with a tag string, while
 * viewVideo hands its guid to VideoUtil instead. The methods share no state, so callers may use
 * them in any order.
 */
package com.evmerel.android.app.fragment.article;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.QuestionListFragment;
import com.evmerel.android.app.fragment.tag.AllTagFragment;
import com.evmerel.android.app.video.util.VideoUtil;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;

/**
 * 文章内容中各类跳转的工具类
 */
public class ArticleContentUtil {

    /**
     * 进入专栏音频
     */
    public static void viewColumnAudio(Context context, String audioId) {
        // The second argument is passed as an empty string. The cast on the next line requires the
        // context to be a BaseActivity, or it throws ClassCastException; every method below except
        // viewVideo has the same precondition.
        ColumnAudioDetailFragment columnAudioDetailFragment = ColumnAudioDetailFragment.newInstance(audioId, "");
        ((BaseActivity) context).startFragment(columnAudioDetailFragment, ColumnAudioDetailFragment.class.getName());
    }

    /**
     * 进入视频
     */

    public static void viewVideo(Context context, String videoGuId){
        // No cast happens here; the work goes to VideoUtil.getVideoDetailAndStartFlip, with the
        // guid first and the context second.
        VideoUtil.INSTANCE.getVideoDetailAndStartFlip(videoGuId,context);
    }

    /**
     * 底部标签跳转
     */
    public static void viewTagById(Context context, String tagId) {
        // Uses the same fragment and the same label "文章底部标签" as viewTopicById; only the third
        // argument differs, "tag" here against "specialTag" there.
        AllTagFragment allTagFragment = AllTagFragment
                .createForGuid(tagId, "文章底部标签", "tag");
        ((BaseActivity) context).startFragment(allTagFragment, AllTagFragment.class.getName());
    }

    /**
     * 底部话题跳转
     */
    public static void viewTopicById(Context context, String tagId) {
        AllTagFragment allTagFragment = AllTagFragment
                .createForGuid(tagId, "文章底部标签", "specialTag");
        ((BaseActivity) context).startFragment(allTagFragment, AllTagFragment.class.getName());
    }

    /**
     * 进入课程
     */
    public static void viewCourse(Context context, String courseId) {
        CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(courseId);
        ((BaseActivity) context).startFragment(courseDetailFragment, CourseDetailFragment.class.getName());
    }

    /**
     * 进入提问列表
     */
    public static void viewQuestionList(Context context) {
        // Takes no id, so it always opens the same list, with newInstance given true.
        QuestionListFragment questionListFragment = QuestionListFragment.newInstance(true);
        ((BaseActivity) context).startFragment(questionListFragment, QuestionListFragment.class.getName());
    }

    /**
     * 进入ShunYan详情
     */
    public static void viewShunyan(Context context, String guid) {
        // The tag is the literal "ShunYanDetailFragment", not getName(), so it is the simple class
        // name rather than the fully qualified one used above.
        ShunYanDetailFragment shunYanDetailFragment = ShunYanDetailFragment.newInstanceByGuid(guid);
        ((BaseActivity) context).startFragment(shunYanDetailFragment, "ShunYanDetailFragment");
    }

    /**
     * 进入拍卖
     */
    public static void viewAuction(Context context, int id) {
        // Auction ids are ints here, unlike the String guids the other methods take.
        AuctionFragment2 auctionFragment = AuctionFragment2.newInstance(id);
        ((BaseActivity) context).startFragment(auctionFragment, "AuctionFragment2");
    }

    /**
     * 进入产品
     */
    public static void viewProduct(Context context, int id) {
        // Only the id is known here, so a Product is built from it alone and handed to
        // ProductFragment; the tag passed is "TagFragment".
        ProductFragment productFragment = ProductFragment.newInstance(new Product(id));
        ((BaseActivity) context).startFragment(productFragment, "TagFragment");
    }

    /**
     * 进入作者页
     */
    public static void viewAuthor(Context context, String authorGuId) {
        // Reached through AuthorFragment's Companion object; the two trailing arguments are passed
        // as null, and the tag is "TagFragment".
        AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(authorGuId,null,null);
        ((BaseActivity) context).startFragment(authorFragment, "TagFragment");
    }

}
