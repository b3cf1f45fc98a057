/*
 * Shows one layout in a centred dialog with no title and forwards clicks on chosen views to a
 * single listener. The constructor only stores the layout and the ids. onCreate runs when the
 * dialog is first shown; it inflates the layout and attaches onClick to each listed view, and
 * onClick passes the dialog and the clicked view on.
 */
package com.pellebex.aplus.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellebex.aplus.R;

/**
 * A dialog centred on the screen that shows one layout. Clicks on the views named by
 * listenedItems go to the OnCenterItemClickListener.
 */
public class CenterDialog extends Dialog implements View.OnClickListener {

    private int layoutResID;
    /**
     * Each id must exist in layoutResID, or findViewById returns null and onCreate throws.
     */
    private int[] listenedItems;
    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Shows the points of a sign-in in the qdjf text.
     */
    public void setT(int integral) {
        ((TextView) findViewById(R.id.qdjf)).setText("+" + integral);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
