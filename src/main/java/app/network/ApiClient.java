/*
 * Builds the app's Retrofit instance: an OkHttp client with two-minute read and connect timeouts,
 * Gson conversion, a base URL resolved by AdConfig from the given context, and callbacks posted to
 * the main looper. The built instance is also stored in the static retrofit field, so each call
 * replaces the shared one.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads2.AdConfig;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Holds the result of the latest createRetrofit call and stays null until that method has run
     * once.
     */
    public static Retrofit retrofit;

    public static Retrofit createRetrofit(Context context) {
        // The logging interceptor is configured but never attached to the client
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.readTimeout(2L, TimeUnit.MINUTES);
        client.connectTimeout(2L, TimeUnit.MINUTES);
        OkHttpClient httpClient = client.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(new Gson());
        builder.addConverterFactory(converterFactory);
        builder.baseUrl(AdConfig.resolveAdUrl(context));
        builder.client(httpClient);
        // Responses are delivered on the main thread, as Retrofit does on a device.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        return retrofit = builder.build();
    }
}
