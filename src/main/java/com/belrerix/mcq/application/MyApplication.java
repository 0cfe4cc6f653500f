/*
 * Sets up the application process. On creation it records itself as a process-wide singleton,
 * starts the ad and common libraries, configures the global image loader, and builds the
 * interstitial-ad controller and image handler that other code reaches through getters. A log hook
 * made in the constructor forwards each of its four events to one optional LogListener. The static
 * accessors return null until onCreate has run.
 */
package com.belrerix.mcq.application;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.multidex.MultiDex;

import ads.core.AdsManager;
import ads.core.ImageHandler;
import ads.core.InterAdController;
import ads.core.log.LogHook;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.KPSettings;
import com.libwork.libcommon.LibCommonInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApplication extends Application {
    /**
     * Set only in onCreate and only when still null, so the first instance to be created is kept
     * and is never cleared.
     */
    private static MyApplication sInstance;
    /**
     * This field and the image handler below stay null until onCreate builds them, so their
     * getters return null before that.
     */
    private InterAdController interAdController;
    private ImageHandler imageHandler;
    /**
     * Read each time a hook event fires, so setLogListener affects every later event; when it is
     * null the events get only the base hook's handling.
     */
    private LogListener listener;
    static {
        // Allow vector drawables to be loaded from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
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
        // MultiDex must be installed here, before any class held in a secondary dex file is
        // loaded.
        MultiDex.install(this);
    }
    public InterAdController getInterAdController() {
        return interAdController;
    }
    public void setLogListener(LogListener listener) {
        this.listener = listener;
    }
    public KPSettings getKPSettings() {
        // No copy is cached here; each call goes through KPSettings' own getInstance with this
        // application.
        return KPSettings.getInstance(this);
    }
    public ImageHandler getImageHandler() {
        return imageHandler;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // This must come before initImageLoader, because that method gets its disk cache directory
        // from getAppContext(), which reads sInstance.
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

        initImageLoader(this);

        interAdController = new InterAdController(this);
        interAdController.load();

        imageHandler = new ImageHandler(this);
        imageHandler.setup();
    }

    /**
     * The context argument only feeds the configuration builder; the cache directory comes from
     * getAppContext(), so this needs an application instance that has passed onCreate.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.considerExifParams(false);
        builder.cacheOnDisk(true);
        DisplayImageOptions displayImageOptions = builder.build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
        // On Java's thread-priority scale of 1 to 10 this sits below the normal priority of 5.
        configBuilder.threadPriority(3);
        // Only one decoded size per image is kept in the memory cache.
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.defaultDisplayImageOptions(displayImageOptions);
        configBuilder.diskCache(new UnlimitedDiskCache( getAppContext().getCacheDir() ));
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 1024 * 1024 * 50 = 52,428,800 bytes, that is 50 MB.
        configBuilder.diskCacheSize(1024*1024*50);
        // LIFO means the most recently queued image request is served first.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());
    }
    public Gson getGson() {
        // Each call builds a new Gson. It handles only fields marked with @Expose and writes
        // indented output.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
    }


    /**
     * The callbacks carry no arguments, so a listener learns only which kind of log event
     * happened.
     */
    public interface LogListener {
        void onLogClear();

        void onLogFlush();

        void onLogObject();

        void onLogError();
    }
}
