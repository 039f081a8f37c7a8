/*
 * Shared Retrofit instance built with OkHttp timeouts from Constant (in seconds), a Gson converter
 * and an RxJava2 call adapter, so service methods return Observables.
 */
package com.solrolor.jiayiteacher.utils;

import com.solrolor.jiayiteacher.api.BaseUrl;
import com.solrolor.jiayiteacher.api.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例；服务器地址取系统属性 api.baseUrl，没有时用 BaseUrl.BASE_URL
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = System.getProperty("api.baseUrl", BaseUrl.BASE_URL);
        // Built on first use and rebuilt whenever the api.baseUrl system property no longer
        // matches the cached base URL's string form. Retrofit rejects a base URL whose path
        // doesn't end with '/'.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Constant.TIME_OUT_CONNECT, TimeUnit.SECONDS)
                    .readTimeout(Constant.TIME_OUT_READ, TimeUnit.SECONDS)
                    .writeTimeout(Constant.TIME_OUT_WRITE, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
