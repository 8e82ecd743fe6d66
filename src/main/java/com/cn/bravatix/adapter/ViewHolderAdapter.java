/*
 * Base list adapter. getView obtains a holder through createViewHolder, which passes the recycled
 * convertView and the fixed layoutId to ViewHolder.get. It then hands that holder and the item at
 * the position to the subclass's bindViewHolder, and returns the holder's view. Subclasses only
 * supply bindViewHolder.
 */
package com.cn.bravatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** list item 适配器帮助类 **/
public abstract class ViewHolderAdapter extends BaseAdapter {

    protected final int           layoutId;
    protected LayoutInflater      inflater;
    protected Context             context;
    protected List                items;

    public ViewHolderAdapter(Context context, List items, int layoutId){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    public ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }

    public abstract void bindViewHolder(ViewHolder holder, Object value);

    /**
     * A null list is ignored, so the adapter keeps its old items and no refresh happens.
     */
    public void setItems(List datas) {
        if (datas != null) {
            this.items = datas;
            notifyDataSetChanged();
        }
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
        // Ids are just positions, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = createViewHolder(position, convertView, parent);
        bindViewHolder(holder, getItem(position));
        return holder.getConvertView();
    }

}
