package com.evmerel.android.api.bean;

import java.io.Serializable;

/**
 * The QQ sign-in user answer, read with Gson (JSONparseUtil.getQQUserInfo).
 */
public class QQUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;


}
