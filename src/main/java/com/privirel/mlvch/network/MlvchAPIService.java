/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime. Each
 * call returns an RxJava 1 Observable that emits the parsed response. Paths are relative and
 * resolve against the base URL Retrofit is built with. Parameters marked @Body are converted to
 * the request body by the converter Retrofit is set up with.
 */
package com.privirel.mlvch.network;

import com.privirel.mlvch.models.AuthBody;
import com.privirel.mlvch.models.UserBody;
import com.privirel.mlvch.models.body.FeedbackBody;
import com.privirel.mlvch.models.body.JobsRedoBody;
import com.privirel.mlvch.models.responsemodels.AuthResponse;
import com.privirel.mlvch.models.responsemodels.FeedResponseModel;
import com.privirel.mlvch.models.responsemodels.FreeWorksResponse;
import com.privirel.mlvch.models.responsemodels.JobCreateResponse;
import com.privirel.mlvch.models.responsemodels.JobRedoResponse;
import com.privirel.mlvch.models.responsemodels.StylesResponse;
import com.privirel.mlvch.models.responsemodels.UserFeedbackResponse;
import com.privirel.mlvch.models.responsemodels.UserJobsResponse;
import com.privirel.mlvch.models.responsemodels.UserRegisterResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface MlvchAPIService {

    /**
     * Holds only a header name. None of the methods below attach this header themselves.
     */
    String AUTH_HEADER = "device_id";

    @POST("users/me/register")
    Observable<UserRegisterResponse> register(@Body UserBody userBody);

    @POST("authorize")
    Observable<AuthResponse> authorize(@Body AuthBody authBody);

    @GET("styles/light")
    Observable<StylesResponse> getStylesLight();

    /**
     * Sent as multipart form data. style_id and priority go as named parts built as RequestBody.
     * img must be a MultipartBody.Part that carries its own part name and file name.
     */
    @Multipart
    @POST("jobs/create")
    Observable<JobCreateResponse> startJob(@Part("style_id") RequestBody styleId, @Part("priority") RequestBody priority, @Part MultipartBody.Part img);

    @GET("users/me/jobs")
    Observable<UserJobsResponse> getUserJobs();

    @POST("jobs/redo")
    Observable<JobRedoResponse> redoJob(@Body JobsRedoBody jobsRedoBody);

    /**
     * Takes the same body type and response type as redoJob and differs only in its path.
     */
    @POST("jobs/delete")
    Observable<JobRedoResponse> deleteJob(@Body JobsRedoBody jobsRedoBody);

    @POST("users/me/feedback")
    Observable<UserFeedbackResponse> feedback(@Body FeedbackBody feedbackBody);

    @GET("feed")
    Observable<FeedResponseModel> getFeed();

    @GET("styles/featured")
    Observable<StylesResponse> getFeaturedStyles();

    /**
     * The path is "preferences", while the result is parsed as FreeWorksResponse.
     */
    @GET("preferences")
    Observable<FreeWorksResponse> getFreeJobs();
}
