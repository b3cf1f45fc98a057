/*
 * Shows a horizontal strip of images, one per image id, each loaded by Glide from a server address
 * built from that id and the token. getView makes or reuses an ImageView that is 160 dp wide and
 * as tall as its parent. Glide shows a placeholder drawable until the image arrives.
 */
package com.pellebex.aplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellebex.aplus.R;
import com.pellebex.aplus.constant.ConstantHttpUrl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The activity images of one category, each fetched from the server by its image id.
 */
public class HlvAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list reports this count, not imaUrl's size. It must not exceed imaUrl's size, because
     * getItem and getView index imaUrl by position.
     */
    private int count;
    private List<String> imaUrl;
    private String token;

    public HlvAdapter(Context context, int count, List<String> imaUrl, List<String> webUrl, String token) {
        mContext = context;
        this.count = count;
        this.imaUrl = imaUrl;
        this.token = token;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return imaUrl.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        // Converts 160 dp to pixels: at a density of 2.0 the width is 320 px.
        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (160 * mContext.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide binds the request to the view, so a reused view drops its earlier load before
        // starting the new one.
        Glide.with(mContext)
                .load(ConstantHttpUrl.HOST + ConstantHttpUrl.ACTIVITIESURL + "&id=" + imaUrl.get(position) + "&token=" + token)
                .apply(new RequestOptions().placeholder(R.drawable.loading_picture))
                .into(imageView);
        return imageView;
    }
}
