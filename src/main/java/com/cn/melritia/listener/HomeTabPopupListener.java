/*
 * Implemented by the host activity; HomeTabFragment casts to it to open the me tab.
 */
package com.cn.melritia.listener;

public interface HomeTabPopupListener {

    void showMeTab();

}
