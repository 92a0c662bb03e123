/*
 * Uploads files to a net-disk service and submits feedback, reporting every outcome only through
 * the onSuccess and onError callbacks passed in. Each request sends FinStoreConfig serialized to
 * JSON as its first argument. uploadFile sends a file either in one multipart request or as a
 * chain of slices, where each slice is sent only after the previous one is accepted.
 * compatUploadFile wraps uploadFile and reduces the returned path to an ID. When the new endpoint
 * answers 404, it uploads the whole file again through the old endpoint. Per-upload state, such as
 * originId and the slice index, travels only through method parameters.
 */
package com.syvonix.lib.applet.netdisk

import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.externallib.okhttp3.MediaType
import com.syvonix.lib.applet.externallib.okhttp3.MultipartBody
import com.syvonix.lib.applet.externallib.okhttp3.RequestBody
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.network.api.ApiRequest
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.FeedbackReq
import java.io.File
import java.io.FileInputStream
import java.math.BigDecimal
import java.util.UUID
import kotlin.math.min

/**
 * The constructor is private, so callers reach the manager only through instance; it has no
 * fields, so one shared instance serves concurrent uploads.
 */
class NetDiskManager private constructor() {

    companion object {
        /**
         * 默认上传分片大小（1M）
         */
        const val UPLOAD_SLICE_SIZE_DEFAULT = 1024 * 1024

        /**
         * Sentinel passed to onError on an HTTP 404; compatUploadFile compares error messages
         * against this exact string to decide whether to fall back to the old endpoint.
         */
        private const val ERROR_404 = "URL Not Found 404"

        /**
         * The lazy delegate uses its default synchronized mode, so the singleton is created once,
         * on first access.
         */
        @JvmStatic
        val instance: NetDiskManager by lazy {
            NetDiskManager()
        }
    }

    /**
     * 按分片大小计算分片数量（向上取整）
     */
    private fun calculationSliceCount(fileSize: Long, slice: Int): Int {
        // Scale 0 with ROUND_UP gives the ceiling, e.g. 2,500,000 bytes with 1,048,576-byte slices
        // is 2.38, giving 3; an empty file gives 0. A slice size of 0 makes BigDecimal.divide
        // throw ArithmeticException.
        val bigDecimal = BigDecimal(fileSize).divide(BigDecimal(slice), 0, BigDecimal.ROUND_UP)
        return bigDecimal.toInt()
    }

    /**
     * 从路径中提取24位或16位的文件ID，未匹配时返回原路径
     */
    private fun getPathId(path: String?): String {
        if (path.isNullOrEmpty()) {
            return ""
        }
        // The greedy prefix finds the last slash whose following segment is exactly 24 or 16
        // characters with no slash or question mark, followed by a query or the end, e.g.
        // "/files/abcdefghijklmnop?x=1" yields "abcdefghijklmnop".
        val regex = ".*\\/([^/?]{24}|[^/?]{16})(\\?.*|$)"
        val result = Regex(regex).find(path)
        // A non-matching path, e.g. one whose last segment is 20 characters, is returned whole
        // rather than as an empty string.
        return result?.groupValues?.get(1) ?: path
    }

    /**
     * Clamps a remaining byte count above Int.MAX_VALUE so it can be compared with the Int slice
     * size when sizing a buffer.
     */
    private fun toIntSafety(value: Long) =
        if (value > Int.MAX_VALUE) Int.MAX_VALUE else value.toInt()

    /**
     * Sends the whole file as one request, declared as slice 1 of 1, under multipart field "file",
     * so the server sees the same shape as a one-slice upload.
     */
    private fun uploadFileUsingOnePiece(
        finStoreConfig: FinStoreConfig,
        originId: String,
        file: File,
        onSuccess: (NetDiskUploadResponse) -> Unit,
        onError: (String) -> Unit
    ) {

        val json = gSon.toJson(finStoreConfig)

        val mediaType = MediaType.parse("application/octet-stream")

        val body = RequestBody.create(mediaType, file)
        val multipartBody = MultipartBody.Part.createFormData("file", file.name, body)

        // The two 1 arguments are the slice count and the slice index, in the order
        // uploadFileUsingSlice passes them.
        ApiRequestFactory.create().uploadNetDiskFile(
            json,
            1,
            1,
            originId,
            multipartBody = multipartBody
        )
            .enqueue(object : Callback<ApiResponse<NetDiskUploadResponse>> {
                override fun onResponse(
                    call: Call<ApiResponse<NetDiskUploadResponse>>,
                    response: Response<ApiResponse<NetDiskUploadResponse>>
                ) {
                    // An HTTP success can still carry an application-level failure, so isOk and a
                    // non-null data are both required before onSuccess.
                    if (response.isSuccessful()) {
                        val body = response.body() as ApiResponse<NetDiskUploadResponse>
                        if (body.isOk() && body.data != null) {
                            onSuccess(body.data!!)
                        } else {
                            onError(body.errMsg)
                        }
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        // For HTTP errors the message is errorMsg, or bodyError when errorMsg is
                        // blank; a 404 is replaced by ERROR_404 so callers can match it.
                        val apiError = ApiError.convert(response)
                        val throwable = Throwable(apiError.errorMsg.ifBlank {
                            apiError.bodyError
                        })
                        if (apiError.errorCode == 404) {
                            onError(ERROR_404)
                        } else {
                            onError(throwable.localizedMessage ?: "Unexpected exception")
                        }
                    }
                }

                // Transport failures such as no connection land here and are reported with the
                // throwable's message, or a fixed text when it has none.
                override fun onFailure(
                    call: Call<ApiResponse<NetDiskUploadResponse>>,
                    t: Throwable
                ) {
                    FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                    onError(t.localizedMessage ?: "Unexpected exception")
                }

            })

    }

