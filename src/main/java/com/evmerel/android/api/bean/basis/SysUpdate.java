package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * The system-update answer, read with Gson (JSONparseUtil.getUpdateSys).
 */
public class SysUpdate implements Serializable {

	private static final long serialVersionUID = 1L;


}
