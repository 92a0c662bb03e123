/*
 * Loads the market tab's recommended feed. marketChildLoadData fetches the configured sections and
 * turns each into an Item. For sections that need more content it starts a matching private
 * loader, which emits one HashMap tagged with item_type, item_id and item, and replaces any error
 * with the same shape holding an empty list. All loaders are zipped, and each result is matched
 * back to its Item by type and id before the whole list goes to the callback. The first request is
 * bound to the fragment lifecycle through RxLife.
 */
package com.evmerel.android.app.stock.market.widget

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.IPOAuditNews
import com.evmerel.android.app.bean.stock.IndustryBoard
import com.evmerel.android.app.bean.stock.MarketIndex
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.ReadUtil
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.google.gson.reflect.TypeToken
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.core.Observable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads the hot board for the given market type and keeps at most the first six inflow boards,
 * wrapped in the common item_type/item/item_id map.
 */
private fun getHotInflowObservable(type: String, itemType: String, itemId: String): Observable<HashMap<String, Any>> {
    val subscribe = StockApi.create(StockService::class.java).getHotBoard(type, HashMap<String, String>()).map {
        // coerceAtMost caps the end index, so 10 inflow boards give 6 and 4 give all 4, and
        // subList never runs past the end.
        val list = it.resultData.inflow.subList(0, it.resultData.inflow.size.coerceAtMost(6))
        val map = HashMap<String, Any>()
        map["item_type"] = itemType
        map["item"] = list
        map["item_id"] = itemId
        map
    }.onErrorResumeNext { _: Throwable ->
        val map = HashMap<String, Any>()
        // On any failure the same keys are emitted with an empty Board list, so the caller's zip
        // does not fail.
        map["item_type"] = itemType
        map["item"] = ArrayList<Board>()
        map["item_id"] = itemId
        return@onErrorResumeNext Observable.just(map)
    }
    return subscribe
}

/**
 * Requests the first page of the multi-day limit-up list with size 2. The entries are converted by
 * ReadUtil.analysisData using the industry_plate and concept_plate keys.
 */
private fun getContinuousLimitUpObservable(itemType: String, itemId: String): Observable<HashMap<String, Any>> {

    val parameters = hashMapOf("page" to "1", "size" to "2")

    return StockApi.create(StockService::class.java).getKeguMultiLimitUpList(parameters).map { response ->
        val resultData = response.data.resultData
        val items = ArrayList<Any>()
        if (resultData != null) {
            items.addAll(
                ReadUtil.analysisData(
                    resultData,
                    "industry_plate",
                    "concept_plate"
                ) as List<Any>
            )
        }
        // The total travels apart from the list because the list holds only the first page, for
        // example 2 of 37. marketChildLoadData copies it into the matching item's itemData.
        val obj = JSONObject()
        obj.put("total", response.data.total)
        val map = HashMap<String, Any>()
        map["item_type"] = itemType
        map["item"] = items
        map["item_id"] = itemId
        map["item_data"] = obj
        map
    }.onErrorResumeNext { _: Throwable ->
        val map = HashMap<String, Any>()
        val obj = JSONObject()
        // The fallback reports a total of 0, so the count still has a value when the request
        // fails.
        obj.put("total", 0)
        map["item_type"] = itemType
        map["item"] = ArrayList<Any>()
        map["item_id"] = itemId
        map["item_data"] = obj
        return@onErrorResumeNext Observable.just(map)
    }
}

/**
 * Prepares three plate requests but zips only those whose type appears in itemData's plate_info
 * array, in that array's order. Each group becomes a map of type, data and, after the zip, the
 * configured title.
 */
