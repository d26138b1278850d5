/*
 * Builds one Retrofit ApiService on the first call and returns that same instance afterwards. The
 * method is synchronized, so concurrent first calls build it only once.
 */
package com.pelvizo.videostatus.videosong.status.networks;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one ApiService. The base URL comes from the system property api.base.url.
 */
public class APIClient {

    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        // The api.base.url property is read only during this first build, so changing it later has
        // no effect on the cached service.
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "http://localhost:8080/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
