package com.evmerel.android.app.live;

import static com.evmerel.android.app.TestBackend.findText;
import static com.evmerel.android.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.PLVChatroomPresenter;
import com.easefun.polyv.liveecommerce.modules.player.floating.LiveRoomManager;
import com.easefun.polyv.liveecommerce.modules.player.floating.PLVECFloatingWindowService;
import com.easefun.polyv.liveecommerce.scenes.fragments.PLVECCommonHomeFragment;
import com.evmerel.android.app.R;
import com.evmerel.android.app.TestBackend;
import com.evmerel.android.app.activities.MainActivity;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.live.fragment.LiveNoPlayFragment;
import com.evmerel.android.app.live.fragment.LiveTabFragment;
import com.evmerel.android.app.live.fragment.LivingEndFragment;
import com.evmerel.android.app.live.fragment.PLVECLiveHomeFragment2;
import com.evmerel.android.app.live.fragment.goods.FloatProductDialogFragment;
import com.evmerel.android.app.live.fragment.goods.LiveProductListDialogFragment;
import com.evmerel.android.app.live.fragment.official.OfficialLiveDetailWebViewFragment;
import com.evmerel.android.app.live.polyv.PLVStartActivity;
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity;
import com.evmerel.android.app.live.websocket.ChatRoomManager;
import com.evmerel.android.app.live.websocket.ChatRoomService;
import com.evmerel.android.app.live.widget.TrialViewingMaskView;
import com.evmerel.android.app.live.widget.ViewLiveTime;
import com.evmerel.android.app.payment.LiveAlbumPayOrderFragment;
import com.evmerel.android.app.read.fragment.ReadTabFragment;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.video.widget.MyVideoPlayer3;
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow;
import com.evmerel.android.livedatabridge.LiveDataManager;
import com.google.gson.Gson;
import com.pelrinex.livescenes.chatroom.PLVLocalMessage;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

