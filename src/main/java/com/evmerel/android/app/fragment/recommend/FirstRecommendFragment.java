/*
 * Shows a paged feed of mixed content cards, pulling pages from RecommendService and turning each
 * raw element into a typed bean. loadFirstPage, loadMore and refresh all build requests from the
 * shared requestParams map, passing the paging token pageCallback that the previous response
 * returned. parseAndAppendItems converts each element according to Item.getItemViewType and writes
 * the results into recommendList, the same list instance that is handed to FirstRecommendAdapter.
 * Every successful first page is also written to a file cache, and that cache is read back
 * whenever the list is empty. Scroll, touch and EventBus events decide when a refresh or the next
 * page is started, and isLoading keeps a second request from starting while one is still running.
 */
package com.evmerel.android.app.fragment.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.home.FirstRecommendAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.PaySpecialColumn;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.base.IUser;
import com.evmerel.android.app.bean.fm.FmAlbum;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.bean.industry.Industry;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.recommend.InvestmentCalendar;
import com.evmerel.android.app.bean.recommend.Item;
import com.evmerel.android.app.bean.stock.BigPlate;
import com.evmerel.android.app.bean.stock.SmallConceptPlate;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.event.UserFocusEvent;
import com.evmerel.android.app.glance.bean.Glance;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.RecommendService;
import com.evmerel.android.app.read.HomeDataParser;
import com.evmerel.android.app.read.event.RefreshPageEvent;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.square.bean.Attitude;
import com.evmerel.android.app.util.JsonUtil;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.decoration.FirstRecommendDividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.ToastUtils2;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ObservableLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.talrovex.base.util.FileProcessUtil;
import com.solrito.skin.SkinCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PAGE NO1 推荐频道
 */

