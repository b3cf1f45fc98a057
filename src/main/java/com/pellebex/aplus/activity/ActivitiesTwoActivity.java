/*
 * Lists the activities of one type in a horizontal strip and opens the tapped one's web page.
 * onCreate reads the type from the "xinhao" extra, and initData loads the rows of types 1, 2 and 3
 * from the local greenDAO table. initView copies the chosen type's image ids and URLs into two
 * parallel lists that feed HlvAdapter. onItemClick uses the same position to look up the row's
 * name for TalkingData and the URL to pass to ActivitiesWebActivity.
 */
package com.pellebex.aplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pellebex.aplus.MyApplication;
import com.pellebex.aplus.R;
import com.pellebex.aplus.adapter.HlvAdapter;
import com.pellebex.aplus.customview.HorizontalListView;
import com.pellebex.aplus.databean.ListBeanDb;
import com.pellebex.aplus.greendao.ListBeanDbDao;
import com.blankj.utilcode.util.SPUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesTwoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mFanhui2;
    private HorizontalListView mHlv;
    private HlvAdapter mHlvAdapter;
    private Intent intent;
    private int xinhao;
    private List<String> imaUrl = new ArrayList<String>();
    private List<String> webUrl = new ArrayList<String>();
    private List<ListBeanDb> listBeanDb1;
    private List<ListBeanDb> listBeanDb2;
    private List<ListBeanDb> listBeanDb3;
    private String token;
    private int num;
    private String userName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TCAgent.onPageStart(this,"活动二级页面");
        setContentView(R.layout.activity_activities_two);

        intent = getIntent();
        // A missing extra gives 0, which initView treats as no type, so the strip then gets no
        // adapter.
        xinhao = intent.getIntExtra("xinhao", 0);

        userName = SPUtils.getInstance().getString("userName");
        // As in ActivitiesOneActivity, the token is read from the per-user preferences file.
        token = SPUtils.getInstance(userName).getString("token");


        // initData must run before initView, which reads all three lists that initData fills.
        initData();

        initView();
    }

    private void initData() {

        // Each query returns every row with the given ActivityTypeId; initView and onItemClick
        // both index these lists by position, so their order must stay the same between the two.
        listBeanDb1 = MyApplication.getDaoInstant().getListBeanDbDao().queryBuilder()
                .where(ListBeanDbDao.Properties.ActivityTypeId.eq(1)).list();
        listBeanDb2 = MyApplication.getDaoInstant().getListBeanDbDao().queryBuilder()
                .where(ListBeanDbDao.Properties.ActivityTypeId.eq(2)).list();
        listBeanDb3 = MyApplication.getDaoInstant().getListBeanDbDao().queryBuilder()
                .where(ListBeanDbDao.Properties.ActivityTypeId.eq(3)).list();

    }

    private void initView() {
        mFanhui2 = (ImageView) findViewById(R.id.fanhui2);
        mFanhui2.setOnClickListener(this);
        mHlv = (HorizontalListView) findViewById(R.id.hlv);
        mHlv.setOnItemClickListener(this);
        if (xinhao != 0) {
            switch (xinhao) {
                case 1:
                    // i <= size - 1 visits every index, as i < size would; an empty list adds
                    // nothing and the adapter gets a count of 0. Example: three rows of type 1
                    // give imaUrl and webUrl three entries each, and index 2 of both comes from
                    // row 2.
                    for (int i = 0; i <= listBeanDb1.size() - 1; i++) {
                        imaUrl.add(listBeanDb1.get(i).getActivityImageId());
                        webUrl.add(listBeanDb1.get(i).getActivityUrl());
                    }
                    // The adapter receives the row count, both URL lists and the token read in
                    // onCreate.
                    mHlvAdapter = new HlvAdapter(this, listBeanDb1.size(), imaUrl, webUrl, token);
                    mHlv.setAdapter(mHlvAdapter);
                    break;
                case 2:
                    for (int i = 0; i <= listBeanDb2.size() - 1; i++) {
                        imaUrl.add(listBeanDb2.get(i).getActivityImageId());
                        webUrl.add(listBeanDb2.get(i).getActivityUrl());
                    }
                    mHlvAdapter = new HlvAdapter(this, listBeanDb2.size(), imaUrl, webUrl, token);
                    mHlv.setAdapter(mHlvAdapter);

                    break;
                case 3:
                    for (int i = 0; i <= listBeanDb3.size() - 1; i++) {
                        imaUrl.add(listBeanDb3.get(i).getActivityImageId());
                        webUrl.add(listBeanDb3.get(i).getActivityUrl());
                    }

                    mHlvAdapter = new HlvAdapter(this, listBeanDb3.size(), imaUrl, webUrl, token);
                    mHlv.setAdapter(mHlvAdapter);

                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui2:
                // finish() only schedules the close, so the page-end log after it still runs.
                finish();
                TCAgent.onPageEnd(this,"活动二级页面");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivitiesWebActivity.class);
        // Any xinhao other than 1 or 2 falls to list 3. Example: with xinhao 2 and position 1, the
        // log uses the name of listBeanDb2.get(1), and the WEB extra is webUrl.get(1), which
        // initView took from that same row.
        if (xinhao==1){
            TCAgent.onPageStart(this,"活动内容:"+listBeanDb1.get(position).getActivityName());
            TCAgent.onPageEnd(this,"活动内容:"+listBeanDb1.get(position).getActivityName());
        }else if (xinhao == 2){
            TCAgent.onPageStart(this,"活动内容:"+listBeanDb2.get(position).getActivityName());
            TCAgent.onPageEnd(this,"活动内容:"+listBeanDb2.get(position).getActivityName());
        }else {
            TCAgent.onPageStart(this,"活动内容:"+listBeanDb3.get(position).getActivityName());
            TCAgent.onPageEnd(this,"活动内容:"+listBeanDb3.get(position).getActivityName());
        }
        intent.putExtra("WEB", webUrl.get(position));
        startActivity(intent);
    }

}
