/*
 * Has no fields, so it caches no views for its row.
 */
package com.cn.melritia.chat;

class WelcomeHolder {
}
