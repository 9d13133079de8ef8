/*
 * Sends the app's HTTP requests through one shared OkHttp client and Retrofit, and turns each
 * answer into a call on an HttpCallBack plus a toast. Every request method first rebuilds the
 * Retrofit instance and httpInterface for its base address and then enqueues the call. Answers go
 * to HttpJsonInfoSuccess, HttpJsonArrayInfoSuccess or httpDownResponseSuccess, and transport
 * failures go to httpResponseFail. A JSON answer counts as success only when the HTTP status is
 * 2xx and the body's httpCode is "200"; for single-object answers, "300" signs the user out.
 * Downloads use a single-thread callback executor, so the file is written off the Android main
 * thread.
 */
package com.lannenex.jikai.http;

import android.text.TextUtils;

import com.lannenex.jikai.R;
import com.lannenex.jikai.manager.LockMainManager;
import com.lannenex.jikai.manager.UserManager;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.ThreadUtil;
import com.lannenex.jikai.util.UIUtil;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    private HttpManager() {

    }

    public static HttpManager getInstance() {
        return HttpManager.Holder.SINGLETON;
    }

    /**
     * The JVM creates SINGLETON only when Holder is first loaded, which is the first getInstance
     * call, and class initialisation makes that creation happen once even across threads.
     */
    private static class Holder {
        private static final HttpManager SINGLETON = new HttpManager();
    }
    /**
     * One worker thread: when it is set as Retrofit's callbackExecutor, download callbacks are
     * handled one after another and off the main thread.
     */
    public ExecutorService executorService = Executors.newFixedThreadPool(1);

    private Retrofit retrofit;
    private Retrofit.Builder retrofitBuilder;

    /**
     * Reassigned by each request. A method must call createRetrofit or createRetrofitByExecutor
     * before using it, or it is null or still bound to the previous base address.
     */
    private HttpInterface httpInterface;

    /**
     * 60 000 ms, one minute, applied alike to connect, read and write.
     */
    public static final int TIMEOUT = 1000 * 60;

    /**
     * Static and shared by every Retrofit built here, so one connection pool and one interceptor
     * serve all requests.
     */
    public static okhttp3.OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)//设置超时时间
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)//设置读取超时时间
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)//设置写入超时时间
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Runs for every request. The token is read from UserManager at send time, so
                    // a token stored after login is used by the next call without rebuilding the
                    // client.
                    Request original = chain.request();

                    // Request customization: add request headers. Accept-Encoding is left to
                    // OkHttp, which asks for gzip itself and unpacks the answer.
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                            .addHeader("Connection", "keep-alive")
                            .addHeader("Accept", "*/*")
                            .addHeader("Cookie", "add cookies here")
                            .addHeader("token", UserManager.getInstance().getToken());

                    // The modified copy is sent; the original request object is left unchanged.
                    return chain.proceed(requestBuilder.build());
                }
            })
            .build();

    /**
     * Builds a Retrofit bound to baseUrl with Gson conversion. With no callback executor set,
     * Retrofit on Android delivers callbacks on the main thread, so the handlers can show toasts
     * directly.
     */
    public void createRetrofit(String baseUrl) {
        retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl)
                .client(okHttpClient);
        retrofit = retrofitBuilder.build();
        httpInterface = retrofit.create(HttpInterface.class);
    }

    /**
     * Same as createRetrofit, but callbacks run on executorService instead of the main thread.
     */
    public void createRetrofitByExecutor(String baseUrl) {
        retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor(executorService);
        retrofit = retrofitBuilder.build();
        httpInterface = retrofit.create(HttpInterface.class);
    }

    /*
      get方式
     */
    public void get(String baseUrl, String url, final HttpCallBack callBack) {
        // url is resolved against baseUrl; the log shows only their plain concatenation.
        createRetrofit(baseUrl);
        Call<HttpJsonInfo> call = httpInterface.get(url);
        LogUtil.i("httpget---url---" + baseUrl + url);
        call.enqueue(new Callback<HttpJsonInfo>() {
            @Override
            public void onResponse(Call<HttpJsonInfo> call, retrofit2.Response<HttpJsonInfo> response) {
                HttpJsonInfoSuccess(callBack, response);
            }

            @Override
            public void onFailure(Call<HttpJsonInfo> call, Throwable throwable) {
                httpResponseFail(callBack, throwable);
            }
        });
    }

    /*
            post  json
     */
    public void postJson(String baseUrl, Map<String, Object> map,
                         final HttpCallBack callBack) {

        createRetrofit(baseUrl);
        String strEntity = HttpJsonUtil.parseObj2Json(map);
        // parseObj2Json may return null, and null is swapped for an empty string so
        // RequestBody.create always gets text.
        strEntity = strEntity == null ? "" : strEntity;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        // The endpoint is carried by baseUrl; the path argument passed here is empty.
        Call<HttpJsonInfo> call = httpInterface.postJson("", body);
        LogUtil.i("httppostJson---url---" + baseUrl);
        LogUtil.i("httppostJson---data---" + strEntity);
        call.enqueue(new Callback<HttpJsonInfo>() {
            @Override
            public void onResponse(Call<HttpJsonInfo> call, retrofit2.Response<HttpJsonInfo> response) {
                HttpJsonInfoSuccess(callBack, response);
            }

            @Override
            public void onFailure(Call<HttpJsonInfo> call, Throwable throwable) {
                httpResponseFail(callBack, throwable);
            }
        });
    }

    /*
            post  json 返回数组
     */
    public void postJsonArray(String baseUrl, Map<String, Object> map,
                              final HttpCallBack callBack) {

        createRetrofit(baseUrl);
        String strEntity = HttpJsonUtil.parseObj2Json(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        Call<HttpJsonArrInfo> call = httpInterface.postJsonArray("", body);
        LogUtil.i("httppostJson---url---" + baseUrl);
        LogUtil.i("httppostJson---data---" + strEntity);
        call.enqueue(new Callback<HttpJsonArrInfo>() {
            @Override
            public void onResponse(Call<HttpJsonArrInfo> call, retrofit2.Response<HttpJsonArrInfo> response) {
                // Array answers go to HttpJsonArrayInfoSuccess, which has no "300" sign-out
                // branch.
                HttpJsonArrayInfoSuccess(callBack, response);
            }

            @Override
            public void onFailure(Call<HttpJsonArrInfo> call, Throwable throwable) {
                httpResponseFail(callBack, throwable);
            }
        });
    }

    /*
            post  from表单方式
     */
    public void postForm(String baseUrl, final Map<String, Object> map, final HttpCallBack callBack) {

        createRetrofit(baseUrl);
        // map is passed unchanged to postForm and must not be null, because toString is called on
        // it for the log below.
        Call<HttpJsonInfo> call = httpInterface.postForm("", map);
        LogUtil.i("httppostForm---url---" + baseUrl);
        LogUtil.i("httppostForm---data---" + map.toString());
        call.enqueue(new Callback<HttpJsonInfo>() {
            @Override
            public void onResponse(Call<HttpJsonInfo> call, retrofit2.Response<HttpJsonInfo> response) {
                HttpJsonInfoSuccess(callBack, response);
            }

            @Override
            public void onFailure(Call<HttpJsonInfo> call, Throwable throwable) {
                httpResponseFail(callBack, throwable);
            }
        });
    }

    /*
            上传文件  multipart表单方式
     */
    public void uploadFile(String url, final Map<String, Object> map,
                           final Map<String, Object> fileMap, final Map<String, Object> filesMap,
                           final HttpCallBack callBack) {
        // url serves both as Retrofit's base address and as the path given to uploadFile.
        createRetrofit(url);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Parts are appended in this order: text fields, single files, then file lists. Each
        // helper returns at once on a null map, so any of the three maps may be null.
        addPartText(builder, map);
        addPartFile(builder, fileMap);
        addPartFiles(builder, filesMap);
        // FORM makes the body multipart/form-data; without it the OkHttp builder defaults to
        // multipart/mixed.
        MultipartBody multipartBody = builder.setType(MultipartBody.FORM)
                .build();

        Call<HttpJsonInfo> call = httpInterface.uploadFile(url, multipartBody);
        LogUtil.i("httpuploadFiles---url---" + url);
        LogUtil.i("httpuploadFiles---data---" + HttpJsonUtil.parseObj2Json(map));
        LogUtil.i("httpuploadFiles---file---" + HttpJsonUtil.parseObj2Json(fileMap));
        LogUtil.i("httpuploadFiles---files---" + HttpJsonUtil.parseObj2Json(filesMap));
        call.enqueue(new Callback<HttpJsonInfo>() {
            @Override
            public void onResponse(Call<HttpJsonInfo> call, retrofit2.Response<HttpJsonInfo> response) {
                HttpJsonInfoSuccess(callBack, response);
            }

            @Override
            public void onFailure(Call<HttpJsonInfo> call, Throwable throwable) {
                httpResponseFail(callBack, throwable);
            }
        });
    }

    public void downloadFile(String baseUrl, final String url, final String path,
                             final HttpCallBack callBack) {
        // Uses the executor variant, so the response body is written to path on the worker thread
        // rather than on the main thread.
        createRetrofitByExecutor(baseUrl);
        Call<ResponseBody> call = httpInterface.downloadFile(url);
        LogUtil.i("downloadFile---url---" + url);
        LogUtil.i("downloadFile---path---" + path);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                httpDownResponseSuccess(callBack, path, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                httpResponseFail(callBack, throwable);
            }
        });
    }

    /**
     * Adds each entry as a plain text field using toString of the value. For example, {name=Ann,
     * note=""} yields a single part, name.
     */
    public void addPartText(MultipartBody.Builder builder, Map<String, Object> param) {
        if (param == null) {
            return;
        }

        for (Map.Entry<String, Object> entry : param.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().toString();
            // An entry with an empty key or value is skipped; the entries after it are still added.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            builder.addPart(MultipartBody.Part.createFormData(key, value));
        }
    }

    /**
     * Each value is a file path. The part is named by the key, its filename is the whole path
     * string, and its content is the file at that path. For example, {avatar=/sdcard/a.jpg} sends
     * one part named avatar with filename /sdcard/a.jpg.
     */
    public void addPartFile(MultipartBody.Builder builder, Map<String, Object> files) {
        if (files == null) {
            return;

        }
        for (Map.Entry<String, Object> entry : files.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().toString();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;

            }
            builder.addPart(MultipartBody.Part.createFormData(key, value,
                    RequestBody.create(MediaType.parse("multipart/form-data"),
                            new File(value))));
        }
    }

    /**
     * Each value must be a List of paths, and every path becomes its own part under the same key.
     * For example, {imgs=[a.jpg, b.jpg]} sends two parts named imgs, an empty list sends none, and
     * an entry with an empty key or a null list is skipped.
     */
    public void addPartFiles(MultipartBody.Builder builder, Map<String, Object> filesList) {
        if (filesList == null)
            return;
        for (Map.Entry<String, Object> entry : filesList.entrySet()) {
            String key = entry.getKey();
            List<String> fileList = (List<String>) entry.getValue();

            if (TextUtils.isEmpty(key) || fileList == null) {
                continue;
            }
            for (String filepath : fileList) {

                builder.addFormDataPart(key, filepath,
                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                new File(filepath)));
            }
        }
    }

    //下载文件
    public void httpDownResponseSuccess(HttpCallBack callBack, String path, retrofit2.Response<ResponseBody> response) {
        // Only a successful response with a body reaches HttpDownFileUtil, which is handed the
        // callback to report the outcome. Every other case calls showError with empty text and so
        // reports the default server-data error.
        if (response == null) {
            showError(callBack, "");
        } else if (response.body() != null) {
            if (response.isSuccessful()) {
                HttpDownFileUtil.writeResponseBodyToDisk(path, response.body(), callBack);
            } else {
                showError(callBack, "");
            }
        } else {
            showError(callBack, "");
        }
    }

    //返回json实体类
    public void HttpJsonInfoSuccess(HttpCallBack callBack, retrofit2.Response<HttpJsonInfo> response) {
        // Retrofit fills body only for 2xx answers and errorBody otherwise. The middle branch
        // therefore handles answers the server sent normally, and the last branch handles HTTP
        // error statuses.
        if (response == null) {
            showError(callBack, "");
        } else if (response.body() != null) {
            LogUtil.d("httpResponseSuccess---" + HttpJsonUtil.parseObj2Json(response.body()));
            // Two levels must agree: the HTTP status must be 2xx and the app-level httpCode must
            // be "200". Only then is the inner body passed to onSuccess.
            if (response.isSuccessful() && response.body().getHttpCode().equals("200")) {
                if (callBack != null) {
                    callBack.onSuccess(response.body().getBody());
                }
            } else if (response.isSuccessful() && response.body().getHttpCode().equals("300")){
                showUserErrorDialog(callBack);
            } else {
                showError(callBack, response.body().getPromptMessage());
            }
        } else {
            // Reading errorBody can throw; the exception is swallowed so that the error is still
            // reported below.
            try {
                LogUtil.d("httpResponseFail---" + response.errorBody().string());
            } catch (Exception e) {
            }
            showError(callBack, "");
        }
    }

    /**
     * Runs when the server answers httpCode "300". It shows the login-error toast, clears the
     * stored user and calls onError with an empty message, then resets the login views.
     */
    public void showUserErrorDialog(HttpCallBack callBack) {
        UIUtil.showToastLong(ContextUtil.getString(R.string.login_error));
        UserManager.getInstance().resetUserInfo();
        if (callBack != null) {
            callBack.onError("");
        }
        // The view resets are posted to the UI thread so this method can be called from any
        // thread. Each activity is null-checked because LockMainManager may hold none.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LockMainManager.getInstance().getMainActivity() != null) {
                    LockMainManager.getInstance().getMainActivity().resetLoginView();
                }
                if (LockMainManager.getInstance().getMyActivity() != null) {
                    LockMainManager.getInstance().getMyActivity().resetLogin();
                }
            }
        });
    }

    //返回json数组实体类
    public void HttpJsonArrayInfoSuccess(HttpCallBack callBack, retrofit2.Response<HttpJsonArrInfo> response) {
        // Works like HttpJsonInfoSuccess but for array bodies, with no "300" branch. The body is
        // logged only after a success has been delivered.
        if (response == null) {
            showError(callBack, "");
        } else if (response.body() != null) {

            if (response.isSuccessful() && response.body().getHttpCode().equals("200")) {
                if (callBack != null) {
                    callBack.onSuccess(response.body().getBody());
                }
                LogUtil.d("httpResponseSuccess---" + HttpJsonUtil.parseObj2Json(response.body()));
            } else {
                showError(callBack, response.body().getPromptMessage());
            }
        } else {
            try {
                LogUtil.d("httpResponseFail---" + response.errorBody().string());
            } catch (Exception e) {
            }
            showError(callBack, "");
        }
    }

    //显示错误信息
    public void showError(HttpCallBack callBack, String errString) {
        LogUtil.e("httpResponseFail---getPromptMessage---" + errString);
        // Empty text selects the default server-data error for both the toast and onError. For
        // example, "" yields that default string, while "Wrong code" is shown and passed on
        // unchanged.
        if (TextUtils.isEmpty(errString)) {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_server_dataerror));
            if (callBack != null) {
                callBack.onError(ContextUtil.getString(R.string.tip_server_dataerror));
            }
        } else {
            UIUtil.showToast(errString);
            if (callBack != null) {
                callBack.onError(errString);
            }
        }
    }


    /**
     * Handles transport failures, where no server answer arrived, rather than error statuses.
     */
    public void httpResponseFail(HttpCallBack callBack, Throwable t) {
        // With no throwable, only the generic toast is shown and the callback is not called.
        if (t == null) {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_server_error));
            return;
        }

        LogUtil.e("httpResponseFail---" + t.toString());

        if (t != null && t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            httpException.code();
            httpException.message();
        }

        // Timeouts and refused connections get the timeout message. Other failures, such as
        // UnknownHostException, get the generic server error.
        if (t != null && ( t instanceof SocketTimeoutException || t instanceof ConnectException)) {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_server_overtime));
        } else {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_server_error));
        }

        if (callBack != null) {
            // getMessage may return null, and callers receive that value unchanged.
            callBack.onFailure(t.getMessage());
        }
    }
}
