package com.lannenex.jikai.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service. HttpManager passes the whole endpoint as the base URL, so every path is an
 * {@code @Url} argument (often "").
 */
public interface HttpInterface {

    @GET
    Call<HttpJsonInfo> get(@Url String url);

    @POST
    Call<HttpJsonInfo> postJson(@Url String url, @Body RequestBody body);

    @POST
    Call<HttpJsonArrInfo> postJsonArray(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    Call<HttpJsonInfo> postForm(@Url String url, @FieldMap Map<String, Object> map);

    @POST
    Call<HttpJsonInfo> uploadFile(@Url String url, @Body MultipartBody body);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
