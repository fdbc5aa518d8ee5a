package com.mivira.thumbnail.maker.callApi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The content server's address: the system property "content.server", else this machine.
     */
    public static String BASE_URL = System.getProperty("content.server", "http://localhost:8080/");

    /**
     * Answers are handed to the main thread, where the screens update their views.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
