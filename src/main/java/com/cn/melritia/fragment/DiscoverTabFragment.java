/*
 * Shows the discover tab's inflated layout as it is; it keeps no state and reads no arguments, so
 * newInstance is the same as calling the constructor.
 */
package com.cn.melritia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ysfh.hbgq.R;

public class DiscoverTabFragment extends Fragment {

    public static DiscoverTabFragment newInstance() {
        return new DiscoverTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

}