private fun getHotPlateObservable(
    type: String,
    itemType: String,
    itemId: String,
    itemData: Any?
): Observable<HashMap<String, Any>> {
    val hotIndustryPlateObservable =
        StockApi.create(StockService::class.java).getHotBoard(type, HashMap<String, String>())
            .map {
                // Keeps at most six boards from the pricelimit list; the plate group is tagged
                // plate.
                val list = it.resultData.pricelimit.subList(0, it.resultData.pricelimit.size.coerceAtMost(6))
                val map = HashMap<String, Any>()
                map["type"] = "plate"
                map["data"] = list.toCollection(ArrayList<Board>())
                map
            }.onErrorResumeNext { _: Throwable ->
                val map = HashMap<String, Any>()
                map["type"] = "plate"
                map["data"] = ArrayList<Board>()
                return@onErrorResumeNext Observable.just(map)
            }

    // Asks for industry boards ordered by priceLimit, limited to 6, with their leading stock.
    val hotNewIndustryPlateObservable =
        Api.createRX(StockService::class.java)
            .getIndustryBoardList(type, hashMapOf("orderby" to "priceLimit", "limit" to "6", "fields" to "leading_stock"))
            .map {
                val data = it.resultData
                val map = HashMap<String, Any>()
                map["type"] = "industry_plate"
                map["data"] = data
                map
            }.onErrorResumeNext { _: Throwable ->
                val map = HashMap<String, Any>()
                map["type"] = "industry_plate"
                map["data"] = ArrayList<IndustryBoard>()
                return@onErrorResumeNext Observable.just(map)
            }

    // Asks for concept plates ordered by priceLimit, limited to 6, including the big concept plate
    // guid and the leading stock.
    val hotConceptPlateObservable = Api.createRX(StockService::class.java).getHotConcept(
        type,
        mutableMapOf(
            "fields" to "big_concept_plate_guid;leading_stock",
            "orderby" to "priceLimit", "limit" to "6"
        )
    )
        .map {
            val data = it.resultData
            val map = HashMap<String, Any>()
            map["type"] = "concept_plate"
            map["data"] = data
            map
        }.onErrorResumeNext { _: Throwable ->
            val map = HashMap<String, Any>()
            map["type"] = "concept_plate"
            map["data"] = ArrayList<SmallConceptPlate>()
            return@onErrorResumeNext Observable.just(map)
        }

    val list = ArrayList<Observable<*>>()
    // jsonArray is kept outside the run block because the zip function reads it again to attach
    // titles.
    var jsonArray: JSONArray?

    return GsonUtil.ObjectToJSONObject(itemData)
        .run {
            // A missing plate_info gives null, so no request is added and the list stays empty.
            jsonArray = optJSONArray("plate_info")

            // Requests are added in the order the plate types are configured
            jsonArray?.let { json ->
                for (i in 0 until json.length()) {
                    val any = json.get(i)
                    val itemJson = GsonUtil.ObjectToJSONObject(any)
                    val typeJson = itemJson.optString("type")
                    // Unknown types are ignored. A type listed twice adds the same observable
                    // twice, so its group appears twice.
                    when (typeJson) {
                        "plate" -> {
                            list.add(hotIndustryPlateObservable)
                        }
                        "industry_plate" -> {
                            list.add(hotNewIndustryPlateObservable)
                        }
                        "concept_plate" -> {
                            list.add(hotConceptPlateObservable)
                        }
                    }
                }
            }
            // With an empty list, zip completes without emitting, so map and the fallback never
            // run and this loader emits nothing.
            Observable.zip(
                list,
                { t ->
                    val toMutableList = t.toMutableList()
                    // Drop plate groups whose data came back empty
                    toMutableList.removeAll {
                        // Drops groups whose data list is empty. Failed requests fall back to
                        // empty lists, so they are dropped too. For example, three groups with an
                        // empty concept result leave two.
                        it is HashMap<*, *> && it.containsKey("data") && it["data"] is MutableList<*> &&
                                (it["data"] as MutableList<*>).size == 0
                    }

                    // Attach the configured title to each remaining plate group
                    toMutableList.forEach {
                        if (it is HashMap<*, *> && (it.containsKey("type"))) {
                            val typeTemp = it["type"]
                            jsonArray?.let { json ->
                                for (i in 0 until json.length()) {
                                    val temp = GsonUtil.ObjectToJSONObject(json.get(i))
                                    val typeJson = temp.optString("type")

                                    // The title comes from the first plate_info entry with the
                                    // same type; an empty type never matches.
                                    if (!TextUtils.isEmpty(typeTemp.toString()) && typeTemp == typeJson) {
                                        (it as HashMap<String, Any>)["title"] =
                                            GsonUtil.ObjectToJSONObject(json.get(i))
                                                .optString("title")
                                        break
                                    }
                                }
                            }
                        }
                    }
                    toMutableList
                }).map {
                // The surviving groups, in plate_info order, become the item list for this
                // section.
                val map = HashMap<String, Any>()
                map["item_type"] = itemType
                map["item"] = it.toMutableList()
                map["item_id"] = itemId
                map
            }.onErrorResumeNext { _: Throwable ->
                val map = HashMap<String, Any>()
                map["item_type"] = itemType
                map["item"] = ArrayList<Any>()
                map["item_id"] = itemId
                return@onErrorResumeNext Observable.just(map)
            }
        }

}


