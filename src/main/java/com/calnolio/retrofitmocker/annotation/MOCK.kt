package com.calnolio.retrofitmocker.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 在支持 MOCK 的 retrofit 接口方法上加注解。
 * @param enable true：开启mock
 * @param value mock数据
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MOCK(
    val enable: Boolean = true,
    val value: String
)
