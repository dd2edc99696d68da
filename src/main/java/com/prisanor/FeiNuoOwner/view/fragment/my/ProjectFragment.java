/*
 * Lists one customer's projects and lets the user open a project or set its visit date. initView
 * reads customerId from the arguments, requests the projects from GetCustomerProjectPresenter, and
 * attaches UpdateTimePresenter for later use. showResult binds the returned bean to
 * CustomerProjectAdapter and handles child taps by view id. The room area opens the project's
 * details, and the time area opens a year-month-day picker whose chosen date is sent as an update.
 * When the update reports back through update, the project list is fetched again and the adapter
 * is rebuilt.
 */
package com.prisanor.FeiNuoOwner.view.fragment.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.CustomerProjectAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerProjectBean;
import com.prisanor.FeiNuoOwner.iView.my.GetCustomerProjectIView;
import com.prisanor.FeiNuoOwner.iView.my.UpdateTimeIView;
import com.prisanor.FeiNuoOwner.presenter.my.GetCustomerProjectPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.UpdateTimePresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.activity.my.MyProjectDetailActivity;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

@SuppressLint("ValidFragment")
public class ProjectFragment extends BaseFragment implements GetCustomerProjectIView, UpdateTimeIView {

    private RecyclerView recyclerView;
    private GetCustomerProjectPresenter presenter;
    private UpdateTimePresenter updateTimePresenter;

    private CustomerProjectAdapter customerProjectAdapter;
    /**
     * Read from the arguments in initView, and used both for the first load and for every reload
     * after an update.
     */
    private int customerId;

    /**
     * The framework re-creates fragments through this no-argument form; customerId then comes from
     * the saved arguments.
     */
    public ProjectFragment() {
    }

    /** customerId is kept in the arguments, so a fragment the system re-creates gets it back. */
    @SuppressLint("ValidFragment")
    public ProjectFragment(int customerId) {
        Bundle args = new Bundle();
        args.putInt("customerId", customerId);
        setArguments(args);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        customerId = getArguments().getInt("customerId");
        recyclerView = view.findViewById(R.id.recyclerView);
        presenter = new GetCustomerProjectPresenter();
        presenter.attachView(this);
        presenter.getCustomerProject(customerId);

        // Attached up front so a date picked later can be sent at once; its reply arrives in
        // update.
        updateTimePresenter = new UpdateTimePresenter();
        updateTimePresenter.attachView(this);

    }

    @Override
    public void showResult(final CustomerProjectBean.RetvalueBean bean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the whole bean, and the positions in child taps are used below as
        // indexes into bean.getProject().
        customerProjectAdapter = new CustomerProjectAdapter(getActivity(), bean);
        recyclerView.setAdapter(customerProjectAdapter);
        customerProjectAdapter.setOnChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, final int position) {
                // Taps are told apart by the id of the tapped child view; any other id falls
                // through and does nothing.
                switch (view.getId()) {
                    case R.id.rlRoom:
                        Intent intent = new Intent(getActivity(), MyProjectDetailActivity.class);
                        intent.putExtra("keyId", bean.getProject().get(position).getId());
                        // The detail screen gets the fixed title 房屋信息 (house information) instead
                        // of the project's name.
                        intent.putExtra("name", "房屋信息");
                        startActivity(intent);
                        break;
                    case R.id.rlTime:
                        // If building or showing the picker throws, the stack trace is printed and
                        // the tap has no other effect.
                        try {
                            // The picker allows only the range between the two fixed date strings,
                            // parsed by Mutils.getLong, and opens at the current time with
                            // non-cyclic wheels.
                            TimePickerDialog dialog = new TimePickerDialog.Builder()
                                    .setType(Type.YEAR_MONTH_DAY)
                                    .setCallBack(new OnDateSetListener() {
                                        @Override
                                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                            // The picked time, in milliseconds, is turned into a
                                            // date string before it is sent.
                                            String timeString = Mutils.getDateToString(millseconds);
                                            // Sends the tapped project's id, the date string and
                                            // the bean's own id; position is final, so this later
                                            // callback still refers to the row that was tapped.
                                            updateTimePresenter.updateTime(bean.getProject().get(position).getId(), timeString, bean.getId());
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
                            // Shown through the activity's fragment manager with the tag year.
                            dialog.show(getActivity().getSupportFragmentManager(), "year");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void update(String result) {
        // The result text is not read; any reply triggers a full reload for the same customer, and
        // showResult then rebuilds the adapter with the new date.
        presenter.getCustomerProject(customerId);
    }

}
