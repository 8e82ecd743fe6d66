package com.cn.socialsdklibrary;

import android.content.Intent;

/**
 * Receives the activity results that the social SDKs' own screens return; the stand-in SDK
 * answers at once and opens no screen, so there is nothing to hand on.
 */
public class SocialResultHandler {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
