package com.evmerel.android.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Original;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.widget.BtToast;
import com.gelitenight.waveview.library.WaveView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownLoadArticles {
    Context context;

    boolean isDowning = false;

    public DownLoadArticles(Context context) {
        this.context = context;
    }

    int downCount = 0;

    public void downLoadArticles(final TextView text, final WaveView waveView, final WaveHelper waveHelper, boolean isManual) {

        final List<String> unreadGuids = com.evmerel.android.app.sqlitehelper.DBManager.getInstance(context).queryGuids();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    waveView.setVisibility(View.GONE);
                    waveView.setWaterLevelRatio(0);
                    isDowning = false;
                    downCount = 0;
                }
            }
        };
        if (NetWorkCheckUtil.getInstance().checkNet()) {

            if (unreadGuids.size() == 0) {
                waveView.setWaterLevelRatio(1);
                waveView.setShowWave(false);
                waveHelper.cancel();
                waveView.setVisibility(View.VISIBLE);
                if (!isManual)
                    BtToast.makeText("已为您下载了最新文章");
                handler.sendEmptyMessageDelayed(0, 3000);
            } else {
                if (!isDowning) {
                    isDowning = true;
                    Observable.from(unreadGuids)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    waveView.setVisibility(View.VISIBLE);
                                    waveView.setWaterLevelRatio(0);
                                    waveHelper.start();
                                    waveView.setShowWave(true);
                                    text.setText("0%");
                                }
                            })
                            .map(new Func1<String, String>() {
                                @Override
                                public String call(String guid) {
                                    return guid;
                                }
                            })
                            .flatMap(new Func1<String, Observable<Result<Article>>>() {
                                @Override
                                public Observable<Result<Article>> call(String guid) {
                                    Map<String, String> params = new HashMap<>(5);
                                    params.put("fields", "related_english_post_guid;" +
                                            "related_chinese_post_guid;tags;summary;thumb_image;" +
                                            "authors;number_of_upvotes;number_of_comments;if_current_user_voted;" +
                                            "if_current_user_bookmarked;full_size_images;featured_image");
                                    params.put("images_size", ScreenSizeUtil.getImageSizeWidth(ScreenSizeUtil.getScreenWidth()));
                                    params.put("thumb_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 95), ScreenSizeUtil.Dp2Px(context, 75)));
                                    params.put("featured_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 375), ScreenSizeUtil.Dp2Px(context, 165)));
                                    int postGuidID = Integer.parseInt(guid);
                                    return Api.createApi(ArticleService.class).
                                            getArticleContent(postGuidID, params);
                                }
                            })
                            .map(new Func1<Result<Article>, Integer>() {
                                @Override
                                public Integer call(Result<Article> result) {
                                    Article article = result.getResultData();
                                    com.evmerel.android.app.sqlitehelper.DBManager.getInstance(context)
                                            .addDownArticle("down_load_articles", String.valueOf(article.getPostGuid()), article);
                                    //下载封面图片
                                    if (!TextUtils.isEmpty(article.getFeaturedImageUrl())) {
                                        String featuredImageUrl = article.getFeaturedImageUrl();
                                        Bitmap bitmap = ImageUtil.getBitmap(featuredImageUrl);
                                        String fileName = SDCardUtil.getInstance(context)
                                                .parseUrl(featuredImageUrl);
                                        SDCardUtil.getInstance(context).SaveToSdCard(fileName, bitmap);
                                    }
                                    //下载文内图片
                                    List<Original> images = article.getImages();
                                    for (int i = 0; i < images.size(); i++) {
                                        String imageUrl = article.getImages().get(i).getUrl();
                                        Bitmap bmp = ImageUtil.getBitmap(imageUrl);
                                        if (bmp != null) {
                                            String fileName = SDCardUtil.getInstance(context)
                                                    .parseUrl(imageUrl);
                                            SDCardUtil.getInstance(context).SaveToSdCard(fileName, bmp);
                                            bmp.recycle();
                                        }
                                    }
                                    downCount++;
                                    //文章guid放到下载文件中
                                    DBManager.getInstance(context).putDownArticleGuid(String.valueOf(article.getPostGuid()));
                                    return downCount;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Integer>() {
                                @Override
                                public void onCompleted() {
                                    waveView.setWaterLevelRatio(1);
                                    handler.sendEmptyMessageDelayed(0, 3000);
                                    isDowning = false;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    handler.sendEmptyMessageDelayed(0, 3000);
                                    isDowning = false;
                                }

                                @Override
                                public void onNext(Integer integer) {
                                    int i = (int) ((float) integer / unreadGuids.size() * 100);
                                    waveView.setWaterLevelRatio((float) i / 100);
                                    if (waveView.getVisibility() == View.GONE)
                                        waveView.setVisibility(View.VISIBLE);
                                    text.setText(i + "%");
                                    if (i == 100) {
                                        onCompleted();
                                    }
                                }
                            });
                }
            }

        }
    }
}
