package com.evmerel.android.app.audioservice;

import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.AppLevelViewUtil;
import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment;
import com.evmerel.android.app.fm.view.FmAudioDetailFragment;
import com.evmerel.android.app.fm.view.FmHomePageFragment;
import com.evmerel.android.app.fragment.AlbumlistFragment;
import com.evmerel.android.app.fragment.MainFragment;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.article.ArticleNavigator;
import com.evmerel.android.app.fragment.audio.OrderAudioDialogFragment;
import com.evmerel.android.app.fragment.question.AudioMainActivity;
import com.evmerel.android.app.fragment.question.ColumnAudioAllFragment;
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment;
import com.evmerel.android.app.fragment.question.ColumnAudioManuscriptFragment;
import com.evmerel.android.app.fragment.question.CourseDetailFragment;
import com.evmerel.android.app.fragment.question.QuestionListFragment;
import com.evmerel.android.app.fragment.question.SectionDetailFragment;
import com.evmerel.android.app.fragment.question.TopicAllFragment;
import com.evmerel.android.app.util.PageRouter;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.widget.popwindow.common.UsualDialogFragmentTwo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubLogs;

/** FM, background audio with its notification and player, paid audio courses, from the main screen against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        UserSettings.getInstance().setPrivacyAgree(true);
    }

    /** The FM home shows the backend's carousel and albums with their audios; an album opens with its audios. */
    @Test
    public void fmHomeAndAlbumShowTheBackendsItems() {
        MainActivity main = main();
        PageRouter.startPushTarget(PageRouter.FM_HOMEPAGE_TYPE, main);
        waitUntil("the FM home's album group", () -> main.getLastFragment() instanceof FmHomePageFragment
                && findText(root(main), "Morning audio brief") != null && findText(root(main), "Brief: banks") != null);
        // the album row's title over 更新至3集, both over its audios
        TextView title = findText(root(main), "Morning audio brief"), count = findText(root(main), "更新至3集");
        TextView audio = findText((View) count.getParent(), "Brief: chips");
        int[] t = new int[2], c = new int[2], a = new int[2];
        title.getLocationInWindow(t);
        count.getLocationInWindow(c);
        audio.getLocationInWindow(a);
        assertTrue(t[1] + title.getHeight() <= c[1] && c[1] + count.getHeight() <= a[1]);
        // the carousel over them shows, its first audio's title on its picture's lower edge
        TextView banner = findText(main.getLastFragment().requireView(), "Brief: chips");
        assertTrue(banner.getGlobalVisibleRect(new Rect()) && banner.getBottom() == ((View) banner.getParent()).getHeight());

        clickRow(root(main), "Morning audio brief");
        waitUntil("the album page with its audios laid out", () -> main.getLastFragment() instanceof FmAlbumDetailFragment
                && findText(root(main), "共3集") != null
                && ((RecyclerView) main.getLastFragment().requireView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1) != null);
    }

    /**
     * An FM home audio opens its detail page and plays the backend's audio in the service, under its title in
     * the foreground notification; the full player follows, and the notification's close ends it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen, with room for the player's playlist under its controls
    public void playingAnAudioRunsTheServiceAndThePlayerFollows() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<BackgroundAudioService> service = bindAudioService();
        MainActivity main = main();
        PageRouter.startPushTarget(PageRouter.FM_HOMEPAGE_TYPE, main);
        waitUntil("the FM home's carousel", () -> findText(root(main), "Brief: chips") != null);

        // The carousel's title opens the audio's page and plays it.
        BackgroundAudioManager manager = BackgroundAudioManager.getInstance(app);
        List<BackgroundAudioManager.AudioState> reported = new ArrayList<>();
        manager.addAudioListener(new BackgroundAudioManager.NoOpAudioListener() {
            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState state) {
                reported.add(state);
            }
        });
        findText(root(main), "Brief: chips").performClick();
        service.startCommand(0, 1);
        waitUntil("the audio page playing", () -> main.getLastFragment() instanceof FmAudioDetailFragment
                && manager.getCurrentAudioId() == 4501 && main.getLastFragment().requireView().findViewById(R.id.top_avatar).getWidth() > 0);
        // Its page: the title bar above the album's cover, the cover beside the audio's title.
        View page = main.getLastFragment().requireView();
        int[] bar = new int[2];
        int[] cover = new int[2];
        int[] title = new int[2];
        page.findViewById(R.id.title_bar).getLocationInWindow(bar);
        page.findViewById(R.id.top_avatar).getLocationInWindow(cover);
        page.findViewById(R.id.audio_title).getLocationInWindow(title);
        assertTrue(bar[1] + page.findViewById(R.id.title_bar).getHeight() <= cover[1]
                && cover[0] + page.findViewById(R.id.top_avatar).getWidth() <= title[0]);
        // The app-wide audio bar the play brings up: its picture, title, play or pause and close side by side.
        View floating = ReflectionHelpers.getStaticField(AppLevelViewUtil.class, "commonPlayerView");
        View toggle = floating.findViewById(R.id.audio_pause).getVisibility() == View.VISIBLE
                ? floating.findViewById(R.id.audio_pause) : floating.findViewById(R.id.audio_play);
        View[] controls = {floating.findViewById(R.id.audio_image), floating.findViewById(R.id.audio_title), toggle, floating.findViewById(R.id.audio_close)};
        int[] picture = new int[2];
        controls[0].getLocationInWindow(picture);
        int[] before = picture;
        for (int i = 1; i < controls.length; i++) {
            int[] at = new int[2];
            controls[i].getLocationInWindow(at);
            assertTrue(controls[i].getWidth() > 0 && at[0] >= before[0] + controls[i - 1].getWidth()
                    && at[1] < picture[1] + controls[0].getHeight() && at[1] + controls[i].getHeight() > picture[1]);
            before = at;
        }
        // The backend's audio plays through under its title in the notification. The player's thread
        // posts its work with delays, and the host's clock moves only as the test moves it.
        waitUntil("the audio played under its title", Duration.ofMillis(10), () -> reported.contains(BackgroundAudioManager.AudioState.PLAYING)
                && reported.contains(BackgroundAudioManager.AudioState.STOPPED)
                && findText(shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app)), "Brief: chips") != null);

        // The notification's title opens MainActivity with "open", which hands on to the full player.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, new Intent("open")).setup().get();
        Intent next = shadowOf(opened.getApplication()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null
                || !AudioMainActivity.class.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(opened.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the full player is started", next);
        AudioMainActivity player = Robolectric.buildActivity(AudioMainActivity.class, next).setup().get();
        waitUntil("the player's title", () -> findText(root(player), "Brief: chips") != null);
        // Its playlist: the order control above the list, each row's play mark beside its title, its duration and date on one line.
        View playlist = player.findViewById(R.id.recyclerview);
        waitUntil("the playlist's row", () -> findText(playlist, "Brief: chips") != null && findText(playlist, "Brief: chips").getWidth() > 0);
        View row = (View) findText(playlist, "Brief: chips").getParent();
        int[] order = new int[2];
        int[] list = new int[2];
        playlist.findViewById(R.id.order).getLocationInWindow(order);
        ((View) row.getParent()).getLocationInWindow(list);
        assertTrue(order[1] + playlist.findViewById(R.id.order).getHeight() <= list[1]);
        assertTrue(row.findViewById(R.id.id_play_icon).getRight() <= row.findViewById(R.id.id_section_title).getLeft()
                && row.findViewById(R.id.id_duration).getTop() == row.findViewById(R.id.time_of_update).getTop()
                && row.findViewById(R.id.id_duration).getRight() <= row.findViewById(R.id.time_of_update).getLeft());
        // An album's audio played from its page fills the playlist with the album: 正序播放 flips the order and reverses the list, whose rows
        // stay one under another; a tapped row plays.
        PageRouter.startPushTarget(PageRouter.FM_HOMEPAGE_TYPE, main);
        waitUntil("the FM home's album", () -> main.getLastFragment() instanceof FmHomePageFragment && findText(root(main), "Morning audio brief") != null);
        clickRow(root(main), "Morning audio brief");
        waitUntil("the album's audios", () -> main.getLastFragment() instanceof FmAlbumDetailFragment
                && findText(main.getLastFragment().requireView(), "Brief: banks") != null);
        View banks = findText(main.getLastFragment().requireView(), "Brief: banks");
        while (banks.findViewById(R.id.play_icon) == null) banks = (View) banks.getParent();
        banks.findViewById(R.id.play_icon).performClick(); // its row's play mark plays the album from there
        waitUntil("the album's audios to play", Duration.ofMillis(10), () -> EntitiesTable.getAudioList().size() == 3);
        View albumList = Robolectric.buildActivity(AudioMainActivity.class, next).setup().get().findViewById(R.id.recyclerview);
        RecyclerView rows = TestBackend.find(albumList, RecyclerView.class);
        waitUntil("the album in the playlist", () -> rows.getAdapter().getItemCount() == 3);
        String last = titleAt(rows, rows.getAdapter().getItemCount() - 1);
        rows.draw(new Canvas(Bitmap.createBitmap(rows.getWidth(), rows.getHeight(), Bitmap.Config.ARGB_8888))); // shown once, as on a screen
        findText(albumList, "正序播放").performClick();
        waitUntil("the list reversed", () -> findText(albumList, "倒序播放") != null && last.equals(titleAt(rows, 0)));
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(rows.getLayoutManager().getBottomDecorationHeight(first) < first.getHeight() / 10); // a thin line under a row
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        second.performClick();
        assertEquals(((TextView) second.findViewById(R.id.id_section_title)).getText().toString(),
                BackgroundAudioManager.getInstance(app).getCurrentState().getAudio().getAudioName());

        // The notification's close button ends the audio: the app lets go of the service.
        app.sendBroadcast(new Intent(BackgroundAudioService.ACTION_CLOSE).setPackage(app.getPackageName()));
        waitUntil("the audio closed", () -> !shadowOf(app).getUnboundServiceConnections().isEmpty());
    }

    /**
     * The 72-questions list shows the course; its free section opens with its audio, a paid one asks to buy
     * first; the group's full list holds both courses, and buying either asks to confirm, its buyer's course reads as bought;
     * the column page and the audio special list their items.
     */
    @Test
    public void coursesListAndPaidSectionsStayBehindThePurchase() {
        MainActivity main = main();
        ArticleNavigator.openQuestionList(main);
        waitUntil("the 72-questions course", () -> main.getLastFragment() instanceof QuestionListFragment
                && findText(main.getLastFragment().requireView(), "72 questions on money") != null);
        clickRow(root(main), "72 questions on money");
        // the page opens with no buy button (buy() needs the course) until the course's answer says which buttons it gets
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.GONE, main.getLastFragment().requireView().findViewById(R.id.buy_now).getVisibility());
        waitUntil("the course's sections", () -> main.getLastFragment() instanceof CourseDetailFragment
                && ((RecyclerView) main.getLastFragment().requireView().findViewById(R.id.id_recycler_view)).getAdapter().getItemCount() > 7);
        RecyclerView sections = main.getLastFragment().requireView().findViewById(R.id.id_recycler_view);
        // the course has a free section, so a reader who hasn't bought it is offered 免费试听 beside 立即购买
        assertEquals(View.VISIBLE, main.getLastFragment().requireView().findViewById(R.id.id_free_listen).getVisibility());
        sections.scrollToPosition(7);
        waitUntil("the last section's row", () -> findText(sections, "Question 2") != null);

        clickRow(sections, "Question 2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先购买"));
        assertTrue(main.getLastFragment() instanceof CourseDetailFragment);

        clickRow(sections, "Question 1");
        waitUntil("the free section with its audio and its respondent's picture", () -> main.getLastFragment() instanceof SectionDetailFragment
                && ((RecyclerView) main.getLastFragment().requireView().findViewById(R.id.id_recycler_view)).findViewHolderForAdapterPosition(0) != null
                && ((ImageView) main.getLastFragment().requireView().findViewById(R.id.id_respondent_img)).getDrawable() != null);
        // its comments open under their header: its word with the write button beside it
        RecyclerView body = main.getLastFragment().requireView().findViewById(R.id.id_recycler_view);
        waitUntil("the first comment", () -> body.findViewHolderForAdapterPosition(2) != null);
        View header = body.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.comment_layout);
        TextView words = header.findViewById(R.id.leave_message);
        assertTrue(header.isShown() && words.getText().length() > 0 && words.getRight() <= header.findViewById(R.id.leave_a_message).getLeft());
        // Its play control plays the section's audio; the paid section's page (opened as a link would) gets no address.
        ServiceController<BackgroundAudioService> service = bindAudioService();
        BackgroundAudioManager manager = BackgroundAudioManager.getInstance(main);
        playSection(main, service, 4801);
        assertTrue(manager.getCurrentState().getAudio().getAudioUrl().endsWith("media/q1.mp3"));
        main.getLastFragment().dismiss();
        main.startFragment(SectionDetailFragment.newInstance("4802", "4861"), SectionDetailFragment.class.getName());
        playSection(main, service, 4802);
        assertEquals("", manager.getCurrentState().getAudio().getAudioUrl());
        main.getLastFragment().dismiss();

        // 72问's 查看更多 lists both courses of its group; signed in, the other one's 立即购买 asks to confirm the purchase.
        TestBackend.signIn("13800000002", "pass2345");
        // her profile, with her PRO membership, loads as her sign-in on the login screen loads it
        com.evmerel.android.app.network.NetworkUtil.getUserInfos(new com.evmerel.android.app.network.NetworkUtil.GetUserInfos() {
            public void onSuccess() {}
            public void onError() {}
        });
        waitUntil("the member's status", () -> UserSettings.getInstance().isTmtpro());
        main.getLastFragment().dismiss();
        main.getLastFragment().requireView().findViewById(R.id.see_more).performClick();
        waitUntil("72问's full list", () -> main.getLastFragment() instanceof TopicAllFragment
                && findText(main.getLastFragment().requireView(), "72 questions on money") != null
                && findText(main.getLastFragment().requireView(), "Reading company reports") != null);
        clickRow(main.getLastFragment().requireView(), "Reading company reports");
        waitUntil("the course for sale", () -> main.getLastFragment() instanceof CourseDetailFragment
                && findText(main.getLastFragment().requireView(), "Reading company reports") != null
                && main.getLastFragment().requireView().findViewById(R.id.buy_now).isShown());
        main.getLastFragment().requireView().findViewById(R.id.buy_now).performClick();
        waitUntil("the purchase's confirmation", () -> main.getSupportFragmentManager()
                .findFragmentByTag(UsualDialogFragmentTwo.class.getName()) != null);
        // its title above its price, above 取消 and 购买 side by side; 购买 gets the unpaid answer, the course stays for sale
        View confirm = main.getSupportFragmentManager().findFragmentByTag(UsualDialogFragmentTwo.class.getName()).requireView();
        shadowOf(Looper.getMainLooper()).idle();
        int[] title = new int[2], price = new int[2], cancel = new int[2], buy = new int[2];
        confirm.findViewById(R.id.title).getLocationInWindow(title);
        confirm.findViewById(R.id.content).getLocationInWindow(price);
        confirm.findViewById(R.id.cancel).getLocationInWindow(cancel);
        confirm.findViewById(R.id.agree).getLocationInWindow(buy);
        assertTrue(title[1] < price[1] && price[1] < cancel[1] && cancel[1] == buy[1] && cancel[0] < buy[0]);
        // the PRO member is asked the member price
        assertEquals("19.90币", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.agree).performClick();
        waitUntil("the unpaid answer", () -> "暂不支持付款，订单未支付".equals(ShadowToast.getTextOfLatestToast())
                && main.getLastFragment().requireView().findViewById(R.id.buy_now).isShown());
        TestBackend.signIn("13800000001", "pass1234");
        // Its buyer's course, tapped beside the other in the 72-questions list, reads as bought, not for sale, with its sections listed.
        ArticleNavigator.openQuestionList(main);
        waitUntil("both courses on screen in the list", () -> main.getLastFragment() instanceof QuestionListFragment
                && onScreen(main, "72 questions on money") && onScreen(main, "Reading company reports"));
        clickRow(main.getLastFragment().requireView(), "Reading company reports");
        waitUntil("the bought course", () -> main.getLastFragment() instanceof CourseDetailFragment
                && ((RecyclerView) main.getLastFragment().requireView().findViewById(R.id.id_recycler_view)).getAdapter().getItemCount() > 6);
        View bought = main.getLastFragment().requireView();
        assertEquals(View.GONE, bought.findViewById(R.id.buy_now).getVisibility());
        assertEquals("查看精品课", ((TextView) bought.findViewById(R.id.id_free_listen)).getText().toString());
        RecyclerView lessons = bought.findViewById(R.id.id_recycler_view);
        lessons.scrollToPosition(lessons.getAdapter().getItemCount() - 1);
        waitUntil("its last section", () -> findText(lessons, "第3课：现金流量表里的真相") != null);

        // The course's column page lists its audios, the paid ones at their price, and the audio special its courses.
        PageRouter.startPushTargetWithParams(PageRouter.AUDIO_COLUMN_TYPE, "4861", main);
        waitUntil("the column's audios under its picture", () -> main.getLastFragment() instanceof ColumnAudioAllFragment
                && findText(main.getLastFragment().requireView(), "Question 1") != null
                && ((ImageView) ((RecyclerView) main.getLastFragment().requireView().findViewById(R.id.id_recycler_view))
                        .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image)).getDrawable() != null);
        // each audio row shows its cover, the rows parted by a thin line
        RecyclerView audios = main.getLastFragment().requireView().findViewById(R.id.id_recycler_view);
        waitUntil("an audio's cover", () -> ((ImageView) audios.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image)).getDrawable() != null);
        View row = audios.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(audios.getLayoutManager().getBottomDecorationHeight(row) < 2 * row.getResources().getDisplayMetrics().density);
        // its free audio, played above, opens with its summary under 内容介绍 and its plays as the app reported them
        long plays = StubLogs.of("play").stream().filter(l -> l.get("path").getAsString().endsWith("audio/record_audio/4801")).count();
        clickRow(audios, "Question 1");
        waitUntil("the free audio's page", () -> main.getLastFragment() instanceof ColumnAudioDetailFragment
                && findText(main.getLastFragment().requireView(), "Why money kept in a bank grows") != null);
        assertTrue(plays > 0);
        assertEquals(String.valueOf(plays), ((TextView) main.getLastFragment().requireView().findViewById(R.id.id_num_scan)).getText().toString());
        main.getLastFragment().dismiss();
        audios.scrollToPosition(3);
        waitUntil("a paid audio's price", () -> findText(main.getLastFragment().requireView(), "¥3.9") != null);
        PageRouter.startPushTargetWithParams(PageRouter.AUDIO_SPECIAL_TYPE, "4851", main);
        waitUntil("the audio special", () -> main.getLastFragment() instanceof AlbumlistFragment
                && findText(main.getLastFragment().requireView(), "72 questions on money") != null);
        // Its picture runs under the see-through title bar, so the back button lies over it.
        View special = main.getLastFragment().requireView();
        View back = special.findViewById(R.id.back);
        View picture = ((RecyclerView) special.findViewById(R.id.id_recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        int[] backAt = new int[2];
        int[] pictureAt = new int[2];
        back.getLocationInWindow(backAt);
        picture.getLocationInWindow(pictureAt);
        assertTrue(backAt[1] >= pictureAt[1] && backAt[1] + back.getHeight() <= pictureAt[1] + picture.getHeight());
    }

    /**
     * A paid audio of the column page asks to buy it at its price, its 订阅全年 beside 继续支付 under the price and
     * note; 订阅全年 opens the column's one-year offer.
     */
    @Test
    public void columnAudioOffersItsPriceAndTheYear() {
        MainActivity main = main();
        TestBackend.signIn("13800000001", "pass1234");
        PageRouter.startPushTargetWithParams(PageRouter.AUDIO_COLUMN_TYPE, "4861", main);
        waitUntil("the column's audios", () -> main.getLastFragment() instanceof ColumnAudioAllFragment
                && findText(main.getLastFragment().requireView(), "Question 1") != null);
        ((RecyclerView) main.getLastFragment().requireView().findViewById(R.id.id_recycler_view)).scrollToPosition(2);
        waitUntil("its paid audio", () -> findText(main.getLastFragment().requireView(), "Question 2") != null);
        clickRow(main.getLastFragment().requireView(), "Question 2");
        waitUntil("the audio's buy bar", () -> main.getLastFragment() instanceof ColumnAudioDetailFragment
                && findText(main.getLastFragment().requireView(), "原价：¥3.9 / PRO：¥2.9") != null);
        // its page: the audio's picture beside its title, time and plays on one line, its summary under 内容介绍
        View page = main.getLastFragment().requireView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.id_img_layout).getRight() <= page.findViewById(R.id.id_title).getLeft()
                && page.findViewById(R.id.id_time).getBottom() == page.findViewById(R.id.id_num_scan).getBottom()
                && findText(page, "Why a bond's price falls when rates rise, in four minutes.") != null);
        findText(main.getLastFragment().requireView(), "原价：¥3.9 / PRO：¥2.9").performClick();
        waitUntil("the order dialog", () -> main.getSupportFragmentManager().findFragmentByTag("OrderAudioDialogFragment") != null);
        View order = main.getSupportFragmentManager().findFragmentByTag("OrderAudioDialogFragment").requireView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3.9元/期", ((TextView) order.findViewById(R.id.price)).getText().toString());
        View year = order.findViewById(R.id.order_one_year), pay = order.findViewById(R.id.continue_to_pay);
        assertTrue(order.findViewById(R.id.price).getBottom() <= order.findViewById(R.id.note).getTop()
                && order.findViewById(R.id.note).getBottom() <= ((View) year.getParent()).getTop()
                && year.getTop() == pay.getTop() && year.getRight() <= pay.getLeft() && order.findViewById(R.id.close).getWidth() > 0);
        year.performClick();
        waitUntil("the one-year offer", () -> main.getSupportFragmentManager().findFragmentByTag(OrderAudioDialogFragment.class.getName()) != null
                && ((TextView) main.getSupportFragmentManager().findFragmentByTag(OrderAudioDialogFragment.class.getName())
                        .requireView().findViewById(R.id.price)).getText().toString().startsWith("包年19.9元"));
    }

    /** A link in a free audio's manuscript to another article ("../1001.html") opens that article in the app. */
    @Test
    public void manuscriptArticleLinkOpensTheArticle() {
        MainActivity main = main();
        TestBackend.signIn("13800000001", "pass1234");
        PageRouter.startPushTargetWithParams(PageRouter.AUDIO_COLUMN_TYPE, "4861", main);
        waitUntil("the column's audios", () -> main.getLastFragment() instanceof ColumnAudioAllFragment
                && findText(main.getLastFragment().requireView(), "Question 1") != null);
        clickRow(main.getLastFragment().requireView(), "Question 1");
        waitUntil("the free audio's page", () -> main.getLastFragment() instanceof ColumnAudioDetailFragment
                && findText(main.getLastFragment().requireView(), "Why money kept in a bank grows") != null);
        main.getLastFragment().requireView().findViewById(R.id.id_to_buy_text).performClick();
        waitUntil("its manuscript", () -> main.getLastFragment() instanceof ColumnAudioManuscriptFragment
                && webView(main.getLastFragment().requireView()) != null);
        WebView manuscript = webView(main.getLastFragment().requireView());
        assertTrue(shadowOf(manuscript).getWebViewClient().shouldOverrideUrlLoading(manuscript, "../1001.html"));
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getLastFragment() instanceof ArticleContentFragment);
    }

    /** The manuscript's pause control pauses its audio (not stops it), so its play control goes on from there. */
    @Test
    public void manuscriptPauseKeepsTheAudioToGoOn() {
        ServiceController<BackgroundAudioService> service = bindAudioService();
        MainActivity main = main();
        TestBackend.signIn("13800000001", "pass1234");
        PageRouter.startPushTargetWithParams(PageRouter.AUDIO_COLUMN_TYPE, "4861", main);
        waitUntil("the column's audios", () -> main.getLastFragment() instanceof ColumnAudioAllFragment
                && findText(main.getLastFragment().requireView(), "Question 1") != null);
        clickRow(main.getLastFragment().requireView(), "Question 1");
        waitUntil("the free audio's page", () -> main.getLastFragment() instanceof ColumnAudioDetailFragment
                && findText(main.getLastFragment().requireView(), "Why money kept in a bank grows") != null);
        main.getLastFragment().requireView().findViewById(R.id.id_to_buy_text).performClick();
        waitUntil("its manuscript's play control", () -> main.getLastFragment() instanceof ColumnAudioManuscriptFragment
                && main.getLastFragment().requireView().findViewById(R.id.id_audio_play_btn) != null
                && main.getLastFragment().requireView().findViewById(R.id.id_audio_play_btn).isShown());
        View page = main.getLastFragment().requireView();
        BackgroundAudioManager manager = BackgroundAudioManager.getInstance(main);
        page.findViewById(R.id.id_audio_play_btn).performClick();
        service.startCommand(0, 1);
        waitUntil("the audio taken", () -> manager.getCurrentAudioId() == 4801);
        List<BackgroundAudioManager.AudioState> reported = new ArrayList<>();
        manager.addAudioListener(new BackgroundAudioManager.NoOpAudioListener() {
            @Override
            public void onAudioStateChange(BackgroundAudioManager.AudioState state) {
                reported.add(state);
            }
        });
        page.findViewById(R.id.id_audio_pause_btn).performClick();
        waitUntil("the audio paused", () -> reported.contains(BackgroundAudioManager.AudioState.PAUSED));
        // The notification's close ends the audio: the app lets go of the service.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(BackgroundAudioService.ACTION_CLOSE).setPackage(app.getPackageName()));
        waitUntil("the audio closed", () -> !shadowOf(app).getUnboundServiceConnections().isEmpty());
    }

    /** Leaving the manuscript lets go of its audio row's listener on the shared audio manager. */
    @Test
    public void leftManuscriptLetsGoOfItsAudioListener() {
        MainActivity main = main();
        TestBackend.signIn("13800000001", "pass1234");
        PageRouter.startPushTargetWithParams(PageRouter.AUDIO_COLUMN_TYPE, "4861", main);
        waitUntil("the column's audios", () -> main.getLastFragment() instanceof ColumnAudioAllFragment
                && findText(main.getLastFragment().requireView(), "Question 1") != null);
        clickRow(main.getLastFragment().requireView(), "Question 1");
        waitUntil("the free audio's page", () -> main.getLastFragment() instanceof ColumnAudioDetailFragment
                && findText(main.getLastFragment().requireView(), "Why money kept in a bank grows") != null);
        main.getLastFragment().requireView().findViewById(R.id.id_to_buy_text).performClick();
        waitUntil("its manuscript's play control", () -> main.getLastFragment() instanceof ColumnAudioManuscriptFragment
                && main.getLastFragment().requireView().findViewById(R.id.id_audio_play_btn) != null);
        RecyclerView.Adapter<?> rows = TestBackend.find(main.getLastFragment().requireView(), RecyclerView.class).getAdapter();
        BackgroundAudioManager.AudioListener listener = ReflectionHelpers.getField(rows, "audioListener");
        assertTrue(BackgroundAudioManager.getInstance(main).hasAudioListener(listener));
        main.getLastFragment().dismiss();
        waitUntil("the manuscript gone", () -> !(main.getLastFragment() instanceof ColumnAudioManuscriptFragment));
        assertTrue(!BackgroundAudioManager.getInstance(main).hasAudioListener(listener));
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Taps the play control of the open section page, and waits for the player to take the section. */
    private static void playSection(MainActivity main, ServiceController<BackgroundAudioService> service, int id) {
        waitUntil("the section's play control", () -> main.getLastFragment() instanceof SectionDetailFragment
                && findText(main.getLastFragment().requireView(), "04:00") != null
                && main.getLastFragment().requireView().findViewById(R.id.id_audio_play_btn).isShown());
        main.getLastFragment().requireView().findViewById(R.id.id_audio_play_btn).performClick();
        service.startCommand(0, 1);
        waitUntil("the section playing", () -> BackgroundAudioManager.getInstance(main).getCurrentAudioId() == id);
    }

    /** The host's part: binding reaches the audio service as Android creates it. */
    private static ServiceController<BackgroundAudioService> bindAudioService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<BackgroundAudioService> service = Robolectric.buildService(BackgroundAudioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                service.get().onBind(new Intent(app, BackgroundAudioService.class)));
        // The floating player's loading spinner animates without end: the host runs animations at once.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        return service;
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("MainFragment", () -> main.getMainFragment() instanceof MainFragment);
        return main;
    }

    private static View root(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the nearest clickable view around the text, as a finger on that row does. */
    private static void clickRow(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("a clickable row for " + text, v);
        v.performClick();
    }

    private static boolean onScreen(MainActivity main, String text) {
        TextView v = findText(main.getLastFragment().requireView(), text);
        return v != null && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The title of the playlist's row at that position, scrolled into view. */
    private static String titleAt(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(position);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.id_section_title)).getText().toString();
    }

    private static TextView findText(View root, String text) {
        return TestBackend.findText(root, text, true);
    }
}
