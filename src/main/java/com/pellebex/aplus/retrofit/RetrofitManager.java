/*
 * Lazily builds one Retrofit client on ConstantHttpUrl.HOST that converts JSON with Gson, and
 * hands out service proxies from it. Every createReq call shares that single client and its base
 * URL.
 */
package com.pellebex.aplus.retrofit;

import com.pellebex.aplus.constant.ConstantHttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app, on ConstantHttpUrl.HOST with the Gson converter.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private Retrofit retrofit;

    private RetrofitManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ConstantHttpUrl.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build a client. The
     * first call builds the client; every later call returns the same instance.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Returns a proxy that implements the given interface; each call makes a new proxy over the
     * shared client.
     */
    public <T> T createReq(Class<T> service) {
        return retrofit.create(service);
    }
}
