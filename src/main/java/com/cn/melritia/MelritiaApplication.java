/*
 * Application object that holds process-wide state: the single instance, a lazily created Session
 * and UserBaseInfo, and a Volley request queue with an image loader and bitmap cache. onCreate
 * sets up the social SDK, records the instance and creates the tag map and sparse array. Every
 * request added through addToRequestQueue gets one fixed tag, so clearAppState can cancel them
 * together before stopping the queue and dropping the cache, loader and statics. exitApplication
 * releases the socket, analytics, social and cache managers and clears this state before the base
 * class exits.
 */
package com.cn.melritia;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.cache.CacheManager;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.AppCleaner;
import com.cn.melritia.util.cache.BitmapCache;
import com.cn.bravatix.BaseApplication;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cn.socialsdklibrary.SocialConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MelritiaApplication extends BaseApplication {

    /**
     * Static so the getters work without an instance; clearAppState nulls it.
     */
    private static Session session;
    private static UserBaseInfo userBaseInfo;
    /**
     * Set by the first onCreate and not reassigned anywhere in this class.
     */
    private static MelritiaApplication instance;
    /**
     * Created by the first getRequestQueue call; clearAppState stops it and sets it to null.
     */
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /*缓存图片*/
    public BitmapCache imageCache;
    /**
     * Created in onCreate; clearAppState empties it and sets it to null, so later users must check
     * for null.
     */
    public HashMap tagMap;
    public String lastString;
    public SparseArray sparseMap;

    public static void setSession(Session session) {
        MelritiaApplication.session = session;
    }

    public static void setUserBaseInfo(UserBaseInfo user) {
        MelritiaApplication.userBaseInfo = user;
    }

    public static MelritiaApplication getInstance() {
        return instance;
    }

    /**
     * Never returns null: an empty Session is created and kept when none is set, including after
     * clearAppState.
     */
    public static Session getSession() {
        return session != null ? session : (session = new Session());
    }

    public static UserBaseInfo getUserBaseInfo() {
        return userBaseInfo != null ? userBaseInfo : (userBaseInfo = new UserBaseInfo());
    }

    /**
     * Returns null while no cache exists, that is before getImageLoader first runs or after
     * clearAppState.
     */
    public Bitmap getCachedBitmap(String imageUrl) {
        Bitmap tmp = null;
        if (imageCache != null) {
            tmp = imageCache.getBitmap(imageUrl);
        }
        return tmp;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * clearAppState passes this same tag to cancelRequests, so every request added here can be
     * cancelled in one call.
     */
    public void addToRequestQueue(Request req) {
        req.setTag("JY_VolleyPatterns");
        getRequestQueue().add(req);
    }

    public void cancelRequests(Object tag) {
        // Does nothing when no queue exists, so no queue is built just to cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public ImageLoader getImageLoader() {
        // Called for its side effect: requestQueue must be non-null before the ImageLoader is
        // built from the field.
        getRequestQueue();
        if (imageLoader == null) {
            // Cache and loader are made together, so a getImageLoader call after clearAppState
            // rebuilds both.
            imageCache = new BitmapCache(getApplicationContext());
            imageLoader = new ImageLoader(this.requestQueue, imageCache);
        }
        return imageLoader;
    }

    public void cancelRequest(Request req) {
        if (req != null) req.cancel();
    }

    /**
     * Requests are cancelled before the queue cache is cleared and the queue is stopped and
     * dropped. The statics are nulled so the getters create new objects.
     */
    public void clearAppState() {
        clearImageCache();
        cancelRequests("JY_VolleyPatterns");
        if (requestQueue != null) {
            requestQueue.getCache().clear();
            requestQueue.stop();
            requestQueue = null;
        }
        imageLoader = null;
        imageCache = null;
        if (tagMap != null) {
            tagMap.clear();
            tagMap = null;
        }
        session = null;
        userBaseInfo = null;
    }

    public void clearImageCache() {
        if (imageCache != null) {
            imageCache.clear();
        }
    }


    @Override
    public synchronized void exitApplication() {
        // The socket is released before its service stops; local state is cleared and the cache
        // manager released before the base class exits.
        AppCleaner.cleanUp(instance);
        SocketManager.getInstance(instance).release();
        SocketManager.getInstance(instance).stopSelf();
        MobclickAgent.onKillProcess(this);
        SocialConfig.release();
        clearAppState();
        CacheManager.release();
        super.exitApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SocialConfig.setQqAppId("YOUR_QQ_APP_ID");
        SocialConfig.setWeiboConfig("YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "statuses_to_me_read");
        SocialConfig.setWechatAppId("YOUR_WECHAT_APP_ID");
        // Only the first instance is kept.
        if (instance == null) {
            instance = this;
        }
        // Fresh containers for each process; clearAppState may later set tagMap to null.
        tagMap = new HashMap();
        lastString = "";
        sparseMap = new SparseArray();
        // Has the analytics SDK record uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

}
