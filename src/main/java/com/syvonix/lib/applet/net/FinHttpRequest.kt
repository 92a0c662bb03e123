/*
 * Collects a URL, headers, callbacks and an optional client through chained setters, then sends
 * one HTTP request when a verb method is called. Each verb method turns that state into an OkHttp
 * Request with buildOkHttpRequest and passes it to FinHttpManager.request together with the stored
 * client and callbacks, wrapping the result in a FinHttpCall. The setters must run before the verb
 * method, because url, headers and callbacks are read only at that moment. Any exception thrown
 * while building or dispatching is printed, passed to the failure callback if one is set, and
 * turned into a null return.
 */
package com.syvonix.lib.applet.net

import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.MediaType
import com.syvonix.lib.applet.externallib.okhttp3.MultipartBody
import com.syvonix.lib.applet.externallib.okhttp3.RequestBody

import java.io.File
import java.util.TreeMap

class FinHttpRequest(private val finHttpManager: FinHttpManager) {

    /**
     * Stays null unless setOkHttpClient is called, and is passed to finHttpManager.request as it
     * is.
     */
    private var okHttpClient: OkHttpClient? = null
    /**
     * Stays null until setUrl is called; Request.Builder.url rejects null by throwing, so the verb
     * method reports a failure and returns null.
     */
    private var url: String? = null

    /**
     * A TreeMap keeps headers sorted by key, and a repeated key replaces the earlier value. Keys
     * are case-sensitive, so "Connection" and "connection" are two entries; both reach the builder
     * in sort order, and the later lowercase one replaces the first.
     */
    private val headers = TreeMap<String, String>()

    private var failureCallback: FinHttpFailureCallback? = null
    private var responseCallback: FinHttpResponseCallback? = null

    fun setUrl(url: String): FinHttpRequest {
        this.url = url
        return this
    }

    /**
     * A missing key is still sent as an empty header value, a missing encryption type becomes
     * "MD5", and the fingerprint header is added only when it is non-empty. "Connection: close"
     * asks the server to close the connection after the response. Any value set earlier under
     * these names through addHeader is overwritten.
     */
    fun addCommonHeader(sdkKey: String? = null, sdkFingerprint: String? = null, encryptionType: String? = null): FinHttpRequest {
        addHeader("mop-sdk-key", sdkKey ?: "")
        addHeader("mop-sdk-version", "android_2.43.7")
        addHeader("mop-encryption-type", encryptionType ?: "MD5")
        if (!sdkFingerprint.isNullOrEmpty()) addHeader("mop-sdk-fingerprint", sdkFingerprint)
        addHeader("Connection", "close")
        return this
    }

    fun addHeader(key: String, value: String): FinHttpRequest {
        headers[key] = value
        return this
    }

    fun get(): FinHttpCall? {
        return try {
            val request = buildOkHttpRequest(FinHttpMethod.GET)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure callback runs on the calling thread before null is returned, so a caller
            // can get both the callback and a null result.
            failureCallback?.onFailure(e)
            null
        }
    }

