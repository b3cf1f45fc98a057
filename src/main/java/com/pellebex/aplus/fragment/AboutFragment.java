/*
 * Shows the about screen and, when its one clickable image is tapped, records a page event with
 * TCAgent, puts a fixed plain-text string on the system clipboard and confirms this with a long
 * toast. onCreateView inflates the layout before calling initView, because initView looks up the
 * image inside that stored view.
 */
package com.pellebex.aplus.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pellebex.aplus.R;
import com.tendcloud.tenddata.TCAgent;

public class AboutFragment extends Fragment implements View.OnClickListener {
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about, container, false);
        initView();
        return view;
    }

    private ImageView mQW2;

    private void initView() {
        mQW2 = (ImageView) view.findViewById(R.id.QW2);
        mQW2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.QW2:
                // Start and end are sent back to back, so the event marks a tap rather than
                // measuring time spent on a page.
                TCAgent.onPageStart(getContext(), "小A:复制QQ");
                TCAgent.onPageEnd(getContext(), "小A:复制QQ");
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("QW", "123456789");
                // setPrimaryClip replaces whatever the clipboard held before, so any earlier
                // copied content is lost.
                cm.setPrimaryClip(clipData);
                Toast.makeText(getActivity(), "复制成功，可以加好友了。", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