public class FirstRecommendFragment extends BaseRecommendChildFragment implements LoadFunction, SkinCallback {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.id_title_bar)
    RelativeLayout titleBar;  // 标题栏

    public View rootView;
    /**
     * Created in onChildCreateView and given recommendList, so any method that mutates
     * recommendList has to call notifyDataSetChanged afterwards.
     */
    FirstRecommendAdapter adapter;
    /**
     * Created in onChildCreateView with this fragment as its LoadFunction; autoLoad,
     * stopRefreshing, onLoadComplete and resetState are all called through it.
     */
    RecyclerViewUtil recyclerViewUtil;
    /**
     * Built once by putRequestParams and then reused by every request; loadFirstPage and loadMore
     * overwrite only pageCallback, limit and, for first pages, exclusion_recommend, so every other
     * parameter stays as it was first set.
     */
    final Map<String, String> requestParams = new HashMap<>();
    /**
     * Backing list shared with the adapter. It is cleared only when a page is parsed while
     * pageCallback is empty, and otherwise new entries are appended to the end.
     */
    final List<Object> recommendList = new ArrayList<>(); // 首页数据的集合
    /**
     * A single wrapper reused for every page. Its result data is set to recommendList itself, so
     * subscribers receive the full accumulated list and not only the new page.
     */
    final TResultList<Object> resultList = new TResultList<>();
    /**
     * The empty string marks the next parse as a first page. parseAndAppendItems replaces it with
     * the token from each response, and refresh and loadFirstPage reset it to empty.
     */
    private String pageCallback = ""; //   上次加载的页码
    /**
     * Set to true when a request starts and back to false in onNext or onError, which makes
     * loadFirstPage and loadMore return at once while a request is in flight.
     */
    private boolean isLoading = false;
    /**
     * Set inside the parse loop for every element; true means the view type hit the default
     * branch, and such an element is dropped.
     */
    private boolean unknownItemType=false;


    /**
     * Runs inside the map step, after observeOn(mainThread), so parsing and the change to
     * recommendList happen on the main thread before any subscriber sees the result.
     */
    private TResultList parseFirstPage(TResultList read) throws Throwable {
        DBManager dbManager = DBManager.getInstance(getContext());
        parseAndAppendItems(dbManager, read);
        resultList.setResultData(recommendList);
        return resultList;
    }

    /**
     * The same as parseFirstPage; whether the list is cleared is decided by pageCallback inside
     * parseAndAppendItems and not by which of the two methods is called.
     */
    private TResultList parseMorePage(TResultList read) throws Throwable {
        unknownItemType=false;
        DBManager dbManager = DBManager.getInstance(getContext());
        parseAndAppendItems(dbManager, read);
        resultList.setResultData(recommendList);
        return resultList;
    }

    /**
     * Returning true consumes the touch while a pull refresh is running, so the list does not
     * react to it. Any other touch marks the adapter active and asks the helper to auto-load, then
     * returns false so the RecyclerView still scrolls normally.
     */
    private boolean onListTouch(View view, MotionEvent motionEvent) {
        if (swipeRefreshLayout.isRefreshing()) {
            return true;
        }
        adapter.setActive(true);
        recyclerViewUtil.autoLoad();
        return false;
    }

    /**
     * Requests the first page. If recommendList is still empty, the cached copy is shown first;
     * this runs before the isLoading check, so even a call that is then skipped can fill the list
     * from the cache.
     */
    private void loadFirstPage() {
        loadCachedList();
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Re-reads the recommend switch on every first-page load, so a changed setting takes
        // effect on the next refresh. loadMore does not call this and keeps whatever value the map
        // last held.
        putExclusionParam();
        // Empty pageCallback makes parseAndAppendItems clear the old list before appending this
        // page.
        pageCallback = "";
        requestParams.put("pageCallback", pageCallback);
        requestParams.put("limit", "20");

        // publish() produces one shared upstream, so the HTTP call and parseFirstPage run only
        // once, even though two subscribers below receive the result. Nothing is requested until
        // connect() is called at the end.
        ConnectableObservable list = Api.createApi(RecommendService.class).getHomePostsList(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(this::parseFirstPage)
                .publish();

        // The first subscriber moves to an io thread and writes the whole recommendList to the
        // file cache "firstRecommendList", which loadCachedList reads back later.
        list.observeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<TResultList<Object>>() {
                    @Override
                    public void onNext(TResultList<Object> read) {
                        super.onNext(read);
                        // 保存结果
                        FileProcessUtil.saveObject(getContext(), recommendList, "firstRecommendList");

                    }

                });

        ((ObservableLife) list
                .to(RxLife.to(this)))
                .subscribe(new BaseSubscriber<TResultList<Object>>() {
                    // The second subscriber is bound to this fragment's lifecycle through RxLife
                    // and handles the UI: it stops the refresh indicator, redraws the list, posts
                    // completion events and releases isLoading.
                    @Override
                    public void onNext(TResultList<Object> read) {
                        super.onNext(read);
                        recyclerViewUtil.stopRefreshing();
                        adapter.notifyDataSetChanged();
                        // Posts an empty JSONObject followed by a RefreshPageEvent, so EventBus
                        // subscribers to either type learn that the first page has loaded.
                        EventBus.getDefault().post(new JSONObject());
                        EventBus.getDefault().post(new RefreshPageEvent("channelRefreshComplete"));
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the cached list is shown, but only if recommendList is empty
                        // and pageCallback is empty; data already on screen is left untouched.
                        loadCachedList();
                        recyclerViewUtil.stopRefreshing();
                        EventBus.getDefault().post(new RefreshPageEvent("channelRefreshError"));
                        isLoading = false;
                        Logger.logError("rxjavathread", "onError:" + e.getMessage());
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Handles BaseSubscriber's onLoadAll callback by telling the helper that
                        // loading is complete and redrawing the list.
                        recyclerViewUtil.onLoadComplete();
                        adapter.notifyDataSetChanged();
                    }
                });
        // Starts the shared request. Both subscribers are already attached at this point, so
        // neither one can miss the emission.
        list.connect();

    }
    /**
     * Restores the cached list only when there is no paging token and nothing on screen, so it can
     * never mix cached cards into a list that already has live data.
     */
    private void loadCachedList() {
        if (TextUtils.isEmpty(pageCallback) && recommendList.size() == 0) {
            try {
                // A missing or unreadable cache yields null or an exception. Both leave the list
                // empty; the exception is only printed.
                List list = (List) FileProcessUtil.readObject(getContext(), "firstRecommendList");
                if (list != null) {
                    recommendList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * For each raw element it parses a typed bean, wraps it in its Item and collects the kept
     * Items in a local list. That list is appended to recommendList only after the whole loop
     * succeeds. If any element throws, nothing from this page is added, pageCallback keeps its old
     * value and a toast is shown.
     */
    private void parseAndAppendItems(DBManager dbManager, TResultList<Object> read) {
        int size = read.getResultData().size();
        // This local list hides the field of the same name. It collects only this page's kept
        // Items.
        final List<Item> resultList = new ArrayList<>();
        try {
            Gson gson = JsonUtil.getGson();
            for (int i = 0; i < size; i++) {
                // Each raw element is re-serialized to a JSON string so that it can be read both
                // as an Item, to get its view type, and as a JSONObject, to read sub-arrays such
                // as "items".
                String itemStr = gson.toJson(read.getResultData().get(i));
                if (itemStr == null) {
                    continue;
                }
                Item item = gson.fromJson(itemStr, Item.class);
                if (item == null) {
                    continue;
                }
                JSONObject itemJsonObject = new JSONObject(itemStr);
                // Reset for every element, so that only the current element's switch branch
                // decides whether it is dropped.
                unknownItemType = false;
                Object result = null;
                // The number returned by Item.getItemViewType selects the bean class. For
                // list-type branches, result stays null when "items" is missing or empty, and a
                // null result drops the element in the same way as an unknown type.
                switch (Item.getItemViewType(item)) {

                    // Keeps "items" as an untyped List, so its elements stay in Gson's generic
                    // form and are not converted to beans.
                    case 0:
                        if (itemJsonObject.has("items")) {
                            List items = gson.fromJson(itemJsonObject.getJSONArray("items").toString(), List.class);
                            if (items != null && items.size() > 0) {
                                result = items;
                            }
                        }
                        break;

                    // Parses "items" as User beans. For example, an "items" array of length 0
                    // leaves result null, and the card is dropped.
                    case 3:
                        if (itemJsonObject.has("items")) {
                            List<User> users = gson.fromJson(itemJsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<User>>() {}.getType());
                            if (users != null && users.size() > 0) {
                                result = users;
                            }
                        }
                        break;

                    // Article lists also record their guids in the database under
                    // "down_article_guid" before they are kept.
                    case 6:
                        if (itemJsonObject.has("items")) {
                            List<Article> items3 = gson.fromJson(itemJsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<Article>>() {}.getType());
                            if (items3 != null && items3.size() > 0) {
                                dbManager.saveArticleGuids("down_article_guid", items3);
                                result = items3;
                            }
                        }

                        break;

                    // A single article. It is post-processed by formedTimestamp and
                    // formedReadCount and then recorded in the database in the same way as the
                    // article lists above.
                    case 8:
                    case 9:
                        result = gson.fromJson(itemJsonObject.toString(), Article.class);
                        ((Article) result).formedTimestamp();
                        ((Article) result).formedReadCount(); // 修改阅读量
                        dbManager.saveArticleGuids("down_article_guid", result);
                        break;

                    // Each raw entry of mult_entitys is replaced with the bean that
                    // HomeDataParser.parseByType builds for it, so the adapter receives typed
                    // objects. Cases 54, 55 and 59 follow the same pattern.
                    case 10:
                        result = gson.fromJson(itemJsonObject.toString(), TagSpecial.class);
                        if (((TagSpecial) result).getMult_entitys() != null
                                && ((TagSpecial) result).getMult_entitys().size() > 0) {
                            List<Object> mult_entitys = new ArrayList<>();
                            for (int j = 0; j < ((TagSpecial) result).getMult_entitys().size(); j++) {
                                mult_entitys.add(HomeDataParser.parseByType(((TagSpecial) result).getMult_entitys().get(j)));
                            }
                            ((TagSpecial) result).setMult_entitys(mult_entitys);
                        }
                        break;

                    case 11://拍卖
                        result = gson.fromJson(itemJsonObject.toString(), Auction.class);
                        break;

                    // Three view types share the Ad bean and differ only in the view type kept on
                    // the Item.
                    case 12:
                    case 16:
                    case 29:
                        result = gson.fromJson(itemJsonObject.toString(), Ad.class);
                        break;

                    case 15:
                        result = gson.fromJson(itemJsonObject.toString(), Word.class);
                        break;

                    case 22:
                    case 24:
                        result = gson.fromJson(itemJsonObject.toString(), Atlas.class);
                        break;

                    case 23:
                    case 27:
                        result = gson.fromJson(itemJsonObject.toString(), Video.class);
                        break;

                    // Word list; it is kept only when "items" has at least one element.
                    case 26:
                        if (itemJsonObject.has("items")) {
                            List<Word> items = gson.fromJson(itemJsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<Word>>() {}.getType());
                            if (items != null && items.size() > 0) {
                                result = items;
                            }
                        }
                        break;

                    // Two view types share the FmAudio list parsing. A single FmAudio, case 34, is
                    // parsed from the element itself.
                    case 32:
                    case 33:
                        if (itemJsonObject.has("items")) {
                            List<FmAudio> items9 = gson.fromJson(itemJsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<FmAudio>>() {}.getType());
                            if (items9 != null && items9.size() > 0) {
                                result = items9;
                            }
                        }

                        break;

                    case 34:
                        result = gson.fromJson(itemJsonObject.toString(), FmAudio.class);
                        break;

                    case 36:
                        if (itemJsonObject.has("items")) {
                            List<Video> items4 = gson.fromJson(itemJsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<Video>>() {}.getType());
                            if (items4 != null && items4.size() > 0) {
                                result = items4;
                            }
                        }
                        break;

                    case 42:
                        result = gson.fromJson(itemJsonObject.toString(), PersonalLive.class);
                        break;
                    case 43:
                        result = gson.fromJson(itemJsonObject.toString(), OfficialLive.class);
                        break;

                    case 44:
                        if (itemJsonObject.has("items")) {
                            List<BigPlate> items5 = gson.fromJson(itemJsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<BigPlate>>() {}.getType());
                            if (items5 != null && items5.size() > 0) {
                                result = items5;
                            }
                        }
                        break;

                    // A mixed list: each sub-element becomes an Item whose inner bean class is
                    // chosen by its "item_type" string. The result is kept even if every
                    // sub-element is skipped, because subItems is never null.
                    case 47:
                        if (itemJsonObject.has("items")) {
                            List subItemList = gson.fromJson(itemJsonObject.getJSONArray("items").toString(), List.class);
                            if (subItemList != null) {
                                final List<Item> subItems = new ArrayList<>();
                                final int subSize = subItemList.size();
                                for (int j = 0; j < subSize; j++) {
                                    Item subItem = new Item();
                                    Object subObj = subItemList.get(j);
                                    // The sub-element is converted to a JSONObject twice: once to
                                    // get the string for Gson and once to read "item_type". A
                                    // sub-element without "item_type" throws, which aborts the
                                    // whole page.
                                    String subItemStr = JsonUtil.toJsonObject(subObj).toString();
                                    String subItemType = JsonUtil.toJsonObject(subObj).getString("item_type");
                                    // "tag" and "special_column" both map to Tag, and "ad" and
                                    // "duiba_goods" both map to Ad.
                                    subItem.setItemType(subItemType);
                                    // 按 item_type 解析子条目，未知类型跳过
                                    switch (subItemType) {
                                        case "post":
                                            subItem.setItem(gson.fromJson(subItemStr, Article.class));
                                            break;
                                        case "audio_topic":
                                            subItem.setItem(gson.fromJson(subItemStr, Course.class));
                                            break;
                                        case "audio":
                                            subItem.setItem(gson.fromJson(subItemStr, Audio.class));
                                            break;
                                        case "video_article":
                                            subItem.setItem(gson.fromJson(subItemStr, Video.class));
                                            break;
                                        case "tag":
                                        case "special_column":
                                            subItem.setItem(gson.fromJson(subItemStr, Tag.class));
                                            break;
                                        case "tag-special":
                                            subItem.setItem(gson.fromJson(subItemStr, TagSpecial.class));
                                            break;
                                        case "event":
                                            subItem.setItem(gson.fromJson(subItemStr, Event.class));
                                            break;
                                        case "ad":
                                        case "duiba_goods":
                                            subItem.setItem(gson.fromJson(subItemStr, Ad.class));
                                            break;
                                        case "auction":
                                            subItem.setItem(gson.fromJson(subItemStr, Auction.class));
                                            break;
                                        case "tmtpro_report":
                                            subItem.setItem(gson.fromJson(subItemStr, Report.class));
                                            break;
                                        case "atlas":
                                            subItem.setItem(gson.fromJson(subItemStr, Atlas.class));
                                            break;
                                        case "word":
                                            subItem.setItem(gson.fromJson(subItemStr, Word.class));
                                            break;
                                        case "live_stream":
                                            subItem.setItem(gson.fromJson(subItemStr, OfficialLive.class));
                                            break;
                                        case "personal_live_stream":
                                            subItem.setItem(gson.fromJson(subItemStr, PersonalLive.class));
                                            break;
                                        case "weitaidu":
                                            subItem.setItem(gson.fromJson(subItemStr, Attitude.class));
                                            break;
                                        case "glance":
                                            subItem.setItem(gson.fromJson(subItemStr, Glance.class));
                                            break;
                                        default:
                                            // Inside the switch, continue moves on to the next
                                            // sub-element of the enclosing for loop, so unknown
                                            // types never reach subItems.add.
                                            continue;
                                    }
                                    subItems.add(subItem);
                                }
                                result = subItems;
                            }
                        }
                        break;

                    case 48:
                        result = gson.fromJson(itemJsonObject.toString(), PaySpecialColumn.class);
                        break;

                    // Kept only when the column's posts list is non-empty; a column with no posts
                    // leaves result null, and the card is dropped.
                    case 49:
                    case 51:
                        PaySpecialColumn column = gson.fromJson(itemJsonObject.toString(), PaySpecialColumn.class);
                        if (column.getPosts() != null && !column.getPosts().isEmpty()) {
                            result = column;
                        }
                        break;

                    // Two view types share the PaySpecialColumn list; it is kept only when
                    // non-empty.
                    case 50:
                    case 65:
                        if (itemJsonObject.has("items")) {
                            List<PaySpecialColumn> list1 = gson.fromJson(itemJsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<PaySpecialColumn>>() {}.getType());
                            if (list1 != null && list1.size() > 0) {
                                result = list1;
                            }
                        }
                        break;

                    // Each element is converted by parseByType, using its "item_type" key. An
                    // element that fails is printed and skipped, and does not abort the page,
                    // unlike in case 47.
                    case 52:
                        if (itemJsonObject.has("items")) {
                            List<Object> items2 = gson.fromJson(itemJsonObject.getJSONArray("items").toString(), List.class);
                            if (items2 != null) {
                                final List<Object> alItems = new ArrayList<>();
                                final int len1 = items2.size();
                                for (int jj = 0; jj < len1; jj++) {

                                    final Object objj = items2.get(jj);
                                    try {
                                        alItems.add(HomeDataParser.parseByType("item_type", objj));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                result = alItems;
                            }
                        }
                        break;

                    case 54:
                        result = gson.fromJson(itemJsonObject.toString(), Tag.class);
                        if (((Tag) result).getMult_entitys() != null && ((Tag) result).getMult_entitys().size() > 0) {
                            List<Object> mult_entitys = new ArrayList<>();
                            for (int j = 0; j < ((Tag) result).getMult_entitys().size(); j++) {
                                mult_entitys.add(HomeDataParser.parseByType(((Tag) result).getMult_entitys().get(j)));
                            }
                            ((Tag) result).setMult_entitys(mult_entitys);
                        }
                        break;

                    // 专题
                    case 55: {
                        // The special-column entries go through the same mult_entitys conversion
                        // as cases 10 and 54.
                        result = gson.fromJson(itemJsonObject.toString(), SpecialColumn.class);
                        if (((SpecialColumn) result).getMult_entitys() != null
                                && ((SpecialColumn) result).getMult_entitys().size() > 0) {
                            List<Object> mult_entitys = new ArrayList<>();
                            for (int j = 0; j < ((SpecialColumn) result).getMult_entitys().size(); j++) {
                                mult_entitys
                                        .add(HomeDataParser.parseByType(((SpecialColumn) result).getMult_entitys().get(j)));
                            }
                            ((SpecialColumn) result).setMult_entitys(mult_entitys);
                        }
                        break;
                    }

                    // Investment calendar list; it is kept only when "items" is non-empty.
                    case 56:
                        if (itemJsonObject.has("items")) {
                            List<InvestmentCalendar> list1 = gson.fromJson(itemJsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<InvestmentCalendar>>() {}.getType());
                            if (list1 != null && list1.size() > 0) {
                                result = list1;
                            }
                        }
                        break;

                    case 57:
                        result = gson.fromJson(itemJsonObject.toString(), Attitude.class);
                        break;

                    // Only the first element of "items" is used. Its bean class is chosen by
                    // parseByType, and the result is then finished depending on which class came
                    // back.
                    case 58:
                        if (itemJsonObject.has("items")) {
                            JSONArray array = itemJsonObject.getJSONArray("items");
                            if (array.length() > 0) {
                                result = HomeDataParser.parseByType(array.get(0));
                                // A TagSpecial has its mult_entitys converted. An FmAlbum has its
                                // last_update_fm_audio converted to FmAudio when it is present.
                                // Any other class is kept as parseByType returned it.
                                if (result instanceof TagSpecial && ((TagSpecial) result).getMult_entitys() != null) {
                                    List<Object> mult_entitys = new ArrayList<>();
                                    for (int i1 = 0; i1 < ((TagSpecial) result).getMult_entitys()
                                            .size(); i1++) {
                                        mult_entitys.add(HomeDataParser
                                                .parseByType(((TagSpecial) result).getMult_entitys().get(i1)));
                                    }
                                    ((TagSpecial) result).setMult_entitys(mult_entitys);
                                } else if (result instanceof FmAlbum) {
                                    if (((FmAlbum) result).getLast_update_fm_audio() != null) {
                                        ((FmAlbum) result).setLast_update_fm_audio(HomeDataParser.convertTo(
                                                ((FmAlbum) result).getLast_update_fm_audio(), FmAudio.class));
                                    }
                                }
                            }
                        }
                        break;

                    case 59:
                        result = gson.fromJson(itemJsonObject.toString(), Industry.class);
                        if (((Industry) result).getMulti_content_list() != null
                                && ((Industry) result).getMulti_content_list().size() > 0) {
                            List mult_entitys = new ArrayList<>();
                            for (int j = 0; j < ((Industry) result).getMulti_content_list().size(); j++) {
                                mult_entitys
                                        .add(HomeDataParser.parseByType(((Industry) result).getMulti_content_list().get(j)));
                            }
                            ((Industry) result).setMulti_content_list(mult_entitys);
                        }
                        break;

                    // Kept only when "items" has exactly 10 plates. For example, 9 or 11 plates
                    // leave result null, and the whole card is dropped.
                    case 60:
                        if (itemJsonObject.has("items")) {
                            List<SmallConceptPlate> list1 = gson.fromJson(itemJsonObject.getJSONArray("items").toString(),
                                    new TypeToken<List<SmallConceptPlate>>() {}.getType());
                            if (list1 != null && list1.size() == 10) {
                                result = list1;
                            }
                        }
                        break;

                    // The recommend_content_list is converted to typed beans only when the glance
                    // shows a timeline or a flow and the list is non-empty. Otherwise the raw list
                    // is kept as it is.
                    case 61:
                        result = gson.fromJson(itemJsonObject.toString(), Glance.class);
                        if ((((Glance) result).isDisplayTimeline() || ((Glance) result).isDisplayFlow())
                                && !((Glance) result).getRecommend_content_list().isEmpty()) {
                            List<Object> mult_entitys = new ArrayList<>();
                            for (int i1 = 0; i1 < ((Glance) result).getRecommend_content_list().size(); i1++) {
                                mult_entitys.add(HomeDataParser
                                        .parseByType(((Glance) result).getRecommend_content_list().get(i1)));
                            }
                            ((Glance) result).setRecommend_content_list(mult_entitys);
                        }
                        break;

                    // Kept only when latest_post_list is non-empty.
                    case 64:
                        PaySpecialColumn latestColumn = gson.fromJson(itemJsonObject.toString(), PaySpecialColumn.class);
                        if (latestColumn.getLatest_post_list() != null && !latestColumn.getLatest_post_list().isEmpty()) {
                            result = latestColumn;
                        }
                        break;

                    // 未知类型直接处理掉，不展示出来
                    default:
                        // Marks the element so the check below drops it. The loop then continues
                        // with the next element and does not stop.
                        unknownItemType = true;
                        break;
                }

                // 未知类型先滤掉
                if (!unknownItemType && result != null) {
                    // The parsed bean is stored on the same Item that supplied the view type, so
                    // the adapter can read both the type and the payload.
                    item.setItem(result);
                    resultList.add(item);
                }

            }
            // 第1页，则清空
            if (TextUtils.isEmpty(pageCallback)) {
                // This check must come before pageCallback is overwritten below. It is what makes
                // a first-page parse replace the list and a later-page parse append to it.
                recommendList.clear();
            }

            recommendList.addAll(resultList);
            // Stores the token from this response, so the next loadMore requests the page that
            // follows it.
            pageCallback = read.getPageCallback();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showShortText2("出错了");
        }
    }

    /**
     * Exposes the list as the scrollable view of this child fragment.
     */
    @Override
    @Nullable
    public RecyclerView getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Loads the next page by sending the stored pageCallback. It returns at once while another
     * request is running.
     */
    @Override
    public void loadMore() { // 上拉加载
        if (isLoading) {
            return;
        }
        isLoading = true;
        adapter.setActive(true);

        ZhugeUtil.getInstance().track("首页－上拉加载", new JSONObject());

        // Sends the token from the last successful parse. If that parse failed, the same page is
        // requested again.
        requestParams.put("pageCallback", pageCallback);
        requestParams.put("limit", "20");

        // Published and then connected, like the first-page request, but with a single subscriber
        // and no write to the file cache.
        ConnectableObservable list = Api.createApi(RecommendService.class).getHomePostsList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::parseMorePage)
                .publish();

        ((ObservableLife) list
                .to(RxLife.to(this)))
                .subscribe(new BaseSubscriber<TResultList<Object>>() {

                    @Override
                    public void onNext(TResultList<Object> read) {
                        super.onNext(read);

                        recyclerViewUtil.stopRefreshing();
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error it only stops the indicator and releases isLoading. The list
                        // and pageCallback stay as they were, so the next loadMore retries the
                        // same page.
                        super.onError(e);
                        recyclerViewUtil.stopRefreshing();
                        isLoading = false;
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                        adapter.notifyDataSetChanged();
                    }
                });
        list.connect();

    }

    // PAGE NO1的请求参数
    void putRequestParams() {
        // Builds the static parameters once, when the view is created: image sizes derived from
        // the screen width, plus field lists for each content type.
        int screenWidth = DensityUtil.getScreenWidth();

        //首页置顶图比例为7:3
        int displayTopHeight = screenWidth * 3 / 7;
        // The top image uses a 7:3 ratio and other media use 16:9, both computed with integer
        // division. For example, a width of 1080 gives 1080*3/7 = 462 and 1080*9/16 = 607.
        int displayHeight = screenWidth * 9 / 16;
        // Produces a one-element JSON array string, for example ["1080_462"] for a width of 1080.
        String displayImageSize = "[\"" + screenWidth + "_" + displayTopHeight + "\"]";
        requestParams.put("homepage_top_group_image_size", displayImageSize); // 置顶大图
        putExclusionParam();
        requestParams.put("homepage_tag_group_image_size", DensityUtil.getListImageSize());
        // Three article thumbnail sizes, sent together as one JSON array.
        JSONArray thumbArray = new JSONArray();
        thumbArray.put(DensityUtil.buildImageSize(Article.smallImageWidth, Article.smallImageHeight));
        thumbArray.put(DensityUtil.buildImageSize(Article.horizontalWidth, Article.horizontalHeight));
        thumbArray.put(DensityUtil.buildImageSize(Article.bigImageWidth, Article.bigImageHeight));
        requestParams.put("thumb_image_size", thumbArray.toString());

        String nativeAdImageSize = DensityUtil.getNativeAdImageSize(getContext()); // 广告的图片大小
        requestParams.put("native_ad_image_size", nativeAdImageSize); // 广告
        requestParams.put("word_cover_image_size", nativeAdImageSize); // 文字速递
        // Sends a 16:9 full-width size and a 96x72 dp size. This value is replaced by the put to
        // the same key further down.
        requestParams.put("video_image_size",
                "[\"" + screenWidth + "_" + displayHeight + "\",\"" + DensityUtil.dpToPx(96) + "_"
                        + DensityUtil.dpToPx(72) + "\"]");

        // 作者认证信息字段
        requestParams
                .put("author_fields",
                        "last_login_address;is_current_user_following;is_organization_certification;"
                                +
                                "is_personal_certification;user_group_id;type_of_verification;tmtpro_status" +
                                ";certification_name;level");
        requestParams.put("audio_topic_fields", "discount_event;is_buy");

        // 16:9 图片尺寸
        String recommendPostImageSize = "[\"" + screenWidth + "_" + displayHeight + "\"]";
        requestParams.put("focus_post_image_size", recommendPostImageSize); // 关注推荐
        // 广告
        requestParams.put("ad_image_size", recommendPostImageSize);
        // 活动
        requestParams.put("event_image_size", recommendPostImageSize);
        // 专题背景图
        requestParams.put("tag_special_background_image_size", recommendPostImageSize);
        // 标签图 155x95
        requestParams.put("tag_image_size",
                DensityUtil.buildImageSizeArray(DensityUtil.dip2px(getContext(), 155.0F),
                        DensityUtil.dip2px(getContext(), 95.0F)));
        // 拍卖
        requestParams.put("auction_background_image_size", nativeAdImageSize);
        String listStyleSize = DensityUtil.getListImageSize();
        //热点
        requestParams.put("hotlist_post_image_size", listStyleSize);
        requestParams.put("homepage_article_group_image_size", listStyleSize);
        requestParams.put("special_column_cover_image_size", recommendPostImageSize);
        requestParams.put("special_column_post_image_size", listStyleSize);
        requestParams.put("homepage_common_group_image_size", listStyleSize);
        requestParams.put("tivitv_post_image_size", listStyleSize);
        //      头像大小
        String smallHeadSize = DensityUtil.buildImageSizeArray(DensityUtil.dip2px(getContext(), 110.0F),
                DensityUtil.dip2px(getContext(), 110.0F));
        requestParams.put("user_avatar_size", smallHeadSize);

        // 图片专题
        requestParams.put("atlas_cover_image_size", nativeAdImageSize);
        requestParams.put("focus_atlas_cover_image_size", recommendPostImageSize);
        requestParams.put("atlas_fields", "atlas_cover_image;number_of_reads;authors;number_of_bookmarks;number_of_contents");

        requestParams.put("post_fields",
                "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data");
        requestParams.put("video_article_fields",
                "is_homeList_bigImage;recommend_comment;user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title");
        requestParams.put("fm_audio_fields", "fm_albums;number_of_plays;authors");
        requestParams.put("live_stream_fields", "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image");
        requestParams.put("word_fields", "stock_list;number_of_reads;word_cover_image;share_miniapp_path");
        requestParams.put("personal_live_stream_fields",
                "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image");
        requestParams.put("big_plate_fields", "plate");
        requestParams.put("glance_fields", "number_of_reads;display_type;recommend_content_list");

        {
            // Replaces the user_avatar_size value set a few lines above, so the request carries
            // this array instead.
            JSONArray userAvatarSize = new JSONArray();
            userAvatarSize.put(PersonalLive.Companion.getUSER_AVATAR_SIZE());
            requestParams.put("user_avatar_size", userAvatarSize.toString());

            JSONArray imageSize = new JSONArray();
            imageSize.put(PersonalLive.Companion.getBIG_IMG_SIZE());
            imageSize.put(PersonalLive.Companion.getHORIZONTAL_IMG_SIZE());
            imageSize.put(
                    DensityUtil.buildImageSize(PaySpecialColumn.Companion.getNORMAL_IMAGE_WIDTH(),
                            PaySpecialColumn.Companion.getNORMAL_IMAGE_HEIGHT()));
            requestParams.put("cover_image_size", imageSize.toString());
        }

        {
            // Puts video_image_size again, overwriting the two-size value set earlier with a
            // single-size array.
            JSONArray imageSize = new JSONArray();
            imageSize.put(OfficialLive.Companion.getBIG_IMG_SIZE());
            requestParams.put("video_image_size", imageSize.toString());
        }

        requestParams.put("paid_special_column_fields",
                "latest_post_list;"
                        +
                        "cover_image;number_of_posts;number_of_update_posts;status;is_pro_exclusive;update_frequency;"
                        +
                        "update_status;number_of_students;type;is_buy;big_image;share_description");
        requestParams.put("big_image_size", PaySpecialColumn.Companion.getBIG_IMAGE_SIZE());

        requestParams.put("subtype", "post;atlas;word;video_article;fm_audios");
        requestParams
                .put("weitaidu_fields",
                        "oringin_weitaidu;hyperlink_data;"
                                +
                                "recommend_comment;if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;number_of_bookmarks;disclaimer;big_concept_plate;from_copywriter");
        requestParams.put("origin_weitaidu_fields", "hyperlink_data");
        requestParams.put("weitaidu_content_image_size", Attitude.Companion.getContentImageSize());
        requestParams.put("big_concept_plate_fields", "priceLimit");

        requestParams.put("fm_album_fields", "last_update_fm_audio");
        requestParams.put("industry_fields", "multi_content_list;concept_plate");
        requestParams.put("concept_plate_fields", "share_link");

        // limit is set here and also set again before every request.
        requestParams.put("limit", "20");
    }

    /**
     * Removes the decoration at index 0, the single divider added in onChildCreateView, and adds a
     * new one, so there is still exactly one divider after a skin change.
     */
    @Override
    public void onChangeSkin() {
        super.onChangeSkin();
        if (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        RecyclerView.ItemDecoration itemDecoration = new FirstRecommendDividerItemDecoration(1);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; the base class receives this view as the fragment's content.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_smart_refresh_titlebar_no_content, null);
        ButterKnife.bind(this, rootView);
        // Registers for the @Subscribe handlers below. They react to follow changes, refresh
        // requests and action events.
        EventBusHelper.registerSafely(this); //订阅

        // 移除标题栏
        titleBar.setVisibility(View.GONE);

        //       第一页参数
        putRequestParams();
        //       列表初始化
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        // The requestParams must be complete before any request starts, which is why
        // putRequestParams runs before the list is set up.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //  加载刷新模块
        recyclerViewUtil = new RecyclerViewUtil(null, mRecyclerView, this);
        adapter = new FirstRecommendAdapter(getContext());
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        // The adapter is given the same recommendList that the parse methods mutate, so a
        // notifyDataSetChanged call is enough to show new data.
        adapter.setList(recommendList);
        mRecyclerView.setAdapter(adapter);

        // 分割线
        RecyclerView.ItemDecoration itemDecoration = new FirstRecommendDividerItemDecoration(1);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(null); // 取消动画，避免刷新闪动

        // Turns off the SmartRefreshLayout, so it does not start refreshes on its own; refreshes
        // are started by refresh() and the event handlers instead.
        swipeRefreshLayout.setEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Clears loadDisabled once scrolling settles, which undoes the flag set during
                // scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    {
                        recyclerViewUtil.loadDisabled = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll with vertical movement calls autoLoad first and then sets loadDisabled.
                // The order matters, because the flag is set only after the auto-load check has
                // run.
                if (dy != 0) {
                    recyclerViewUtil.autoLoad();
                    recyclerViewUtil.loadDisabled = true;
                }
            }
        });

        // Routes touches to onListTouch, which consumes them only while a refresh is running.
        mRecyclerView.setOnTouchListener((v, event) -> onListTouch(v, event));
        return rootView;
    }

    /**
     * Removes the listeners attached in onChildCreateView and unregisters the adapter's audio
     * listener, so nothing keeps calling into the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        swipeRefreshLayout.setOnRefreshListener(null);
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.setOnTouchListener(null);
        mRecyclerView.clearOnChildAttachStateChangeListeners();
        adapter.unregisterAudioListener();
    }


    // 直播预约或自动刷新开关变化后，刷新首页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent action) {
        // A live subscription and either auto-refresh switch all lead to the same full refresh.
        if ("live_subscribe".equals(action.getAction())) {
            refresh();
        } else if ("AUTO_REFRESH_CATEGORY_SWITCH".equals(action.getAction()) || "AUTO_REFRESH_BACKGROUND_SWITCH".equals(
                action.getAction())) {
            refresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume checks whether data needs loading; later resumes keep the list as
        // it is.
        if (isFirstResume) {
            isFirstResume = false;
            refreshOnResume();
        }
    }

    /**
     * When a follow state changes, every top-level entry of recommendList that implements IUser
     * and has an author with a matching user_guid gets its following flag updated. Elements nested
     * inside an entry are not visited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFocusUserEventOne(UserFocusEvent event) { //添加/取消 关注，首页同样关注状态的tab同等改变
        if (!recommendList.isEmpty()) {
            for (int i = 0; i < recommendList.size(); i++) {
                Object obj = recommendList.get(i);
                if (obj instanceof IUser) {
                    User user = ((IUser) obj).getAuthorUser();
                    String userGuid = user.user_guid;
                    if (userGuid != null && userGuid.equals(event.getUserGuid())) {
                        user.set_current_user_following(event.isFocused());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshPageEvent(RefreshPageEvent event) {
        // Only the resumed fragment reacts, so hidden instances do not refresh. A playing video is
        // released so it does not keep playing over the new list.
        if ("channelRefresh".equals(event.getMsg()) && isResumed()) { //首页刷新
            refresh();
            if (GSYVideoManager.instance().isPlaying()) { // 关闭正在播放的视频
                GSYVideoManager.releaseAllVideos();
            }
        }
    }

    /**
     * Without a connection it shows a toast and changes nothing. Otherwise it resets the helper,
     * clears pageCallback so the next parse replaces the list, shows the indicator, scrolls to the
     * top and loads the first page.
     */
    @Override
    public void refresh() {
        if (NetworkUtil2.getInstance().isConnected()) {
            recyclerViewUtil.resetState();
            pageCallback = "";
            recyclerViewUtil.setRefreshing(true);
            mRecyclerView.scrollToPosition(0);
            adapter.setActive(true);
            loadFirstPage();
        } else {
            ToastUtils2.showShortText2("网络不可用");
        }
    }

    @Override
    protected void setStatusBar() {
    }

    /**
     * true until the first onResume, which uses it to call refreshOnResume exactly once.
     */
    boolean isFirstResume = true;

    /**
     * When online, it loads only if the list is empty. When offline, it stops the indicator and
     * falls back to the file cache, which loadCachedList applies only when the list is empty.
     */
    public void refreshOnResume() {
        if (NetworkUtil2.getInstance().isConnected()) {
            if (recommendList.isEmpty()) {
                loadFirstPage();
            } else {
                recyclerViewUtil.stopRefreshing();
            }
        } else {
            recyclerViewUtil.stopRefreshing();
            loadCachedList();
        }
    }
    /**
     * The "recommend_switch" setting defaults to true. When it is off, exclusion_recommend is sent
     * as "1", and otherwise as "0".
     */
    public void putExclusionParam()
    {
        // 设置 -> 是否显示推荐,默认true
        if(!UserSettings.getInstance().getBooleanOrDefault("recommend_switch", true))
        {
            requestParams.put("exclusion_recommend", "1");

        }
        else
        {
            requestParams.put("exclusion_recommend", "0");
        }

    }
}
