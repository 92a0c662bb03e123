/*
 * Opens detail screens by building a fragment through its factory method and handing it to the
 * host activity's startFragment with a tag string. It covers articles, ShunYanDetailFragment,
 * tags, authors, products, auctions, courses, column audio, videos and the question list. Every
 * method casts the given Context to BaseActivity, so callers must pass an activity of that type;
 * any other Context, such as the application context, fails with ClassCastException. Ids are int
 * for articles, products and auctions and String for the others, and the question list takes none.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.auction.AuctionFragment2;

import android.content.Context;

import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.fragment.mine.TagFragment;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.QuestionListFragment;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;

public class ArticleContentUtil {
    public static void viewArticle(Context context, int id) {
        ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(id);
        ((BaseActivity) context).startFragment(articleContentFragment, "ArticleContentFragment");

    }
    public static void viewShunyan(Context context, String id) {
        ShunYanDetailFragment shunYanDetailFragment = ShunYanDetailFragment.newInstanceByGuid(id);
        ((BaseActivity) context).startFragment(shunYanDetailFragment, "ShunYanDetailFragment");

    }

    public static void viewTagById(Context context, String id) {
        TagFragment tagFragment = TagFragment.newInstance(id);
        // A fixed source label is set on the tag fragment before it is started, so the value is in
        // place when the fragment begins.
        tagFragment.setSourceZhuge("文章底部标签");
        ((BaseActivity) context).startFragment(tagFragment, "TagFragment");

    }

    public static void viewAuthor(Context context, String id) {
        AuthorFragment authorFragment = AuthorFragment.Companion.newInstance(id);
        ((BaseActivity) context).startFragment(authorFragment, "TagFragment");
    }


    public static void viewProduct(Context context, int id) {
        // Wraps the id in a new Product before handing it to the fragment factory.
        ProductFragment productFragment = ProductFragment.newInstance(new Product(id));
        ((BaseActivity) context).startFragment(productFragment, "TagFragment");
    }

    public static void viewAuction(Context context, int id) {
        AuctionFragment2 auctionFragment2 = AuctionFragment2.newInstance(id);
        ((BaseActivity) context).startFragment(auctionFragment2, "AuctionFragment2");
    }

    public static void viewCourse(Context context, String id) {
        // The tag is the fragment's class name, so any later lookup by tag must use
        // CourseDetailFragment.class.getName().
        CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(id);
        ((BaseActivity) context).startFragment(courseDetailFragment, CourseDetailFragment.class.getName());
    }

    public static void viewColumnAudio(Context context, String id) {
        // Passes an empty string as the factory's second argument alongside the id.
        ColumnAudioDetailFragment fragment = ColumnAudioDetailFragment.newInstance(id, "");
        ((BaseActivity) context).startFragment(fragment, ColumnAudioDetailFragment.class.getName());
    }

    public static void viewVideo(Context context, String id) {
        VideoDetailFragment videoDetailFragment = VideoDetailFragment.newInstance(id);
        ((BaseActivity) context).startFragment(videoDetailFragment, VideoDetailFragment.class.getName());
    }

    public static void viewQuestionList(Context context) {
        // Takes no id; the factory gets a fixed true flag.
        QuestionListFragment questionListFragment = QuestionListFragment.newInstance(true);
        ((BaseActivity) context).startFragment(questionListFragment, QuestionListFragment.class.getName());
    }

}
