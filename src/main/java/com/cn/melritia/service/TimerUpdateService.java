/*
 * Keeps play addresses for a list of anchors fresh on a repeating main-thread cycle. The list
 * arrives as the parcelable list extra "anchorInfo". Each run reads each room's entry in the
 * application's sparseMap, keyed by the room id as an int. When an entry is missing or stale, the
 * run starts a status request whose EncryptRoomCallback writes the new entry, then reposts itself.
 * onStartCommand restarts the cycle at once, and onDestroy cancels it.
 */
package com.cn.melritia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the play addresses in MelritiaApplication.sparseMap fresh for the anchors it is given
 * ("anchorInfo"), the cache that LiveActivity.loadPlayUrl reads: each address older than
 * INTERVAL is looked up again.
 */
public class TimerUpdateService extends Service {

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes: both the age at which an entry counts as stale and
     * the delay between runs.
     */
    static final long INTERVAL = 5 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Anchorinfo> anchors = new ArrayList<Anchorinfo>();
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            for (Anchorinfo anchor : anchors) {
                // A room id that is not a number throws here, and is caught per anchor so the
                // remaining anchors still refresh.
                try {
                    VideoUrlEncrypt cached = (VideoUrlEncrypt) MelritiaApplication.getInstance().sparseMap
                            .get(Integer.parseInt(anchor.getRoomId()));
                    if (cached == null || TimeUtil.currentTime() - cached.updateTime >= INTERVAL) {
                        ApiManager.getInstance(TimerUpdateService.this)
                                .requestStatus(anchor.getRoomId(), new EncryptRoomCallback(TimerUpdateService.this, anchor.getRoomId()));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Reposting after the loop keeps the cycle alive; without it the addresses would be
            // checked only once.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The class loader is needed so the Anchorinfo parcelables in the extras can be
            // unmarshalled.
            intent.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
            List<Anchorinfo> list = intent.getParcelableArrayListExtra("anchorInfo");
            // An intent without the extra, or a null intent, keeps the current list.
            if (list != null) anchors = list;
        }
        // Removing first leaves only one cycle pending when the service is started repeatedly.
        handler.removeCallbacks(update);
        handler.post(update);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(update);
        super.onDestroy();
    }
}
