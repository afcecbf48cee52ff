package com.zaldemex.truckshop.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the shop server. The server address is the system property
 * truckshop.server (ending in "/"), by default the server on this machine.
 */
public class NetHttpApi {
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8089/";
    private static NetHttpApi instance;
    private final Retrofit retrofit;

    private NetHttpApi() {
        // The connect timeout is 15 s and the read timeout is 30 s, so a slow reply fails after at
        // most about 45 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("truckshop.server", DEFAULT_SERVER))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized NetHttpApi getInstance() {
        if (instance == null) {
            instance = new NetHttpApi();
        }
        return instance;
    }

    /**
     * Each call makes a new service proxy on this client, so services taken before signOut keep
     * the old client.
     */
    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Drops the client, so the next request starts on a new one with no connection of the old
     * session. The token itself is read from the stored settings on every request.
     */
    public static synchronized void signOut() {
        // The next getInstance builds a new client and reads the server property again.
        instance = null;
    }
}
