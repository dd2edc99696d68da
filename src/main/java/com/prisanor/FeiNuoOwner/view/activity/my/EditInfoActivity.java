/*
 * Lets the user edit a customer's tags on tabbed pages, with one page per tag category, and then
 * submit the selection. The comma-separated "select" extra seeds a set of selected tag ids.
 * EventBus add and delete events keep that set current while the screen is open. One presenter
 * loads the categories into showMark, which builds one EditCustomerInfoFragment per category and
 * opens the tab whose title matches the "name" extra. The done action joins the set into a comma
 * list and sends it through a second presenter, and its success callback showType closes the
 * screen.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.ProjectFragmentAdapter;
import com.prisanor.FeiNuoOwner.bean.OneMarkBean;
import com.prisanor.FeiNuoOwner.iView.my.OneMarkIView;
import com.prisanor.FeiNuoOwner.iView.my.UpdateCustomerInfoIView;
import com.prisanor.FeiNuoOwner.presenter.my.OneMarkPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.UpdateCustomerInfoPresenter;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.prisanor.FeiNuoOwner.view.event.AddMarkEvent;
import com.prisanor.FeiNuoOwner.view.event.DeleteMarkEvent;
import com.prisanor.FeiNuoOwner.view.fragment.my.EditCustomerInfoFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uni3203b04.dcloud.io.basis.view.tablayout.SlidingTabLayout;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener, OneMarkIView, UpdateCustomerInfoIView {
    private View viewBack;
    private TextView actionbarTitle;
    private TextView rightIcon;
    private SlidingTabLayout mTab;
    private ViewPager mVp;
    private String[] mTitles;
    private ProjectFragmentAdapter adapter;
    private List<Fragment> fragmentList;
    private EditCustomerInfoFragment editCustomerInfoFragment;
    private OneMarkPresenter oneMarkPresenter;
    private int customerId;
    private String name;
    private String select;
    /**
     * Holds tag ids as strings. Being a set, it keeps a single entry when the same id is added
     * twice, whether from the intent or from events.
     */
    private Set<String> set = new HashSet<String>();
    private UpdateCustomerInfoPresenter updateCustomerInfoPresenter;
    private LinearLayout llError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        // Registration happens before the pages are created, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        initViews();
        name = getIntent().getStringExtra("name");
        customerId = getIntent().getIntExtra("customerId", -1);
        select = getIntent().getStringExtra("select");
        // The "select" extra must be present. "3,7" yields the entries "3" and "7". An empty
        // string yields a single empty entry, so the set is then not empty.
        String[] split = select.split(",");
        for (int j = 0; j < split.length; j++) {
            set.add(split[j]);
        }
        Log.d("devlog", set.toString());
        oneMarkPresenter = new OneMarkPresenter();
        oneMarkPresenter.attachView(this);
        // Only requests the categories; the tabs are built later in showMark when the result
        // arrives.
        oneMarkPresenter.getOneMark();
        updateCustomerInfoPresenter = new UpdateCustomerInfoPresenter();
        updateCustomerInfoPresenter.attachView(this);
        rightIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The request is sent only when the set holds a tag besides the add screen's
                // placeholder "0". Otherwise the user sees a toast.
                if (set.isEmpty() || set.equals(Collections.singleton("0"))) {
                    ToastUtils.show(EditInfoActivity.this, "至少保留一种标签");
                } else {
                    // HashSet order is unspecified, so the tag order in the request can vary.
                    // {"3","7"} joins to "3,7," and is trimmed to "3,7". The string is never empty
                    // here because the set holds at least one entry.
                    String[] strings = set.toArray(new String[set.size()]);
                    StringBuffer sb = new StringBuffer();
                    // lableTag is reassigned on every pass, so after the loop it equals the whole
                    // buffer, trailing comma included.
                    String lableTag = "";
                    for (int i = 0; i < strings.length; i++) {
                        sb.append(strings[i] + ",");
                        lableTag = sb.toString();
                    }
                    // Drops the trailing comma.
                    lableTag = lableTag.substring(0, lableTag.length() - 1);
                    // The customer id is sent as text; it is "-1" if the extra was absent.
                    updateCustomerInfoPresenter.updateLable(String.valueOf(customerId), lableTag);
                }
            }
        });
    }

    private void initViews() {
        viewBack = (View) findViewById(R.id.view_back_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("编辑信息");
        viewBack.setOnClickListener(this);
        mTab = (SlidingTabLayout) findViewById(R.id.ctl_tab);
        mVp = (ViewPager) findViewById(R.id.vp);
        rightIcon = (TextView) findViewById(R.id.right_icon_text);
        rightIcon.setText("完成");
        llError = (LinearLayout) findViewById(R.id.llError);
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
    public void showType() {
        ToastUtils.show(this,"标签修改成功");
        finish();
    }

    @Override
    public void showMark(List<OneMarkBean.RetvalueBean> retvalue) {
        // A null result hides the done action and shows the error layout, so nothing can be
        // submitted without categories.
        if (retvalue == null) {
            rightIcon.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        } else {
            llError.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (int j = 0; j < retvalue.size(); j++) {
                list.add(retvalue.get(j).getName());
            }
            mTitles = list.toArray(new String[list.size()]);
            fragmentList = new ArrayList<>();
            for (int i = 0; i < retvalue.size(); i++) {
                // Each page gets its category id and the customer id. Pages and titles are built
                // in the same order, so tab i shows category i.
                editCustomerInfoFragment = new EditCustomerInfoFragment(retvalue.get(i).getId(), customerId);
                fragmentList.add(editCustomerInfoFragment);
            }
            adapter = new ProjectFragmentAdapter(getSupportFragmentManager(), mTitles, fragmentList);
            mVp.setAdapter(adapter);
            mTab.setViewPager(mVp, mTitles);

            // The limit equals the page count, so the pager keeps every page alive as the user
            // swipes, and selections made on them are not rebuilt away.
            mVp.setOffscreenPageLimit(retvalue.size());
            // Selects the tab whose title equals the "name" extra. If several titles match, the
            // last one wins, and if none matches the first page stays selected.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(name)) {
                    mVp.setCurrentItem(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdd(AddMarkEvent event) {
        set.add("" + event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelete(DeleteMarkEvent event) {
        // Removing an id that is not in the set leaves the set unchanged.
        set.remove("" + event.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showNote() {

    }

    @Override
    public void showCustomerAddress(String province, String city, String area) {

    }

    @Override
    public void showIDResult() {

    }
}
