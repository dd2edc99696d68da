/*
 * Books a free-travel tasting visit. The user picks a tasting event and package on another screen,
 * types a customer name and phone or picks them from contacts, sets a head count, and submits.
 * Submitting runs a chain of presenter callbacks: the button asks MyPresenter for user info,
 * get_user_info copies the form into the shared MakeAnAppointmentBean and asks TastingPresenter
 * for a status check, and selecttaseingstatus calls saveorder, whose callback opens the confirm
 * screen. Only onFragmentResult fills the bean's project and package ids, so a tasting must be
 * chosen before the chain starts.
 */
package com.prisanor.FeiNuoOwner.view.home.MakeAnAppointment;

import android.Manifest;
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
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.TastingInfoBean;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.TastingInfoSecondaryBean;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.contract.MyContract;
import com.prisanor.FeiNuoOwner.request.contract.TastingContract;
import com.prisanor.FeiNuoOwner.request.entity.PackageInfo;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.request.entity.Tasting;
import com.prisanor.FeiNuoOwner.request.entity.UserInfo;
import com.prisanor.FeiNuoOwner.request.presenter.MyPresenter;
import com.prisanor.FeiNuoOwner.request.presenter.TastingPresenter;
import com.prisanor.FeiNuoOwner.utils.ContactsUtil;
import com.prisanor.FeiNuoOwner.utils.MyDialog;
import com.prisanor.FeiNuoOwner.utils.StreamTool;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.ConfirmOrderActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.MakeAnAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.SelectTastingActivity;
import com.prisanor.FeiNuoOwner.view.widget.CustomDialog;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

/**
 * 自由行预约
 */
public class FreeTravelMAAFrament extends Fragment implements View.OnClickListener, TastingContract.View, MyContract.View {
    /**
     * Root view inflated in onCreateView; assignViews finds every widget inside it, so it must be
     * set before assignViews runs.
     */
    private View view;

