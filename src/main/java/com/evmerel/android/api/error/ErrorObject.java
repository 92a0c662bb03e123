/*
 * Base checked exception that request listeners receive on failure.
 */
package com.evmerel.android.api.error;

/**
 * 最外层错误信息处理类
 */
public class ErrorObject extends Exception {

	private static final long serialVersionUID = 1L;

}
