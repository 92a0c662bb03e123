package com.evmerel.android.api.error;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A failed request: whether the server answered at all, and the message, given or read from the
 * first entry of the error body's "errors" list.
 */
public class Error1 extends ErrorObject {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private String msg;

	public Error1(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	/** Reads {"errors":[{"msg":...}]}; a body that is no JSON object throws. */
	public Error1(String responseBody) throws JSONException {
		JSONObject obj = new JSONObject(responseBody);
		JSONArray errors = obj.optJSONArray("errors");
		JSONObject first = errors == null ? null : errors.optJSONObject(0);
		this.success = false;
		this.msg = first == null ? responseBody : first.optString("msg");
	}

	@Override
	public String getMessage() {
		return msg;
	}
}