    /**
     * Uploads the 1-based slice index and then calls itself from the response callback for index +
     * 1. Slices therefore go out strictly in order and one at a time. Any failure stops the chain
     * without retrying.
     */
    private fun uploadFileUsingSlice(
        finStoreConfig: FinStoreConfig,
        sliceCount: Int,
        sliceSize: Int,
        index: Int,
        originId: String,
        file: File,
        onSuccess: (NetDiskUploadResponse) -> Unit,
        onError: (String) -> Unit
    ) {

        val fileLength = file.length()
        // The multiplication is done in Long so large files do not overflow Int, e.g. index 3 with
        // 1,048,576-byte slices gives offset 2,097,152.
        val offset = (index - 1) * sliceSize.toLong()

        val inStream = FileInputStream(file)
        // The last slice is shorter: a 2,500,000-byte file at offset 2,097,152 leaves 402,848
        // bytes, which is smaller than the slice size and becomes the buffer length.
        val buffer =
            ByteArray(min(toIntSafety(fileLength - offset), sliceSize))
        // use closes the stream even if skip or read throws, and the file is reopened for every
        // slice.
        inStream.use {
            it.skip(offset)
            it.read(buffer)
        }

        val json = gSon.toJson(finStoreConfig)

        val mediaType = MediaType.parse("application/octet-stream")

        val body = RequestBody.create(mediaType, buffer)
        val multipartBody = MultipartBody.Part.createFormData("file", file.name, body)

        // The same originId and sliceCount go with every slice, so the server can group the slices
        // of one upload.
        val call = ApiRequestFactory.create().uploadNetDiskFile(
            json,
            sliceCount,
            index,
            originId,
            multipartBody = multipartBody
        )
        call.enqueue(object : Callback<ApiResponse<NetDiskUploadResponse>> {
            override fun onResponse(
                call: Call<ApiResponse<NetDiskUploadResponse>>,
                response: Response<ApiResponse<NetDiskUploadResponse>>
            ) {
                if (response.isSuccessful()) {
                    val body = response.body() as ApiResponse<NetDiskUploadResponse>
                    if (body.isOk() && body.data != null) {
                        // Success of a non-final slice is not reported to the caller; only the
                        // response to slice sliceCount reaches onSuccess.
                        if (index < sliceCount) {
                            uploadFileUsingSlice(
                                finStoreConfig,
                                sliceCount,
                                sliceSize,
                                index + 1,
                                originId,
                                file,
                                onSuccess,
                                onError
                            )
                        } else {
                            onSuccess(body.data!!)
                        }
                    } else {
                        onError(body.errMsg)
                    }
                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val apiError = ApiError.convert(response)
                    val throwable = Throwable(apiError.errorMsg.ifBlank {
                        apiError.bodyError
                    })
                    // A 404 on any slice reports ERROR_404, which makes compatUploadFile upload
                    // the whole file again through the old endpoint.
                    if (apiError.errorCode == 404) {
                        onError(ERROR_404)
                    } else {
                        onError(throwable.localizedMessage ?: "Unexpected exception")
                    }
                }
            }

            override fun onFailure(
                call: Call<ApiResponse<NetDiskUploadResponse>>,
                t: Throwable
            ) {
                FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                onError(t.localizedMessage ?: "Unexpected exception")
            }
        })
    }

