/*
 * Turns screen classes and content type codes into readable labels, and falls back to the raw
 * input whenever no label is known. Page names come from a private table keyed by fully qualified
 * class name. Three overloads of getPageNameFromMap accept a class name string, a Class or a
 * BaseFragment, and the two object forms reduce to the string form. For a fragment, a name it
 * carries in mName wins over the table unless that name is still its simple class name. A second
 * table maps entity type codes to short labels, read through getEntityTypeFromMap and handed out
 * whole by getTitleMap. Neither lookup throws on null or unknown input; each returns what it was
 * given.
 */
package com.evmerel.android.app.activities

import com.evmerel.android.app.account.QuickLoginDialogActivity
import com.evmerel.android.app.account.WechatLoginDialogActivity
import com.evmerel.android.app.account.fragment.ChargeMoneyFragment
import com.evmerel.android.app.account.fragment.LoginFragment
import com.evmerel.android.app.account.fragment.SignUpFragment
import com.evmerel.android.app.author.fragment.AuthorAllDataFragment
import com.evmerel.android.app.author.fragment.AuthorArticleFragment
import com.evmerel.android.app.author.fragment.AuthorAtlasFragment
import com.evmerel.android.app.author.fragment.AuthorAttitudeFragment
import com.evmerel.android.app.author.fragment.AuthorDynamicFragment
import com.evmerel.android.app.author.fragment.AuthorFmAudioFragment
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.author.fragment.AuthorLiveFragment
import com.evmerel.android.app.author.fragment.AuthorVideoFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.book.fragment.BookRecommendFragment
import com.evmerel.android.app.book.fragment.BookTabFragment
import com.evmerel.android.app.book.fragment.BossTalkHomeFragment
import com.evmerel.android.app.book.fragment.DrGuoArticleFragment
import com.evmerel.android.app.book.fragment.DrGuoAudioFragment
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.book.fragment.DrGuoHomeFragment
import com.evmerel.android.app.book.fragment.DrGuoVideoFragment
import com.evmerel.android.app.book.fragment.bought.BoughtMileLinColumnFragment
import com.evmerel.android.app.book.fragment.bought.BoughtDrGuoFragment
import com.evmerel.android.app.book.fragment.reading.MyReadingBossTalkFragment
import com.evmerel.android.app.book.fragment.reading.MyReadingDrGuoFragment
import com.evmerel.android.app.book.fragment.reading.MyReadingFragment
import com.evmerel.android.app.fm.view.CollectFmAudiosFragment
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment
import com.evmerel.android.app.fm.view.FmAudioDetailFragment
import com.evmerel.android.app.fm.view.FmHomePageFragment
import com.evmerel.android.app.fragment.MainFragment
import com.evmerel.android.app.fragment.RecommendFragment
import com.evmerel.android.app.fragment.SplashFragment
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailFragment
import com.evmerel.android.app.fragment.atlas.AtlasListFragment
import com.evmerel.android.app.fragment.atlas.HotAtlasFragment
import com.evmerel.android.app.fragment.auction.AuctionArticleListFragment
import com.evmerel.android.app.fragment.auction.AuctionFragment2
import com.evmerel.android.app.fragment.auction.AuctionTalkListFragment
import com.evmerel.android.app.fragment.mine.AboutUsFragment
import com.evmerel.android.app.fragment.mine.AccountInfoFragment
import com.evmerel.android.app.fragment.mine.AccountPhoneActivity
import com.evmerel.android.app.fragment.mine.BoughtFragment
import com.evmerel.android.app.fragment.mine.FocusFragment
import com.evmerel.android.app.fragment.mine.MakeComplaintsFragment
import com.evmerel.android.app.fragment.mine.MineFragment
import com.evmerel.android.app.fragment.mine.MyArticleFragment
import com.evmerel.android.app.fragment.mine.MyCollectFragment
import com.evmerel.android.app.fragment.mine.MyLikeFragment
import com.evmerel.android.app.fragment.mine.TMoneyFragment
import com.evmerel.android.app.fragment.mine.message.CommentMessageFragment
import com.evmerel.android.app.fragment.mine.message.MessageFragment
import com.evmerel.android.app.fragment.mine.message.MessageSingleTypeFragment
import com.evmerel.android.app.fragment.mine.message.MyMessageFragment
import com.evmerel.android.app.fragment.mine.message.PushHistoryFragment
import com.evmerel.android.app.fragment.mine.push.PushSettingActivity
import com.evmerel.android.app.fragment.mine.setting.fragment.PrivacySettingFragment
import com.evmerel.android.app.fragment.mine.setting.fragment.SettingFragment
import com.evmerel.android.app.fragment.mine.subscription.SubFmAlbumFragment
import com.evmerel.android.app.fragment.mine.subscription.SubGlanceListFragment
import com.evmerel.android.app.fragment.mine.subscription.SubTagFragment
import com.evmerel.android.app.fragment.mine.subscription.SubscriptionFragment
import com.evmerel.android.app.fragment.nightmode.NightModeSettingFragment
import com.evmerel.android.app.fragment.question.CourseDetailFragment
import com.evmerel.android.app.fragment.question.MyCourseFragment
import com.evmerel.android.app.fragment.question.QuestionBoughtAllFragment
import com.evmerel.android.app.fragment.question.SubscribeFragment
import com.evmerel.android.app.fragment.recommend.AllCategoryFragment
import com.evmerel.android.app.fragment.recommend.EntityMultiContentFragment
import com.evmerel.android.app.fragment.recommend.FirstRecommendFragment
import com.evmerel.android.app.fragment.recommend.HomeCategoryFragment
import com.evmerel.android.app.fragment.recommend.focus.FocusRecommendFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.fragment.tag.TagRelatedAllDataFragment
import com.evmerel.android.app.glance.detail.GlanceDetailFragment
import com.evmerel.android.app.imagepager.ImagePagerActivity
import com.evmerel.android.app.industry.fragment.IndustryChainFragment
import com.evmerel.android.app.industry.fragment.IndustryDetailFragment
import com.evmerel.android.app.industry.fragment.IndustryMultiContentFragment
import com.evmerel.android.app.industry.fragment.IndustryTabFragment
import com.evmerel.android.app.live.fragment.LiveHomeFragment
import com.evmerel.android.app.live.fragment.LiveTabFragment
import com.evmerel.android.app.live.fragment.LivingAllFragment
import com.evmerel.android.app.live.fragment.LivingEndFragment
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity
import com.evmerel.android.app.payspecialcolumn.fragment.AllPaySpecialColumnFragment
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnBoughtFragment
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnCatalogFragment
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnSummaryFragment
import com.evmerel.android.app.pro.fragment.ProBuyFragment
import com.evmerel.android.app.pro.fragment.ProTabFragment
import com.evmerel.android.app.read.fragment.ReadTabFragment
import com.evmerel.android.app.recentread.RecentReadFragment
import com.evmerel.android.app.search.fragment.SearchFragment
import com.evmerel.android.app.search.fragment.SearchResultAllKindFragment
import com.evmerel.android.app.search.fragment.SearchResultArticleFragment
import com.evmerel.android.app.search.fragment.SearchResultAttitudeFragment
import com.evmerel.android.app.search.fragment.SearchResultStockFragment
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment
import com.evmerel.android.app.square.fragment.AttitudeHomeFragmentTwo
import com.evmerel.android.app.square.fragment.AttitudeRecommendFragment
import com.evmerel.android.app.square.fragment.MyAttitudeFragment
import com.evmerel.android.app.square.fragment.PublishAttitudeActivity
import com.evmerel.android.app.stock.fragment.BigConceptPlateAnnouncementFragment
import com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment
import com.evmerel.android.app.stock.fragment.BigConceptPlateRelateDataFragment
import com.evmerel.android.app.stock.fragment.ImportantNewsFragment
import com.evmerel.android.app.stock.fragment.ImportantNewsInformationFragment
import com.evmerel.android.app.stock.fragment.ImportantNewsNavFragment
import com.evmerel.android.app.stock.fragment.StockNewTabFragment
import com.evmerel.android.app.stock.market.activity.MarketFragment
import com.evmerel.android.app.stock.market.activity.NewOptionalFragment
import com.evmerel.android.app.stock.market.fragment.board.plate.BigPlateFragment
import com.evmerel.android.app.stock.market.fragment.kegu.KeguFragment
import com.evmerel.android.app.stock.market.fragment.stock.CompanyFragment
import com.evmerel.android.app.stock.market.fragment.stock.FinanceFragment
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockAnnouncementFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockNewsFragment
import com.evmerel.android.app.uniapp.UniShareActivity
import com.evmerel.android.app.video.fragment.ItemFragment
import com.evmerel.android.app.video.fragment.MyVideoFragment
import com.evmerel.android.app.video.fragment.SelectedVideoFragment
import com.evmerel.android.app.video.fragment.SubVideoTopicListFragment
import com.evmerel.android.app.video.fragment.UploadVideoInfoFragment
import com.evmerel.android.app.video.fragment.VideoCategoryFragment
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.video.fragment.VideoFragment
import com.evmerel.android.app.video.fragment.VideoRecommendFragment
import com.evmerel.android.app.video.fragment.VideoTabFragment
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.video.fragment.VideoTopicVideoFragment
import com.evmerel.android.app.word.fragment.AllWordCategoryFragment
import com.evmerel.android.app.word.fragment.MySubscribeWordCategoryFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.word.fragment.WordAllFragment
import com.evmerel.android.app.word.fragment.WordCategoryDetailFragment
import com.evmerel.android.app.word.fragment.WordCategoryListFragment
import com.evmerel.android.app.word.fragment.WordHomeClassifyFragment
import com.evmerel.android.app.word.fragment.WordHomeFragment
import com.evmerel.android.app.word.fragment.WordImportantFragment
import com.evmerel.android.app.word.fragment.WordSubscribeFragment

