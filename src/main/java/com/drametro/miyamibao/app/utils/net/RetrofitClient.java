package com.drametro.miyamibao.app.utils.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the {@link ApiService} for the current server root, once per root.
 */
public class RetrofitClient {

    /**
     * Callbacks run on the main thread, where the screens handle them.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static String sServerUrl;
    private static ApiService sApiService;

    /**
     * The API of the server at {@link ApiConfig#getServerUrl()}; rebuilt when that root changes.
     */
    public static synchronized ApiService createApi() {
        String serverUrl = ApiConfig.getServerUrl();
        if (sApiService == null || !serverUrl.equals(sServerUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .client(new OkHttpClient())
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sApiService = retrofit.create(ApiService.class);
            sServerUrl = serverUrl;
        }
        return sApiService;
    }
}