    /**
     * 上传文件到网盘，按配置的分片大小整体或分片上传
     *
     * @param file 文件
     * @param onSuccess 上传成功回调
     * @param onError 上传失败回调
     */
    fun uploadFile(
        finStoreConfig: FinStoreConfig,
        file: File,
        onSuccess: (NetDiskUploadResponse) -> Unit,
        onError: (String) -> Unit
    ) {

        // A fresh random ID per call groups this upload's slices; two uploads of the same file get
        // different IDs.
        val originId = UUID.randomUUID().toString()

        val fileSize = file.length()

        // Slice size comes from the config each call, e.g. 1,048,576 and a 3 MB file give 3 slice
        // requests.
        val sliceSize = finStoreConfig.netDiskUploadSliceSize
        // Comparing with 1 chooses a single request whenever the file fits in one slice, empty
        // files included.
        val sliceCount = calculationSliceCount(fileSize, sliceSize)
        if (sliceCount <= 1) {
            uploadFileUsingOnePiece(finStoreConfig, originId, file, onSuccess, onError)
        } else {
            // The chain starts at index 1, matching the 1-based offset computation in
            // uploadFileUsingSlice.
            uploadFileUsingSlice(
                finStoreConfig,
                sliceCount,
                sliceSize,
                1,
                originId,
                file,
                onSuccess,
                onError
            )
        }

    }

    /**
     * 兼容版上传文件到网盘，新接口返回404时改用旧接口上传
     *
     * @param file 文件
     * @param onSuccess 上传成功回调
     * @param onError 上传失败回调
     */
    fun compatUploadFile(
        finStoreConfig: FinStoreConfig,
        file: File,
        onSuccess: (UploadResponse) -> Unit,
        onError: (String) -> Unit
    ) {

        // Both endpoints report success as an UploadResponse built from a single ID, so callers
        // need not know which endpoint served them.
        uploadFile(finStoreConfig, file, { response: NetDiskUploadResponse ->
            val pathId = getPathId(response.path)
            onSuccess(UploadResponse(pathId))
        }, { eMsg ->
            if (eMsg == ERROR_404) {
                val json = gSon.toJson(finStoreConfig)

                val mediaType = MediaType.parse("application/octet-stream")

                val body = RequestBody.create(mediaType, file)
                // The old endpoint takes the entire file in one request under field name
                // "uploadFile", regardless of the configured slice size.
                val multipartBody =
                    MultipartBody.Part.createFormData("uploadFile", file.name, body)

                ApiRequestFactory.create().oldUploadFile(
                    json,
                    multipartBody = multipartBody
                ).enqueue(object : Callback<ApiResponse<NetDiskOldUploadResponse>> {
                    override fun onResponse(
                        call: Call<ApiResponse<NetDiskOldUploadResponse>>,
                        response: Response<ApiResponse<NetDiskOldUploadResponse>>
                    ) {
                        if (response.isSuccessful()) {
                            val body = response.body() as ApiResponse<NetDiskOldUploadResponse>
                            if (body.isOk() && body.data != null) {
                                // The old endpoint returns resourceID directly, so no path parsing
                                // is needed here.
                                onSuccess(UploadResponse(body.data!!.resourceID))
                            } else {
                                onError(body.errMsg)
                            }
                        } else {
                            // The old endpoint's errors are not mapped to ERROR_404, so a 404 here
                            // is reported with the server's message and no further fallback
                            // happens.
                            FLog.d("RestUtil", "response is not successful:$response")
                            val apiError = ApiError.convert(response)
                            val throwable = Throwable(apiError.errorMsg
                                    .ifBlank {
                                        apiError.bodyError
                                    })
                            onError(throwable.localizedMessage ?: "Unexpected exception")
                        }
                    }

                    override fun onFailure(
                        call: Call<ApiResponse<NetDiskOldUploadResponse>>,
                        t: Throwable
                    ) {
                        FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                        onError(t.localizedMessage ?: "Unexpected exception")
                    }
                })

            } else {
                onError(eMsg)
            }
        })
    }

    /**
     * 提交反馈
     *
     * @param onSuccess 提交成功回调
     * @param onError 提交失败回调
     */
    fun submitFeedback(
        finStoreConfig: FinStoreConfig,
        feedbackReq: FeedbackReq,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Feedback uses the same config-as-JSON first argument as the uploads, with the request
        // object sent alongside.
        val json = gSon.toJson(finStoreConfig)

        ApiRequestFactory.create().submitFeedback(json, feedbackReq)
            .enqueue(object : Callback<ApiResponse<Any>> {
                override fun onResponse(
                    call: Call<ApiResponse<Any>>,
                    response: Response<ApiResponse<Any>>
                ) {
                    if (response.isSuccessful()) {
                        val body = response.body() as ApiResponse<Any>
                        // Only isOk is checked because the response data is typed Any and never
                        // passed on; onSuccess takes no arguments.
                        if (body.isOk()) {
                            onSuccess()
                        } else {
                            onError(body.errMsg)
                        }
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val apiError = ApiError.convert(response)
                        val throwable = Throwable(apiError.errorMsg
                                .ifBlank {
                                    apiError.bodyError
                                })
                        onError(throwable.localizedMessage ?: "Unexpected exception")
                    }
                }

                override fun onFailure(
                    call: Call<ApiResponse<Any>>,
                    t: Throwable
                ) {
                    FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                    onError(t.localizedMessage ?: "Unexpected exception")
                }
            })
    }

}