/**
 * Keys are built from class literals with Class.getName, so they are fully qualified and follow a
 * class if it is renamed or moved, while the titles are plain text and do not change with it.
 * Fragments and a few Activities share the table, because only the class name matters for the
 * lookup. mutableMapOf builds the map from the pairs in order, and a repeated key keeps only its
 * last value, so adding a pair for a class already listed replaces its title without any error.
 * Titles are not unique: VideoFlipFragment, VideoFragment and ItemFragment share one. Nothing in
 * this file writes to the map after it is built.
 */
private val pageTitlesByClass = mutableMapOf<String, String?>(
    // ========== Tab页面 ==========
    MainFragment::class.java.name to "APP首页",
    ReadTabFragment::class.java.name to "首页tab页",
    StockNewTabFragment::class.java.name to "科股tab页",
    AttitudeHomeFragmentTwo::class.java.name to "广场tab页",
    BookTabFragment::class.java.name to "读书tab页",
    MineFragment::class.java.name to "我的tab页",
    RecommendFragment::class.java.name to "首页推荐页面",
    FirstRecommendFragment::class.java.name to "首页热门列表",
    HomeCategoryFragment::class.java.name to "首页栏目列表",
    AllCategoryFragment::class.java.name to "栏目管理",


    // ========== 快报页面 ==========
    WordHomeFragment::class.java.name to "快报首页",
    WordAllFragment::class.java.name to "快报全部列表",
    WordImportantFragment::class.java.name to "快报重要列表",
    WordHomeClassifyFragment::class.java.name to "快报栏目列表",
    WordSubscribeFragment::class.java.name to "快报订阅列表",

    WordCategoryListFragment::class.java.name to "定制栏目",
    MySubscribeWordCategoryFragment::class.java.name to "定制栏目-我的订阅",
    AllWordCategoryFragment::class.java.name to "定制栏目-全部栏目",

    // ========== 视频页面 ==========
    VideoTabFragment::class.java.name to "视频首页",
    VideoRecommendFragment::class.java.name to "视频推荐列表",
    VideoCategoryFragment::class.java.name to "视频栏目列表",

    // ========== 直播页面 ==========
    LiveTabFragment::class.java.name to "直播首页列表",
    LiveHomeFragment::class.java.name to "直播全部列表",
    LivingAllFragment::class.java.name to "直播中列表",
    LivingEndFragment::class.java.name to "直播回放列表",

    // ========== FM页面 ==========
    FmHomePageFragment::class.java.name to "FM首页列表",
    EntityMultiContentFragment::class.java.name to "钛度号精选",
    AllPaySpecialColumnFragment::class.java.name to "付费专栏列表",

    // ========== 科股页面 ==========
    ImportantNewsFragment::class.java.name to "科股要闻",
    ImportantNewsInformationFragment::class.java.name to "科股要闻资讯",
    BigConceptPlateDetailFragment::class.java.name to "科股大概念板块详情",
    BigPlateFragment::class.java.name to "科股大板块详情",
    MarketFragment::class.java.name to "科股行情",
    ImportantNewsNavFragment::class.java.name to "要闻管理",
    BigConceptPlateRelateDataFragment::class.java.name to "大概念板块-最新动态",
    BigConceptPlateAnnouncementFragment::class.java.name to "大概念板块-公告",
    StockDetailFragment::class.java.name to "股票详情页",
    StockNewsFragment::class.java.name to "股票详情页-新闻",
    StockAnnouncementFragment::class.java.name to "股票详情页-公告",
    CompanyFragment::class.java.name to "股票详情页-概况",
    FinanceFragment::class.java.name to "股票详情页-财务数据",
    IndexDetailFragment::class.java.name to "指数详情页",
    KeguFragment::class.java.name to "科股头条列表",
    MarketFragment::class.java.name to "市场",
    NewOptionalFragment::class.java.name to "自选",

    // ========== PRO页面 ==========
    ProTabFragment::class.java.name to "PRO会员",
    ProBuyFragment::class.java.name to "PRO购买页",

    // ========== 广场页面 ==========
    AttitudeRecommendFragment::class.java.name to "广场推荐列表",
    FocusRecommendFragment::class.java.name to "广场关注列表",
    PublishAttitudeActivity::class.java.name to "发布微态度",

    // ========== 读书页面 ==========
    BookRecommendFragment::class.java.name to "读书推荐列表",
    DrGuoHomeFragment::class.java.name to "宽博士讲书列表",
    BossTalkHomeFragment::class.java.name to "总裁talk列表",
    MyReadingFragment::class.java.name to "正在看页面",
    MyReadingDrGuoFragment::class.java.name to "正在看-读书",
    MyReadingBossTalkFragment::class.java.name to "正在看-视频",
    // ========== 账号页面 ==========
    LoginFragment::class.java.name to "登录页面",
    QuickLoginDialogActivity::class.java.name to "快速登录弹窗",
    WechatLoginDialogActivity::class.java.name to "微信/其他登录弹窗",
    SignUpFragment::class.java.name to "注册页面",

    // ========== 消息页面 ==========
    MyMessageFragment::class.java.name to "我的消息",
    MessageFragment::class.java.name to "我的通知",
    MessageSingleTypeFragment::class.java.name to "系统通知",
    CommentMessageFragment::class.java.name to "我的消息-评论",
    PushHistoryFragment::class.java.name to "我的消息-推送",

    // ========== 我的页面 ==========
    // 阅读记录
    RecentReadFragment::class.java.name to "最近阅读",
    // 购买记录
    BoughtFragment::class.java.name to "已购",
    QuestionBoughtAllFragment::class.java.name to "已购音频精品课",
    PaySpecialColumnBoughtFragment::class.java.name to "已购付费专栏",
    BoughtMileLinColumnFragment::class.java.name to "已购会员专栏",
    BoughtDrGuoFragment::class.java.name to "已购读书",
    // 我的视频
    MyVideoFragment::class.java.name to "我的视频",
    SelectedVideoFragment::class.java.name to "选择视频",
    UploadVideoInfoFragment::class.java.name to "上传视频",
    // 我的微态度
    MyAttitudeFragment::class.java.name to "我的微钛度",
    // 我的课程
    MyCourseFragment::class.java.name to "我的课程",
    //我的收藏
    MyCollectFragment::class.java.name to "我的收藏",
    CollectFmAudiosFragment::class.java.name to "我的收藏-音频",
    //我的点赞
    MyLikeFragment::class.java.name to "我的点赞",
    // 我的文章
    MyArticleFragment::class.java.name to "我的文章",

    // 账号信息
    AccountInfoFragment::class.java.name to "账号信息",

    // 意见反馈
    MakeComplaintsFragment::class.java.name to "意见反馈",

    // 设置
    SettingFragment::class.java.name to "设置",
    PushSettingActivity::class.java.name to "推送设置",
    NightModeSettingFragment::class.java.name to "显示模式",
    PrivacySettingFragment::class.java.name to "隐私设置",


    // 关于我们
    AboutUsFragment::class.java.name to "关于我们",

    // 充值页面
    ChargeMoneyFragment::class.java.name to "充值页面",

    // ========== 搜索页面 ==========
    SearchFragment::class.java.name to "搜索页面",
    SearchResultAllKindFragment::class.java.name to "搜索分类页面-精选",
    SearchResultArticleFragment::class.java.name to "搜索分类页面",
    SearchResultStockFragment::class.java.name to "搜索分类页面-科股",
    SearchResultAttitudeFragment::class.java.name to "搜索分类页面-微钛度",

    // ========== 文章详情页面 ==========
    ArticleContentFragment::class.java.name to "文章详情页",

    // ========== 快报详情页面 ==========
    ShunYanDetailFragment::class.java.name to "快报详情页",

    // ========== 微态度详情页面 ==========
    AttitudeDetailFragment::class.java.name to "微钛度详情页",

    // ========== 视频详情页面 ==========
    VideoFlipFragment::class.java.name to "视频详情页",

    VideoFragment::class.java.name to "视频详情页",
    ItemFragment::class.java.name to "视频详情页",
    // ========== 图集详情页面 ==========
    AtlasDetailFragment::class.java.name to "图集详情页",
    HotAtlasFragment::class.java.name to "推荐热门图集",
    AtlasListFragment::class.java.name to "图集列表",

    // ========== 讲书详情页面 ==========
    DrGuoDetailFragment::class.java.name to "讲书详情页",
    DrGuoVideoFragment::class.java.name to "讲书详情视频页",
    DrGuoAudioFragment::class.java.name to "讲书详情音频页",
    DrGuoArticleFragment::class.java.name to "讲书详情文稿页",
    // ========== 专题页面 ==========
    AllTagFragment::class.java.name to "专题详情",
    TagRelatedAllDataFragment::class.java.name to "专题详情-全部",

    // ========== 视频专题页面 ==========
    VideoTopicFragment::class.java.name to "视频专题详情页",
    VideoTopicVideoFragment::class.java.name to "视频专题详情页-视频",
    // ========== 定制栏目页面 ==========
    WordCategoryDetailFragment::class.java.name to "定制栏目详情页",

    // ========== 付费专栏页面 ==========
    PaySpecialColumnSummaryFragment::class.java.name to "付费专栏简介",
    PaySpecialColumnCatalogFragment::class.java.name to "付费专栏目录",

    // ========== 问答课程页面 ==========
    CourseDetailFragment::class.java.name to "课程详情页",

    // ========== FM详情页面 ==========
    FmAudioDetailFragment::class.java.name to "音频详情页",
    FmAlbumDetailFragment::class.java.name to "音频专辑详情",

    // ========== 拍卖详情页面 ==========
    AuctionFragment2::class.java.name to "竞拍详情",
    AuctionArticleListFragment::class.java.name to "竞拍详情-文章",
    AuctionTalkListFragment::class.java.name to "竞拍详情-讨论",

    // ========== 一览详情页面 ==========
    GlanceDetailFragment::class.java.name to "一览详情",

    // ========== 直播详情页面 ==========
    LiveRoomVerticalActivity::class.java.name to "直播详情页",

    // ========== 作者详情页面 ==========
    AuthorFragment::class.java.name to "作者详情",
    AuthorAllDataFragment::class.java.name to "作者全部列表",
    AuthorArticleFragment::class.java.name to "作者文章列表",
    AuthorAtlasFragment::class.java.name to "作者图集列表",
    AuthorAttitudeFragment::class.java.name to "作者微钛度列表",
    AuthorDynamicFragment::class.java.name to "作者动态列表",
    AuthorFmAudioFragment::class.java.name to "作者FM列表",
    AuthorLiveFragment::class.java.name to "作者直播列表",
    AuthorVideoFragment::class.java.name to "作者视频列表",
    FocusFragment::class.java.name to "作者关注列表",


    // 我的订阅
    SubscriptionFragment::class.java.name to "我的订阅",
    SubGlanceListFragment::class.java.name to "我的订阅-一览",
    SubscribeFragment::class.java.name to "已订阅精品课",
    SubTagFragment::class.java.name to "已订阅话题",
    SubFmAlbumFragment::class.java.name to "已订阅FM专辑",
    SubVideoTopicListFragment::class.java.name to "已订阅视频专题",

    // 钛币
    TMoneyFragment::class.java.name to "钛币",

    WebViewFragmentNew::class.java.name to "网页",

    SplashFragment::class.java.name to "开屏页",

    AccountPhoneActivity::class.java.name to "绑定手机号",
    CopyWritingActivity::class.java.name to "文案管理",
    ImagePagerActivity::class.java.name to "查看大图",
    UniShareActivity::class.java.name to "Uniapp小程序分享页",

    // 产业详情
    IndustryTabFragment::class.java.name to "产业详情type页",
    IndustryDetailFragment::class.java.name to "产业详情页",
    IndustryMultiContentFragment::class.java.name to "产业详情页-产业资讯",
    IndustryChainFragment::class.java.name to "产业详情页-产业链",
)

