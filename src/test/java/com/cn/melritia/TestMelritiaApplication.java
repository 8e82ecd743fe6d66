package com.cn.melritia;

import java.lang.reflect.Field;

/**
 * The app under test. Each Robolectric test is a fresh start of the app, as a new process would be:
 * MelritiaApplication keeps its first instance in a static, so that static is dropped first.
 */
public class TestMelritiaApplication extends MelritiaApplication {
    @Override
    public void onCreate() {
        try {
            Field instance = MelritiaApplication.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
