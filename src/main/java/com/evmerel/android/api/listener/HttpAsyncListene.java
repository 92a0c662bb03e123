package com.evmerel.android.api.listener;

import com.evmerel.android.api.error.ErrorObject;

/**
 * http 请求工具基本监听
 */
public interface HttpAsyncListene<T> extends BaseHttpAsyncListener<T, ErrorObject> {

}
