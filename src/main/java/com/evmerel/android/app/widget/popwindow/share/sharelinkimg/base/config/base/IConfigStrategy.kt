package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base

/**
 * 负责对 PopShareWindow 的配置(模型 Model)
 * - 数据模型
 * - 各种事件使用
 * - 修饰等
 *
 * 不同枝干的实现
 * - 链接
 * - 图片
 */
interface IConfigStrategy {

}
