/*
 * Builds the live room's screen and keeps its control panel in one of two states, which panelShown
 * records. onCreate inflates the layout, wires the click listeners, registers the home-key
 * receiver and starts the first auto-hide countdown. hidePanel and showPanel only flip panelShown
 * and the views; refreshLayout must be called after them to tell a LiveViewListener subclass which
 * screen mode to use. onDestroy undoes what onCreate set up: it cancels the pending hide and
 * unregisters the receiver.
 */
package com.cn.melritia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cn.bravatix.custom.view.OnItemClickListener;
import com.cn.melritia.entity.DecoratePackage;
import com.cn.melritia.listener.LiveViewListener;
import com.cn.socialsdklibrary.ShareInfo;
import com.ysfh.hbgq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's screen: its layout, the control panel, the decoration list, share and the home
 * key.
 */
public abstract class LiveSuperBaseActivity extends Activity {
	ChatPanel chatPanel;
	/**
	 * Starts true, so the resetAutoHide call at the end of onCreate schedules the first hide.
	 */
	boolean panelShown = true;
	ShareInfo shareInfo;
	ViewGroup decorateLayout;
	List<DecoratePackage> decoratePackages = new ArrayList<DecoratePackage>();
	String userId;

	View panel;
	TextView decorateRemark;
	final Handler panelHandler = new Handler();
	/**
	 * Hides the panel and then calls refreshLayout, so a listening subclass switches to full
	 * screen in the same step.
	 */
	private final Runnable autoHide = new Runnable() {
		@Override
		public void run() {
			hidePanel();
			refreshLayout();
		}
	};
	private HomeKeyReceiver homeKeyReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		panel = findViewById(R.id.live_panel);
		decorateLayout = (ViewGroup) findViewById(R.id.live_decorate_layout);
		decorateRemark = (TextView) findViewById(R.id.live_decorate_remark);
		findViewById(R.id.live_video_layer).setOnClickListener(new ToggleClickListener(this));
		findViewById(R.id.live_share).setOnClickListener(new ShowDialogClickListener(this));
		findViewById(R.id.live_anchor_layout).setOnClickListener(new PersonalInfoClickListener(this));
		findViewById(R.id.live_mitao).setOnClickListener(new MitaoDescribeClickListener(this));
		homeKeyReceiver = new HomeKeyReceiver(this);
		registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// Starts the five-second countdown for the panel, which is shown when the screen opens.
		resetAutoHide();
	}

	@Override
	protected void onDestroy() {
		// Drops a pending autoHide so it cannot touch the views after the screen is gone.
		panelHandler.removeCallbacks(autoHide);
		unregisterReceiver(homeKeyReceiver);
		super.onDestroy();
	}

	/**
	 * One row per decoration; a tap shows its remark.
	 */
	void showDecoratePackages(List<DecoratePackage> packages) {
		decoratePackages = packages;
		// Clears the old rows first, so calling this again replaces the list instead of appending
		// to it.
		decorateLayout.removeAllViews();
		final OnItemClickListener listener = new DecoratePackageItemClickListener(this);
		for (int i = 0; i < packages.size(); i++) {
			TextView item = new TextView(this);
			item.setText(packages.get(i).getName());
			item.setPadding(8, 4, 8, 4);
			// Each row keeps its own copy of the loop index, so a tap reports that row's position
			// to the shared listener.
			final int position = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(v, position);
				}
			});
			decorateLayout.addView(item);
		}
	}

	void hideInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		if (imm != null && getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	abstract void initShareInfo();

	void showDecorateRemark(View view, String remark) {
		decorateRemark.setText(remark);
		decorateRemark.setVisibility(View.VISIBLE);
	}

	void onHomeKeyPressed() {
		hideInput();
		// Acts only on a shown panel, so another home press while hidden does not ask for full
		// screen again.
		if (panelShown) {
			hidePanel();
			refreshLayout();
		}
	}

	void hidePanel() {
		panelShown = false;
		panel.setVisibility(View.GONE);
		// The remark closes with the panel; showPanel does not reopen it.
		decorateRemark.setVisibility(View.GONE);
	}

	void showPanel() {
		panelShown = true;
		panel.setVisibility(View.VISIBLE);
	}

	/**
	 * A shown panel hides itself five seconds after the last touch.
	 */
	void resetAutoHide() {
		// Removing first keeps at most one hide pending; a hidden panel schedules none.
		panelHandler.removeCallbacks(autoHide);
		if (panelShown)
			panelHandler.postDelayed(autoHide, 5000);
	}

	/**
	 * The panel shown is the normal screen; hidden, the video takes the full screen.
	 */
	void refreshLayout() {
		// Only a subclass that implements LiveViewListener is told about the mode; for any other
		// subclass this does nothing.
		if (this instanceof LiveViewListener) {
			if (panelShown)
				((LiveViewListener) this).onNormalScreen();
			else
				((LiveViewListener) this).onFullScreen();
		}
	}
}