    private LinearLayout mLlTasting;//品鉴会选择
    private TextView mTvTasting;//品鉴会选择
    private EditText mEtName;//姓名输入
    private EditText mEtUserPhoneNumber;//手机号输入
    private TextView mTvLess;//减
    private TextView mTvNumberOfPeople;//人数显示
    private TextView mTvAdd;//加
    private ImageView mIvAddrList;//通讯录
    /**
     * One loading dialog, shown and hidden by both presenters through showDialog/concealDialog and
     * showLoading/hideLoading.
     */
    private CustomDialog customDialog;//弹窗
    private Button mBtn;
    private TastingPresenter tastingPresenter;//自由行预约
    /**
     * Made once per view creation in getdata; it carries the chosen ids from onFragmentResult and
     * the form values from get_user_info into the status check and saveorder.
     */
    private MakeAnAppointmentBean makeAnAppointmentBean;//预约实体类
    private MyPresenter myPresenter;//获取用户信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root has no container to size against; the fragment
        // manager attaches the returned view itself.
        view = View.inflate(getActivity(), R.layout.fragment_free_travel_maa, null);
        customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        // Presenters and the bean are created before the listeners are wired, so no click can
        // reach a null presenter.
        getdata();
        assignViews();
        return view;
    }

    private void getdata() {
        tastingPresenter = new TastingPresenter(getActivity(), this);
        makeAnAppointmentBean = new MakeAnAppointmentBean();
        myPresenter = new MyPresenter(getActivity(),this);
    }

    private void assignViews() {
        mLlTasting = (LinearLayout) view.findViewById(R.id.ll_tasting);
        mLlTasting.setOnClickListener(this);
        mTvTasting = (TextView) view.findViewById(R.id.tv_tasting);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        mEtUserPhoneNumber = (EditText) view.findViewById(R.id.et_user_phone_number);
        mTvLess = (TextView) view.findViewById(R.id.tv_less);
        mTvLess.setOnClickListener(this);
        mTvNumberOfPeople = (TextView) view.findViewById(R.id.tv_number_of_people);
        mTvAdd = (TextView) view.findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(this);
        mIvAddrList=(ImageView)view.findViewById(R.id.iv_addr_list);
        mIvAddrList.setOnClickListener(this);
        mBtn=(Button) view.findViewById(R.id.btn);
        mBtn.setOnClickListener(this);
        // 客户姓名特殊字符判断
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed slice, so pasted text is filtered
                // as a whole.
                String contents = mEtName.getText().toString();
                String result = StreamTool.reservationName(contents);
                if (!contents.equals(result)) {
                    // setText fires this watcher again; the inequality check above means that pass
                    // rewrites only if the filter changes the text once more.
                    mEtName.setText(result);
                    // Moves the cursor to the end, because replacing the text would otherwise
                    // reset the caret position.
                    mEtName.setSelection(result.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_addr_list:
                getAddrPermissions();
                break;
            case R.id.tv_less:
                try {//减
                    // A non-numeric counter throws here; the catch logs it and leaves the count
                    // unchanged.
                    int numberOfPeople=Integer.valueOf(mTvNumberOfPeople.getText().toString().trim());
                    // Lower bound of one: "2" becomes "1", while "1" stays "1".
                    if(numberOfPeople>1){
                        mTvNumberOfPeople.setText(""+(numberOfPeople-1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_add:
                try {//加
                    int numberOfPeople=Integer.valueOf(mTvNumberOfPeople.getText().toString().trim());
                    // No upper bound: "5" becomes "6".
                    mTvNumberOfPeople.setText(""+(numberOfPeople+1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_tasting://品鉴会选择
                // onActivityResult recognises this result by a resultCode equal to Mars, not by
                // this request code.
                startActivityForResult(new Intent(getActivity(), SelectTastingActivity.class),MakeAnAppointmentActivity.Mars);
                break;
            case R.id.btn://预约
                // An empty display text means onFragmentResult has not run, so the bean has no
                // project or package ids yet.
                if (mTvTasting.getText().toString().trim().equals("")){
                    ToastUtils.show("请选择品鉴会");
                    return;
                }
                if (mTvNumberOfPeople.getText().toString().trim().equals("0")){
                    ToastUtils.show("请选择考察人数");
                    return;
                }
                //获取用户信息
                myPresenter.get_user_info(HpmeRequestField.getUserId(getContext()));
                break;
        }
    }

    /**
     * 获取通讯录权限
     */
    private void getAddrPermissions() {

        // PermissionGen sends the outcome of request 101 to the method annotated with that code:
        // doOpen on grant, doFail on denial.
        PermissionGen.with(this)
                .addRequestCode(101)
                .permissions(Manifest.permission.READ_CONTACTS)
                .request();
    }

    /**
     * 获取到通讯录权限
     */
    @PermissionSuccess( requestCode = 101)
    public void doOpen() {
        // Runs only after READ_CONTACTS is granted, because reading the picked contact needs it.
        openContacts();
    }

    /**
     * 获取通讯录失败
     */
    @PermissionFail(requestCode = 101)
    public void doFail() {
        // After a denial, the alert below offers a route to the system settings.
        showAlert("打开手机通讯录可以让您快速选择客户，请点击【去授权】打开相应权限！");
    }


    private void openContacts() {

        // Request code 188 is matched in onActivityResult, which fills the name and phone fields
        // from the picked contact.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI), 188);
    }

    private void showAlert(String str) {
        new AlertDialog.Builder(getContext()).setMessage(str)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Opens this app's details page in system settings, where the user can
                        // grant the contacts permission manually.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .setCancelable(true)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code used by openContacts. A cancelled pick leaves both fields as
        // they are.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            try {
                Uri uri = data.getData();
                LoggerUtil.i("uri" + uri.toString());
                // The returned array is read with the name at index 0 and the phone at index 1.
                String[] contact = ContactsUtil.getPhoneContacts(uri, getContext());
                if (contact != null) {
                    if (contact[0] != null && !contact[0].equals("")) {

                        mEtName.setText(contact[0]);
                        // Puts the cursor after the inserted name, so further typing appends to
                        // it.
                        if (mEtName.getText().toString().length() > 0) {
                            mEtName.setSelection(mEtName.getText().toString().length());
                        }

                    } else {
                        mEtName.setText("");
                    }

                    if (contact[1] != null && !contact[1].equals("")) {
                        // Strips spaces from formatted numbers, so "12 34 56" becomes "123456".
                        mEtUserPhoneNumber.setText(contact[1].replace(" ", ""));
                    } else {
                        mEtUserPhoneNumber.setText("");
                    }
                } else {
                    mEtName.setText("");
                    mEtUserPhoneNumber.setText("");
                }


            } catch (Exception error) {
                // Any failure while reading the contact clears both fields, so a half-filled name
                // or phone is never left behind.
                error.printStackTrace();
                LoggerUtil.e("异常:" + error.toString());
                ToastUtils.show("找不到此联系人");
                mEtName.setText("");
                mEtUserPhoneNumber.setText("");
            }

        }
        // SelectTastingActivity returns Mars as its result code, with both chosen beans as
        // serializable extras.
        if (resultCode==MakeAnAppointmentActivity.Mars){
            Bundle extras = data.getExtras();
            TastingInfoBean tastingInfoBean = (TastingInfoBean) extras.getSerializable("tastingInfoBean");
            TastingInfoSecondaryBean tastingInfoSecondaryBean = (TastingInfoSecondaryBean)extras.getSerializable("tastingInfoSecondaryBean");
            onFragmentResult(tastingInfoBean,tastingInfoSecondaryBean);
        }
    }
    //显示所选品鉴会及套餐
    public void onFragmentResult(TastingInfoBean tastingInfoBean,TastingInfoSecondaryBean tastingInfoSecondaryBean) {
        // The two titles are joined with no separator, so "A" and "B" show as "AB"; the submit
        // check tests this text.
        mTvTasting.setText(tastingInfoBean.getTitle()+tastingInfoSecondaryBean.getTitle());
       //实体类
        makeAnAppointmentBean.setProject(tastingInfoBean.getTitle());
        makeAnAppointmentBean.setProjectId(tastingInfoBean.getId());
        makeAnAppointmentBean.setPackageName(tastingInfoSecondaryBean.getTitle());
        makeAnAppointmentBean.setPackageId(tastingInfoSecondaryBean.getId());
    }

    /**
     * Required by TastingContract.View; this fragment does not use the tasting list replies, so
     * the body is empty.
     */
    @Override
    public void appselecttaseing(List<Tasting> tasting) {

    }

    @Override
    public void appselecttaseingstatus(List<Tasting> tasting) {

    }

    @Override
    public void selecttaseingcombo(List<PackageInfo> packageInfo) {

    }

    @Override
    public void showDialog() {
        // Same dialog as showLoading, so either presenter's progress callbacks control a single
        // indicator.
        customDialog.show();
    }

    @Override
    public void concealDialog() {
        customDialog.dismiss();
    }

    /**
     * Step three of booking. Only a true status places the order, and saveorder then opens the confirm
     * screen. Message "505" gets the duplicate-booking text. Any other message is shown as it is.
     */
    @Override
    public void selecttaseingstatus(boolean status, String msg) {
         if (status){
             // The user id from HpmeRequestField is passed for both of the last two parameters.
             tastingPresenter.saveorder(makeAnAppointmentBean.getNeme(),makeAnAppointmentBean.getPhoneNumber(),
                     makeAnAppointmentBean.getProjectId(),makeAnAppointmentBean.getPackageId(),
                     makeAnAppointmentBean.getNumberOfPeople(),HpmeRequestField.getUserId(getActivity()),
                     HpmeRequestField.getUserId(getActivity()));
         }
         else if (msg.equals("505")){
             // Uses the name and tasting text stored in get_user_info; the callback is empty, so
             // either button just closes the dialog.
             MyDialog.showSureDailog(getActivity(), new String[]{"您好，您的客户" + makeAnAppointmentBean.getNeme() + "已重复预约" + makeAnAppointmentBean.getTasting() + "项目考察团，请尽快联系客户核实", "确认", "取消"}, new MyDialog.Recognition() {
                 @Override
                 public void status(int status) {
                 }
             });
         }else {
             MyDialog.showSureDailog(getActivity(), new String[]{msg, "确认", "取消"}, new MyDialog.Recognition() {
                 @Override
                 public void status(int status) {
                 }
             });
         }
    }

    @Override
    public void saveorder(PlaceAnOrder placeAnOrder) {
        // The order result travels to ConfirmOrderActivity as an extra.
        startActivity(new Intent(getActivity(),ConfirmOrderActivity.class).putExtra("placeAnOrder",placeAnOrder));
        // Closes the host activity, so pressing back from the confirm screen does not return to
        // this form.
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        // Shares the dialog with showDialog; a hide from either pair dismisses it.
        customDialog.show();
    }

    @Override
    public void hideLoading() {
        customDialog.dismiss();
    }

    /**
     * Step two of booking. The name and phone in the bean come from the name and phone fields.
     * The tasting text is kept for the duplicate-booking dialog,
     * and the status check's reply arrives in selecttaseingstatus.
     */
    @Override
    public void get_user_info(UserInfo userInfo) {
        // Every value is read when the reply arrives, so edits made after pressing the button but
        // before the reply are included.
        makeAnAppointmentBean.setTasting(mTvTasting.getText().toString().trim());
        makeAnAppointmentBean.setNeme(mEtName.getText().toString().trim());
        makeAnAppointmentBean.setPhoneNumber(mEtUserPhoneNumber.getText().toString().trim());
        makeAnAppointmentBean.setNumberOfPeople(mTvNumberOfPeople.getText().toString().trim());
        tastingPresenter.selecttaseingstatus(makeAnAppointmentBean.getProjectId(),makeAnAppointmentBean.getNumberOfPeople(),makeAnAppointmentBean.getPhoneNumber());
    }
}
