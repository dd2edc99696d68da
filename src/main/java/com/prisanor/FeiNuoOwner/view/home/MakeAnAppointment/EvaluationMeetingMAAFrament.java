/*
 * Collects an appointment request in a form: a project picked in SelectProjectActivity, a customer
 * name and phone number typed in or picked from the device contacts, and a head count set with
 * minus and plus controls. Pressing the submit button checks the project and count, then asks
 * MyPresenter for the user's info. Its get_user_info callback copies the form into
 * makeAnAppointmentBean and hands the values to AddCustomerPresenter, whose addCustomerResult
 * callback either shows a dialog or finishes the host activity. makeAnAppointmentBean is shared
 * state: onFragmentResult writes the project title and id, and get_user_info fills in the rest.
 */
package com.prisanor.FeiNuoOwner.view.home.MakeAnAppointment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.MakeAnAppointmentBean;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.ProjectInfoBean;
import com.prisanor.FeiNuoOwner.iView.AddCustomerIView;
import com.prisanor.FeiNuoOwner.presenter.AddCustomerPresenter;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.contract.MyContract;
import com.prisanor.FeiNuoOwner.request.entity.UserInfo;
import com.prisanor.FeiNuoOwner.request.presenter.MyPresenter;
import com.prisanor.FeiNuoOwner.utils.ContactsUtil;
import com.prisanor.FeiNuoOwner.utils.MyDialog;
import com.prisanor.FeiNuoOwner.utils.StreamTool;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.MakeAnAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.SelectProjectActivity;
import com.prisanor.FeiNuoOwner.view.widget.CustomDialog;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 预约模块主页面
 */
public class EvaluationMeetingMAAFrament extends Fragment implements View.OnClickListener, AddCustomerIView, MyContract.View {

