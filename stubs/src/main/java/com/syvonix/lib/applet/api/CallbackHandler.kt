// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
@file:JvmName("CallbackHandlerKt")

package com.syvonix.lib.applet.api

import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/** An API's answers in the mini-program form: {"errMsg": "event:ok"} or {"errMsg": "event:fail reason"}. */
fun apiOk(event: String?): JSONObject = JSONObject().put("errMsg", "$event:ok")

@JvmOverloads
fun apiFail(event: String?, message: String? = null): JSONObject =
    JSONObject().put("errMsg", if (message.isNullOrEmpty()) "$event:fail" else "$event:fail $message")

fun fail(callback: ICallback, message: String?) = callback.onFail(JSONObject().put("errMsg", message))

fun unauthorized(callback: ICallback, event: String?, permissions: Array<String>?) =
    callback.onFail(apiFail(event, "unauthorized ${permissions?.joinToString().orEmpty()}"))

fun disableAuthorized(callback: ICallback, event: String?) = callback.onFail(apiFail(event, "auth denied"))

fun apiOkString(event: String?): String = apiOk(event).toString()

@JvmOverloads
fun apiFailString(event: String?, message: String? = null): String = apiFail(event, message).toString()

/** The user cancelled: reported as a failure. */
fun ICallback.cancelAsFail() = onFail(JSONObject().put("errMsg", "cancel"))

@JvmName("failCallback")
fun ICallback.fail(message: String?) = fail(this, message)

fun ICallback.authDeny(event: String?) = onFail(apiFail(event, "auth deny"))

fun ICallback.apiUnimplemented(event: String?) = onFail(apiFail(event, "unimplemented"))

/** A failure from an exception: its message is the reason. */
fun apiFail(event: String?, e: Throwable): JSONObject = apiFail(event, e.message)

/** The API named a scope the runtime does not know. */
fun invalidScope(callback: ICallback, event: String?) = callback.onFail(apiFail(event, "invalid scope"))


/** The user refused: reported as a failure. */
fun ICallback.userDeny(event: String?) = onFail(apiFail(event, "user deny"))

/** Hands a cross-process answer back to this callback: its JSON result, or a failure with its message. */
fun ICallback.callbackDelegate(): com.syvonix.lib.applet.ipc.ApiCallbackStub =
    object : com.syvonix.lib.applet.ipc.ApiCallbackStub() {
        override fun success(result: String?) =
            onSuccess(runCatching { JSONObject(result ?: "{}") }.getOrElse { JSONObject() })

        override fun error(code: Int, message: String?) = onFail(JSONObject().put("errMsg", message))
    }


/** The host's config turned this API off. */
fun disabled(callback: ICallback, event: String?) = callback.onFail(apiFail(event, "disabled"))

/** The applet may not reach this address: its domain is not in the applet's domain list. */
fun illegalDomain(callback: ICallback, event: String?, result: com.syvonix.lib.applet.domain.check.DomainCheckResult) =
    callback.onFail(apiFail(event, "url not in domain list ($result)"))

@JvmName("illegalDomainCallback")
fun ICallback.illegalDomain(event: String?, result: com.syvonix.lib.applet.domain.check.DomainCheckResult) =
    illegalDomain(this, event, result)

/** The address is not one the API takes (e.g. no ws:// or wss:// for a socket). */
fun ICallback.illegalDomain(url: String?) = onFail(JSONObject().put("errMsg", "url not in domain list ($url)"))

/** The request had to go over the cellular network, and none could be had. */
fun forceCellularNetworkError(callback: ICallback) = callback.onFail(JSONObject().put("errMsg", "request:fail cellular network unavailable"))

/** The user refused the permissions the API needs. */
@JvmName("unauthorizedCallback")
fun ICallback.unauthorized(event: String?, permissions: Array<String>?) = unauthorized(this, event, permissions)

/** The host forbids the applet to ask for the permission. */
@JvmName("disableAuthorizedCallback")
fun ICallback.disableAuthorized(event: String?) = disableAuthorized(this, event)

/** A result whose errMsg is [message] as it stands. */
fun apiMsg(message: String?): JSONObject = JSONObject().put("errMsg", message)
