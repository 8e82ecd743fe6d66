package com.cn.melritia.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of messages that the owner fills; subclasses draw the rows.
 */
public abstract class BaseMessageAdapter extends BaseAdapter {
	protected Context context;
	protected List items;
	protected LayoutInflater inflater;

	public BaseMessageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public void setListView(AbsListView listView) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
