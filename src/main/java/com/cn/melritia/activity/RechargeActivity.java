/*
 * Lets the user order a gold recharge. A tap disables the button and asks the backend for an
 * order. RechargeOrderCallback then calls onOrderPlaced, which hands the order id to the pay SDK,
 * or onOrderFailed. Both paths enable the button again.
 */
package com.cn.melritia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.melritia.manager.ApiManager;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

import stub.sdk.SocialSdk;

/**
 * Recharges gold: shows the amount (extra "gold", or DEFAULT_GOLD), places the order with the
 * backend and hands it to the pay SDK, then says the order is unpaid (the SDK's only answer).
 */
public class RechargeActivity extends Activity implements View.OnClickListener {

    static final long DEFAULT_GOLD = 100;

    long gold;
    TextView stateText;
    View payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // The intent's "gold" extra sets the amount; DEFAULT_GOLD is used when the extra is
        // absent.
        gold = getIntent().getLongExtra("gold", DEFAULT_GOLD);
        ((TextView) findViewById(R.id.recharge_amount)).setText(getString(R.string.recharge_amount, gold));
        stateText = (TextView) findViewById(R.id.recharge_state);
        payButton = findViewById(R.id.recharge_pay);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Disabled until an answer arrives, so repeated taps do not place several orders.
        payButton.setEnabled(false);
        stateText.setText(R.string.recharge_ordering);
        ApiManager.getInstance(this).requestWechatPay(LocalPrefs.getInstance(this).getString("uid"),
                UserSession.getInstance(this).getToken(), gold, new RechargeOrderCallback(this));
    }

    void onOrderPlaced(final String orderId) {
        SocialSdk.pay(orderId, new SocialSdk.Callback() {
            @Override
            public void onResult(int result) {
                // The SDK's result code is not read; every answer shows the unpaid text with the
                // order id.
                payButton.setEnabled(true);
                stateText.setText(getString(R.string.recharge_unpaid, orderId));
            }
        });
    }

    void onOrderFailed(String reason) {
        payButton.setEnabled(true);
        // A null or empty reason falls back to the generic failure text.
        stateText.setText(reason != null && reason.length() > 0 ? reason : getString(R.string.recharge_fail));
    }
}
