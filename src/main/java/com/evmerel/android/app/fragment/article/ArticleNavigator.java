/*
 * Opens screens in the host activity on behalf of article content. Each static method builds one
 * fragment from an id or guid through that fragment's factory and passes it, with a tag, to
 * BaseActivity.startFragment. The exception is openVideoPlayer, which hands the id and context to
 * VideoActions.showVideoDetail. The methods share no state and need no call order. Every method
 * but openVideoPlayer casts the Context to BaseActivity, so the caller must pass an activity of
 * that type or a ClassCastException is thrown.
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
import com.evmerel.android.app.video.util.VideoActions;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;

public class ArticleNavigator {

    public static void openArticleContent(Context context , int articleId) {
        ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(articleId);
        ((BaseActivity)context).startFragment(articleContentFragment,"ArticleContentFragment");
    }

    public static void openAuctionFragment(Context context , int articleId) {
        AuctionFragment2 auctionFragment2 = AuctionFragment2.newInstance(articleId);
        ((BaseActivity)context).startFragment(auctionFragment2,"AuctionFragment2");
    }

    public static void openAuthorFragment(Context context ,String authorId) {
        // Only the author id is given; the factory's two other arguments are passed as null.
        AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(authorId, null, null);
        ((BaseActivity)context).startFragment(authorFragment,"TagFragment");
    }

    public static void openColumnAudioDetail(Context context ,String guid) {
        // The factory's second argument is an empty string, so only the guid selects what the
        // detail screen shows.
        ColumnAudioDetailFragment columnAudioDetailFragment = ColumnAudioDetailFragment.newInstance(guid, "");
        ((BaseActivity)context).startFragment(columnAudioDetailFragment,ColumnAudioDetailFragment.class.getName());
    }

    public static void openCourseDetail(Context context ,String courseId) {
        CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(courseId);
        ((BaseActivity)context).startFragment(courseDetailFragment,CourseDetailFragment.class.getName());
    }

    public static void openProductFragment(Context context ,int productId) {
        // Wraps the bare id in a new Product, because ProductFragment's factory takes a Product
        // rather than an id.
        Product product = new Product(productId);
        ProductFragment productFragment = ProductFragment.newInstance(product);
        ((BaseActivity)context).startFragment(productFragment,"TagFragment");
    }

    public static void openQuestionList(Context context) {
        // Passes true to the factory and takes no id, so every caller opens the same list.
        QuestionListFragment questionListFragment = QuestionListFragment.newInstance(true);
        ((BaseActivity)context).startFragment(questionListFragment,QuestionListFragment.class.getName());
    }

    public static void openShunYanDetail(Context context, String guid) {
        ShunYanDetailFragment shunYanDetailFragment = ShunYanDetailFragment.newInstanceByGuid(guid);
        ((BaseActivity)context).startFragment(shunYanDetailFragment,"ShunYanDetailFragment");
    }

    public static void openAllTagFragment(Context context, String guid) {
        // Both tag methods open AllTagFragment with the same second argument and the class name as
        // tag. Only the third argument differs: "tag" here and "specialTag" in
        // openSpecialTagFragment.
        AllTagFragment tagFragment = AllTagFragment.createForGuid(guid, "文章底部标签", "tag");
        ((BaseActivity) context).startFragment(tagFragment, AllTagFragment.class.getName());
    }

    public static void openSpecialTagFragment(Context context, String guid) {
        AllTagFragment tagFragment = AllTagFragment.createForGuid(guid, "文章底部标签", "specialTag");
        ((BaseActivity) context).startFragment(tagFragment, AllTagFragment.class.getName());
    }

    public static void openVideoPlayer(Context context , String entitryId) {
        // The video screen is left to VideoActions rather than started as a fragment, so this
        // Context needs no cast.
        VideoActions.showVideoDetail(entitryId,context);
    }
}
