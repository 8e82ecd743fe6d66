/*
 * A VideoView with an optional fail view. showFailView stops playback and reveals the fail view,
 * and any new URI hides it again before loading.
 */
package com.cn.melritia.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * The room's video; a failed or missing stream shows the fail view laid over it.
 */
public class LiveVideoView extends VideoView {
    private View failView;

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFailView(View failView) {
        this.failView = failView;
    }

    public void showFailView() {
        // Playback stops first so a broken stream does not keep running under the fail view.
        stopPlayback();
        if (failView != null)
            failView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVideoURI(Uri uri) {
        // A retry starts with the fail view hidden. With no fail view set, only playback is
        // affected.
        if (failView != null)
            failView.setVisibility(View.GONE);
        super.setVideoURI(uri);
    }
}