/**
 * Loads the first page of five IPO audit news entries for exchange 0 and flattens them into one
 * list.
 */
private fun getIPOLatestNews(
    itemType: String,
    itemId: String
): Observable<HashMap<String, Any>> {
    return mutableMapOf(
        "page" to "1", "pageSize" to "5",
        "exchange" to "0"
    ).run {
        // Overwrites the shared base URL and stores the mode string each time this loader runs,
        // then builds the client against that URL.
        Constants.BASE_PRO_URL = Constants.resolve("https://stock-api.example/api/")
        SharedPMananger.getInstance().putString("mode", "release")
        Api.createApi(
            StockService::class.java,
            Constants.BASE_PRO_URL
        ).getIPOAuditNews(this).map {
            // The response is reparsed from its string form; getJSONArray throws if data is
            // missing, which lands in the fallback.
            val obj = JSONObject(it.toString())
            val data: List<IPOAuditNews> = GsonUtil.getInstance()
                .fromJson(
                    obj.getJSONArray("data").toString(),
                    object : TypeToken<List<IPOAuditNews>>() {}.type
                )
            // Flatten the news of every date into one list, each entry carrying its date
            val list = arrayListOf<Any>()
            // Each date group's news is copied out with its date set. For example, groups of 3 and
            // 2 entries give 5 entries.
            data.forEach {
                it.data.forEach { news ->
                    news.date = it.date
                    list += news
                }
            }
            val map2 = HashMap<String, Any>()
            map2["item_type"] = itemType
            map2["item_id"] = itemId
            map2["item"] = list
            map2
        }
            .onErrorResumeNext { _: Throwable ->
                val map2 = HashMap<String, Any>()
                map2["item_type"] = itemType
                map2["item_id"] = itemId
                map2["item"] = ArrayList<Any>()
                return@onErrorResumeNext Observable.just(map2)
            }
    }

}

/**
 * Loads up to ten indexes for the exchange named by type and wraps them with the status fields
 * into one MarketIndex.
 */
private fun getMarketIndexObservable(
    type: String,
    itemType: String,
    itemId: String
): Observable<HashMap<String, Any>> {
    return mutableMapOf(
        "exchange" to type,
        "size" to "10",
        "fields" to "exchange_en;statusCode;statusCodeCN;",
        "page" to "1"
    ).run {
        StockApi.create(StockService::class.java)
            .getStockIndexListV2(this)
            .map {
                val resultData = it.resultData
                val obj = GsonUtil.ObjectToJSONObject(resultData)
                val status = obj.optString("status")
                val statusImg = obj.optString("status_img")
                val dataPrompt = obj.optString("data_prompt")
                var listData = ArrayList<StockIndex>()

                // Without a list key the MarketIndex still carries the status fields, with an
                // empty index list.
                if (GsonUtil.ObjectToJSONObject(resultData).has("list")) {
                    val list = GsonUtil.ObjectToJSONObject(resultData).getJSONArray("list")
                    listData.clear()
                    var i = 0
                    val size = list.length()
                    while (i < size) {
                        // Each element is serialized back to JSON and read by Gson as a
                        // StockIndex, in the server's order.
                        val stockIndex = GsonUtil.getInstance().fromJson(
                            GsonUtil.ObjectToJSONObject(list.get(i)).toString(),
                            StockIndex::class.java
                        )
                        listData.add(stockIndex)
                        i++
                    }
                }

                val index = MarketIndex(status, statusImg, dataPrompt, listData)

                val map2 = HashMap<String, Any>()
                map2["item_type"] = itemType
                map2["item_id"] = itemId
                map2["item"] = index
                map2
            }
            .onErrorResumeNext { _: Throwable ->
                val map2 = HashMap<String, Any>()
                map2["item_type"] = itemType
                // The fallback puts an empty list rather than a MarketIndex, so the consumer sees
                // a list for this type on failure.
                map2["item"] = ArrayList<Any>()
                map2["item_id"] = itemId
                return@onErrorResumeNext Observable.just(map2)
            }
    }
}


/**
 * Loads the first ten stocks of one small concept plate. The result carries the plate id, so the
 * consumer can tell apart several concept sections with the same type and id.
 */