/** Live listings and the live room, against the stub backend on the app.host port. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the Read tab shows its downloaded header image from a file
@Config(qualifiers = "h2000dp") // a tall screen lays out whole lists
public class LiveTest {

    @Before
    public void startBackendAndAgree() throws Exception {
        TestBackend.start();
        UserSettings.getInstance().setPrivacyAgree(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The Read tab's live page lists the lives that are on (its "living" page) and the ended ones (its last page). */
    @Test
    public void liveTabListsLivingAndEndedLives() {
        LiveTabFragment live = openLiveTab();
        showPage(live, 1, "Morning market live");
        // 往期回顾: each ended live's title under its cover, its status on the cover, from the page's top
        showPage(live, 3, "Reading notes");
        TextView title = findText(find(live.getChildFragmentManager(), LivingEndFragment.class).getView(), "Reading notes");
        View item = (View) title.getParent();
        View cover = item.findViewById(R.id.live_cover_image);
        View status = item.findViewById(R.id.live_status);
        assertTrue(item.getTop() < item.getHeight() && cover.getHeight() > 0 && title.getTop() >= cover.getBottom()
                && status.isShown() && status.getWidth() > 0 && status.getBottom() <= cover.getBottom());
    }

    /** A living official live opens the vertical room, which loads it, shows a sent chat line and the goods its chat socket floats, lists the goods it pushes, opens its details, counts a like, offers sharing and goes to the floating window; a room with talk off says so where its chat would be. */
    @Test
    public void livingLiveOpensTheRoomWithChat() {
        Intent started = open(openLiveTab(), 1, "Morning market live");
        assertEquals(LiveRoomVerticalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4001", started.getStringExtra("official_live_guid"));
        assertEquals("s4001", started.getStringExtra("channelId"));

        bindsTo(PLVECFloatingWindowService.class);
        bindsTo(ChatRoomService.class);
        bindsTo(com.evmerel.android.app.book.audioservice.BackgroundAudioService.class);
        LiveRoomVerticalActivity room = Robolectric.buildActivity(LiveRoomVerticalActivity.class, started).setup().get();
        waitUntil("the live's details", () -> room.getLive().getValue() != null);
        assertEquals("Morning market live", room.getLive().getValue().getTitle());
        waitUntil("the live home page", () -> find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class) != null
                && find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class).getView() != null);
        PLVECLiveHomeFragment2 home = find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class);
        assertFalse(home.getView().findViewById(R.id.no_comment).isShown());
        // the chat bar leaves its room to the hint: no send button beside it (the hint opens the input window, which sends)
        assertEquals(View.GONE, home.getView().findViewById(R.id.post).getVisibility());

        assertTrue(PLVECCommonHomeFragment.getChatroomPresenter(home).sendChatMessage(new PLVLocalMessage("hello room")).first);
        waitUntil("the chat line", () -> findText(home.getView(), "hello room") != null);
        // the room's chat socket (ChatRoomService) joins the live's room and gets the goods on show
        waitUntil("the floated goods", () -> find(room.getSupportFragmentManager(), FloatProductDialogFragment.class) != null
                && findText(find(room.getSupportFragmentManager(), FloatProductDialogFragment.class).getView(), "Market handbook") != null);

        // the cart, tapped where it shows in the bottom bar, lists the live's goods, each name beside its picture
        tap(room, home.getView().findViewById(R.id.shopping_cart_iv));
        waitUntil("the goods list", () -> find(room.getSupportFragmentManager(), LiveProductListDialogFragment.class) != null
                && findText(find(room.getSupportFragmentManager(), LiveProductListDialogFragment.class).getView(), "Chart course") != null);
        View name = findText(find(room.getSupportFragmentManager(), LiveProductListDialogFragment.class).getView(), "Chart course");
        View picture = ((View) name.getParent().getParent()).findViewById(R.id.avatar);
        int[] nameAt = new int[2];
        int[] pictureAt = new int[2];
        name.getLocationInWindow(nameAt);
        picture.getLocationInWindow(pictureAt);
        assertTrue(picture.getWidth() > 0 && nameAt[0] >= pictureAt[0] + picture.getWidth() && nameAt[1] < pictureAt[1] + picture.getHeight());
        // the room's goods pushed again (its chat socket's refresh_goods_list, as the room's chat connects anew) stay listed
        LiveProductListDialogFragment goods = find(room.getSupportFragmentManager(), LiveProductListDialogFragment.class);
        GoodsPushes pushes = new GoodsPushes();
        EventBus.getDefault().register(pushes);
        ChatRoomManager.InstanceProvider.obtain(room).connect();
        waitUntil("the pushed goods", () -> pushes.received);
        EventBus.getDefault().unregister(pushes);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(goods.isAdded() && findText(goods.getView(), "Chart course") != null);
        goods.dismiss();
        // 直播详情 under the top bar opens the live's details in the side drawer
        tap(room, home.getView().findViewById(R.id.live_detail));
        waitUntil("the live's details", () -> find(room.getSupportFragmentManager(), OfficialLiveDetailWebViewFragment.class) != null);

        home.getView().findViewById(R.id.like_bt).performClick();
        assertEquals(1, ((PLVChatroomPresenter) PLVECCommonHomeFragment.getChatroomPresenter(home)).getLikeCount());

        room.findViewById(R.id.share_btn).performClick();
        waitUntil("the share sheet", () -> shadowOf(room.getApplication()).getLatestPopupWindow() instanceof BtNewShareLinkImagePopWindow
                && shadowOf(room.getApplication()).getLatestPopupWindow().isShowing());
        // its 更多 hands on the live's title and its page on the site (watch/{guid}, as the app's site links read it)
        View more = findText(shadowOf(room.getApplication()).getLatestPopupWindow().getContentView(), "更多");
        while (!more.hasOnClickListeners()) {
            more = (View) more.getParent();
        }
        more.performClick();
        assertEquals("Morning market live " + System.getProperty("app.host", "http://127.0.0.1:8089/") + "watch/4001",
                shadowOf(room.getApplication()).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        ShadowSettings.setCanDrawOverlays(true); // the user lets the app draw over others
        room.findViewById(R.id.float_btn).performClick();
        waitUntil("the floating window", () -> LiveRoomManager.getInstance().isFloatingWindowShow() && room.isFinishing());

        LiveRoomVerticalActivity quiet = Robolectric.buildActivity(LiveRoomVerticalActivity.class, open(openLiveTab(), 1, "Q&A with Chen Yu")).setup().get();
        waitUntil("the talk-off word", () -> find(quiet.getSupportFragmentManager(), PLVECLiveHomeFragment2.class) != null
                && find(quiet.getSupportFragmentManager(), PLVECLiveHomeFragment2.class).getView() != null
                && findText(find(quiet.getSupportFragmentManager(), PLVECLiveHomeFragment2.class).getView(), "本场直播暂未开放评论") != null
                && findText(find(quiet.getSupportFragmentManager(), PLVECLiveHomeFragment2.class).getView(), "本场直播暂未开放评论").isShown());
    }

    /** The goods card the room's chat socket floats closes itself after 5 s, also when the user has put the room in the background meanwhile. */
    @Test
    public void floatedGoodsCloseWhileTheRoomIsInTheBackground() {
        ActivityController<LiveRoomVerticalActivity> controller = morningRoom();
        LiveRoomVerticalActivity room = controller.get();
        waitUntil("the floated goods", () -> find(room.getSupportFragmentManager(), FloatProductDialogFragment.class) != null);
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(find(room.getSupportFragmentManager(), FloatProductDialogFragment.class));
    }

    /** The room's top bar shows the landscape watermark over a landscape stream and none once the stream turns out vertical. */
    @Test
    public void verticalStreamShowsNoLandscapeWatermark() {
        LiveRoomVerticalActivity room = morningRoom().get();
        waitUntil("the landscape watermark", () -> find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class) != null
                && find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class).getView() != null
                && ((ImageView) find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class).getView().findViewById(R.id.watermark)).getDrawable() != null);
        View watermark = find(room.getSupportFragmentManager(), PLVECLiveHomeFragment2.class).getView().findViewById(R.id.watermark);
        assertTrue(watermark.isShown());
        LiveDataManager.getInstance().liveRunning.setValue(true); // the player finds the stream vertical
        assertFalse(watermark.isShown());
        LiveDataManager.getInstance().liveRunning.setValue(false);
        assertTrue(watermark.isShown());
    }

    /**
     * An unbought paid replay stays behind its buy prompt (the backend keeps its address from the user),
     * which opens the order sheet for the live and its album; the replay of a user who bought it plays.
     */
    @Test
    public void paidReplayStaysBehindItsPurchase() {
        bindsTo(PLVECFloatingWindowService.class);
        bindsTo(ChatRoomService.class);
        TestBackend.signIn("13800000001", "pass1234");
        Intent started = open(openLiveTab(), 3, "Car fair opening");
        LiveRoomVerticalActivity room = Robolectric.buildActivity(LiveRoomVerticalActivity.class, started).setup().get();
        TrialViewingMaskView mask = room.findViewById(R.id.trial_viewing_mask_for_living);
        waitUntil("the buy prompt", () -> mask.getVisibility() == View.VISIBLE && findText(mask, "¥9.90") != null);
        assertEquals("", room.getLive().getValue().getVideo_replay_url());
        MyVideoPlayer3 player = room.findViewById(R.id.player);
        room.findViewById(R.id.playBtn).performClick();
        assertFalse(player.isInPlayingState());

        mask.findViewById(R.id.btn_purchase).performClick();
        waitUntil("the order sheet", () -> find(room.getSupportFragmentManager(), LiveAlbumPayOrderFragment.class) != null
                && findText(find(room.getSupportFragmentManager(), LiveAlbumPayOrderFragment.class).getView(), "解锁车展直播专辑") != null);
        room.finish();

        TestBackend.signIn("13800000002", "pass2345");
        LiveRoomVerticalActivity bought = Robolectric.buildActivity(LiveRoomVerticalActivity.class, started).setup().get();
        waitUntil("the bought replay", () -> bought.getLive().getValue() != null && bought.getLive().getValue().getAvailable());
        assertEquals(View.GONE, bought.findViewById(R.id.trial_viewing_mask_for_living).getVisibility());
        bought.findViewById(R.id.playBtn).performClick();
        waitUntil("the replay playing", () -> bought.<MyVideoPlayer3>findViewById(R.id.player).isInPlayingState());
    }

    /** A live that has not started or has ended opens the start screen instead, which shows the live from the backend at the time its row gives. */
    @Test
    public void notStartedAndEndedLivesOpenTheStartScreen() {
        LiveTabFragment live = openLiveTab();
        View row = showPage(live, 2, "Battery forum");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        String listed = ((TextView) row.findViewById(R.id.time)).getText().toString().substring(0, 16); // yyyy.MM.dd HH:mm
        Intent teaser = open(live, 2, "Battery forum");
        assertEquals(PLVStartActivity.class.getName(), teaser.getComponent().getClassName());
        assertTrue(teaser.getSerializableExtra("data") instanceof OfficialLive);
        PLVStartActivity start = Robolectric.buildActivity(PLVStartActivity.class, teaser).setup().get();
        waitUntil("the teaser's page with its cover and the time of its row", () -> start.getLastFragment() instanceof LiveNoPlayFragment
                && findText(start.getLastFragment().getView(), "Battery forum") != null
                && start.<ImageView>findViewById(R.id.cover_image).getDrawable() != null
                && findText(start.getLastFragment().getView(), listed, true) != null);
        // its description ends with the same start (yyyy-MM-dd HH:mm)
        WebView body = TestBackend.find(start.getLastFragment().getView(), WebView.class);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(listed.replace('.', '-')));
        // its 相关推荐 tab: the other lives as cards, each title under a 16:9 cover with its badge beside it
        ((ViewPager) start.getLastFragment().getView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        waitUntil("the related lives", () -> findText(start.getLastFragment().getView(), "Morning market live") != null
                && findText(start.getLastFragment().getView(), "Morning market live").getWidth() > 0);
        TextView title = findText(start.getLastFragment().getView(), "Morning market live");
        View card = (View) title.getParent();
        View cover = card.findViewById(R.id.img);
        View badge = card.findViewById(R.id.tag);
        assertEquals(cover.getWidth() * 9 / 16, cover.getHeight(), 1);
        assertTrue(title.getTop() >= cover.getBottom() && badge.getTop() >= cover.getBottom() && badge.getRight() <= title.getLeft());
        // under them the list's footer, its 已加载全部 light on the tab's near-black
        TextView loadAll = findText(start.getLastFragment().getView(), "已加载全部");
        assertTrue(loadAll.isShown() && Color.luminance(loadAll.getCurrentTextColor()) > 0.2f);

        Intent ended = open(live, 3, "Reading notes");
        assertEquals(PLVStartActivity.class.getName(), ended.getComponent().getClassName());
        assertEquals("4102", ((PersonalLive) ended.getSerializableExtra("data")).getGuid());
        // the ended live's page gives its time, from start to end
        PLVStartActivity end = Robolectric.buildActivity(PLVStartActivity.class, ended).setup().get();
        waitUntil("the ended live's time", () -> end.getLastFragment() instanceof LiveNoPlayFragment
                && findText(end.getLastFragment().getView(), "2026.12.11 ", true) != null);
        assertEquals(null, findText(end.getLastFragment().getView(), "1970", true));
    }

    /** The start screen's time bar, given the live again as it turns from coming soon to ended, shows it ended, with no countdown running over it. */
    @Test
    public void timeBarStopsItsCountdownWhenTheLiveEnds() {
        PLVStartActivity start = Robolectric.buildActivity(PLVStartActivity.class, open(openLiveTab(), 2, "Battery forum")).setup().get();
        waitUntil("the teaser's time bar", () -> start.getLastFragment() instanceof LiveNoPlayFragment && findText(start.getLastFragment().getView(), "直播预告") != null);
        ViewLiveTime bar = start.findViewById(R.id.time_bar);
        bar.setLiveStatusInfo(new Gson().fromJson("{\"live_status\": \"coming_soon\", \"teaser_time_start\": " + (System.currentTimeMillis() / 1000 + 3600) + "}", OfficialLive.class));
        bar.setLiveStatusInfo(new Gson().fromJson("{\"live_status\": \"end\"}", OfficialLive.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("已结束", ((TextView) bar.findViewById(R.id.time_text)).getText().toString());
    }

    private static LiveTabFragment openLiveTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the Read tab", () -> find(main.getSupportFragmentManager(), ReadTabFragment.class) != null);
        ((ViewPager) find(main.getSupportFragmentManager(), ReadTabFragment.class).getView().findViewById(R.id.view_pager)).setCurrentItem(3);
        waitUntil("the live tab", () -> find(main.getSupportFragmentManager(), LiveTabFragment.class) != null);
        return find(main.getSupportFragmentManager(), LiveTabFragment.class);
    }

    private static TextView showPage(LiveTabFragment live, int page, String title) {
        ((ViewPager) live.getView().findViewById(R.id.view_pager)).setCurrentItem(page);
        waitUntil(title + " in the list", () -> findText(live.getView(), title) != null);
        return findText(live.getView(), title);
    }

    /** Taps the live's row in a list page and returns the screen it starts. */
    private static Intent open(LiveTabFragment live, int page, String title) {
        View row = showPage(live, page, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitUntil("the live's screen", () -> shadowOf(live.requireActivity().getApplication()).peekNextStartedActivity() != null);
        return shadowOf(live.requireActivity().getApplication()).getNextStartedActivity();
    }

    /** The morning live's room, started from its row, with the services it binds (the host's part). */
    private static ActivityController<LiveRoomVerticalActivity> morningRoom() {
        Intent started = open(openLiveTab(), 1, "Morning market live");
        bindsTo(PLVECFloatingWindowService.class);
        bindsTo(ChatRoomService.class);
        bindsTo(com.evmerel.android.app.book.audioservice.BackgroundAudioService.class);
        return Robolectric.buildActivity(LiveRoomVerticalActivity.class, started).setup();
    }

    /** Taps the middle of the view through its window, as a finger does: a view without a size or under another takes no tap. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's part: a bindService for this service connects to its onBind binder. */
    private static void bindsTo(Class<? extends Service> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                intent.getComponent(), Robolectric.buildService(type, intent).create().get().onBind(intent));
    }

    /** Notes the room's push of its goods. */
    public static class GoodsPushes {
        volatile boolean received;

        @Subscribe
        public void on(ActionEvent event) {
            received |= "refresh_goods_list".equals(event.getAction());
        }
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
