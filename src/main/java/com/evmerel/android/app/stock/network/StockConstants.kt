/*
 * Gathers the request paths and environment host roots for the stock data service as compile-time
 * string constants in a companion object. Callers reference them as StockConstants.NAME without
 * creating an instance. The paths carry no host, so a host root has to be prepended before a
 * request. Names in braces, such as {code} or {type}, are placeholders that must be replaced with
 * a value for each request. Some paths start with a slash and some do not, and only some carry a
 * v1 or v2 segment, so the final URL depends on how the joining code treats a leading slash.
 */
package com.evmerel.android.app.stock.network

/**
 * The class itself has no members; all values live in its companion object.
 */
class StockConstants {

    /**
     * Each const val is inlined into every place that uses it, so changing a value takes effect
     * only after those callers are recompiled.
     */
    companion object {
        //市场-首页-资讯-政策法规列表
        const val ALL_POLICY_LIST = "policy/list"
        // 公告详情
        const val ANNOUNCEMENT = "/v1/announ/{code}"
        // 公告分类和预置关键字
        const val ANNOUNCEMENT_CLASSIFY_LIST = "/v1/announClassify/list"
        //公告列表
        const val ANNOUNCEMENT_LIST = "/v1/announ/list"
        // 获取公告分类和预置关键字下得公告
        const val ANNOUNCEMENT_CLASSIFY_ANNOUN_LIST = "/v1/announClassify/announ/list"
        //文章相关：
        //大概念板块相关公告
        const val BIG_CONCEPT_PLATE_ANNOUNCEMENT_LIST = "/v1/bigConceptPlate/announ/list"
        //大概念板块相关攻微态度
        const val BIG_CONCEPT_PLATE_ATTITUDE_LIST = "weitaidu/big_concept_plate_weitaidu/list"
        //查询大概念关联的分析达人观点列表
        const val BIG_CONCEPT_PLATE_EXPERT_POINT_LIST = "posts/list/big_concept_plate_expert_point"
        //大概念板块列表（内部使用）
        const val BIG_CONCEPT_PLATE_LIST = "kegu/big_concept_plate/list"
        //查询正在关联大概念板块列表
        const val BIG_PLATE_LIST = "kegu/big_plate/list"
        //大概念板块详情
        const val BIG_CONCERT_PLATE_DETAIL = "kegu/big_concept_plate/{big_concept_plate_guid}"
        //大概念关联资讯
        const val BIG_CONCEPT_PLATE_RELATE_DATA_LIST = "entities/big_concept_plate/related_mix/list"
        //查询大概念关联的研报列表
        const val BIG_CONCEPT_PLATE_REPORT_LIST = "posts/list/big_concept_plate_research_report"
        //板块榜单列表
        const val BOARD_LIST = "/v1/board/shares/list"
        // 板块榜单批量版
        const val BOARD_BATCH = "/v2/board/batch/detail"
        //板块榜单详情页K线
        const val BOARD_CHART = "/v1/board/chart/{type}"
        //板块榜单详情页股票组成列表
        const val BOARD_COMPOSE_STOCK = "/v2/board/shares/list"
        //板块榜单详情页股票组成批量版
        const val BOARD_COMPOSE_STOCK_BATCH = "/v2/board/batch/shares/list"
        //板块榜单详情
        const val BOARD_DETAIL = "/v1/board/detail"
        /**
         * Host root for the release environment, next to the test and pre-release roots below.
         * Which one is used is decided by the code that reads these constants.
         */
        const val BASE_URL = "https://data-api.example" //正式
        const val BASE_URL_TEST = "https://test-api.example/" //测试环境
        const val BASE_URL_PRE = "https://pre-api.example" //预发布

        // 公司详情
        const val COMPANY = "/v1/company/{code}"

        // 现金流量表
        const val CASH = "/v2/xj/{code}"

        // 负债表
        const val DEBT = "/v2/fz/{code}"

        // 利润表
        const val PROFIT = "/v2/lr/{code}"

        // 股票资本结构
        const val RISK = "/v1/risk/{code}"

        // 可估-股票是否被关注
        const val GET_STOCK_COMPANY_SUBSCRIBE_STATUS = "kegu/company/subscription/status"

        // 股票板块盟主
        const val COMPANY_TOP = "kegu/company/top"

        // 获取重要股票
        const val GET_BATCH_NEWS = "/v1/batch/news"

        //今日行业热点相关主题列表
        const val HOT_CONCEPT = "kegu/concept_plate/{type}/list"

        // 我的-可估研究-股票关注-公司列表
        const val KEGU_COMPANY_LIST = "kegu/company/list"

        //最新资讯模块
        const val NEW_NEWS = "kegu/news/list"

        //主要相关股票
        const val STOCK_RANK = "/v1/exchange/stock/list"

        //系列号列表（内部使用）
        const val SECTION_STOCK_INFORMATION_LIST = "lists/kegu_information"

        //获取我的自选股
        const val OPTIONAL_STOCK = "kegu/company/subscription/list"

        // 股票公告详情
        const val STOCK_INFO = "/v1/volatility/{code}"

        //【实时-股票】
        const val STOCK_REAL = "/v1/real/shares"

        // 市场-首页-底部四大指数
        const val HOME_INDEX = "/v2/shares/index"
        /**
         * The path ends in a {type} placeholder that must be filled per request.
         */
        const val HOT_STOCK = "/v1/shares/hot/{type}"
        /**
         * Extends the HOME_INDEX path with one {code} segment.
         */
        const val INDEX_INFO = "/v2/shares/index/{code}"

        // 重要股票-主题和相关股票
        const val ZHONG_GAI_STOCK = "/v1/kegu/concept_plate/stock/list"

        //k线
        const val KLINE_DETAIL = "/v2/kLine/{type}/{code}"

        /**
         * Follows the same /v1/.../hot/{type} shape as HOT_STOCK, but under board instead of
         * shares.
         */
        const val HOT_BOARD = "/v1/board/hot/{type}"
        /**
         * Both {indexType} and {kType} must be filled. If either is left unreplaced, the literal
         * brace text stays in the path.
         */
        const val KLINE_HOME = "/v2/shares/kline/{indexType}/{kType}"

        //可估-板块- 获取领域盟主列表
        const val INDEX_STOCK_LIST = "v1/index/stock/list"

        //最新资讯模块 查询 股票和主题对应的资讯
        const val NEWS = "/v2/news/{code}"

        //可估-主营业务
        const val STOCK_COMPANY_MAIN_PRODUCT = "v1/main_product/{code}"

        //可估-核心竞争力
        const val STOCK_COMPETITIVE_EDGE = "v1/competitive_edge/{code}"

        // 最新资讯模块 点赞关注/取消关注股票和主题接口
        const val POST_STOCK_INTEREST = "entities/kegu/interested_follow"

        // 市场-首页-资讯-政策法规
        const val POLICY_DETAIL = "policy/{id}"

        // 市场-首页-资讯-政策法规-侧边栏分类接口
        const val POLICY_CLASSIFY_LIST = "policy/classify/list"

        // 市场-首页-资讯-政策法规-列表
        const val POLICY_CLASSIFY_POLICY_LIST = "policy/classify/{policy_classify_id}/list"

        //新版本相关接口
        // 订阅股票-资讯
        const val OPTION_NEWS = "keguSearch/subscription/mix/news/{user_guid}/list"

        // 全局搜索
        const val SEARCH = "/keguSearch/queryV2"

        /**
         * The placeholder is spelled stockIndexcode, with a lowercase c. Any code that fills it by
         * name must match that spelling exactly.
         */
        const val INDEX_ANNOUNCEMENT = "/v1/stockIndex/{stockIndexcode}/announ/list"

        // 订阅股票-公告
        const val OPTION_ANNOUNCE = "/v1/subscription/announ/{user_guid}/list"

        // 主题-热度
        const val VOTE="votes/vote"

        //指数股票列表
        const val STOCK_INDEX_LIST ="v1/exchange/stockIndex/list"

        //总览相关
        const val EXCHANGE_OVERVIEW="v1/exchange/overview"
    }
}
