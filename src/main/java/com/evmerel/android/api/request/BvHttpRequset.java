/*
 * Adapts an async-http response handler to an HttpAsyncListene: start and finish are passed
 * straight through, and each response becomes either an object parsed by Gson into the Type given
 * at construction or an Error1 failure. A body is parsed only when the status is 200 and the body
 * is non-empty. Parse errors and other exceptions become failures instead of escaping the handler,
 * and transport failures build their error from the response body.
 */
package com.evmerel.android.api.request;

import android.text.TextUtils;

import com.evmerel.android.api.error.Error1;
import com.evmerel.android.api.error.ErrorObject;
import com.evmerel.android.api.listener.HttpAsyncListene;
import com.evmerel.android.app.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 请求基本类
 * 
 */
public class BvHttpRequset<X> extends AsyncHttpResponseHandler {

    private HttpAsyncListene<X> mListener;
    private ErrorObject errorObj;
    /**
     * Target type for Gson; a TypeToken's type lets generic results such as lists parse, and it
     * has to match X because the result is cast without a check.
     */
    private Type tp;

    private boolean openCach = false;

    public BvHttpRequset(Type tp, HttpAsyncListene<X> listener) {
        super();
        mListener = listener;
        this.tp = tp;
    }

    public void openCach() {
        openCach = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        mListener.onStart();
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (mListener != null) {
        	X x;
        	try {
				// Example: a status of 204, or an empty body with 200, skips parsing and is
				// reported through onFailure.
				if (!TextUtils.isEmpty(content) && statusCode == 200) {
					// 用 Gson 按传入的 Type 解析
					Gson gs = new Gson();
					// Gson builds whatever tp describes, so a mismatch with X only shows up later
					// as a ClassCastException where the caller uses the result.
					x = gs.<X>fromJson(content, tp);
				    mListener.onSuccess(x);
				} else {
					errorObj = new Error1(false, "Requset result is null or Requset Failure");
					mListener.onFailure(errorObj);
				}
			} catch (JsonSyntaxException e) {
				// Malformed JSON, or JSON whose shape does not fit tp, lands here, and Gson's
				// message becomes the failure text.
				String message = e.getMessage();
				errorObj = new Error1(false, message);
				 mListener.onFailure(errorObj);
			} catch (Exception e) {
				 // Any other exception, including one thrown from the listener's own onSuccess, is
				 // logged and reported, so a single response can reach both onSuccess and
				 // onFailure.
				 LogUtil.d(getClass(), e.toString(), 52);
				 errorObj = new Error1(false, e.toString());
				 mListener.onFailure(errorObj);
			}
        } else {
        	errorObj = new Error1(false, "HttpAsyncListene is null");
            mListener.onFailure(errorObj);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        mListener.onFinish();
    }

    @Override
    public void onFailure(Throwable throwable, String responseBody) {
        super.onFailure(throwable, responseBody);
        try {
            // Error1 reads the body as JSON; a body it cannot parse throws JSONException, which is
            // reported with the parser's message instead.
            errorObj = new Error1(responseBody);
            if (mListener != null) {
                mListener.onFailure(errorObj);
            } else {
            	errorObj = new Error1(false, "HttpAsyncListene is null");
                mListener.onFailure(errorObj);
            }
        } catch (JSONException e) {
        	errorObj = new Error1(false, e.getMessage());
            mListener.onFailure(errorObj);
        }
    }
    
}
