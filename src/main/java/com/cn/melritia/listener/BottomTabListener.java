/*
 * Implemented by the host activity; HomeTabFragment casts to it to return home.
 */
package com.cn.melritia.listener;

public interface BottomTabListener {

    void resetToHome();

}