/**
 * Looks the argument up as a fully qualified class name and, through the elvis, returns the
 * argument itself when the key is absent or its stored value is null. A null argument matches no
 * entry, since every key comes from a real class name, so it yields null. Example:
 * "com.evmerel.android.app.fragment.mine.MineFragment" gives "我的tab页", while an unlisted
 * "com.example.Foo" comes back as "com.example.Foo". A simple name such as "MineFragment" never
 * matches a key and is returned unchanged, so callers must pass the qualified form.
 */
fun getPageNameFromMap(clazzName: String?): String? =
    pageTitlesByClass[clazzName] ?: clazzName

/**
 * Passes Class.getName, the same qualified form the table keys are built with, so any listed class
 * resolves to its title. A null class gives null. An unlisted class gives back its own qualified
 * name, not its simple name.
 */
fun getPageNameFromMap(clazz: Class<*>?): String? =
    getPageNameFromMap(clazz?.name)

/**
 * Returns a name the fragment set for itself in mName as it stands, without consulting the table,
 * whenever that name differs from the simple class name. The table is used only when mName still
 * equals the simple name, and that lookup then falls back in the same way as the string form.
 * Example: a MineFragment whose mName is "MineFragment" yields "我的tab页", and one whose mName was
 * set to "推荐" yields "推荐". For a null fragment both sides of the comparison are null, so the first
 * branch runs with a null name and the result is null.
 */
