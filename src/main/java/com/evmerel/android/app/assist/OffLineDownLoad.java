/*
 * Downloads articles for offline reading. It drops articles whose cached file already exists, then
 * fetches each remaining article's details, caches the JSON, and saves its header and paragraph
 * images to the app cache directory. downloadUnreadArticles filters on a background thread and
 * posts messages to the handler. Message 2 starts a thread that runs DownLoadRunnable for each
 * article, and message 0 redraws a progress notification. Each callback adds its article to the
 * downloaded or the failed list and posts message 0; once both counts add up to the total, a final
 * notification replaces the progress one.
 */
package com.evmerel.android.app.assist;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.evmerel.android.api.BVHttpAPIControl;
import com.evmerel.android.api.bean.ArticleInfo;
import com.evmerel.android.api.bean.HotArticle;
import com.evmerel.android.api.bean.basis.ImageData;
import com.evmerel.android.api.bean.basis.Paragraphs;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BVMainActivity;
import com.evmerel.android.app.fragment.UserPage_fragment;
import com.evmerel.android.app.service.BVOfflineService;
import com.evmerel.android.app.util.ApplicationUtil;
import com.evmerel.android.app.util.CaChUtil;
import com.evmerel.android.app.util.JSONparseUtil;
import com.evmerel.android.app.util.Md5Encode;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载
 */
public class OffLineDownLoad {
    /**
     * Cache file list, loaded once on the first isDownLoad call and never reloaded, so files
     * cached later are not seen by this instance.
     */
    private List<File> files;
    /**
     * Articles still to fetch after filtering; its size is the total shown in the notification. It
     * is synchronized because background threads, HTTP callbacks and the handler all touch it.
     */
    private List<HotArticle> allArticles;
    private List<HotArticle> faildArticles;
    /**
     * Created only when downloadUnreadArticles finds work, just before messages 2 and 0 are sent,
     * so message 0 never reads it before it exists.
     */
    private List<HotArticle> downloadedArticles;
    private Context mContext;
    private Handler handler;
    /**
     * Static, so it is shared by every instance; downloadUnreadArticles resets it to false and the
     * image loop returns early when it is true.
     */
    public static boolean FLAG_IS_CANCEL = false;

