/*
 * Application subclass that turns on multidex when the base context is attached. It keeps one
 * HttpProxyCacheServer on the application instance and builds it lazily, with its cache in the
 * folder from Util.getVideoCacheDir.
 */
package com.pelvizo.videostatus.videosong.status.utils;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.FacebookSdk;

public class AppController extends MultiDexApplication {

    private HttpProxyCacheServer proxy;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        FacebookSdk.setIsDebugEnabled(true);
    }

    /**
     * The application context is cast to AppController, so a different application class causes a
     * ClassCastException. The first call builds the proxy and stores it, and later calls return
     * that same instance.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        AppController app = (AppController) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(Util.getVideoCacheDir(this))
                .build();
    }
}
