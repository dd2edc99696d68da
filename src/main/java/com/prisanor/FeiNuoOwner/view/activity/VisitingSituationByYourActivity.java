/*
 * Edits the same visit figures as VisitingSituationActivity, but df_num can be changed too and the
 * screen has two modes chosen by MyApplication.bean.getStatus(). With status 1 the add and delete
 * controls and submit stay visible and the read-only labels tv1..tv4 are hidden; any other status
 * hides every control and submit, leaving only the labels. The countN fields are seeded from the
 * shared bean, changed by the listeners and written to tvCount1..tvCount4. Submit copies those
 * texts into the Intent's SubmitBean and sends it with code 8; only the code 8 reply in
 * showTripInfoResult writes them into MyApplication.bean, sets result 300 and closes.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.SubmitBean;
import com.prisanor.FeiNuoOwner.iView.UpdateTripInfoIView;
import com.prisanor.FeiNuoOwner.presenter.UpdateTripInfoPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class VisitingSituationByYourActivity extends BaseActivity implements View.OnClickListener, UpdateTripInfoIView {

    //返回按钮
    private View viewBack;
    //actionbar 标题
    private TextView actionbarTitle;
    /**
     * Read-only labels showing the stored figures with unit suffixes; visible only when status is
     * not 1.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    /**
     * Editable controls for the four figures; hidden together with tvSubmit when status is not 1.
     */
    private TextView ivAdd1;
    private TextView tvCount1;
    private TextView ivDelete1;
    private TextView ivAdd2;
    private TextView tvCount2;
    private TextView ivDelete2;
    private TextView ivAdd3;
    private TextView tvCount3;
    private TextView ivDelete3;
    private TextView ivAdd4;
    private TextView tvCount4;
    private TextView ivDelete4;
    private TextView tvSubmit;

    /**
     * Working values, each written to its tvCountN after every change; count1 also caps the sum of
     * count3 and count4.
     */
    private int count1;
    private int count2;
    private int count3;
    private int count4;

    private UpdateTripInfoPresenter updateTripInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting_situation_byyour);
        initViews();

    }

    private void initViews() {
        viewBack = findViewById(R.id.view_back_icon);
        viewBack.setOnClickListener(this);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("到访情况");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);

        ivAdd1 = (TextView) findViewById(R.id.ivAdd1);
        tvCount1 = (TextView) findViewById(R.id.tvCount1);
        ivDelete1 = (TextView) findViewById(R.id.ivDelete1);

        ivAdd2 = (TextView) findViewById(R.id.ivAdd2);
        tvCount2 = (TextView) findViewById(R.id.tvCount2);
        ivDelete2 = (TextView) findViewById(R.id.ivDelete2);

        ivAdd3 = (TextView) findViewById(R.id.ivAdd3);
        tvCount3 = (TextView) findViewById(R.id.tvCount3);
        ivDelete3 = (TextView) findViewById(R.id.ivDelete3);

        ivAdd4 = (TextView) findViewById(R.id.ivAdd4);
        tvCount4 = (TextView) findViewById(R.id.tvCount4);
        ivDelete4 = (TextView) findViewById(R.id.ivDelete4);

        tvSubmit = (TextView) findViewById(R.id.tvSubmit);

        // Unlike the other screen, tvCount1 here holds plain digits so submit can parse it.
        tvCount1.setText(MyApplication.bean.getDf_num() + "");
        count1 = MyApplication.bean.getDf_num();
        tv1.setText(MyApplication.bean.getDf_num() + "人");
        tvCount2.setText(MyApplication.bean.getHome_num() + "");
        count2 = MyApplication.bean.getHome_num();
        tv2.setText(MyApplication.bean.getHome_num() + "间");
        tvCount3.setText(MyApplication.bean.getXh_num() + "");
        count3 = MyApplication.bean.getXh_num();
        tv3.setText(MyApplication.bean.getXh_num() + "人");
        tvCount4.setText(MyApplication.bean.getLr_num() + "");
        count4 = MyApplication.bean.getLr_num();
        tv4.setText(MyApplication.bean.getLr_num() + "人");

        updateTripInfoPresenter = new UpdateTripInfoPresenter();
        updateTripInfoPresenter.attachView(this);

        // Listeners are attached in both modes; in the read-only mode the controls are GONE, so
        // they cannot be tapped.
        setListeners();
        // Status 1 is the only value that keeps editing possible.
        if(MyApplication.bean.getStatus() == 1) {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
        }else {
            setGone();
        }
    }

    /**
     * Hides all twelve edit controls and the submit button, leaving tv1..tv4 as a read-only view.
     */
    private void setGone() {
        ivAdd1.setVisibility(View.GONE);
        ivAdd2.setVisibility(View.GONE);
        ivAdd3.setVisibility(View.GONE);
        ivAdd4.setVisibility(View.GONE);
        tvCount1.setVisibility(View.GONE);
        tvCount2.setVisibility(View.GONE);
        tvCount3.setVisibility(View.GONE);
        tvCount4.setVisibility(View.GONE);
        ivDelete1.setVisibility(View.GONE);
        ivDelete2.setVisibility(View.GONE);
        ivDelete3.setVisibility(View.GONE);
        ivDelete4.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.GONE);
    }

    private void setListeners() {
        // count1 has no upper limit; raising it gives count3 and count4 more room under the cap
        // below.
        ivAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count1++;
                tvCount1.setText(count1 + "");

            }
        });
        ivAdd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count2++;
                tvCount2.setText(count2 + "");

            }
        });

        ivAdd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cap as on the other screen: count3 + count4 may not exceed count1, e.g.
                // count1 = 4 and count4 = 1 lets count3 reach 3, after which taps show the toast.
                // Because count1 is editable here, the ceiling moves with it.
                if(count3<(count1-count4)) {
                    count3++;
                    tvCount3.setText(count3 + "");
                }else {
                    ToastUtils.showToast("到访人数大于等于老人、小孩人数");
                }
            }
        });
        ivAdd4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check for count4 against count1 minus count3.
                if(count4<(count1-count3)) {
                    count4++;
                    tvCount4.setText(count4 + "");
                }else {
                    ToastUtils.showToast("到访人数大于等于老人、小孩人数");
                }
            }
        });
        ivDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at zero and leaves count3 and count4 as they are.
                if (count1 == 0) {
                    tvCount1.setText("0");
                } else {
                    count1--;
                    tvCount1.setText(count1 + "");
                }
            }
        });
        ivDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each delete button floors its count at zero, rewriting "0" when already there.
                if (count2 == 0) {
                    tvCount2.setText("0");
                } else {
                    count2--;
                    tvCount2.setText(count2 + "");
                }
            }
        });
        ivDelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count3 == 0) {
                    tvCount3.setText("0");
                } else {
                    count3--;
                    tvCount3.setText(count3 + "");
                }
            }
        });
        ivDelete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count4 == 0) {
                    tvCount4.setText("0");
                } else {
                    count4--;
                    tvCount4.setText(count4 + "");
                }
            }
        });

        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without a network only the toast appears and nothing is sent.
                if(Mutils.isNetworkAvailable()) {
                    // Changes the Intent's bean rather than MyApplication.bean, so the shared
                    // state changes only after the code 8 reply.
                    SubmitBean bean = copy();
                    // All four figures are parsed from their texts, which the listeners keep as
                    // plain digits matching the count fields.
                    bean.setDf_num(Integer.parseInt(tvCount1.getText().toString()));
                    bean.setHome_num(Integer.parseInt(tvCount2.getText().toString()));
                    bean.setXh_num(Integer.parseInt(tvCount3.getText().toString()));
                    bean.setLr_num(Integer.parseInt(tvCount4.getText().toString()));
                    // Request code 8 is the case showTripInfoResult acts on.
                    updateTripInfoPresenter.updateVisitingSituation(bean, 8);
                }else {
                    ToastUtils.showToast("请检查您的网络设置");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back_icon:
                finish();
                break;
        }
    }

    @Override
    public void showTripInfoResult(int code) {
        // Codes other than 8 are ignored and the screen stays open.
        switch (code) {
            case 8:
                // Writes the same values into the static shared bean, so later reads of
                // MyApplication.bean see the change; result 300 is set before the screen closes.
                SubmitBean bean = MyApplication.bean;
                bean.setDf_num(Integer.parseInt(tvCount1.getText().toString()));
                bean.setHome_num(Integer.parseInt(tvCount2.getText().toString()));
                bean.setXh_num(Integer.parseInt(tvCount3.getText().toString()));
                bean.setLr_num(Integer.parseInt(tvCount4.getText().toString()));
                ToastUtils.showToast("到访情况修改成功");
                setResult(300);
                finish();
                break;
        }
    }
    /**
     * Reads the SubmitBean stored under "bean" in the launching Intent; the cast expects that
     * extra to be a SubmitBean.
     */
    private SubmitBean copy() {
        Intent intent = getIntent();
        return (SubmitBean) intent.getSerializableExtra("bean");
    }
}
