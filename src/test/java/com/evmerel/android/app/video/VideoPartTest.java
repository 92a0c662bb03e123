/*
 * Drives the video part of the app through MainActivity against the stub backend, one fresh
 * activity per test. The setup finds the Read tab's four-page pager and jumps to its page 2, where
 * the video tab lives. Loading happens asynchronously, so each step either polls a condition with
 * waitUntil or drains the main looper with idle before touching the next view. Small helpers find
 * fragments by class in fragment lists and pagers by shape in view trees. logIn signs in through
 * the login screen for the tests that need a user. The test that takes videos down puts their
 * status back in a finally block.
 */
package com.evmerel.android.app.video;

import static com.evmerel.android.app.TestBackend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.account.LoginActivity;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.mine.MineFragment;
import com.evmerel.android.app.fragment.mine.subscription.SubscriptionFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.read.fragment.ReadTabFragment;
import com.evmerel.android.app.video.fragment.MyVideoFragment;
import com.evmerel.android.app.video.fragment.SelectedVideoFragment;
import com.evmerel.android.app.video.fragment.UploadVideoInfoFragment;
import com.evmerel.android.app.video.fragment.VideoCategoryFragment;
import com.evmerel.android.app.video.fragment.VideoFlipFragment;
import com.evmerel.android.app.video.fragment.VideoHomeFragment;
import com.evmerel.android.app.video.fragment.VideoRecommendFragment;
import com.evmerel.android.app.video.fragment.VideoTabFragment;
import com.evmerel.android.app.video.fragment.VideoTopicFragment;
import com.evmerel.android.app.video.network.VideoService;
import com.evmerel.android.app.video.widget.MyVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The video part: the video tab's feeds, the swipe player, topics, upload and my videos, from the main screen against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the Read tab shows its downloaded header image from a file
@Config(qualifiers = "h2000dp") // a tall screen lays out whole lists
public class VideoPartTest {

    private MainActivity main;

    @Before
    public void openTheVideoTab() throws Exception {
        // Started before the activity is built, so the screen's first requests reach the stub.
        TestBackend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        // Assumes the Read tab is among MainFragment's children once MainFragment is up; find
        // returns null otherwise, and read.getView() would then throw.
        ReadTabFragment read = (ReadTabFragment) find(main.getMainFragment().getChildFragmentManager().getFragments(), ReadTabFragment.class);
        // The view tree can hold several pagers, so this one is picked by its page count of 4.
        // Page 2 is selected without animation, and idle lets that page's fragment attach.
        ViewPager readPages = findPager(read.getView(), 4);
        readPages.setCurrentItem(2, false);
        idle();
    }

    /** The video tab shows "recommend" plus the backend's classifies, and the recommend feed lists the backend's videos. */
    @Test
    public void videoTabShowsTheClassifiesAndTheRecommendFeed() {
        // videoTab waits until the video tab fragment exists under the Read tab, so the adapter
        // read below is never on a missing fragment.
        VideoTabFragment tab = videoTab();
        // Four pages, per the test's doc: the recommend page plus the classifies the stub returns,
        // three of them here.
        waitUntil("the classify pages", () -> tab.getAdapter().getCount() == 4);
        VideoRecommendFragment feed = tab.getRecommendFragment();
        waitUntil("the recommend feed", () -> {
            RecyclerView list = TestBackend.find(feed.getView(), RecyclerView.class);
            // Waits for the list to be built, have an adapter and hold at least five items; any of
            // the three can still be missing while the feed loads.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 5;
        });
    }

