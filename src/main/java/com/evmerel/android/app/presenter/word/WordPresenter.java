/*
 * Loads pages of word entries ordered by publication time and likes or unlikes a single entry,
 * sending each outcome to the view. getWordList sends either the page data or the none marker,
 * while the like calls send only fixed success strings.
 */
package com.evmerel.android.app.presenter.word;

import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.network.service.WordService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

    public class WordPresenter extends BasePresenter {

    //取消赞
    public void unlikeWord(String id){
        // Unliking goes through the same generic like endpoint that TalkActionPresenter uses, so
        // the id alone identifies the entry.
        Api.createRX(UsuallyService.class).deleteLike(id).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> result) {
                super.onNext(result);
                view.onSuccess("unlike_success");
            }
        });
    }

    //每一页的词条加载
    public void getWordList(final int pageSize, int page) {
        // pageSize sets the limit and page is sent unchanged as the offset; platform=app is always
        // included.
        Map<String, String> map = new HashMap(4);
        map.put("orderby", "time_published");
        map.put("limit", String.valueOf(pageSize));
        map.put("offset", String.valueOf(page));
        map.put("platform","app");

        Api.createRX(WordService.class)
                .getWordList(map)
                .subscribe(new BaseSubscriber<TResultList<Word>>() {

                    // When the subscriber signals onLoadAll, the view gets the same none marker
                    // used for an empty reply, so it cannot tell the two apart.
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        view.onSuccess("none");
                    }

                    @Override
                    public void onNext(TResultList<Word> wordResultList) {
                        super.onNext(wordResultList);
                        // Emptiness is tested by serializing the result data and comparing it with
                        // {}, so only data that serializes to an empty object counts as none.
                        if ("{}".equals(JsonUtil.toJson(wordResultList.getResultData()))){
                            view.onSuccess("none");
                        }else{
                            view.onSuccess(wordResultList.getResultData());
                        }
                    }
                });
    }

    //喜欢词条
    public void likeWord(String id){
        // Liking mirrors unlikeWord: one request keyed by id, and the reply content is ignored in
        // favour of a fixed success tag.
        Api.createRX(UsuallyService.class).postlike(id).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> result) {
                super.onNext(result);
                view.onSuccess("like_success");
            }
        });
    }
}
