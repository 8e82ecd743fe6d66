package com.cn.melritia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cn.bravatix.util.DensityUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.db.GiftCache;
import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.im.forsocket.Gift;
import com.ysfh.hbgq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's big effects: gifts shown one at a time for SHOW_MS each in arrival order, and chests
 * shown one at a time, each staying until it is clicked (which asks the room to open it and shows
 * the next) or the effects are cleared.
 */
public class GiftEffectView extends FrameLayout {
	static final int SHOW_MS = 3000;
	/** Index 0 is the gift on screen. */
	final List gifts = new ArrayList();
	View giftView;
	/** Index 0 is the chest on screen. */
	final List chests = new ArrayList();
	View chestView;
	/** The chest shown; its click asks the room to open it. */
	public Chest chest;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable dismiss = new Runnable() {
		@Override
		public void run() {
			dismissGift();
		}
	};

	public GiftEffectView(Context context) {
		super(context);
	}

	public void addGift(Gift gift) {
		if (gift == null) return;
		gifts.add(gift);
		if (gifts.size() == 1) showGift(gift);
	}

	private void showGift(Gift gift) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		NetworkImageView image = new NetworkImageView(getContext());
		int size = DensityUtil.dipToPx(getContext(), 96);
		image.setDefaultImageResId(R.drawable.icon_chattype_add);
		image.setImageUrl((String) new GiftCache(getContext()).getGiftImageUrls().get(gift.getGiftId()),
				MelritiaApplication.getInstance().getImageLoader());
		layout.addView(image, new LinearLayout.LayoutParams(size, size));
		TextView count = new TextView(getContext());
		count.setTextSize(28);
		count.setTextColor(0xFFFFC107);
		count.setText("X" + gift.getNum());
		layout.addView(count);
		giftView = layout;
		addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		handler.postDelayed(dismiss, SHOW_MS);
	}

	final void dismissGift() {
		removeView(giftView);
		giftView = null;
		if (gifts.size() > 0) gifts.remove(0);
		if (gifts.size() > 0) showGift((Gift) gifts.get(0));
	}

	public void showChest(Chest chest) {
		chests.add(chest);
		if (chests.size() == 1) showChestView(chest);
	}

	private void showChestView(Chest chest) {
		this.chest = chest;
		ImageView image = new ImageView(getContext());
		image.setImageResource(R.drawable.gift_effect_chest);
		image.setOnClickListener(new ChestClickListener(this));
		chestView = image;
		int size = DensityUtil.dipToPx(getContext(), 56);
		addView(image, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
	}

	final void removeChest() {
		removeView(chestView);
		chestView = null;
		if (chests.size() > 0) chests.remove(0);
		if (chests.size() > 0) showChestView((Chest) chests.get(0));
	}

	public void clearGifts() {
		handler.removeCallbacks(dismiss);
		gifts.clear();
		chests.clear();
		removeAllViews();
		giftView = null;
		chestView = null;
	}
}
