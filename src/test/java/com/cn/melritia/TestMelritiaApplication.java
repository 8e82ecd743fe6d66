package com.cn.melritia;

import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;

import java.lang.reflect.Field;

/**
 * The app under test. Each Robolectric test is a fresh start of the app, as a new process would be:
 * MelritiaApplication, UserSession, LocalPrefs and SocketManager keep their first instance in a static,
 * so those statics are dropped first (the old SocketManager closing its connection).
 */
public class TestMelritiaApplication extends MelritiaApplication {
    @Override
    public void onCreate() {
        try {
            for (Class<?> c : new Class<?>[] {MelritiaApplication.class, UserSession.class, LocalPrefs.class,
                    SocketManager.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                if (instance.get(null) instanceof SocketManager) ((SocketManager) instance.get(null)).release();
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