fun getPageNameFromMap(fragment: BaseFragment?): String? =
    if (fragment?.mName == fragment?.javaClass?.simpleName)
        /**
         * Uses javaClass.name rather than simpleName because the table keys are fully qualified,
         * and a simple name would never match. javaClass is the runtime class, so a subclass of a
         * listed fragment that is not itself listed gets its own qualified name back, not the
         * parent's title.
         */
        getPageNameFromMap(fragment?.javaClass?.name)
    else
        fragment?.mName

/**
 * Maps content type codes to short display labels. Both "word" and "news" map to the same label,
 * so several codes can share one label and the map cannot be reversed. Unlike the page table,
 * getTitleMap hands this map out, so its contents can change at runtime through that reference.
 */
private val entityTypeLabels = mutableMapOf<String, String?>(
    "post" to "文章",
    "word" to "快报",
    "news" to "快报",
    "attitude" to "微钛度",
    "video_article" to "视频",
    "atlas" to "图集",
    "fm_audios" to "音频",
    "product_show" to "产品",
    "live_stream" to "直播"
)

/**
 * Returns the label for a type code, or the code itself when it is unlisted or null. For example,
 * "atlas" gives "图集", "podcast" gives "podcast", and null gives null. Matching is exact and
 * case-sensitive, so "Post" is not found and comes back unchanged. The return type is inferred as
 * String?.
 */
fun getEntityTypeFromMap(type: String?) =
    entityTypeLabels[type] ?: type

/**
 * Returns the very MutableMap instance that getEntityTypeFromMap reads, not a copy. A caller that
 * puts or removes entries through it therefore changes every later lookup, for all callers. The
 * inferred return type is MutableMap<String, String?>.
 */
fun getTitleMap() = entityTypeLabels
