/*
 * Declares the Retrofit endpoints for certification. They submit personal, organization and
 * live-stream requests, update personal and organization status, and read each current
 * certification record. Others fetch regions, interest areas and an official letter, and send an
 * ID-card image for OCR. Each call returns an RxJava Observable, so no request is sent until it is
 * subscribed.
 */
package com.evmerel.android.app.fragment.mine.certification.network

import androidx.annotation.Keep
import com.evmerel.android.app.bean.certification.IdCard
import com.evmerel.android.app.bean.certification.InterestArea
import com.evmerel.android.app.bean.certification.LiveCertificationInfo
import com.evmerel.android.app.bean.certification.OfficialLetter
import com.evmerel.android.app.bean.certification.OrganizationCertificationInfo
import com.evmerel.android.app.bean.certification.PersonalCertificationInfo
import com.evmerel.android.app.bean.certification.Province
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Kept through code shrinking because Retrofit builds the implementation from this interface at
 * runtime.
 */
@Keep
interface CertificationService {
    /**
     * The submit calls take a prebuilt RequestBody, so the caller chooses the content type and
     * encoding.
     */
    @POST("users/personal_certification")
    fun postPersonalCertification(@Body body: RequestBody): Observable<TResult<Any>>

    @POST("users/organization_certification")
    fun postOrganizationCertification(@Body body: RequestBody): Observable<TResult<Any>>

    @POST("users/liveStream_certification")
    fun liveCertification(@Body body: RequestBody): Observable<TResult<Any>>

    /**
     * The status string is sent as a query parameter on the PUT, with no body.
     */
    @PUT("users/personal_certification_status")
    fun putPersonalCertification(@Query("status") status: String): Observable<TResult<Any>>

    @PUT("users/organization_certification_status")
    fun putOrganizationCertification(@Query("status") status: String): Observable<TResult<Any>>

    @GET("users/personal_certification_info")
    fun getPersonalCertificationInfo(): Observable<TResult<PersonalCertificationInfo>>

    @GET("users/organization_certification_info")
    fun getOrganizationCertificationInfo(): Observable<TResult<OrganizationCertificationInfo>>

    @GET("users/liveStream_certification_info")
    fun getLiveCertificationInfo(): Observable<TResult<LiveCertificationInfo>>

    @GET("utilities/region")
    fun getRegion(): Observable<TResultList<Province>>

    @GET("users/interest_areas")
    fun getInterestAreas(): Observable<TResultList<InterestArea>>

    @GET("utilities/live_stream_official_letter")
    fun getOfficialLetter(): Observable<TResult<OfficialLetter>>

    @Multipart
    @POST("utilities/idCardOCR")
    fun idCardOCR(@Part body: MultipartBody.Part): Observable<TResult<IdCard>>
}