    /** From a classify page, the swipe player hands the video's link to the player, and a swipe moves to the next video and its link; 倍速 sets its speed. */
    @Test
    public void swipePlayerPlaysTheLinkAndSwipesToTheNextVideo() {
        VideoTabFragment tab = videoTab();
        waitUntil("the classify pages", () -> tab.getAdapter().getCount() == 4);
        // The classify pager is again found by its count of 4. Index 1 is the first classify after
        // recommend, which the waits name the News page.
        ViewPager classifies = findPager(tab.getView(), 4);
        classifies.setCurrentItem(1, false);
        idle();
        waitUntil("the News page", () -> find(tab.getChildFragmentManager().getFragments(), VideoCategoryFragment.class) != null);
        Fragment news = find(tab.getChildFragmentManager().getFragments(), VideoCategoryFragment.class);
        waitUntil("the News videos", () -> {
            RecyclerView list = TestBackend.find(news.getView(), RecyclerView.class);
            // A bound view holder at position 0 is needed as well as the item count, because the
            // next step clicks that holder's itemView.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2
                    && list.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView list = TestBackend.find(news.getView(), RecyclerView.class);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        waitUntil("the swipe player", () -> main.getLastFragment() instanceof VideoFlipFragment);

        // The current video comes from VideoHomeFactory, and the player's data source is compared
        // with its link. Both sides must be non-null first, because the player starts a little
        // after the page resumes.
        waitUntil("the first video's link at the player", () -> VideoHomeFragment.VideoHomeFactory.getCurrentVideo() != null
                && GSYVideoManager.instance().getMediaPlayer() != null
                && VideoHomeFragment.VideoHomeFactory.getCurrentVideo().getVideo_link().equals(GSYVideoManager.instance().getMediaPlayer().getDataSource()));
        Video shown = VideoHomeFragment.VideoHomeFactory.getCurrentVideo();
        // The first item of the News list is video 2001, whose link ends in media/v2001.mp4.
        assertEquals("2001", shown.getGuid());
        assertTrue(shown.getVideo_link().endsWith("media/v2001.mp4"));
        // the player is black behind the page's white author, title and time
        ViewGroup player = TestBackend.find(main.getLastFragment().getView(), MyVideoPlayer.class);
        // The player's first child carries the black background that is checked here.
        assertEquals(Color.BLACK, ((ColorDrawable) player.getChildAt(0).getBackground()).getColor());
        // the share sheet's 倍速 (the privacy pop-up agreed; the sheet's closing asks the books' audio service) offers the
        // speeds in one row: 1.5X plays the video at 1.5
        Class<com.evmerel.android.app.book.audioservice.BackgroundAudioService> books = com.evmerel.android.app.book.audioservice.BackgroundAudioService.class;
        // Makes bindService for the audio service's component hand back the binder of a service
        // Robolectric built and created. Without it, the bind made when the sheet closes would get
        // no connection.
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(main, books), Robolectric.buildService(books).create().get().onBind(new Intent()));
        // The privacy pop-up has to be agreed to before the share sheet is used, so the test taps
        // 同意 in its dialog first.
        waitUntil("the privacy pop-up", () -> main.getSupportFragmentManager().findFragmentByTag("privacy_pop") != null);
        findText(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_pop")).getDialog().getWindow().getDecorView(), "同意").performClick();
        main.getLastFragment().getView().findViewById(R.id.share_layout).performClick();
        idle(); // the share button's debounce lets a further tap through only on the next turn
        // The share sheet is the latest popup window; its speed entry opens a second popup, the
        // speed list, that is read after the next idle.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_speed).performClick();
        idle();
        View speeds = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // speed_1's right edge at or left of speed_1_5's left edge shows the speeds laid out side
        // by side in one row.
        assertTrue(speeds.findViewById(R.id.speed_1).getRight() <= speeds.findViewById(R.id.speed_1_5).getLeft());
        speeds.findViewById(R.id.speed_1_5).performClick();
        // A delta of 0 demands exactly 1.5 as the player's speed after the 1.5X tap.
        assertEquals(1.5f, GSYVideoManager.instance().getMediaPlayer().getSpeed(), 0f);

        // findPager2 picks a ViewPager2 whose adapter holds more than one page, so a single-page
        // pager elsewhere in the page is passed over.
        ViewPager2 swipe = findPager2(main.getLastFragment().getView());
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, swipe.getOrientation()); // videos swipe up and down
        // Moves one page on without animation. In the stub's data the video after 2001 on this
        // list is 2004, and the wait below expects its link to reach the player.
        swipe.setCurrentItem(swipe.getCurrentItem() + 1, false);
        waitUntil("the next video's link at the player", () -> {
            Video now = VideoHomeFragment.VideoHomeFactory.getCurrentVideo();
            return "2004".equals(now.getGuid()) && GSYVideoManager.instance().getMediaPlayer() != null
                    && now.getVideo_link().equals(GSYVideoManager.instance().getMediaPlayer().getDataSource());
        });
    }

    /** The recommend feed's topic group opens its topic page, which shows the topic and its videos. */
    @Test
    public void topicGroupOpensTheTopicAndItsVideos() {
        VideoTabFragment tab = videoTab();
        waitUntil("the topic group", () -> tab.getRecommendFragment().getView() != null
                && findText(tab.getRecommendFragment().getView(), "Factory tours") != null);
        ((View) findText(tab.getRecommendFragment().getView(), "Factory tours").getParent()).findViewById(R.id.see_more).performClick();
        waitUntil("the topic page", () -> main.getLastFragment() instanceof VideoTopicFragment);
        View topic = main.getLastFragment().getView();
        waitUntil("the topic and its videos", () -> findText(topic, "Factory tours") != null
                && findText(topic, "Inside a chip fab") != null && findText(topic, "Talk: where batteries go next") != null);
        // Weekly market wrap is in the stub but not in this topic, so it must not show on the
        // topic page.
        assertEquals(null, findText(topic, "Weekly market wrap"));
        // A higher Z draws the toolbar above the app bar, keeping back and share on top of the
        // header.
        assertTrue(topic.findViewById(R.id.toolbar).getZ() > topic.findViewById(R.id.app_bar).getZ()); // back and share over the header
    }

    /** My videos: signed in, the Mine tab's "my videos" lists the user's own videos and no one else's. */
    @Test
    public void myVideosListTheSignedInUsersVideos() {
        logIn();
        // Switches the bottom bar to the Mine tab; MineFragment is then found among MainFragment's
        // children.
        main.getMainFragment().getView().findViewById(R.id.mine).performClick();
        Fragment mine = find(main.getMainFragment().getChildFragmentManager().getFragments(), MineFragment.class);
        mine.getView().findViewById(R.id.id_mine_video).performClick();
        waitUntil("my videos", () -> main.getLastFragment() instanceof MyVideoFragment);
        View mineList = main.getLastFragment().getView();
        // The cover check climbs two parents from the title to the row and requires its image to
        // have a drawable, which is set once the cover has loaded.
        waitUntil("the user's videos with their covers", () -> findText(mineList, "Test drive: the new city car") != null
                && findText(mineList, "Weekly market wrap") != null
                && ((ImageView) ((View) findText(mineList, "Weekly market wrap").getParent().getParent()).findViewById(R.id.image)).getDrawable() != null);
        // Inside a chip fab belongs to another user, so it must be absent from my videos.
        assertEquals(null, findText(mineList, "Inside a chip fab"));
    }

    /** My videos: once the user's published videos are taken down elsewhere, a pull on 已发布 empties the list and reads 暂无数据. */
    @Test
    public void myVideosTakenDownElsewhereLeaveOnAPull() throws Exception {
        logIn();
        main.getMainFragment().getView().findViewById(R.id.mine).performClick();
        Fragment mine = find(main.getMainFragment().getChildFragmentManager().getFragments(), MineFragment.class);
        mine.getView().findViewById(R.id.id_mine_video).performClick();
        waitUntil("my videos", () -> main.getLastFragment() instanceof MyVideoFragment);
        ViewPager tabs = TestBackend.find(main.getLastFragment().getView(), ViewPager.class);
        // Index 1 of the my-videos pager is the 已发布 tab named in the test's doc.
        tabs.setCurrentItem(1, false);
        Fragment published = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1);
        waitUntil("the published videos", () -> published.getView() != null && findText(published.getView(), "Weekly market wrap") != null);
        VideoService videos = Api.createApi(VideoService.class);
        // The stub's status call takes videos 2002 and 2004 out of the published state; Weekly
        // market wrap is among the videos shown there.
        videos.editVideoStatus("2002", "su-version").blockingFirst();
        videos.editVideoStatus("2004", "su-version").blockingFirst();
        try {
            // Reads SwipeRefreshLayout's private mListener field and calls onRefresh directly. A
            // pull gesture ends in the same call, so no drag has to be simulated.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(TestBackend.find(published.getView(), SwipeRefreshLayout.class))).onRefresh();
            View tab = published.getView();
            waitUntil("the empty tab", () -> tab.findViewById(R.id.id_no_content_linear).isShown()
                    && "暂无数据".equals(((TextView) tab.findViewById(R.id.id_no_content_text)).getText().toString()));
            // After the refresh the adapter must hold 0 items, so the old rows were dropped and
            // not merely covered by the empty view.
            assertEquals(0, TestBackend.find(tab, RecyclerView.class).getAdapter().getItemCount()); // the old videos are gone
        } finally {
            // Runs even when the wait or assert above fails, so both videos are marked published
            // again in the stub.
            videos.editVideoStatus("2002", "published").blockingFirst();
            videos.editVideoStatus("2004", "published").blockingFirst();
        }
    }

