/*
 * Adds, edits or deletes one companion entry in a trip's list of fellow travellers. The "flag"
 * extra picks the mode: 1 adds, and 2 edits the entry at the "position" extra, whose fields are
 * prefilled from MyApplication.bean. Submit validates the form, changes the list of the SubmitBean
 * read from the "bean" extra, and sends it through UpdateTripInfoPresenter with an operation code
 * (1 add, 6 edit, 7 delete). Only when the presenter reports success in showTripInfoResult is the
 * same change applied to MyApplication.bean's list, after which the activity sets result 400 and
 * finishes.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.SubmitBean;
import com.prisanor.FeiNuoOwner.bean.TripInfoBean;
import com.prisanor.FeiNuoOwner.iView.UpdateTripInfoIView;
import com.prisanor.FeiNuoOwner.presenter.UpdateTripInfoPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.StreamTool;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.widget.BaseDialog;
import com.prisanor.FeiNuoOwner.view.widget.RelationDialog;

import java.util.List;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class ColleagueActivity extends BaseActivity implements View.OnClickListener, UpdateTripInfoIView {
    private View viewBack;
    private EditText etName, etCardNumber, etPhoneNumber;
    private TextView tvRelation;
    private ImageView ivDelete;
    private TextView tvSubmit;
    private RelativeLayout rlRelation;
    /**
     * Delete-confirmation dialog; showDelete builds a new one each time it runs.
     */
    private BaseDialog baseDialog;
    private UpdateTripInfoPresenter updateTripInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague);
        initViews();
        // The presenter is attached before any click can fire, so submit and delete can always
        // reach it.
        updateTripInfoPresenter = new UpdateTripInfoPresenter();
        updateTripInfoPresenter.attachView(this);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field again and passes it through StreamTool.name; when the result
                // differs, the filtered text replaces the input. That setText call fires this
                // watcher again, but on the second pass the text already equals its filtered form,
                // so the recursion stops after one round.
                String editable = etName.getText().toString();
                String str = StreamTool.name(editable.toString());
                if (!editable.equals(str)) {
                    etName.setText(str);
                    //设置新的光标所在位置
                    etName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        viewBack = findViewById(R.id.view_back_icon);
        etName = (EditText) findViewById(R.id.etName);
        etCardNumber = (EditText) findViewById(R.id.etCardNumber);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        tvRelation = (TextView) findViewById(R.id.tvRelation);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        rlRelation = (RelativeLayout) findViewById(R.id.rlRelation);

        viewBack.setOnClickListener(this);
        // A missing "flag" reads as -1 and matches neither branch, which leaves an empty form with
        // the delete icon in the state its layout gives it.
        if (getIntent().getIntExtra("flag", -1) == 1) {
            ivDelete.setVisibility(View.GONE);
        } else if (getIntent().getIntExtra("flag", -1) == 2) {
            // Edit mode fills the fields from the entry at "position" in the shared bean. A
            // missing position reads as -1 and makes get throw, so callers must pass it together
            // with flag 2.
            etName.setText(MyApplication.bean.getRy_json().get(getIntent().getIntExtra("position", -1)).getName());
            etName.setSelection(MyApplication.bean.getRy_json().get(getIntent().getIntExtra("position", -1)).getName().length());
            etCardNumber.setText(MyApplication.bean.getRy_json().get(getIntent().getIntExtra("position", -1)).getId());
            etPhoneNumber.setText(MyApplication.bean.getRy_json().get(getIntent().getIntExtra("position", -1)).getTel());
            tvRelation.setText(MyApplication.bean.getRy_json().get(getIntent().getIntExtra("position", -1)).getType());
            ivDelete.setVisibility(View.VISIBLE);

        }
        rlRelation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showModePopup();
            }
        });
        ivDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showDelete();
            }
        });
        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The checks run in order and stop at the first failure, each showing one toast:
                // name present, ID number present, ID number format, phone present, phone format,
                // relation chosen. The network check comes first, so nothing is validated while
                // offline.
                if (Mutils.isNetworkAvailable()) {
                    //姓名
                    if (etName.getText().toString().trim().equals("")) {
                        ToastUtils.showToast("请输入姓名");
                        //判断身份证
                    } else if (etCardNumber.getText().toString().trim().equals("")) {
                        ToastUtils.showToast("请输入身份证号");
                    } else if (!etCardNumber.getText().toString().trim().matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$")
                            && !etCardNumber.getText().toString().trim().matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|" +
                            "(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$")
                            ) {
                        // The ID number passes if it matches either pattern: 15 digits starting
                        // with 1 to 9, or 18 characters whose first and seventh are 1 to 9 and
                        // whose last is a digit or X/x, each with month and day fields in the
                        // middle.
                        ToastUtils.showToast("请输入正确的身份证号");
                        //电话
                    } else if (etPhoneNumber.getText().toString().trim().equals("")) {
                        ToastUtils.showToast("请输入手机号");
                    } else if (!etPhoneNumber.getText().toString().trim().matches("[1][3456789]\\d{9}")) {
                        // The phone number must be exactly 11 digits: a 1, then a digit from 3 to
                        // 9, then nine more.
                        ToastUtils.showToast("请输入正确的手机号");
                        //关系
                    } else if (tvRelation.getText().toString().trim().equals("请选择与同行人的关系")) {
                        // If tvRelation still holds its prompt text, no relation was picked in the
                        // RelationDialog.
                        ToastUtils.showToast("请选择与同行人的关系");
                    } else {
                        // The list is changed on the SubmitBean from the intent, not on
                        // MyApplication.bean, so the shared list changes only after the presenter
                        // reports success.
                        SubmitBean copy = copy();
                        List<TripInfoBean.DataBean.RyJsonBean> ry_json = copy.getRy_json();
                        if (getIntent().getIntExtra("flag", -1) == 1) {
                            //添加
                            if (ry_json.size() != 0) {
                                // When the list already holds more entries than the "size" extra,
                                // its last entry is dropped before the new one is appended.
                                // Example: with size 2 and three entries, one is dropped to leave
                                // two, and the add brings it back to three. With no "size" extra
                                // the value is -1, so any non-empty list loses its last entry.
                                if (ry_json.size() > getIntent().getIntExtra("size", -1)) {
                                    ry_json.remove(ry_json.size() - 1);
                                }
                            }
                            ry_json.add(new TripInfoBean.DataBean.RyJsonBean(etCardNumber.getText().toString().trim(), etName.getText().toString().trim(), etPhoneNumber.getText().toString().trim(), tvRelation.getText().toString()));
                            copy.setRy_json(ry_json);
                            updateTripInfoPresenter.updateVisitingSituation(copy, 1);
                        } else if (getIntent().getIntExtra("flag", -1) == 2) {
                            //编辑
                            TripInfoBean.DataBean.RyJsonBean ryJsonBean = ry_json.get(getIntent().getIntExtra("position", -1));
                            // The entry at "position" is updated in place with the trimmed field
                            // values and then written back with set.
                            ryJsonBean.setId(etCardNumber.getText().toString().trim());
                            ryJsonBean.setName(etName.getText().toString().trim());
                            ryJsonBean.setTel(etPhoneNumber.getText().toString().trim());
                            ryJsonBean.setType(tvRelation.getText().toString().trim());

                            ry_json.set(getIntent().getIntExtra("position", -1), ryJsonBean);
                            copy.setRy_json(ry_json);
                            updateTripInfoPresenter.updateVisitingSituation(copy, 6);

                        }
                    }
                } else {
                    ToastUtils.showToast("请检查您的网路设置");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_back_icon) {
            finish();
        }
    }

    private void showModePopup() {
        // RelationDialog reports the chosen relation text through getMode, which replaces the
        // prompt shown in tvRelation.
        RelationDialog dialog = new RelationDialog(this, R.style.Dialog_NoTitle);
        dialog.initView(new RelationDialog.IModeSelection() {
            @Override
            public void getMode(String p) {
                tvRelation.setText(p);
            }
        });
        dialog.show();
    }

    //展示删除
    private void showDelete() {

        // The confirmation dialog is sized 282 by 129 in whatever units
        // BaseDialog.setWidthAndHeight uses. Cancel only dismisses it, and confirm sends the
        // deletion.
        baseDialog = new BaseDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(R.layout.dialog_delete_info).
                        setWidthAndHeight(282, 129)
                .addDefaultAnimation().show();
        baseDialog.setOnClickListener(R.id.tv_cancel, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setOnClickListener(R.id.tv_ok, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Mutils.isNetworkAvailable()) {
                    //网络正常
                    SubmitBean copy = copy();
                    try {
                        List<TripInfoBean.DataBean.RyJsonBean> ry_json = copy.getRy_json();
                        // The entry at "position" is removed only while the list has at least
                        // "size" entries. An out-of-range position throws, the catch prints it,
                        // and the request with code 7 is still sent.
                        if (ry_json.size() >= getIntent().getIntExtra("size", -1)) {
                            ry_json.remove(getIntent().getIntExtra("position", -1));
                        }
                        copy.setRy_json(ry_json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    updateTripInfoPresenter.updateVisitingSituation(copy, 7);

                } else {
                    ToastUtils.showToast("请检查您的网路设置");
                }

            }
        });
    }

    /**
     * The presenter calls this after a successful update, passing the code that was sent. It
     * repeats the add, edit or delete on MyApplication.bean's own list, using the current form
     * values and "position", so both lists stay in step; unknown codes do nothing. The add branch
     * appends without the size trim done before sending.
     */
    @Override
    public void showTripInfoResult(int operationType) {
        List<TripInfoBean.DataBean.RyJsonBean> ry_json = MyApplication.bean.getRy_json();
        if (operationType == 1) {
            ry_json.add(new TripInfoBean.DataBean.RyJsonBean(etCardNumber.getText().toString().trim(), etName.getText().toString().trim(), etPhoneNumber.getText().toString().trim(), tvRelation.getText().toString()));
            MyApplication.bean.setRy_json(ry_json);
            ToastUtils.showToast("添加同行人员成功");
            // Each successful branch returns result code 400 to the caller before finishing.
            setResult(400);
            finish();

        } else if (operationType == 6) {
            TripInfoBean.DataBean.RyJsonBean ryJsonBean = ry_json.get(getIntent().getIntExtra("position", -1));
            ryJsonBean.setId(etCardNumber.getText().toString().trim());
            ryJsonBean.setName(etName.getText().toString().trim());
            ryJsonBean.setTel(etPhoneNumber.getText().toString().trim());
            ryJsonBean.setType(tvRelation.getText().toString().trim());

            ry_json.set(getIntent().getIntExtra("position", -1), ryJsonBean);
            MyApplication.bean.setRy_json(ry_json);
            ToastUtils.showToast("编辑同行人员成功");
            setResult(400);
            finish();

        } else if (operationType == 7) {

            ry_json.remove(getIntent().getIntExtra("position", -1));
            MyApplication.bean.setRy_json(ry_json);
            setResult(400);
            finish();
        }
    }

    /**
     * Reads the SubmitBean passed in the "bean" extra; every call reads the extra again.
     */
    private SubmitBean copy() {
        return (SubmitBean) getIntent().getSerializableExtra("bean");
    }
}
