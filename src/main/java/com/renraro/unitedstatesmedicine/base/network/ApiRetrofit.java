/*
 * Builds one Retrofit-backed ApiService for the whole app. Every call goes through an OkHttp
 * client with fixed timeouts and an interceptor that adds the stored user token and id as headers.
 * getInstance creates the instance on first use.
 */
package com.renraro.unitedstatesmedicine.base.network;

import com.renraro.unitedstatesmedicine.base.constants.SettingDao;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：所有接口请求都带上登录用户的 token 和 id 请求头
 */
public class ApiRetrofit {
    private static ApiRetrofit mApiRetrofit;
    private final ApiService mApiService;

    private ApiRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Token and id are read again for every request, so a login or logout
                        // applies to the next call without rebuilding the client.
                        Request request = chain.request().newBuilder()
                                .header("token", nonNull(SettingDao.getUserToken()))
                                .header("id", nonNull(SettingDao.getUserId()))
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // The base URL is read once when the singleton is built; a changed setting takes effect
        // only on a new process.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IConstants.UrlAds.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * OkHttp's header() rejects null values, so a missing token or id is sent as an empty header
     * instead.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * synchronized makes concurrent first calls build a single client and service.
     */
    public static synchronized ApiRetrofit getInstance() {
        if (mApiRetrofit == null) {
            mApiRetrofit = new ApiRetrofit();
        }
        return mApiRetrofit;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
