/*
 * Binds each item of an anchor list into a row layout, filling a name text and an info line built
 * from string resources.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cn.bravatix.adapter.ViewHolder;
import com.cn.bravatix.adapter.ViewHolderAdapter;
import com.cn.melritia.entity.Anchorinfo;
import com.ysfh.hbgq.R;

import java.util.List;

class AnchorListAdapter extends ViewHolderAdapter {

    AnchorListAdapter(Context context, List items) {
        super(context, items, R.layout.row_anchor);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object value) {
        // Items must be Anchorinfo; any other type throws ClassCastException.
        Anchorinfo anchor = (Anchorinfo) value;
        View row = holder.getConvertView();
        ((TextView) row.findViewById(R.id.anchor_name)).setText(anchor.getNickname());
        // Level and attention count are formatted into a resource string. For a live anchor, the
        // live label is appended after a middle dot, giving "<info> · <live>".
        String info = context.getString(R.string.home_anchor_info, anchor.getAnchorLevel(), anchor.getAttentionCount());
        if (anchor.isLive()) {
            info += " · " + context.getString(R.string.home_anchor_live);
        }
        ((TextView) row.findViewById(R.id.anchor_info)).setText(info);
    }

}
