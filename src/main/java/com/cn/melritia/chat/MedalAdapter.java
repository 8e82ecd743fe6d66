/*
 * Feeds a RecyclerView with one NetworkImageView per medal URL. Each view is built in code rather
 * than inflated, and its image loads through the shared Volley ImageLoader.
 */
package com.cn.melritia.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.bravatix.util.DensityUtil;

import java.util.List;

/**
 * A user's medals (image URLs) as a row of 20 dp network images.
 */
public class MedalAdapter extends RecyclerView.Adapter {
	private final Context context;
	private final List medals;
	private final ImageLoader imageLoader;

	public MedalAdapter(Context context, List medals, ImageLoader imageLoader) {
		this.context = context;
		this.medals = medals;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getItemCount() {
		return medals.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		NetworkImageView image = new NetworkImageView(context);
		// The 20 dp side is turned into pixels for this screen's density, so each medal is a
		// square of the same physical size on any device.
		int size = DensityUtil.dipToPx(context, 20.0F);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		// A 1 dp right margin spaces the medals apart.
		params.rightMargin = DensityUtil.dipToPx(context, 1.0F);
		image.setLayoutParams(params);
		return new MedalHolder(image);
	}

	/**
	 * The holder's item view is the image made in onCreateViewHolder, so the cast holds; each list
	 * entry must be a String URL.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((NetworkImageView) holder.itemView).setImageUrl((String) medals.get(position), imageLoader);
	}
}
