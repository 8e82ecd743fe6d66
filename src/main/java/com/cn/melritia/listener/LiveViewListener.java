package com.cn.melritia.listener;

/**
 * The live room's own controls: share, follow and the two screen layouts.
 */
public interface LiveViewListener {
    void onShare();

    void onAttention();

    void onFullScreen();

    void onNormalScreen();
}
