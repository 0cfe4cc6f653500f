package com.belrerix.mcq.application;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import b.o.a_2;

import ads.core.AdsManager;
import ads.core.ImageHandler;
import ads.core.InterAdController;
import ads.core.log.LogHook;
import c.e.a.b.c_2;
import c.e.a.b.e_2;
import c.e.a.b.j.g;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.KPSettings;
import com.libwork.libcommon.LibCommonInitializer;

/**
 * Holds the process-wide instance, ad and image helpers, and one optional listener that LogHook
 * events are forwarded to.
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;
    private InterAdController dataHandler;
    private ImageHandler imageHandler;
    private LogListener listener;
    static {
        // Allow vector drawables to be loaded from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * The LogHook is created and not kept; the forwarding callbacks run only on behalf of whatever
     * registers it. Each callback ignores events while no listener is set.
     */
    public MyApplication() {
        //noinspection ResultOfObjectAllocationIgnored
        new LogHook() {
            @Override
            public void onLogError(int code, String tag) {
                super.onLogError(code, tag);

                if (listener != null) {
                    listener.onLogError();
                }
            }
            @Override
            public void onLogFlush() {
                super.onLogFlush();

                if (listener != null) {
                    listener.onLogFlush();
                }
            }
            @Override
            public void onLogObject(Object logObject) {
                super.onLogObject(logObject);

                if (listener != null) {
                    listener.onLogObject();
                }
            }
            @Override
            public void onLogClear() {
                super.onLogClear();

                if (listener != null) {
                    listener.onLogClear();
                }
            }
        };
    }

    /**
     * Returns null until onCreate has stored the instance, so callers running earlier must handle
     * null.
     */
    public static Context getAppContext() {
        if (sInstance == null) {
            return null;
        }
        return sInstance.getApplicationContext();
    }

    public static MyApplication getInstance() {
        return sInstance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.c(this);
    }
    public InterAdController getDataHandler() {
        return dataHandler;
    }
    public KPSettings getKPSettings() {
        return KPSettings.getInstance(this);
    }
    public ImageHandler getImageHandler() {
        return imageHandler;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Only the first instance is kept; a later onCreate leaves the stored instance unchanged.
        if (sInstance == null) {
            sInstance = this;
        }

        // Start-up continues even if a library fails to initialise.
        try {
            AdsManager.requireInstance().init(this);
        }
        catch (Exception e) {
        }

        try {
            LibCommonInitializer.initialize( this );
        }
        catch (Exception e) {

        }

        // Must run after sInstance is set, because initImageLoader reads the cache directory
        // through getAppContext and would throw on null.
        initImageLoader(this);

        dataHandler = new InterAdController(this);
        dataHandler.load();

        imageHandler = new ImageHandler(this);
        imageHandler.setup();
    }

    /**
     * Builds the shared image loader setup with a 50 MB limit (1024 * 1024 * 50 = 52,428,800
     * bytes) and LIFO task order, so the most recently requested images are handled first.
     */
    public static void initImageLoader(Context context) {
        c_2.b_2 builder = new c_2.b_2();
        builder.a(true);
        builder.d(false);
        builder.b(true);
        c_2 config = builder.a();

        e_2.b_2 configBuilder = new e_2.b_2(context);
        configBuilder.b(3);
        configBuilder.b();
        configBuilder.a(config);
        configBuilder.a(new c.e.a.a.a.b.b_2( getAppContext().getCacheDir() ));
        configBuilder.a(new c.e.a.a.a.c.c_2());
        configBuilder.a(1024*1024*50);
        configBuilder.a(g.LIFO);
        configBuilder.c();
        c.e.a.b.d_2.b().a(configBuilder.a());
    }
    /**
     * Builds a new Gson on each call; only fields marked with Expose are serialised, and output is
     * pretty-printed.
     */
    public Gson getGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
    }


    public interface LogListener {
        void onLogClear();

        void onLogFlush();

        void onLogObject();

        void onLogError();
    }
}
