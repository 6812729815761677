/*
 * Builds one shared HttpApi on OkHttp and Retrofit, with fastjson turning bodies into beans and
 * RxJava2 turning calls into Observables. Callers go through getInstance, which creates the client
 * on first use from BaseApplication's context. SupportNonPublicField lets fastjson fill private
 * fields that have no setters, such as those in BaseResponse.
 */
package com.garvetra.baselibrary.retrofit;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.garvetra.baselibrary.R;
import com.garvetra.baselibrary.base.BaseApplication;
import com.garvetra.baselibrary.utils.SpUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The server's API at the base URL of the string resource base_url; the saved token travels in
 * the "token" header.
 */
public class RetrofitFactory {

    private static RetrofitFactory instance;
    private final HttpApi httpApi;

    private RetrofitFactory() {
        // The interceptor reads the token on every request, not once, so a token saved after login
        // is used straight away; before any login the header carries the empty default.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", new SpUtils(BaseApplication.getContext()).getToken()).build()))
                .build();
        httpApi = new Retrofit.Builder()
                .baseUrl(BaseApplication.getContext().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory().setParserFeatures(new Feature[]{Feature.SupportNonPublicField}))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    /**
     * The method is synchronized so that two threads calling it on first use cannot each build a
     * client.
     */
    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }
}
