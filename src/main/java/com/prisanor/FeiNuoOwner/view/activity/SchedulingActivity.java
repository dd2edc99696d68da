/*
 * Edits the trip arrangement for one record passed in the launching Intent: a travel mode from a
 * six-item grid, a visit date, a pickup date-time and a pickup address. Saved values from the
 * record prefill the form. The two time pickers each write the on-screen label and a separate
 * string field, and only those fields are sent. Submitting starts a two-step save:
 * updateTimePresenter sends the visit time, update() (the UpdateTimeIView callback) then sends
 * mode, pickup time and address, and showSelectRecord() closes the screen. Re-picking the visit
 * date clears the pickup time, because the pickup picker cannot go earlier than the visit time.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.SchedulingAdapter;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.bean.ProjectFrontInfoBean;
import com.prisanor.FeiNuoOwner.bean.SchedulingBean;
import com.prisanor.FeiNuoOwner.iView.SelectRecordIView;
import com.prisanor.FeiNuoOwner.iView.my.UpdateTimeIView;
import com.prisanor.FeiNuoOwner.presenter.UpdateTripInformationPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.UpdateTimePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.StreamTool;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.zhq.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class SchedulingActivity extends BaseActivity implements View.OnClickListener, SelectRecordIView, UpdateTimeIView {

    private View viewBack;
    private TextView actionbarTitle, right_icon_text;
    private RecyclerView recyclerView;

    private TextView tvVisitTime, tvReceivingTime, tvSubmit;
    private RelativeLayout ivSelectVisitTime, ivSelectReceivingTime;
    private EditText etAddress;

    private SchedulingAdapter adapter;

    private UpdateTripInformationPresenter updateTripInformationPresenter;
    private int customerId;
    /**
     * Record being edited; its getBm_id() keys the history screen and both save calls.
     */
    private ProjectFrontInfoBean.DataBean bean;
    private UpdateTimePresenter updateTimePresenter;
    /**
     * visitTime comes either from the picker, as its date plus " 00:00:00", or unchanged from the
     * record; receivingTime comes from the picker with ":00" appended, or unchanged from the
     * record, and is reset to "" when a new visit date is picked.
     */
    private String visitTime, receivingTime;
    /**
     * Id of the chosen travel mode; the grid sets 1 to 6, and submit refuses 0. setData overwrites
     * it with the saved mode as it stands.
     */
    private int modeId = 0;  //默认不选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and pans instead of resizing when it opens for the
        // address field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_scheduling);
        initViews();
        customerId = getIntent().getIntExtra("customerId", -1);
        bean = (ProjectFrontInfoBean.DataBean) getIntent().getSerializableExtra("bean");
        // setData writes into the views found by initViews, so it must run after it.
        setData(bean);
        initListeners();

        updateTripInformationPresenter = new UpdateTripInformationPresenter();
        updateTripInformationPresenter.attachView(this);

        updateTimePresenter = new UpdateTimePresenter();
        updateTimePresenter.attachView(this);
    }

    private void initViews() {
        viewBack = findViewById(R.id.view_back_icon);
        viewBack.setOnClickListener(this);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("行程安排");
        right_icon_text = (TextView) findViewById(R.id.right_icon_text);
        right_icon_text.setVisibility(View.VISIBLE);
        right_icon_text.setText("修改记录");

        recyclerView = findViewById(R.id.recyclerView);

        tvVisitTime = findViewById(R.id.tvVisitTime);
        ivSelectVisitTime = findViewById(R.id.ivSelectVisitTime);
        tvReceivingTime = findViewById(R.id.tvReceivingTime);
        ivSelectReceivingTime = findViewById(R.id.ivSelectReceivingTime);
        etAddress = (EditText) findViewById(R.id.etAddress);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);

        //每次改变会做一次校验
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s. setText below re-enters this watcher, but
                // the text is only rewritten when StreamTool.address returns something different,
                // so a stable result ends the re-entry.
                String editable = etAddress.getText().toString();
                int length = 100;
                String str = StreamTool.address(editable, length);

                if (!editable.equals(str)) {
                    etAddress.setText(str);
                    // setText moves the cursor to the start, so it is put back at the end.
                    etAddress.setSelection(str.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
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

    private void setData(ProjectFrontInfoBean.DataBean bean) {

        // With no record in the Intent the grid gets no adapter and no field is prefilled.
        if (bean != null) {
            //行程安排区
            final List<SchedulingBean> list = new ArrayList<>();
            // Each id is its list index plus one; the switch below relies on this, e.g. dd_mode 3
            // selects index 2.
            list.add(new SchedulingBean(1, "大巴"));
            list.add(new SchedulingBean(2, "自驾"));
            list.add(new SchedulingBean(3, "飞机"));
            list.add(new SchedulingBean(4, "火车"));
            list.add(new SchedulingBean(5, "轮船"));
            list.add(new SchedulingBean(6, "其他"));

            // Three columns, so the six modes show as two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
            recyclerView.setLayoutManager(gridLayoutManager);

            adapter = new SchedulingAdapter(this,list);
            recyclerView.setAdapter(adapter);

            // Case 0 clears every item; a value outside 0 to 6 falls to default, which leaves all
            // items unselected.
            switch (bean.getDd_mode()) {
                case 0:
                    list.get(0).setSelect(false);
                    list.get(1).setSelect(false);
                    list.get(2).setSelect(false);
                    list.get(3).setSelect(false);
                    list.get(4).setSelect(false);
                    list.get(5).setSelect(false);
                    break;
                case 1:
                    list.get(0).setSelect(true);
                    break;
                case 2:
                    list.get(1).setSelect(true);
                    break;
                case 3:
                    list.get(2).setSelect(true);
                    break;
                case 4:
                    list.get(3).setSelect(true);
                    break;
                case 5:
                    list.get(4).setSelect(true);
                    break;
                case 6:
                    list.get(5).setSelect(true);
                    break;
                default:
                    break;
            }

            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Single choice: tapping position 4 selects only index 4 and sets modeId to
                    // its id, 5.
                    for (int i = 0; i < list.size(); i++) {
                        if (position == i) {
                            list.get(i).setSelect(true);
                            modeId = list.get(position).getId();
                        } else {
                            list.get(i).setSelect(false);
                        }
                    }
                    // Redraws every cell so the previous selection is cleared on screen.
                    adapter.notifyDataSetChanged();
                }
            });

            //选题回填
            modeId = bean.getDd_mode();
            // Only non-empty saved values are copied. Otherwise visitTime stays null, and the
            // pickup picker refuses to open until a visit date is picked.
            if (bean.getVisit_time() != null && !bean.getVisit_time().equals("")) {
                tvVisitTime.setText(bean.getVisit_time());
                visitTime = bean.getVisit_time();
            }
            if (bean.getJz_time() != null && !bean.getJz_time().equals("")) {
                tvReceivingTime.setText(bean.getJz_time());
                receivingTime = bean.getJz_time();
            }
            if (bean.getJz_address() != null && !bean.getJz_address().equals("")) {
                etAddress.setText(bean.getJz_address());
                etAddress.setSelection(bean.getJz_address().length());
            }
        }

    }

    private void initListeners() {
        right_icon_text.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent modification = new Intent(SchedulingActivity.this, RecordUpdateActivity.class);
                // The record id is passed under the key "keyId".
                modification.putExtra("keyId", bean.getBm_id());
                startActivity(modification);
            }
        });

        //到访时间
        ivSelectVisitTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                try {
                    // Date-only picker opening at the current time. Its range comes from the two
                    // fixed strings run through Mutils.getLong.
                    TimePickerDialog mYearDialogOne = new TimePickerDialog.Builder()
                            .setType(Type.YEAR_MONTH_DAY)
                            .setCallBack(new OnDateSetListener() {
                                @Override
                                public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                    // The label shows only the date. The field also gets midnight
                                    // appended, because it later becomes the lower bound of the
                                    // pickup picker.
                                    visitTime = Mutils.getDateToString(millseconds) + " 00:00:00";
                                    final String eTime = Mutils.getDateToString(millseconds);
                                    tvVisitTime.setText(eTime);

                                    //重选开始时间，结束时间也清空
                                    receivingTime = "";
                                    // With the label empty, submit stops at the pickup-time prompt
                                    // until a new pickup time is picked.
                                    tvReceivingTime.setText("");
                                    tvReceivingTime.setHint("请选择时间");

                                }
                            })
                            .setThemeColor(getResources().getColor(R.color.gray_f4_gp))
                            .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9e))
                            .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                            .setWheelItemTextSize(13)
                            .setCyclic(false)
                            .setTitleStringId("到访时间")
                            .setMinMillseconds(Mutils.getLong("2019-01-1"))
                            .setCurrentMillseconds(System.currentTimeMillis())
                            .setMaxMillseconds(Mutils.getLong("2029-01-1"))
                            .build();
                    // Any exception while building or showing the picker is printed and swallowed,
                    // so no dialog appears.
                    mYearDialogOne.show(getSupportFragmentManager(), "year");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //接站时间   //只能选择到访时间之后的时间
        ivSelectReceivingTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The visit time is required first because Mutils.getLong(visitTime) becomes this
                // picker's minimum.
                if (visitTime == null || visitTime.equals("")) {
                    ToastUtils.showToast("请先选择到访时间");
                } else {
                    try {
                        // Type.ALL lets the user pick both date and time of day.
                        TimePickerDialog mYearDialogOne = new TimePickerDialog.Builder()
                                .setType(Type.ALL)
                                .setCallBack(new OnDateSetListener() {
                                    @Override
                                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                        // The label shows Mutils.getDateToStringOne1's output as
                                        // it is, while the field sent to the server gets ":00"
                                        // appended.
                                        receivingTime = Mutils.getDateToStringOne1(millseconds) + ":00";
                                        String time = Mutils.getDateToStringOne1(millseconds);
                                        tvReceivingTime.setText(time);
                                    }
                                })
                                .setThemeColor(getResources().getColor(R.color.gray_f4_gp))
                                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9e))
                                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                                .setWheelItemTextSize(13)
                                .setCyclic(false)
                                .setTitleStringId("接站时间")
                                .setMinMillseconds(Mutils.getLong(visitTime))
                                .setCurrentMillseconds(System.currentTimeMillis())
                                .setMaxMillseconds(Mutils.getLong("2029-12-31 00:00"))
                                .build();
                        mYearDialogOne.show(getSupportFragmentManager(), "year");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Checks run in order, and only the first failure is toasted. Times are checked
                // through their labels, not through visitTime or receivingTime.
                if (modeId == 0) {
                    ToastUtils.showToast("请选择到访方式");
                } else if (tvVisitTime.getText().toString().trim().equals("")) {
                    ToastUtils.showToast("请选择到访时间");
                } else if (tvReceivingTime.getText().toString().trim().equals("")) {
                    ToastUtils.showToast("请选择接站时间");
                } else if (etAddress.getText().toString().trim().equals("")) {
                    ToastUtils.showToast("请输入接站地点");
                } else {
                    // First save step: the visit time, with the user id stored in SpUtil, or -1
                    // when none is stored.
                    updateTimePresenter.updateTime(bean.getBm_id(), visitTime, SpUtil.getInstance(SchedulingActivity.this).getInt("userId", -1));
                }
            }
        });

    }


    @Override
    public void showSelectRecord() {

        ToastUtils.showToast("行程安排修改成功");
        // Result code 222 tells the launching screen that the save finished.
        setResult(222);
        finish();
    }

    @Override
    public void update(String flag) {
        try {
            // Splits receivingTime at the space and counts colon parts in the time half. A picker
            // value ending "09:30:00" has three parts and is sent unchanged; a prefilled "09:30"
            // has two and is sent with ":00" added. A value with no space makes strings[1] throw,
            // and the catch ends the step with nothing sent.
            String strings[] = StringUtils.split(receivingTime, ' ');
            String time = strings[1];
            String timeArray[] = StringUtils.split(time, ':');
            if(timeArray.length > 2){
                updateTripInformationPresenter.updateTripInfo(bean.getBm_id(), modeId, receivingTime, etAddress.getText().toString().trim());
            }else {
                updateTripInformationPresenter.updateTripInfo(bean.getBm_id(), modeId, receivingTime+":00", etAddress.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