private fun getConceptPlateStockObservable(
    type: String,
    itemType: String,
    conceptPlateId: String,
    itemId: String
): Observable<HashMap<String, Any>> {

    return HashMap<String, String>().run {
        // Maps the market type to the concept plate type: A gives 0, H gives 1, any other value
        // gives 2.
        put(
            "concept_plate_type", when (type) {
                "A" -> 0
                "H" -> 1
                else -> 2
            }.toString()
        )
        put("concept_plate_id", conceptPlateId)
        put("fields", "exchange_en;statusCode;statusCodeCN;stock_data")
        put("offset", "0")
        put("limit", "10")
        Api.createRX(StockService::class.java).getSmallConceptPlateStockList(this).map { list ->
            val resultData = list.resultData
            val map2 = HashMap<String, Any>()
            map2["item_type"] = itemType
            // The id is echoed in both the success and the fallback map; the matching loop
            // requires it.
            map2["concept_plate_id"] = conceptPlateId
            map2["item"] = resultData
            map2["item_id"] = itemId
            map2
        }.onErrorResumeNext { _: Throwable ->
            val list = arrayListOf<Any>()
            val map2 = HashMap<String, Any>()
            map2["item_type"] = itemType
            map2["concept_plate_id"] = conceptPlateId
            map2["item"] = list
            map2["item_id"] = itemId
            return@onErrorResumeNext Observable.just(map2)
        }
    }
}

/**
 * Loads the first page of six limit-up stocks.
 */
private fun getLimitUpStockObservable(
    itemType: String,
    itemId: String
): Observable<HashMap<String, Any>> {
    return hashMapOf("page" to "1", "size" to "6").run {
        StockApi.create(StockService::class.java).getKeguLimitUpList(this).map { list ->
            val resultData = list.data.resultData
            val map2 = HashMap<String, Any>()
            map2["item_type"] = itemType
            map2["item_id"] = itemId
            // When resultData is null the item key is left out, so the consumer's key check skips
            // this result and the Item keeps its current content.
            resultData?.let {
                map2["item"] = it
            }
            map2
        }.onErrorResumeNext { _: Throwable ->
            val map2 = HashMap<String, Any>()
            map2["item_type"] = itemType
            map2["item"] = ArrayList<Stock>()
            map2["item_id"] = itemId
            return@onErrorResumeNext Observable.just(map2)
        }
    }
}

/**
 * Fetches the section list for the market type, starts the loaders its sections need, and passes
 * every recognized Item to the callback once all loaders have emitted.
 */
