/*
 * Shows a fixed description page from its layout and has no other behaviour.
 */
package com.cn.melritia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ysfh.hbgq.R;

/**
 * Tells what mitao are.
 */
public class MitaoDescribeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mitao_describe);
    }
}
