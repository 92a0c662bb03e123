package com.evmerel.android.api.listener;

/**
 * http 请求工具基本监听
 */
public interface BaseHttpAsyncListener<T, E> {

	/**
	 * 进度开始
	 * 
	 */
	void onStart();

	/**
	 * 请求成功
	 * 
	 */
	void onSuccess(T obj);

	/**
	 * 请求失败
	 * 
	 * @param err
	 *            错误对象
	 */
	void onFailure(E err);

	/**
	 * 进度结束
	 * 
	 */
	void onFinish();

}
