package app.network;

import android.content.Context;

import app.ads2.AdConfig;

import d.j.e.j_2;

import i.x;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k.e0;
import k.i0;

public class ApiClient {
    public static e0 retrofit;

    public static e0 createRetrofit(Context context) {
        // The logging interceptor is configured but never attached to the client
        i.k0.a_2 loggingInterceptor = new i.k0.a_2();
        loggingInterceptor.b = i.k0.a_2.a_3.BODY;
        x.b_2 client = new x.b_2();
        // Both timeouts set on the builder are two minutes.
        client.b(2L, TimeUnit.MINUTES);
        client.a(2L, TimeUnit.MINUTES);
        x httpClient = new x(client);
        e0.b_2 builder = new e0.b_2();
        k.j0.a.a_2 converterFactory = new k.j0.a.a_2(new j_2());
        List<k.j_2.a_2> converterFactories = builder.d;
        i0.b(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        // The base URL comes from AdConfig, so it is resolved from the context at build time.
        builder.a(AdConfig.resolveAdUrl(context));
        i0.b(httpClient, "client == null");
        i0.b(httpClient, "factory == null");
        builder.b = httpClient;
        // The built instance is also stored in the static field; each call replaces it.
        return retrofit = builder.b();
    }
}
