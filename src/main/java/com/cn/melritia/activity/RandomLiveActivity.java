package com.cn.melritia.activity;

/**
 * A room opened from another room once the main screen is gone; it is the same live room.
 */
public class RandomLiveActivity extends LiveActivity {
}
