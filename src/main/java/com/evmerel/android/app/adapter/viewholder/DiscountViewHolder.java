/*
 * Shows one discount event card in one of two phases. Before the event's sell start it shows the
 * presell title, image and link with a zeroed clock. After it, it shows the sell title, image and
 * link with a live hour, minute and second countdown to the sell end. The holder owns at most one
 * CountDownTimer, and bind cancels it before choosing a phase, so a recycled card never has two
 * timers writing to its clock. Tapping the image tracks the event, then sends the chosen link to a
 * native screen or to the web view.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.DiscountEvent;
import com.evmerel.android.app.fragment.AlbumlistFragment;
import com.evmerel.android.app.fragment.WebViewFragmentNew;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.video.util.VideoActions;
import com.evmerel.android.app.zhuge.ZhugeUtil;

public class DiscountViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.time_hour)
    public TextView mTimeHour;
    @BindView(R.id.time_minute)
    public TextView mTimeMinute;
    @BindView(R.id.time_second)
    public TextView mTimeSecond;
    @BindView(R.id.image)
    public ImageView mImage;
    @BindView(R.id.count_down)
    public TextView mCountDown;

    /**
     * Holds the running countdown. It is null before the first bind and after any bind in the
     * presell phase.
     */
    public CountDownTimer countDownTimer;
    final Context context;

    public DiscountViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bind(DiscountEvent discountEvent) {
        // Server time picks the phase. The sell branch reads the server clock again to compute the
        // remaining time.
        long timeServerMillis = AppCommonUtils.getServerTime();
        String timeTitle;
        String timeUrl;
        String timeImage;

        // The timer must be cancelled before rebinding, or a timer from the card's previous event
        // would keep overwriting the clock text.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (timeServerMillis < discountEvent.getTimeSellStart()) {
            timeTitle = discountEvent.getPresellTitle();
            timeUrl = discountEvent.getPresellUrl();
            timeImage = discountEvent.getPresellImage();

            mCountDown.setText(context.getText(R.string.not_start));
            mTimeHour.setText("00");
            mTimeMinute.setText("00");
            mTimeSecond.setText("00");

        } else {
            timeTitle = discountEvent.getSellTitle();
            timeImage = discountEvent.getSellImage();
            timeUrl = discountEvent.getSellUrl();
            mCountDown.setText(context.getText(R.string.count_down));

            // The sell end minus current server time is multiplied by 1000 to give the timer
            // length, which ticks every 1000 ms.
            long lastSecond = discountEvent.getTimeSellEnd() - AppCommonUtils.getServerTime();
            countDownTimer = new CountDownTimer(lastSecond * 1000L, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining milliseconds into fields: 3,723,000 gives hour 1,
                    // minute 2 and second 3. Each field below 10 gets a leading zero, so these
                    // show as 01, 02 and 03. Hours are not capped at 24, so 100 hours shows as
                    // 100.
                    final long hour = millisUntilFinished / (1000 * 60 * 60);
                    final long minute = (millisUntilFinished - hour * 1000 * 60 * 60) / (1000 * 60);
                    final long second = (millisUntilFinished - hour * 1000 * 60 * 60
                            - minute * 1000 * 60) / 1000;
                    final String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
                    final String strMinute = minute < 10 ? "0" + minute : String.valueOf(minute);
                    final String strSecond = second < 10 ? "0" + second : String.valueOf(second);

                    mTimeHour.setText(strHour);
                    mTimeMinute.setText(strMinute);
                    mTimeSecond.setText(strSecond);
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }

        // The title, image and link come from whichever phase branch ran, and the tap listener
        // captures that link.
        mTitle.setText(timeTitle);
        GlideUtil.loadPic(context, timeImage, mImage);
        mImage.setOnClickListener((view) -> openEventLink(discountEvent, timeUrl, view));
    }

    /**
     * Tracks the click, then routes the link, then tracks a second event carrying the link. For a
     * link on either site host, the text after the first host match picks the screen. A video/
     * path opens the native video detail, a special/ path opens the album list, and a path without
     * a slash tries the article screen. Every other link opens the full timeUrl in the web view.
     */
    private void openEventLink(DiscountEvent discountEvent, String timeUrl, View view) {
        ZhugeUtil.getInstance5().trackWithAttrs("Pro会员-优惠活动点击", "活动guid", discountEvent.getGuid(), "活动标题", discountEvent.getTitle());
        // Links on the site open natively by path; anything else goes to the web view
        if (timeUrl.contains("www.media-portal.example/") || timeUrl.contains("www.media-mirror.example")) {
            // Index 1 of the split is the text after the first host match, so a link whose path is
            // video/abc.html gives newUrl video/abc.html.
            final String newUrl = timeUrl.contains("www.media-portal.example/") ? timeUrl.split("www.media-portal.example/", -1)[1]
                    : timeUrl.split("www.media-mirror.example", -1)[1];
            if (newUrl.contains("video/")) {
                // The video id is the text after the first video/ and before the first .html, so
                // video/abc.html gives abc.
                String videoId = newUrl.split("video/")[1].split(".html")[0];
                VideoActions videoActions = VideoActions.INSTANCE;
                VideoActions.showVideoDetail(videoId, context);
            } else if (newUrl.contains("special/")) {
                // The text after special/ is the album id, so special/xyz opens album xyz.
                AlbumlistFragment
                        mAlbumlistFragment = AlbumlistFragment.newInstance(newUrl.split("special/")[1]);
                ((BaseActivity) context).startFragment(mAlbumlistFragment, AlbumlistFragment.class.getName());
            } else if (!newUrl.contains("/")) {
                // A path with no slash is read as a numeric article id, e.g. "12345.html" gives
                // 12345. A non-numeric id opens in the web view.
                try {
                    ArticleContentFragment contentFragment = ArticleContentFragment.newInstance(Integer.parseInt(newUrl.split(".html")[0]));
                    ((BaseActivity) context).startFragment(contentFragment, ArticleContentFragment.class.getName());
                } catch (NumberFormatException e) {
                    WebViewFragmentNew.newInstance(timeUrl).start(context);
                }
            } else {
                WebViewFragmentNew.newInstance(timeUrl).start(context);
            }
        } else {
            WebViewFragmentNew.newInstance(timeUrl).start(context);
        }
        ZhugeUtil.getInstance5().trackWithAttrs("72问页面-优惠活动推荐位点击", "链接", timeUrl);
    }
}
