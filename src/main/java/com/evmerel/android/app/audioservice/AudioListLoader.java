/*
 * Keeps one shared, ordered list of audio items for the current playlist type and grows it a page
 * at a time from the network. It starts with loadFirstPage, or a timeline request for the article
 * type, then adds pages at the tail with loadMore or at the head with loadTopMore. AudioSettings
 * picks the endpoint, the sort order and the paging direction, and the id of the list's last or
 * first item is sent as the cursor. Each result is merged into audioList, published through
 * EntitiesTable.setAudioList and reported to the registered AudioListNotifier. allLoaded and
 * topAllLoaded record that a direction has run out, which happens when a page has fewer than
 * pageSize items or a request built by getAudioListObservable fails.
 */
package com.evmerel.android.app.audioservice;

import android.content.Context;

import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.course.EntitiesTable;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.fm.FmService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.BaseSubscriberV2;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.Logger;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AudioListLoader{
    FmService fmService;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AudioListLoader instance ;
    /**
     * The same list object is changed in place and passed to EntitiesTable after every change.
     * Index 0 is the head that loadTopMore extends, and the last index is the tail that loadMore
     * extends.
     */
    final private List<AudioInterface> audioList = new ArrayList<>();
    final String orderField = "time_published";
    /**
     * Reassigned from AudioSettings.ready by loadFirstPage, loadMore and loadTopMore before each
     * request.
     */
    String sortOrder = "desc";
    /**
     * Together with sortOrder, this decides whether a page is appended or prepended. loadFirstPage
     * reads whatever value the last tail or head load left here.
     */
    public String paginationType = "gte";
    public final int pageSize = 20;
    /**
     * Always 0, because paging moves by the fm_audio_guid cursor rather than by position.
     */
    public final int offset = 0;
    /**
     * Id of the tail item, sent as the cursor by loadMore. A value of 0 means the list was empty,
     * and loadAudioPage then omits fm_audio_guid.
     */
    public int lastAudioId = 0;
    int firstAudioId = 0;

    //是否加载顶部
    boolean loadingTop = false;
    public boolean allLoaded = false;
    /**
     * Head counterpart of allLoaded, set when a loadTopMore page comes back short or fails.
     */
    boolean topAllLoaded = false;
    //是否正在加载
    boolean loading = false;
    boolean reversed = false;
    AudioListNotifier notifier;
    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two racing threads from each creating one.
     */
    public static AudioListLoader getInstance(){
        if (instance==null){
            synchronized (AudioListLoader.class){
                if (instance==null){
                    instance = new  AudioListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the whole list with the article timeline around currentGuid and marks the tail as
     * open again.
     */
    private void loadArticles(String currentGuid){
        Map<String, String> params = new HashMap<>(2);
        params.put("fields", "audio;duration;thumb_image;number_of_plays;time_published;authors");
        params.put("current_post_guid",String.valueOf(currentGuid));
        Api.createRX(ArticleService.class).getPostsListTimeLine(params).subscribe(new BaseSubscriberV2<TResultList<Article>>() {
            @Override
            public void onSuccess(TResultList<Article> tResultList) {
                super.onSuccess(tResultList);
                allLoaded = false;
                // The article timeline has no head paging, so the head is marked finished at once;
                // loadTopMore also returns early for this type.
                topAllLoaded=true;
                audioList.clear();
                List<Article> data = tResultList.getResultData();
                for (int i = 0;i<data.size();i++){
                    data.get(i).generateAudioObject();
                }
                audioList.addAll(data);
                // Whatever element sits at index 0 of EntitiesTable's list at this moment is put
                // back in front of the new page, but only when it is an Article.
                if(EntitiesTable.getAudioList().size()>0){
                    Object object = EntitiesTable.getAudioList().get(0);
                    if(object instanceof Article){
                        audioList.add(0, (Article)object);
                    }
                }
                EntitiesTable.setAudioList(audioList);
                if (notifier != null) {
                    notifier.notifyLoadComplete();
                }

                if("{}".equals(tResultList.getResultData())){
                    onLoadAll();
                }else {
                    // A full page has pageSize (20) items. A page of 13, or an empty one, means
                    // nothing is left after it, so the tail is marked loaded.
                    if (tResultList.getResultData().size() == 0) {
                        onLoadAll();
                    } else if (tResultList.getResultData().size() < pageSize) {
                        onLoadAll();
                    }
                }
                loading = false;
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                allLoaded = true;
                if (notifier != null) {
                    notifier.notifyLoadAll();
                }
            }

        });
    }

    /**
     * Same request as loadArticles, but it appends to the existing list without clearing it, so
     * the head item is kept.
     */
    private void loadMoreArticles(String currentGuid){
        Map<String, String> params = new HashMap<>(2);
        params.put("fields", "audio;duration;thumb_image;number_of_plays;time_published;authors");
        params.put("current_post_guid",String.valueOf(currentGuid));
        Api.createRX(ArticleService.class).getPostsListTimeLine(params).subscribe(new BaseSubscriberV2<TResultList<Article>>() {
            @Override
            public void onSuccess(TResultList<Article> tResultList) {
                super.onSuccess(tResultList);
                allLoaded = false;
                topAllLoaded=true;
                List<Article> data = tResultList.getResultData();
                for (int i = 0;i<data.size();i++){
                    data.get(i).generateAudioObject();
                }
                audioList.addAll(data);
                EntitiesTable.setAudioList(audioList);
                if (notifier != null) {
                    notifier.notifyLoadComplete();
                }

                if("{}".equals(tResultList.getResultData())){
                    onLoadAll();
                }else {
                    if (tResultList.getResultData().size() == 0) {
                        onLoadAll();
                    } else if (tResultList.getResultData().size() < pageSize) {
                        onLoadAll();
                    }
                }
                loading = false;
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                allLoaded = true;
                if (notifier != null) {
                    notifier.notifyLoadAll();
                }
            }

        });
    }
    /**
     * 加载音频列表中的一页
     */
    public void loadAudioPage(int mCurrentGuid, final String paginationType, String url) {
        // Fetches one page next to the cursor mCurrentGuid and merges it at the head or tail,
        // depending on loadingTop and the direction pair.
        Map<String, String> params = new HashMap<>();
        params.put("orderby", orderField);
        params.put("sort", sortOrder);
        params.put("limit", "" + pageSize);
        params.put("offset", "" + offset);
        if(mCurrentGuid!=0) {
            params.put("fm_audio_guid", "" + mCurrentGuid);
        }
        params.put("pagination_type", paginationType);
        String fields = "number_of_followers;number_of_plays;number_of_audios;is_current_user_following;number_of_bookmarks;fm_albums";
        params.put("fields", fields);
        // getAudioListObservable sets loading to true before returning, and returns null for a
        // playlist type it has no endpoint for.
        Observable<TResultList<FmAudio>> fmAudioObservable = getAudioListObservable(params);
        if(fmAudioObservable==null){
            return;
        }
        fmAudioObservable.subscribe(new BaseSubscriber<TResultList<FmAudio>>() {
            @Override
            public void onNext(TResultList<FmAudio> fmAudioResultList) {
                super.onNext(fmAudioResultList);
                Logger.logDebug("AudioListLoader","是否倒序:"+reversed);
                Logger.logDebug("AudioListLoader","是否加载顶部:"+loadingTop);
                Logger.logDebug("AudioListLoader","新请求的列表:"+fmAudioResultList.getResultData().size());
                //是否加载顶部，决定列表添加的顺序
                if(loadingTop) {
                    Collections.reverse(fmAudioResultList.getResultData());
                    //时间顺序与拉取方向一致时追加到列表末尾，否则插入到列表开头
                    if (("desc".equals(sortOrder)&&paginationType.equals("gte"))||("asc".equals(sortOrder)&&paginationType.equals("lte")))
                        audioList.addAll(fmAudioResultList.getResultData());
                    else {
                        audioList.addAll(0, fmAudioResultList.getResultData());
                    }
                }else {
                    // Both pairs loadMore sends, lte/desc and gte/asc, match this test, so tail
                    // pages are appended in response order: [x, y] plus [a, b] gives [x, y, a, b].
                    if (("asc".equals(sortOrder)&&paginationType.equals("gte"))||("desc".equals(sortOrder)&&paginationType.equals("lte")))
                        audioList.addAll(fmAudioResultList.getResultData());
                    else {
                        audioList.addAll(0, fmAudioResultList.getResultData());
                    }
                }
                // The hook sees the raw page after the merge but before the list is published.
                onPageLoaded(fmAudioResultList);
                EntitiesTable.setAudioList(audioList);
                if (notifier != null) {
                    notifier.notifyLoadComplete();
                }

                if("{}".equals(fmAudioResultList)){
                    onLoadAll();
                }else {
                    if (fmAudioResultList.getResultData().size() == 0) {
                        onLoadAll();
                    } else if (fmAudioResultList.getResultData().size() < pageSize) {
                        onLoadAll();
                    }
                }
                loading = false;
                // When the page is short, onLoadAll has already posted change_order, so listeners
                // get the event twice.
                EventBus.getDefault().post(new ActionEvent("change_order"));

            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loading = false ;
                // A failed request ends its direction, so later loadMore or loadTopMore calls only
                // report load-all instead of retrying.
                onLoadAll();
                if (notifier != null) {
                    notifier.notifyError();
                }
                EventBus.getDefault().post(new ActionEvent("change_order"));
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                if (notifier != null) {
                    notifier.notifyLoadAll();
                }
                // loadingTop is still the value set by whichever of loadMore or loadTopMore
                // started this request, and it decides which end is marked finished.
                if(loadingTop){
                    topAllLoaded = true;
                }else {
                    allLoaded = true;
                }
                loading = false ;
                EventBus.getDefault().post(new ActionEvent("change_order"));
            }
        });
    }
    /**
     * 加载第一页
     */
    public void loadFirstPage(Context context,int mCurrentGuid) {
        // The article type uses the timeline endpoint instead of getAudioListObservable.
        if("articleNewest".equals(AudioSettings.getCurrentType())){
            loadArticles(String.valueOf(mCurrentGuid));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderby", orderField);
        // When AudioSettings.ready is true the list runs oldest first (asc); otherwise it runs
        // newest first (desc).
        sortOrder = AudioSettings.ready ? "asc" : "desc";
        Logger.logError("audio","sort is:"+sortOrder);
        params.put("sort", sortOrder);
        params.put("target_page","true");
        params.put("limit", "" + pageSize);
        params.put("offset", "" + offset);
        String fields = "number_of_followers;number_of_plays;number_of_audios;is_current_user_following;number_of_bookmarks;fm_albums";
        params.put("fields", fields);
        // With no guid given, the page is centred on the item BackgroundAudioManager reports as
        // current.
        if(mCurrentGuid==0)
            mCurrentGuid = BackgroundAudioManager.getInstance(context).getCurrentAudioId();
        params.put("fm_audio_guid", "" + mCurrentGuid);
        Logger.logError("audio","================loadFirst=============");
        Logger.logError("audio","发起请求的guid："+ mCurrentGuid + "，pagination_type：" + paginationType + "，sort:" + sortOrder);

        getAudioListObservable(params).subscribe(new BaseSubscriber<TResultList<FmAudio>>() {
            @Override
            public void onNext(TResultList<FmAudio> fmAudioResultList) {
                super.onNext(fmAudioResultList);
                allLoaded = false;
                topAllLoaded=false;
                audioList.clear();
                Logger.logDebug("AudioListLoader","mList.clear()1");
                // The list was just cleared, so appending and prepending give the same order here;
                // only the response order matters.
                if (("asc".equals(sortOrder)&&paginationType.equals("gte"))||("desc".equals(sortOrder)&&paginationType.equals("lte")))
                    audioList.addAll(fmAudioResultList.getResultData());
                else {
                    audioList.addAll(0, fmAudioResultList.getResultData());
                }
                Logger.logDebug("AudioListLoader","fmAudioResultList.getResultData():"+fmAudioResultList.getResultData().size());
                EntitiesTable.setAudioList(audioList);
                // Unlike in loadAudioPage, the hook runs after the list has been published.
                onPageLoaded(fmAudioResultList);
                if (notifier != null) {
                    notifier.notifyLoadComplete();
                }

                if("{}".equals(fmAudioResultList)){
                    onLoadAll();
                }else {
                    if (fmAudioResultList.getResultData().size() == 0) {
                        onLoadAll();
                    } else if (fmAudioResultList.getResultData().size() < pageSize) {
                        onLoadAll();
                    }
                }
                loading = false;
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loading = false ;
                // A failed first load marks only the tail finished; topAllLoaded stays as it was
                // before the request.
                onLoadAll();
                if (notifier != null) {
                    notifier.notifyError();
                }
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                loading = false ;
                allLoaded = true;
                if (notifier != null) {
                    notifier.notifyLoadAll();
                }
            }

        });
    }

    /**
     * 加载下一页
     */
    public void loadMore() {
        Logger.logError("audio","isLoadAll:"+allLoaded);
        // loading is set in getAudioListObservable and cleared by every callback, so a second
        // scroll event during a request is dropped.
        if(loading){
            return;
        }
        if(allLoaded) {
            if (notifier != null) {
                notifier.notifyLoadAll();
            }
            return;
        }
        Logger.logError("audio","================loadMore=============");
        loadingTop = false;
        // The tail item's id becomes the cursor, and 0 is used for an empty list.
        lastAudioId = audioList.size() > 0 ? audioList.get(audioList.size() - 1).getAudioId() : 0;
        // The tail runs in the list's own order: when ready, ids at or after the cursor in
        // ascending order; otherwise ids at or before it in descending order. loadTopMore uses the
        // opposite pair.
        if (!AudioSettings.ready) {
            paginationType = "lte";
            sortOrder = "desc";
        } else {
            paginationType = "gte";
            sortOrder = "asc";
        }
        // Articles page by the tail id through loadMoreArticles and skip the album request built
        // below.
        if("articleNewest".equals(AudioSettings.getCurrentType())){
            loadMoreArticles(String.valueOf(lastAudioId));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderby", orderField);
        params.put("sort", sortOrder);
        params.put("limit", "" + pageSize);
        params.put("offset", "" + offset);
        if(lastAudioId!=0) {
            params.put("fm_audio_guid", "" + lastAudioId);
        }
        params.put("pagination_type", "" + paginationType);
        String fields = "number_of_followers;number_of_plays;number_of_audios;is_current_user_following;number_of_bookmarks;fm_albums";
        params.put("fields", fields);
        params.put("image_size", "[\""+DensityUtil.dpToPx(220.0F)+"_"+DensityUtil.dpToPx(220.0F)+"\"]");
        Logger.logError("audio","发起请求的guid："+ lastAudioId + "，pagination_type：" + paginationType + "，sort:" + sortOrder);

        // All three branches page from lastAudioId; only the third argument differs by type.
        if(AudioSettings.getCurrentType().equals("user")) {
            loadAudioPage(lastAudioId,paginationType,AudioSettings.lastTitle);
        } else if(AudioSettings.getCurrentType().equals("tag")){
            loadAudioPage(lastAudioId,paginationType,AudioSettings.lastUrl);
        } else {
            loadAudioPage(lastAudioId,paginationType,null);
        }
    }

    public void loadTopMore(){
        // Head paging is not offered for articles, so the caller is told at once that nothing more
        // is above.
        if("articleNewest".equals(AudioSettings.getCurrentType())){
            if(notifier!=null){
                notifier.notifyLoadAll();
            }
            return;
        }
        Logger.logError("audio","isTopLoadAll:"+topAllLoaded);
        if(loading){
            return;
        }
        if(topAllLoaded){
            if(notifier!=null){
                notifier.notifyLoadAll();
            }
            return;
        }
        Logger.logError("audio","================loadTopMore=============");
        // Read by loadAudioPage's callbacks to choose reverse-and-prepend and to set topAllLoaded
        // instead of allLoaded.
        loadingTop = true;
        // The head item's id becomes the cursor, and 0 is used for an empty list.
        firstAudioId = audioList.size() > 0 ? audioList.get(0).getAudioId() : 0;
        if (!AudioSettings.ready) {
            paginationType = "gte";
            sortOrder = "asc";
        } else {
            paginationType = "lte";
            sortOrder = "desc";
        }
        Logger.logError("audio","发起请求的guid："+ firstAudioId + "，pagination_type：" + paginationType + "，sort:" + sortOrder);
        if(AudioSettings.getCurrentType().equals("user")) {
            loadAudioPage(firstAudioId,paginationType,AudioSettings.lastTitle);
        } else if(AudioSettings.getCurrentType().equals("tag")){
            loadAudioPage(firstAudioId,paginationType,AudioSettings.lastUrl);
        } else {
            loadAudioPage(firstAudioId,paginationType,null);
        }
    }

    /**
     * Empty here; a subclass can override it to receive each page loaded by loadAudioPage or
     * loadFirstPage.
     */
    public void onPageLoaded(TResultList<FmAudio> result){}

    /**
     * Flips the list in place and recomputes both cursors so that the next head and tail loads
     * page from the new ends.
     */
    public void reverseList(){
        reversed = true;
        Collections.reverse(audioList);
        firstAudioId = audioList.size() > 0 ? audioList.get(0).getAudioId() : 0;
        lastAudioId = audioList.size() > 0 ? audioList.get(audioList.size() - 1).getAudioId() : 0;
    }
    /**
     * Marks a request as in flight before choosing the endpoint, so the loading flag is already
     * set when the caller subscribes.
     */
    Observable<TResultList<FmAudio>> getAudioListObservable(Map<String, String> params) {
        loading = true;
        if(fmService==null)
            fmService = Api.createRX(FmService.class);
        // Tag and user lists are keyed by AudioSettings.lastUrl and lastTitle, and album lists by
        // AudioSettings.currentIndex.
        switch (AudioSettings.getCurrentType()) {
            case "newest":
                return fmService.getFmAudioList(params);
            case "tag":
                return fmService.getTagAudioList(AudioSettings.lastUrl,params);
            case "special":
                return fmService.getFmAlbumAudio("" + AudioSettings.currentIndex, params);
            case "bookmark":
                return fmService.getFmAudioBookmarkList(params);
            case "user":
                return fmService.getUserAudioList(AudioSettings.lastTitle,params);
        }
        // Any other type, including articleNewest, falls through to null.
        return null;
    }

    public void setNotifier(AudioListNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Callbacks for load results. notifyLoadAll can come right after notifyLoadComplete when a
     * page is short, or on its own when a direction is already exhausted.
     */
    public interface AudioListNotifier {
        void notifyError();
        void notifyLoadComplete();
        void notifyLoadAll();
    }
}
