/*
 * Adds the guide view to the given root, with at most one attached at a time. It records in
 * UserSession, under guide_main, that the guide was shown, so later show(false) calls do nothing.
 */
package com.cn.melritia.custom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

/**
 * A first-run guide laid over the root view. show(false) shows it only the first time; a tap on
 * the guide dismisses it.
 */
public class GuideHelper implements View.OnClickListener {

    private final Activity activity;
    private final ViewGroup rootView;
    private View guideView;

    public GuideHelper(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = (ViewGroup) rootView;
    }

    public void show(boolean always) {
        // An attached guide blocks even show(true); the saved flag is read only when always is
        // false.
        if (guideView != null || (!always && UserSession.getFlag(activity, "guide_main"))) {
            return;
        }
        // The flag is set before inflating, so the guide counts as seen even when it was shown
        // with always true.
        UserSession.setFlag(activity, "guide_main", true);
        guideView = LayoutInflater.from(activity).inflate(R.layout.view_guide_main, rootView, false);
        guideView.setOnClickListener(this);
        rootView.addView(guideView);
    }

    public void dismiss() {
        if (guideView != null) {
            rootView.removeView(guideView);
            guideView = null;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