    /**
     * Root layout inflated in onCreateView; assignViews finds every widget through it, so it has
     * to be set before assignViews runs.
     */
    private View view;
    private LinearLayout mLlProject;
    private TextView mTvProject;
    private EditText mEtName;
    private EditText mEtUserPhoneNumber;
    private TextView mTvLess;
    private TextView mTvNumberOfPeople;
    private TextView mTvAdd;
    private ImageView mIvAddrList;
    private Button mBtn;
    /**
     * Filled in two stages: the project title and id when a project comes back, the remaining
     * fields just before submission.
     */
    private MakeAnAppointmentBean makeAnAppointmentBean;
    private AddCustomerPresenter addCustomerPresenter;
    /**
     * Shown and hidden through the showLoading and hideLoading callbacks.
     */
    private CustomDialog customDialog;
    private  MyPresenter myPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View.inflate with a null parent returns the layout unattached, and onCreateView returns
        // it to the fragment. getdata runs before assignViews, so the bean and presenters exist
        // before any listener can fire.
        view = View.inflate(getActivity(), R.layout.fragment_fvaluation_meeting_maa, null);
        customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        getdata();
        assignViews();
        return view;
    }

    /**
     * 初始化预约数据和 presenter
     */
    private void getdata() {
        makeAnAppointmentBean = new MakeAnAppointmentBean();
        addCustomerPresenter = new AddCustomerPresenter();
        // Hands this fragment to the presenter as its AddCustomerIView, which is how
        // addCustomerResult, showErr and the loading callbacks reach it.
        addCustomerPresenter.attachView(this);
        // This fragment is the MyContract.View, so the user-info reply comes back to get_user_info
        // below.
        myPresenter = new MyPresenter(getActivity(),this);
    }

    private void assignViews() {
        mLlProject = (LinearLayout) view.findViewById(R.id.ll_project);//选择项目
        mLlProject.setOnClickListener(this);
        mTvProject = (TextView) view.findViewById(R.id.tv_project);//项目名称
        mEtName = (EditText) view.findViewById(R.id.et_name);//客户姓名
        mEtUserPhoneNumber = (EditText) view.findViewById(R.id.et_user_phone_number);//客户手机号码
        mTvLess = (TextView) view.findViewById(R.id.tv_less);//减
        mTvLess.setOnClickListener(this);
        mTvNumberOfPeople = (TextView) view.findViewById(R.id.tv_number_of_people);//人数
        mTvAdd = (TextView) view.findViewById(R.id.tv_add);//加
        mTvAdd.setOnClickListener(this);
        mIvAddrList = (ImageView) view.findViewById(R.id.iv_addr_list);//通讯录
        mIvAddrList.setOnClickListener(this);
        mBtn = (Button) view.findViewById(R.id.btn);//预约
        mBtn.setOnClickListener(this);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s. The field is rewritten only when the filter
                // changed something, and the cursor is moved to the end. The rewrite fires this
                // watcher again, and the loop stops once the filter returns the text unchanged.
                String name = mEtName.getText().toString();
                String filteredName = StreamTool.reservationName(name);
                if (!name.equals(filteredName)) {
                    mEtName.setText(filteredName);
                    mEtName.setSelection(filteredName.length());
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
            case R.id.ll_project://选择项目
                Intent intent = new Intent(getActivity(), SelectProjectActivity.class);
                // The picked project is matched in onActivityResult by the MarsProject result
                // code, not by this request code.
                startActivityForResult(intent, MakeAnAppointmentActivity.Mars);
                break;
            case R.id.tv_less://减
                try {
                    // Text that does not parse as an integer throws and is caught, leaving the
                    // count as it was. The count never drops below 1: 2 becomes 1, and 1 stays 1.
                    int num = Integer.valueOf(mTvNumberOfPeople.getText().toString().trim());
                    if (num > 1) {
                        num = num - 1;
                        mTvNumberOfPeople.setText(num + "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_add://加
                try {
                    // Each tap adds one, so 3 becomes 4. A parse failure leaves the count
                    // unchanged.
                    int num = Integer.valueOf(mTvNumberOfPeople.getText().toString().trim());
                    num = num + 1;
                    mTvNumberOfPeople.setText(num + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_addr_list://通讯录
                getAddrPermissions();
                break;

            case R.id.btn://预约
                // The project is checked before the count. Only the exact text "0" is rejected as
                // a count.
                if (mTvProject.getText().toString().trim().equals("")) {
                    ToastUtils.show("请选择项目");
                    return;
                }
                if (mTvNumberOfPeople.getText().toString().trim().equals("0")) {
                    ToastUtils.show("请选择考察人数");
                    return;
                }
                // Nothing is sent yet. The add request is made in get_user_info once MyPresenter
                // answers.
                myPresenter.get_user_info(HpmeRequestField.getUserId(getContext()));

                break;
        }
    }

    /*申请通讯录权限*/
    private void getAddrPermissions() {
        // Request code 101 links this request to the doOpen and doFail methods annotated with the
        // same code.
        PermissionGen.with(this)
                .addRequestCode(101)
                .permissions("android.permission.READ_CONTACTS")
                .request();
    }

    @PermissionSuccess(requestCode = 101)
    public void doOpen() {
        //表示权限通过，可以写自己的操作
        openContacts();
    }

    @PermissionFail(requestCode = 101)
    public void doFail() {
        //表示权限被拒绝，可以弹框说明
        showAlert("打开手机通讯录可以让您快速选择客户，请点击【去授权】打开相应权限！");
    }

    /*打开手机通讯录*/
    private void openContacts() {
        // The picked contact comes back to onActivityResult under request code 188.
        final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 188);
    }

    private void showAlert(String message) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens this app's details page in system settings, so the user can grant
                        // the contacts permission there.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setCancelable(true).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The contact is used only when the result is RESULT_OK and data is not null. Any
        // exception while reading it shows a toast and clears both fields.
        if (requestCode == 188) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = data.getData();
                    LoggerUtil.i("uri" + uri.toString());
                    // Index 0 is used as the name and index 1 as the phone number. A null array or
                    // an empty entry clears the matching field.
                    String[] strings = ContactsUtil.getPhoneContacts(uri, getContext());
                    if (strings != null) {
                        if (strings[0] != null && !strings[0].equals("")) {
                            mEtName.setText(strings[0]);
                            // setText also fires the name filter, so the cursor position is taken
                            // from the field's current text rather than from strings[0].
                            if (mEtName.getText().toString().length() > 0) {
                                mEtName.setSelection(mEtName.getText().toString().length());
                            }
                        } else {
                            mEtName.setText("");
                        }
                        if (strings[1] != null && !strings[1].equals("")) {
                            /*因为可能手机号码中间有空格,所以把空格剔除*/
                            String num = strings[1].replace(" ", "");
                            // For example, "138 0013 8000" is stored as "13800138000".
                            mEtUserPhoneNumber.setText(num);
                        } else {
                            mEtUserPhoneNumber.setText("");
                        }
                    } else {
                        mEtName.setText("");
                        mEtUserPhoneNumber.setText("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LoggerUtil.e("异常:" + e.toString());
                    ToastUtils.show("找不到此联系人");

                    mEtName.setText("");
                    mEtUserPhoneNumber.setText("");
                }
            }
        }


        // Checked on the result code alone, whatever the request code. The extras carry a
        // serialized ProjectInfoBean under the key "projectInfoBeans".
        if (resultCode == MakeAnAppointmentActivity.MarsProject) {
            Bundle bundle = data.getExtras();
            ProjectInfoBean projectInfoBean = (ProjectInfoBean) bundle.getSerializable("projectInfoBeans");
            onFragmentResult(projectInfoBean);
        }
    }

    /**
     * The title goes both to the label and to the bean. The id is stored only in the bean, and
     * addCustomerNew sends it.
     */
    public void onFragmentResult(ProjectInfoBean projectInfoBean) {
        mTvProject.setText(projectInfoBean.getTitle());
        makeAnAppointmentBean.setProject(projectInfoBean.getTitle());
        makeAnAppointmentBean.setProjectId(projectInfoBean.getId());
    }

    @Override
    public void showLoading() {
        customDialog.show();
    }

    @Override
    public void hideLoading() {
        customDialog.dismiss();
    }

    @Override
    public void addCustomerResult(int type) {
        // A result of 250 keeps the fragment open and shows a dialog built from the customer name
        // and project stored in the bean. The dialog's status callback does nothing. Any other
        // value shows a success toast and finishes the host activity.
        if (type == 250) {
            MyDialog.showSureDailog(getActivity(),
                    new String[]{"您好，您的客户" + makeAnAppointmentBean.getNeme() + "已重复预约" + makeAnAppointmentBean.getProject() + "项目考察团，请尽快联系客户核实","确认","取消"},
                    new MyDialog.Recognition() {
                        @Override
                        public void status(int status) {

                        }
                    });

        } else {
            ToastUtils.show("预约客户成功");
            getActivity().finish();
        }
    }

    @Override
    public void showErr() {
        // One fixed message from string resources is shown for every failure that reaches this
        // callback.
        ToastUtils.show(getString(R.string.api_error_msg));
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void get_user_info(final UserInfo userInfo) {
        // The bean keeps the chosen project. The name and phone number sent come from the name and
        // phone fields.
        makeAnAppointmentBean.setTasting(mTvProject.getText().toString().trim());
        // These values are trimmed, so surrounding spaces are not sent.
        makeAnAppointmentBean.setNeme(mEtName.getText().toString().trim());
        makeAnAppointmentBean.setPhoneNumber(mEtUserPhoneNumber.getText().toString().trim());
        // The count is stored as the label's text, not as a number.
        makeAnAppointmentBean.setNumberOfPeople(mTvNumberOfPeople.getText().toString().trim());//人数
        LoggerUtil.i("项目id" + makeAnAppointmentBean.getProjectId());
        // Arguments go in the order phone, project id, name, count and user id. The user id is
        // read again from HpmeRequestField, not taken from userInfo.
        addCustomerPresenter.addCustomerNew(makeAnAppointmentBean.getPhoneNumber(),
                makeAnAppointmentBean.getProjectId(), makeAnAppointmentBean.getNeme(),
                makeAnAppointmentBean.getNumberOfPeople(), HpmeRequestField.getUserId(getContext()));
    }
}