    /**
     * HEAD sends no body, so buildOkHttpRequest gets its default null body.
     */
    fun head(): FinHttpCall? {
        return try {
            val request = buildOkHttpRequest(FinHttpMethod.HEAD)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    /**
     * MediaType.parse returns null for a malformed content type, and the body is then sent as
     * UTF-8 text with no Content-Type. The text is sent as is, whatever format it holds.
     */
    fun post(contentType: String, content: String): FinHttpCall? {
        return try {
            val json = RequestBody.create(MediaType.parse(contentType), content)
            val request = buildOkHttpRequest(FinHttpMethod.POST, json)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    /**
     * The file body takes its content type from the caller, so the same file can go out as any
     * declared type.
     */
    fun post(contentType: String, file: File): FinHttpCall? {
        return try {
            val requestBody = RequestBody.create(MediaType.parse(contentType), file)
            val request = buildOkHttpRequest(FinHttpMethod.POST, requestBody)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    /**
     * Every part is typed application/octet-stream whatever the file holds. An empty partList
     * makes MultipartBody.Builder.build throw, and that is reported through the failure path like
     * any other error.
     */
    fun post(partList: List<FinHttpMultipartBody>): FinHttpCall? {
        return try {
            val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            partList.forEach {
                multipartBodyBuilder.addFormDataPart(it.name, it.fileName,
                    RequestBody.create(MediaType.get("application/octet-stream"), it.file))
            }

            val requestBody = multipartBodyBuilder.build()
            val request = buildOkHttpRequest(FinHttpMethod.POST, requestBody)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    /**
     * Same as the file POST except for the method, so the body and error handling behave the same
     * way.
     */
    fun put(contentType: String, file: File): FinHttpCall? {
        return try {
            val requestBody = RequestBody.create(MediaType.parse(contentType), file)
            val request = buildOkHttpRequest(FinHttpMethod.PUT, requestBody)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    fun put(contentType: String, content: String): FinHttpCall? {
        return try {
            val json = RequestBody.create(MediaType.parse(contentType), content)
            val request = buildOkHttpRequest(FinHttpMethod.PUT, json)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    /**
     * Builds the multipart form the same way as the multipart POST, including the failure when
     * partList is empty.
     */
    fun put(partList: List<FinHttpMultipartBody>): FinHttpCall? {
        return try {
            val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            partList.forEach {
                multipartBodyBuilder.addFormDataPart(it.name, it.fileName,
                    RequestBody.create(MediaType.get("application/octet-stream"), it.file))
            }
            val requestBody = multipartBodyBuilder.build()
            val request = buildOkHttpRequest(FinHttpMethod.PUT, requestBody)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    /**
     * DELETE can carry a body here; the three overloads mirror the POST shapes of text, file and
     * multipart form.
     */
    fun delete(contentType: String, content: String): FinHttpCall? {
        return try {
            val json = RequestBody.create(MediaType.parse(contentType), content)
            val request = buildOkHttpRequest(FinHttpMethod.DELETE, json)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    fun delete(contentType: String, file: File): FinHttpCall? {
        return try {
            val content = RequestBody.create(MediaType.parse(contentType), file)
            val request = buildOkHttpRequest(FinHttpMethod.DELETE, content)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    fun delete(partList: List<FinHttpMultipartBody>): FinHttpCall? {
        return try {
            val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            partList.forEach {
                multipartBodyBuilder.addFormDataPart(it.name, it.fileName,
                    RequestBody.create(MediaType.get("application/octet-stream"), it.file))
            }
            val content = multipartBodyBuilder.build()
            val request = buildOkHttpRequest(FinHttpMethod.DELETE, content)
            FinHttpCall(finHttpManager.request(okHttpClient, request, failureCallback, responseCallback))
        } catch (e: Exception) {
            e.printStackTrace()
            failureCallback?.onFailure(e)
            null
        }
    }

    /**
     * Reads url and headers as they are at call time, so later setter calls do not change a
     * request that has already been built.
     */
    private fun buildOkHttpRequest(method: FinHttpMethod, body: RequestBody? = null): Request {
        val builder = Request.Builder().url(url)
        for ((key, value) in headers) {
            // header() replaces any earlier value with the same name, so for keys that differ only
            // in case the one later in TreeMap order is sent.
            builder.header(key, value)
        }
        // Any FinHttpMethod not listed leaves the builder's default GET in place and ignores the
        // body.
        when (method) {
            FinHttpMethod.GET -> builder.get()
            FinHttpMethod.HEAD -> builder.head()
            FinHttpMethod.POST -> builder.post(body)
            FinHttpMethod.PUT -> builder.put(body)
            FinHttpMethod.DELETE -> builder.delete(body)
            else -> {
            }
        }
        return builder.build()
    }

    /**
     * Stored only; it takes effect for a verb method called after this, because the callbacks are
     * passed at dispatch.
     */
    fun onFailure(failureCallback: FinHttpFailureCallback): FinHttpRequest {
        this.failureCallback = failureCallback
        return this
    }

    fun onResponse(responseCallback: FinHttpResponseCallback): FinHttpRequest {
        this.responseCallback = responseCallback
        return this
    }

    /**
     * Calling this replaces any client set earlier on this request; without it, null is passed to
     * the manager.
     */
    fun setOkHttpClient(okHttpClient: OkHttpClient): FinHttpRequest {
        this.okHttpClient = okHttpClient
        return this
    }

}
