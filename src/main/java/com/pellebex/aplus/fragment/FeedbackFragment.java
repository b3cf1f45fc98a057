/*
 * Lets the user send typed feedback to the server or open the phone dialer with a fixed number.
 * initView reads the saved user name from the default preferences and then reads the token from a
 * preferences file named after that user, so the token depends on the user name being stored
 * first. Tapping the send image posts the text and token through the Retrofit CommonApi, and the
 * asynchronous callback reports the outcome in a toast.
 */
package com.pellebex.aplus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellebex.aplus.R;
import com.pellebex.aplus.retrofit.CommonApi;
import com.pellebex.aplus.retrofit.RetrofitManager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
    private EditText mFeedback;
    private ImageView mPhone2;
    private ImageView mPost;
    private View view;
    private String tokenSP;
    private String userName;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feedback, container, false);
        initView();
        return view;
    }

    private TextView mQW2;

    private void initView() {
        mFeedback = (EditText) view.findViewById(R.id.feedback);
        mPhone2 = (ImageView) view.findViewById(R.id.phone2);
        mPost = (ImageView) view.findViewById(R.id.post);
        userName = SPUtils.getInstance().getString("userName");
        // The token is read only once, when the view is built, so a token saved later is not used
        // until the layout is inflated again.
        tokenSP = SPUtils.getInstance(userName).getString("token");
        mPhone2.setOnClickListener(this);
        mPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.phone2:
                TCAgent.onPageStart(getContext(), "反馈:拨打电话");
                TCAgent.onPageEnd(getContext(), "反馈:拨打电话");
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                break;
            case R.id.post:
                TCAgent.onPageStart(getContext(), "反馈:发送反馈");
                TCAgent.onPageEnd(getContext(), "反馈:发送反馈");
                // Empty feedback is not sent.
                String s = mFeedback.getText().toString();
                if (s.isEmpty()) {
                    ToastUtils.showShort("空的，发什么？");
                    break;
                }
                // enqueue runs the request off the main thread, and on Android Retrofit delivers
                // the callbacks on the main thread, which lets them change mFeedback and show
                // toasts.
                RetrofitManager.getInstance().createReq(CommonApi.class)
                        .feedback(s, tokenSP)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                if (response.isSuccessful()) {
                                    // The field is cleared only after a successful send, so text
                                    // from a failed send stays for retry.
                                    mFeedback.setText("");
                                    ToastUtils.showShort("发送成功");
                                } else {
                                    ToastUtils.showShort("发送失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showShort("断网了");
                            }

                        });
                break;
            default:
                break;
        }
    }
}
