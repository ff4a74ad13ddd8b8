/*
 * Builds Retrofit instances for the payment API, each on a fresh OkHttp client that logs request
 * lines. getClient decodes bodies with a lenient Gson. getClientS returns bodies as plain strings
 * and, for base URLs without "ninja", installs the pinned SSL socket factory and trust manager
 * from SSLUtil.
 */
package com.renreren.ae.network;

import android.content.Context;

import com.renreren.ae.utils.SSLUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RFClient {

    private static String BASE_URL;

    private static Retrofit retrofitInstancetwo;

    public RFClient(String baseUrl) {
    }

    public static Retrofit getClient(String baseUrl) {
        // Each call overwrites the shared static BASE_URL and builds a new client and Retrofit, so
        // nothing is reused between calls.
        BASE_URL = baseUrl;
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request bodies carry the private key, so only request lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logging);
        // Lenient parsing accepts slightly malformed JSON, and Date fields use this pattern with a
        // numeric zone offset such as +0530.
        Gson gson = new GsonBuilder()
                .setLenient()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        return new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public static Retrofit getClientS(String baseUrl, Context context) {
        BASE_URL = baseUrl;
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request bodies carry the private key, so only request lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logging);

        // Certificate pinning is skipped for the test environment
        if (!BASE_URL.contains("ninja")) {
            try {
                SSLUtil.SSLParams sslParams = SSLUtil.getPinnedSSLParams(context);
                httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

}
