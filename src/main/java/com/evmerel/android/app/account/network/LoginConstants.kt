package com.evmerel.android.app.account.network

/**
 * Paths are relative and have no leading slash. Entries with braces ({user_guid},
 * {user_unique_key}) need that segment filled in before the request is sent. WECHAT_LOGIN,
 * QQ_LOGIN and SINA_LOGIN hold the same paths as the matching SIGN_UP_BY_*_NO_PHONE entries, so a
 * change to one should be made to both.
 */
object LoginConstants {
    /**通过微信code 换取access token*/
    const val GET_WECHAT_ACCESS_TOKEN = "access_token"
    /**获取微信个人信息*/
    const val WECHAT_INFO = "sns/userinfo"
    /**获取QQ个人信息*/
    const val QQ_INFO = "user/get_simple_userinfo"
    /**注册并绑定手机号码*/
    const val SIGN_UP = "account/signup/email"
    /**登陆*/
    const val LOGIN = "account/login"
    /**快捷登录*/
    const val QUICK_LOGIN = "account/quick/login"
    /**校验登录验证码*/
    const val MOBILE_LOGIN = "account/mobile/login"
    /**微信登录*/
    const val WECHAT_LOGIN = "account/register_or_bunding_not_mobile/wechat"
    /**新浪登录*/
    const val SINA_LOGIN = "account/register_or_bunding_not_mobile/weibo"
    /**QQ登录*/
    const val QQ_LOGIN = "account/register_or_bunding_not_mobile/qq"
    /*华为登录*/
    const val HUAWEI_LOGIN = "account/register_or_bunding_not_mobile/huawei"
    /**退出登录*/
    const val LOGOUT = "account/logout"
    /**忘记密码 邮箱*/
    const val FOGET_PASSWORD_BY_EMAIL = "account/forgot_password"
    /**忘记密码 手机号 - 重置*/
    const val FOGET_PASSWORD_BY_PHONE = "account/forgot_password/reset"
    /**快速登录绑定手机号*/
    const val QUICK_BIND_PHONE = "users/quick/bind/mobile"
    /** 微信登录 创建账号 */
    const val SIGN_UP_BY_WECHAT = "account/register_or_bunding/wechat"
    /** 注销账号 */
    const val ACCOUNT_WRITE_OFF = "account/logoff"
    /** QQ登录 创建账号 */
    const val SIGN_UP_BY_QQ = "account/register_or_bunding/qq"
    /** 新浪登录 创建账号 */
    const val SIGN_UP_BY_SINA = "account/register_or_bunding/weibo"
    /** 微信登录 没有手机号创建账号 */
    const val SIGN_UP_BY_WECHAT_NO_PHONE = "account/register_or_bunding_not_mobile/wechat"
    /** QQ登录 没有手机号创建账号 */
    const val SIGN_UP_BY_QQ_NO_PHONE = "account/register_or_bunding_not_mobile/qq"
    /** 新浪登录 没有手机号创建账号 */
    const val SIGN_UP_BY_SINA_NO_PHONE = "account/register_or_bunding_not_mobile/weibo"
    /**公开接口 获取个人信息*/
    const val GET_PUBLIC_INFO = "users/{user_guid}"
    /**私有接口 获取个人信息*/
    const val GET_PRIVATE_INFO = "users/private"
    /**实时接口 获取个人信息*/
    const val GET_REALTIME_INFO = "users/{user_unique_key}/realtime"
    /**判断用户是不是被禁言*/
    const val GET_USER_BAN_STATUS = "users/{user_guid}/ban/status"
    /**获取绑定账号*/
    const val COMBINATION = "account/combinations"
}
