/*
 * Shows each UnitBean's unit name as a centred TextView, one entry per list item, and reuses a
 * recycled view when one is passed in.
 */
package com.pellebex.aplus.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellebex.aplus.netbean.UnitBean;

import java.util.List;

/**
 * The unit names of the knowledge-point screen's unit panel.
 */
public class KNAdapter extends BaseAdapter {
    private Context mContext;
    private List<UnitBean> unitList;

    public KNAdapter(Context context, List<UnitBean> unitList) {
        mContext = context;
        this.unitList = unitList;
    }

    @Override
    public int getCount() {
        // Reads the size of the same list object each time, so entries added to it appear after
        // notifyDataSetChanged. A null list throws here.
        return unitList.size();
    }

    @Override
    public Object getItem(int position) {
        return unitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(mContext) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        // These are raw pixels, not dp, so the padding looks narrower on denser screens.
        textView.setPadding(24, 0, 24, 0);
        textView.setText(unitList.get(position).getUnitName());
        return textView;
    }
}
