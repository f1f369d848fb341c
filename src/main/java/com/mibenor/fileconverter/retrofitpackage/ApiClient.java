/*
 * Builds the Retrofit instance for the converter API. buildRetrofit first injects Prefs, then
 * reads the base URL from preferences and falls back to the built-in address. It then attaches an
 * OkHttp client with request logging and long timeouts, plus a Gson converter.
 */
package com.mibenor.fileconverter.retrofitpackage;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Null until buildRetrofit runs; each call builds and stores a new instance.
     */
    public Retrofit retrofit = null;
    @Inject
    Prefs prefs;

    /**
     * getBaseUrl returns this default until buildRetrofit replaces it with the stored preference.
     */
    public String baseUrl = "http://api-server.example:8080/api/convertor/";

    public String getBaseUrl() {
        return baseUrl;
    }

    public Retrofit buildRetrofit() {
        // Injection happens here rather than in a constructor, so prefs stays null until this
        // method runs.
        ConverterApplication.getAppComponent().injectApiClient(this);

        this.baseUrl = prefs.getStringLogged("baseUrlAws", "http://api-server.example:8080/api/convertor/");

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs the request and response lines only, with no headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Connecting fails after 15 seconds, while reads and writes may each take up to five
        // minutes.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(loggingInterceptor)
                .build();

        return retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

}
