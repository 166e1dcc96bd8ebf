package com.belrirel.net;

import android.content.Context;

import com.belrirel.R;
import com.belrirel.config.DataManager;
import com.belrirel.model.UserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the two Retrofit services, each built once against the base URL setting
 * (R.string.base_url). Every request carries the logged-in user's token in the "token" header.
 */
public class RequestManager {

    private static OkHttpClient sClient;
    private static ApiService sApiService;
    private static UstCarService sUstCarService;

    /**
     * Keeps the app context (through DataManager) before handing out the service.
     */
    public static ApiService instance(Context context) {
        // This must run before the first service is built, because retrofit() reads the base URL
        // from the context.
        DataManager.init(context);
        return instance();
    }

    /**
     * Both getters are synchronized on the class, so two threads never build two services or two
     * clients.
     */
    public static synchronized ApiService instance() {
        if (sApiService == null) {
            sApiService = retrofit().create(ApiService.class);
        }
        return sApiService;
    }

    public static synchronized UstCarService instanceUstCar() {
        if (sUstCarService == null) {
            sUstCarService = retrofit().create(UstCarService.class);
        }
        return sUstCarService;
    }

    private static Retrofit retrofit() {
        // One client is shared by both services and is guarded by the callers' lock.
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The user is read per request, so a login or logout applies at once.
                            UserInfo userInfo = DataManager.instance().getUserInfo();
                            if (userInfo != null && userInfo.getToken() != null) {
                                // header() replaces any token header that is already on the
                                // request.
                                request = request.newBuilder().header("token", userInfo.getToken()).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        // Each service gets its own Retrofit, but each service is built only once, so the base URL
        // is read once per service.
        return new Retrofit.Builder()
                .baseUrl(DataManager.instance().getContext().getString(R.string.base_url))
                .client(sClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