    /** Subscribed topics: under the Mine tab's subscriptions, 视频专题's button unsubscribes a topic, and a second tap subscribes it again. */
    @Test
    public void subscribedTopicsButtonUnsubscribesThenSubscribesAgain() {
        logIn();
        // Subscribes to topic vt1 through the API first, so the subscription list has exactly one
        // topic to work with.
        Api.createApi(UsuallyService.class).postSubscribe("vt1").blockingFirst();
        main.getMainFragment().getView().findViewById(R.id.mine).performClick();
        Fragment mine = find(main.getMainFragment().getChildFragmentManager().getFragments(), MineFragment.class);
        mine.getView().findViewById(R.id.id_subscription).performClick();
        waitUntil("my subscriptions", () -> main.getLastFragment() instanceof SubscriptionFragment && main.getLastFragment().getView() != null);
        View page = main.getLastFragment().getView();
        // Index 4 of the subscriptions pager is the 视频专题 page named in the test's doc.
        TestBackend.find(page, ViewPager.class).setCurrentItem(4, false);
        waitUntil("the subscribed topic", () -> findText(page, "Factory tours") != null);
        View row = findText(page, "Factory tours");
        // Climbs from the topic's title up the parents until it reaches the row that holds the
        // focus button.
        while (row.findViewById(R.id.focus) == null) {
            row = (View) row.getParent();
        }
        ImageView focus = row.findViewById(R.id.focus);
        focus.performClick();
        // The button's drawable resource tells the state: ic_subscribe after the unsubscribe tap,
        // ic_subscribed after the second tap.
        waitUntil("unsubscribed", () -> shadowOf(focus.getDrawable()).getCreatedFromResId() == R.drawable.ic_subscribe);
        focus.performClick();
        waitUntil("subscribed again", () -> shadowOf(focus.getDrawable()).getCreatedFromResId() == R.drawable.ic_subscribed);
        // The backend again lists one subscribed topic, so the second tap subscribed vt1 again and
        // did not add a duplicate.
        assertEquals(1, Api.createApi(VideoService.class).getSubscribeVideoTopicList(new HashMap<>()).blockingFirst().getResultData().size());
    }

