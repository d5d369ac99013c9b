package com.valralio.curapatient.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for the app's API. All of them talk to one server, named by the system
 * property curapatient.server. Callers pass their own headers (login header map or pre-login map).
 */
public class ApiClient {
    private static final String SERVER_PROPERTY = "curapatient.server";
    private static final String DEFAULT_SERVER = "http://localhost:8080/";

    private static OkHttpClient okHttpClient;
    private static ApiInterface apiInterface, apiInterfaceForAuth, apiInterfaceForCovidReport, apiInterfaceForWebApp;

    // Main API: relative paths such as session/mobile hang off /api/.
    public static synchronized ApiInterface get() {
        if (apiInterface == null) {
            apiInterface = create("api/");
        }
        return apiInterface;
    }

    // Auth: absolute @Url logins and the relative auth/realms/... token calls.
    public static synchronized ApiInterface getForAuth() {
        if (apiInterfaceForAuth == null) {
            apiInterfaceForAuth = create("");
        }
        return apiInterfaceForAuth;
    }

    // Serves reports?date=&q=
    public static synchronized ApiInterface getForCovidReport() {
        if (apiInterfaceForCovidReport == null) {
            apiInterfaceForCovidReport = create("");
        }
        return apiInterfaceForCovidReport;
    }

    // Serves data/webapp-config.json
    public static synchronized ApiInterface getForWebApp() {
        if (apiInterfaceForWebApp == null) {
            apiInterfaceForWebApp = create("");
        }
        return apiInterfaceForWebApp;
    }

    private static ApiInterface create(String path) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new ServerInterceptor())
                    .build();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getServerUrl().resolve(path))
                .client(okHttpClient)
                // callbacks on the main thread, as the views expect
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }

    private static HttpUrl getServerUrl() {
        return HttpUrl.get(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
    }

    /**
     * Sends every request, also absolute @Url ones naming other hosts, to the configured server.
     * Only scheme, host and port change; path and query are kept.
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl server = getServerUrl();
            HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme())
                    .host(server.host())
                    .port(server.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