fun marketChildLoadData(type: String, fragment: Fragment, callback: LoadMarketRecommendDataCallback) {
    val imageWidth = ScreenSizeUtil.getScreenWidth() - ScreenSizeUtil.DP_30
    // The ad image keeps a 640 by 100 ratio across the screen width less DP_30. For example, a
    // width of 1050 gives a height of 1050 / 640 * 100 = 164.06, truncated to 164.
    val imageHeight = (imageWidth / 640.0f * 100).toInt()
    val imageSize = ScreenSizeUtil.getImageSize(imageWidth, imageHeight)
    val map = HashMap<String, Any>()
    map["type"] = type
    map["ad_image_size"] = imageSize
    Api.createRX(StockService::class.java).getKeguList(map)
        .to(RxLife.to(fragment))
        .subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
            override fun onSuccess(t: TResultList<Any>) {
                super.onSuccess(t)
                val resultData = t.resultData
                val observableList = arrayListOf<Observable<*>>()
                val items = arrayListOf<Item>()
                // Each entry is resolved into an Item. Its itemType picks the loader, and types
                // not listed below are left out of items entirely.
                resultData.forEach { data ->
                    val item = ReadUtil.resolveSingleData(data, Item::class.java)
                    when (item.itemType) {
                        "hot_plate" -> {
                            observableList.add(
                                getHotPlateObservable(
                                    type,
                                    item.itemType,
                                    item.item_id,
                                    item.itemData
                                )
                            )
                            items.add(item)
                        }
                        "limit_up_stock" -> {
                            observableList.add(getLimitUpStockObservable(item.itemType, item.item_id))
                            items.add(item)
                        }
                        "plate_fund" -> {
                            // plate_fund and market_overview sections are passed on with no extra
                            // request.
                            items.add(item)
                        }
                        "concept_plate_stock_list" -> {
                            // itemData is replaced with the parsed SmallConceptPlate. The matching
                            // step later compares its id with the loader's concept_plate_id.
                            val plate = ReadUtil.resolveSingleData(item.itemData, SmallConceptPlate::class.java)
                            item.itemData = plate
                            observableList.add(getConceptPlateStockObservable(type, item.itemType, plate!!.id.toString(), item.item_id))
                            items.add(item)
                        }
                        "market_index" -> {
                            observableList.add(getMarketIndexObservable(type, item.itemType, item.item_id))
                            items.add(item)
                        }
                        "continuous_limit_up_stock" -> {
                            observableList.add(getContinuousLimitUpObservable(item.itemType, item.item_id))
                            items.add(item)
                        }
                        "market_overview" -> {
                            items.add(item)
                        }
                        "ipo_latest_news" -> {
                            observableList.add(getIPOLatestNews(item.itemType, item.item_id))
                            items.add(item)
                        }
                        "ad" -> {
                            // Ad sections take their content straight from the raw entry, with no
                            // extra request.
                            item.item = ReadUtil.resolveSingleTypeData(data = data)
                            items.add(item)
                        }
                    }
                }
                // Each loader swaps its errors for a fallback map, so one failed request does not
                // fail this zip. The emitted list follows the order of observableList, one result
                // per loader. With no loader the zip emits nothing, so an empty result stands in
                // and the items still reach the callback.
                Observable.zip(observableList) {
                    it.toList()
                }.defaultIfEmpty(listOf()).subscribe(object : AbstractSubscriber<List<Any>>() {
                    override fun onNext(t: List<Any>) {
                        super.onNext(t)
                        // Hand each loaded result to the first item with the same type and id
                        t.forEach {
                            // Only results holding all three keys are used, so a limit-up result
                            // without item is skipped.
                            if (it is HashMap<*, *>&&it.keys.contains("item_type")&&it.keys.contains("item")&&it.keys.contains("item_id")) {
                                val itemType = it["item_type"]
                                val item = it["item"]
                                val itemId = it["item_id"]
                                for (temp in items) {
                                    // A result goes to the first Item with the same type and id,
                                    // then the search stops.
                                    if (itemType == temp.itemType && temp.item_id == itemId) {
                                        if (item is MutableList<*>) {
                                            if ("concept_plate_stock_list" == itemType) {
                                                // Concept sections also need the plate id to match;
                                                // otherwise the search moves on to the next Item, so
                                                // two concept sections with the same type and id
                                                // each get their own stocks.
                                                if (temp.itemData is SmallConceptPlate&&it.keys.contains("concept_plate_id")&&!TextUtils.isEmpty(it["concept_plate_id"].toString())&&it["concept_plate_id"] == (temp.itemData as SmallConceptPlate).id.toString()) {
                                                    temp.item=item
                                                    break
                                                }
                                                continue
                                            }
                                            temp.item = item
                                            // The continuous limit-up total is merged into
                                            // itemData. Existing fields are kept and total is
                                            // added or replaced; a null itemData becomes an object
                                            // holding only total.
                                            if ("continuous_limit_up_stock" == itemType) {
                                                if (temp.itemData == null) {
                                                    val obj = JSONObject()
                                                    obj.put("total", GsonUtil.ObjectToJSONObject(it["item_data"]).optInt("total"))
                                                    // Gson reads the object back as a generic map, where
                                                    // numbers become doubles, so 12 is read back as
                                                    // 12.0.
                                                    temp.itemData=GsonUtil.getInstance().fromJson(obj.toString(),Any::class.java)
                                                } else {
                                                    val obj= GsonUtil.ObjectToJSONObject(temp.itemData)
                                                    obj.put("total", GsonUtil.ObjectToJSONObject(it["item_data"]).optInt("total"))
                                                    temp.itemData=GsonUtil.getInstance().fromJson(obj.toString(),Any::class.java)
                                                }
                                            }
                                        } else {
                                            // Results that are not lists, such as a MarketIndex,
                                            // are assigned as they are.
                                            temp.item = item
                                        }
                                        break
                                    }
                                }
                            }
                        }
                        // The callback receives every recognized Item, including those whose
                        // loader emitted nothing usable.
                        callback.success(items)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Loaders swap their own errors for fallbacks, so this is reached only for
                        // failures outside those loaders.
                        callback.error(e)
                    }
                })
            }
        })
}