    /** Upload: the Read tab's upload menu picks a video of the device's library, and its info page uploads and posts it with its cover. */
    @Test
    public void uploadMenuUploadsAPickedVideo() {
        logIn();
        ContentValues recorded = new ContentValues(); // the host's media library holds a recorded video
        recorded.put(MediaStore.Video.Media.DISPLAY_NAME, "factory.mp4");
        // 42,000 ms is the duration the grid later shows as 00:42.
        recorded.put(MediaStore.Video.Media.DURATION, 42_000);
        Uri picked = main.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, recorded);
        // Four bytes are registered as the content behind the inserted video's URI, so opening it
        // yields a stream.
        shadowOf(main.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{0, 0, 0, 24}));
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED); // the cover the app sends: red, which none of the stub's own pictures is
        // A red 64 by 36 frame is registered at time 0 for the picked video; the cover taken from
        // the video's start is this frame, and isRed later spots it.
        ShadowMediaMetadataRetriever.addFrame(main, picked, 0, frame);

        // Granting the video read permission up front lets the picker read the library without a
        // permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        find(main.getMainFragment().getChildFragmentManager().getFragments(), ReadTabFragment.class).getView().findViewById(R.id.upload).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.post_video).performClick();
        waitUntil("the picked video in the grid", () -> main.getLastFragment() instanceof SelectedVideoFragment
                && TestBackend.find(main.getLastFragment().getView(), RecyclerView.class).findViewHolderForAdapterPosition(0) != null);
        View cell = TestBackend.find(main.getLastFragment().getView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView;
        View thumb = cell.findViewById(R.id.video_thumb); // a square cover with the video's length on it
        // The thumb must be laid out, square, and hold the 00:42 length label within its bottom
        // edge.
        assertTrue(thumb.getWidth() > 0 && thumb.getHeight() == thumb.getWidth() && findText(cell, "00:42").getBottom() <= thumb.getBottom());
        cell.performClick();
        // After the cell is selected, the top bar's right text leads on; the wait below expects
        // the info page with a cover taken from the first frame.
        main.getLastFragment().getView().findViewById(R.id.id_right_text).performClick();
        waitUntil("the info page with the first frame", () -> main.getLastFragment() instanceof UploadVideoInfoFragment
                && ((ImageView) main.getLastFragment().getView().findViewById(R.id.video_cover)).getDrawable() != null);
        View info = main.getLastFragment().getView();
        ((TextView) info.findViewById(R.id.title_edit)).setText("My first factory video");
        ((TextView) info.findViewById(R.id.des_edit)).setText("A walk through the line at night");
        info.findViewById(R.id.original_edit).performClick();
        info.findViewById(R.id.publish).performClick();
        // The upload ends in my videos: the row titled as typed, a cover that draws red, and 审核中
        // under the title's parent.
        waitUntil("the posted video with the cover it sent in my videos, in review", () -> main.getLastFragment() instanceof MyVideoFragment
                && findText(main.getLastFragment().getView(), "My first factory video") != null
                && isRed(((View) findText(main.getLastFragment().getView(), "My first factory video").getParent().getParent())
                        .findViewById(R.id.image))
                && findText((View) findText(main.getLastFragment().getView(), "My first factory video").getParent(), "审核中") != null);
    }

    /** Whether the view, drawn as the user sees it, is red in its middle. */
    private static boolean isRed(View v) {
        // Bitmap.createBitmap throws on a width or height of 0, so an unmeasured view is reported
        // as not red.
        if (v.getWidth() == 0 || v.getHeight() == 0) return false;
        Bitmap shown = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shown));
        // Samples only the middle pixel, which avoids rounded corners or borders at the edges.
        int c = shown.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        // The loose bounds, red above 200 and green and blue below 60, still accept the red after
        // scaling and filtering shift it a little.
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    /**
     * Signs in as the stub's test user; unlike LikeFollowJobTest it sets no area code.
     */
    private static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isLoginAccount", true)
                .putExtra("isCheckAgreement", true)).setup().get();
        View form = login.getWindow().getDecorView();
        ((TextView) form.findViewById(R.id.username)).setText("13800000001");
        ((TextView) form.findViewById(R.id.password)).setText("pass1234");
        form.findViewById(R.id.login).performClick();
        // the sign-in's end: the profile it then fetches holds the phone that the upload checks
        waitUntil("the sign-in", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private VideoTabFragment videoTab() {
        ReadTabFragment read = (ReadTabFragment) find(main.getMainFragment().getChildFragmentManager().getFragments(), ReadTabFragment.class);
        // The video tab fragment appears under the Read tab only once its pager page attaches, so
        // this waits before looking it up.
        waitUntil("the video tab", () -> find(read.getChildFragmentManager().getFragments(), VideoTabFragment.class) != null);
        return (VideoTabFragment) find(read.getChildFragmentManager().getFragments(), VideoTabFragment.class);
    }

    /**
     * Returns the first fragment that is an instance of type, subclasses included, or null when
     * none is.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /**
     * Depth-first: the view itself is checked before its children, and the first ViewPager whose
     * adapter holds exactly count pages is returned. For example, with count 4 a three-page pager
     * higher up is skipped.
     */
    private static ViewPager findPager(View root, int count) {
        if (root instanceof ViewPager && ((ViewPager) root).getAdapter() != null
                && ((ViewPager) root).getAdapter().getCount() == count) return (ViewPager) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) root).getChildAt(i), count);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** The innermost ViewPager2 with more than one page: the vertical swipe between videos. */
    private static ViewPager2 findPager2(View root) {
        // Checks the view itself before its children, so the first match in depth-first order is
        // returned.
        if (root instanceof ViewPager2 && ((ViewPager2) root).getAdapter() != null
                && ((ViewPager2) root).getAdapter().getItemCount() > 1) return (ViewPager2) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager2 p = findPager2(((ViewGroup) root).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task already due on the main looper, such as fragment transactions and posted
        // clicks, before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(String what, BooleanSupplier condition) {
        // Every wait in this class goes through TestBackend's waitUntil with 50 ms passed, instead
        // of the two-argument form.
        TestBackend.waitUntil(what, Duration.ofMillis(50), condition); // the player starts 200 ms after the page resumes
    }
}