    /**
     * initHandler uses the no-argument Handler constructor, which needs a Looper on the calling
     * thread, so this constructor must run on such a thread.
     */
    public OffLineDownLoad(Context context){
        this.mContext = context;
        allArticles = Collections.synchronizedList(new ArrayList<HotArticle>());
        faildArticles = Collections.synchronizedList(new ArrayList<HotArticle>());
        initHandler();

    }
    private void initHandler(){
        handler = new Handler(){
          @Override
           public void handleMessage(Message msg){
              // Message codes: 0 redraws progress or posts the final result, 1 shows the
              // nothing-to-download toast, 2 starts the download thread.
              switch (msg.what){
                  case 0:
                      int downLoadeds = downloadedArticles.size();
                      int alls = allArticles.size();
                      int faildSize = faildArticles.size();
                      NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
                      NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                      // Finished when every article landed in one of the two lists, e.g. 5 total,
                      // 3 downloaded and 2 failed gives 3 + 2 == 5; with 3 + 1 the progress path
                      // runs instead.
                      if(downLoadeds + faildSize == alls) {
                          Intent resultIntent = new Intent(mContext,BVMainActivity.class);
                          PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                                  resultIntent,
                                  PendingIntent.FLAG_UPDATE_CURRENT);
                          builder.setContentIntent(contentIntent);
                          builder.setDefaults(Notification.DEFAULT_ALL);
                          if(faildSize == 0) {
                              builder.setContentTitle("商业价值离线下载");
                              builder.setContentText("下载完成");
                              builder.setTicker("下载完成");

                              builder.setSmallIcon(R.drawable.ic_launcher_about);

                              builder.setProgress(0,0,false);
                              builder.setAutoCancel(true);
                              builder.setOngoing(false);
                              // The ongoing progress notification (id 50000) is removed and the
                              // result is posted under a separate id (50001), so the result
                              // remains as a normal dismissable notification.
                              mNotificationManager.cancel(50000);
                              mNotificationManager.notify(50001, builder.build());
                              // The static fragment handler may be null when that page is not
                              // alive; it is told with code 40020 only when no article failed.
                              if(UserPage_fragment.handler != null){
                                  UserPage_fragment.handler.sendEmptyMessage(40020);
                              }
                          }else{

                              builder.setContentTitle("商业价值离线下载");
                              builder.setContentText("下载出错，" + faildSize + "篇文章下载失败");

                              builder.setTicker("下载出错");

                              builder.setSmallIcon(R.drawable.ic_launcher_about);

                              builder.setProgress(0,0,false);
                              builder.setAutoCancel(true);
                              builder.setOngoing(false);

                              mNotificationManager.cancel(50000);
                              mNotificationManager.notify(50001, builder.build());

                          }
                          // Leaves the switch so the progress notification below is not posted
                          // again after the final one.
                          break;
                      }

                      // Both a tap on the notification and the cancel action send ACTION_CANCEL to
                      // BVOfflineService.
                      Intent intent = new Intent(mContext, BVOfflineService.class);
                      intent.setAction("com.evmerel.android.app.service.BVOfflineService.ACTION_CANCEL");
                      PendingIntent cancePendingIntent = PendingIntent.getService(mContext, 0,
                              intent,
                              PendingIntent.FLAG_UPDATE_CURRENT);
                      builder.setContentIntent(cancePendingIntent);

                      builder.setContentTitle("商业价值离线下载");
                      // Notification action buttons only appear from API 16, so older devices get
                      // the tap-to-cancel hint in the text instead.
                      if(Build.VERSION.SDK_INT < 16)
                        builder.setContentText("下载进度" + downLoadeds + "/" + allArticles.size() + "，点击取消下载");
                      else
                          builder.setContentText("下载进度" + downLoadeds + "/" + allArticles.size());

                      builder.setSmallIcon(R.drawable.ic_launcher_about);

                      // Maximum is the article total and progress the finished count, e.g. 2 of 5
                      // fills the bar to 40%.
                      builder.setProgress(allArticles.size(),downLoadeds,false);
                      builder.setAutoCancel(true);
                      builder.setOngoing(true);
                      builder.setTicker("开始下载");

                      builder.addAction(R.drawable.ic_action_cancel, "取消下载", cancePendingIntent);


                      mNotificationManager.notify(50000,builder.build());
                      break;
                  case 1:
                      ApplicationUtil.showToastInLogin("没有需要下载的文章");
                      break;
                  case 2:
                      new Thread(new Runnable() {
                          @Override
                          public void run() {
                              // Iterates over a copy so list changes made by other threads during
                              // the loop cannot break the iteration; run() is called directly, so
                              // every request is started from this one thread in list order.
                              for(HotArticle item : new ArrayList<HotArticle>(allArticles)){
                                  new DownLoadRunnable(item).run();
                              }
                          }
                      }).start();
                      break;
              }
           }
        };
    }

    public  void downloadUnreadArticles(final List<HotArticle> all, final boolean showTip){
        // Reset before the worker starts, so a cancel from an earlier run does not stop this one.
        FLAG_IS_CANCEL = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Added to whatever the list already holds, so articles from an earlier call on
                // the same instance stay in it.
                allArticles.addAll(all) ;
                List<HotArticle> readedArticle = new ArrayList<HotArticle>();
                for (HotArticle item : new ArrayList<HotArticle>(allArticles)) {
                    String enty_id = item.getEntity_guid();
                    // Built from the same "acticle" + guid key that onSuccess passes to
                    // CaChUtil.cachData, hashed with MD5 and compared against cache file names.
                    String name = Md5Encode.getMD5("acticle" + enty_id);
                    if (isDownLoad(name)) {
                        readedArticle.add(item);
                    }
                }
                // Already cached articles are dropped, so the total in the notification counts
                // only articles that still need fetching.
                allArticles.removeAll(readedArticle);

                if (allArticles.size() == 0) {
                    if(showTip){
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    // Message 2 is queued before 0, so the download thread is started before the
                    // first 0/N progress notification is drawn.
                    downloadedArticles = Collections.synchronizedList(new ArrayList<HotArticle>());
                    handler.sendEmptyMessage(2);
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Linear scan for an exact file name match; if CaChUtil returns null the article counts as not
     * downloaded.
     */
    private boolean isDownLoad(String fileName){
        boolean isHave = false;
        if(files == null){
            files = CaChUtil.getAllFile();
        }
        if(files != null){
            for( int pos = 0 ; pos < files.size() ; pos++ ){
                if(fileName.equals(files.get(pos).getName())){
                    isHave = true;
                    break;
                }
            }
        }else{
            return false;
        }
        return isHave;
    }

    /**
     * Fetches one article; the HTTP callbacks, not run() itself, report the outcome through the
     * shared lists and message 0.
     */
    class DownLoadRunnable implements Runnable{
        HotArticle item;
        /**
         * Slot 0 holds the header image URL and slot i + 1 holds paragraph i's top image, with
         * null for a missing image.
         */
        String[] urls;

        public DownLoadRunnable(HotArticle item){
            this.item = item;
        }
        @Override
        public void run() {
            BVHttpAPIControl.newInstance().getArticleDetails(item.getEntity_guid(), false, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Log.e("false", String.valueOf(content));
                    // Every failure is added to faildArticles and reported, so the run can finish.
                    faildArticles.add(item);
                    handler.sendEmptyMessage(0);

                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    CaChUtil.cachData("acticle" + item.getEntity_guid(), content);
                    // 文章基本信息
                    ArticleInfo article = JSONparseUtil.getArticleInfo(content);
                    // 分段信息
                    List<Paragraphs> paragraphs = article.getParagraphs();
                    if(paragraphs != null){
                        // One slot per paragraph plus the header, e.g. 3 paragraphs give 4 slots.
                        urls = new String[article.getParagraphs().size() + 1];
                    for (int i = 0; i < paragraphs.size(); i++) {
                        ImageData itemImg = paragraphs.get(i).getTopImage();
                        if (itemImg != null) {
                            urls[i + 1] = itemImg.getUrl();
                        } else {
                            urls[i + 1] = null;
                        }

                    }
                    }else{
                        urls = new String[1];
                    }
                    //URL数组第一个放文章头图url
                    ImageData image = article.getTopImage();
                    if (image != null) {
                        urls[0] = image.getUrl();
                    } else {
                        urls[0] = null;
                    }

                    InputStream inputStream = null;
                    OutputStream fileOutputStream = null;
                    File f = null;
                    if (urls.length != 0) {
                        // Image files go straight into the context cache directory, named by the
                        // MD5 of their URL.
                        File dir = mContext.getCacheDir();
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        for (int i = 0; i < urls.length; i++) {
                            // Checked before each image; returning here adds the article to
                            // neither list and posts no message 0.
                            if(FLAG_IS_CANCEL){
                                return;
                            }
                            String url = urls[i];
                            if (url != null) {
                                try {
                                    // An empty or "null" URL stops the loop, so the remaining
                                    // images of this article are skipped. A null slot (see the
                                    // else branch) is only skipped itself.
                                    if (url.equals("") || url.equals("null")) {
                                        break;
                                    }
                                    // Naming by URL hash lets an image shared by several articles
                                    // be stored once, and lets the exists check below skip it on
                                    // later runs.
                                    String fileNameMD5 = Md5Encode.getMD5(url);
                                    f = new File(mContext.getCacheDir().getPath() + "/"
                                            + fileNameMD5);
                                    if (f.exists()) { //如果一个文件存在 ，下一个文件
                                        continue;
                                    }
                                    try {
                                        // The file is created before the download starts, so the
                                        // catch below deletes it on any failure; otherwise the
                                        // exists check would skip a partial file on the next run.
                                        f.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    URL Url = new URL(url);
                                    HttpURLConnection con = (HttpURLConnection) Url
                                            .openConnection();
                                    con.setRequestMethod("GET");
                                     con.setDoInput(true);
                                    con.connect();
                                     inputStream = con.getInputStream();
                                    // 输出到文件
                                    fileOutputStream = new FileOutputStream(f);
                                    byte[] b = new byte[1024];
                                    int j = 0;
                                    // Copies in 1 KB chunks until read returns -1 at end of
                                    // stream.
                                    while ((j = inputStream.read(b)) > 0) {
                                        fileOutputStream.write(b, 0, j);
                                    }
                                    fileOutputStream.flush();
                                } catch (Exception e) {   //在输入输出流中如出现异常，删除本文件
                                     e.printStackTrace();
                                    if (f != null) {
                                        f.delete();
                                    }
                                } finally {
                                    try {
                                        if (inputStream != null)
                                            inputStream.close();
                                        if (fileOutputStream != null)
                                            fileOutputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else
                                continue;

                        }
                        // Reached after all slots are tried; image errors are caught one at a
                        // time, so the article counts as downloaded even if some of its images
                        // failed.
                        downloadedArticles.add(item);
                        handler.sendEmptyMessage(0);
                    }

                }
            });


        }

    }

}
