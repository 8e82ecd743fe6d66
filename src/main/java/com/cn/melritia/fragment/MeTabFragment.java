/*
 * Fills the me tab's texts and avatar from LocalPrefs and the application's cached user info, and
 * opens AboutActivity when the about row is clicked. refresh reads every value again each time, so
 * onTabShown calls it to pick up values written since the view was built.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.activity.AboutActivity;
import com.cn.melritia.util.LocalPrefs;
import com.ysfh.hbgq.R;

/**
 * The logged-in user's own data as LocalPrefs holds it (uid, icon, gold, level) and the free gifts
 * of the last user-info answer.
 */
public class MeTabFragment extends Fragment implements View.OnClickListener {

    /**
     * Lets refresh tell whether the view exists; before onCreateView it is null and refresh does
     * nothing.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me, container, false);
        view.findViewById(R.id.me_about).setOnClickListener(this);
        // Runs after view is assigned, so the null check in refresh passes on this first fill.
        refresh();
        return view;
    }

    public void refresh() {
        if (view == null) {
            return;
        }
        // The uid, gold and level texts and the icon URL all come from LocalPrefs, while the
        // free-gift count comes from MelritiaApplication.getUserBaseInfo.
        LocalPrefs prefs = LocalPrefs.getInstance(getActivity());
        ((TextView) view.findViewById(R.id.me_uid)).setText(getString(R.string.me_uid, prefs.getString("uid")));
        ((TextView) view.findViewById(R.id.me_gold)).setText(getString(R.string.me_gold, prefs.getString("gold")));
        ((TextView) view.findViewById(R.id.me_level)).setText(getString(R.string.me_level, prefs.getString("level")));
        ((TextView) view.findViewById(R.id.me_freeGift)).setText(
            getString(R.string.me_free_gift, MelritiaApplication.getUserBaseInfo().getFreeGift()));
        ((NetworkImageView) view.findViewById(R.id.me_icon)).setImageUrl(prefs.getString("icon"),
            MelritiaApplication.getInstance().getImageLoader());
    }

    public void onTabShown() {
        refresh();
    }

    @Override
    public void onClick(View v) {
        // onClick is only registered on me_about, so any click opens the about screen.
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

}
