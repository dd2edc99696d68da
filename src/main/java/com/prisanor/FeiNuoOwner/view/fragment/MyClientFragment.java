/*
 * Shows the signed-in user's customers as a letter-indexed list with live name search,
 * pull-to-refresh and a filter screen, and opens a customer's detail screen on tap. onCreateView
 * wires the views and presenters, and onResume asks CustomerListPresenter for the list. Its
 * customerList callback turns each entry into a ClientMsg and hands the list to
 * getNeighborFriends, which builds a fresh adapter. Typing in the search box runs search over that
 * full list, and setAdapter then shows either the matches or an empty or load-error panel. Tapping
 * a row asks CustomerInfoNewPresenter for details, and showCustomerInfo then starts the detail
 * activity.
 */
package com.prisanor.FeiNuoOwner.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.my.MyClientListAdapter;
import com.prisanor.FeiNuoOwner.bean.CustomerInfoBean;
import com.prisanor.FeiNuoOwner.bean.ListCustomerBean;
import com.prisanor.FeiNuoOwner.bean.my.ClientMsg;
import com.prisanor.FeiNuoOwner.iView.my.CustomerInfoIView;
import com.prisanor.FeiNuoOwner.iView.my.CustomerListIView;
import com.prisanor.FeiNuoOwner.presenter.CustomerInfoNewPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.CustomerListPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.activity.CustomerFilterActivity;
import com.prisanor.FeiNuoOwner.view.activity.CustomerRequestField;
import com.prisanor.FeiNuoOwner.view.activity.NewCustomerDetailActivity;
import com.prisanor.FeiNuoOwner.view.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhq.utils.app.StreamTool;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.zhouzhuo.zzletterssidebar.ZzLetterSideBar;
import me.zhouzhuo.zzletterssidebar.interf.OnLetterTouchListener;

import uni3203b04.dcloud.io.basis.utils.LoggerUtil;
import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class MyClientFragment extends Fragment implements View.OnClickListener, CustomerListIView, CustomerInfoIView {
    private View mRootView;

    /**
     * After getNeighborFriends runs, both fields point at the full customer list. neighborFriends
     * is the source that every search filters, while the list on screen may be a filtered copy.
     */
    private List<ClientMsg> neighborFriendsRequest = new ArrayList<>();
    private List<ClientMsg> neighborFriends = new ArrayList<>();

    private ZzLetterSideBar sideBar;

    private EditText mEvShare;
    private ListView mLvFriends;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mDialog;

    /**
     * Int array read from the host activity's intent extra "friends" and passed to each new
     * adapter; it is null when the intent carries no such extra.
     */
    private int[] friends;
    private MyClientListAdapter adapter;
    private CustomerListPresenter customerListPresenter;
    private RelativeLayout rlNoData;
    private TextView tv_empty_title;
    private ImageView iv_empty;
    private SmartRefreshLayout rlRefresh;
    private CustomDialog customDialog;
    private CustomerInfoNewPresenter customerInfoPresenter;

    /**
     * Looks up the views and attaches their listeners; rlRefresh must already be found before this
     * runs, since the refresh listener is set on it here.
     */
    private void assignViews() {
        sideBar = (ZzLetterSideBar) mRootView.findViewById(R.id.sidebar);

        mIvBack = (ImageView) mRootView.findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.GONE);

        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTvRight = (TextView) mRootView.findViewById(R.id.tv_right);
        mEvShare = (EditText) mRootView.findViewById(R.id.et_share);

        mLvFriends = (ListView) mRootView.findViewById(R.id.listView01);
        mDialog = (TextView) mRootView.findViewById(R.id.tv_dialog);

        mTvTitle.setText("我的客户");

        rlNoData = (RelativeLayout) mRootView.findViewById(R.id.rlNoData);
        tv_empty_title = (TextView) mRootView.findViewById(R.id.tv_empty_title);
        iv_empty = (ImageView) mRootView.findViewById(R.id.iv_empty);

        // Attached to this fragment so a detail request started by a row tap reports back through
        // showCustomerInfo.
        customerInfoPresenter = new CustomerInfoNewPresenter();
        customerInfoPresenter.attachView(this);

        mLvFriends.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // When firstVisibleItem is 0, the child at that index is the top row; it is null
                // when the list has no rows.
                View firstVisibleItemView = view.getChildAt(firstVisibleItem);
                // Pull-to-refresh is enabled only when the list is scrolled fully to the top, so a
                // downward drag elsewhere scrolls the list instead of reloading. For example, with
                // row 0 showing but its top at -40 pixels, refreshing stays off.
                if (firstVisibleItem == 0 && (firstVisibleItemView == null || firstVisibleItemView.getTop() == 0)) {
                    rlRefresh.setEnabled(true);
                    LoggerUtil.i("滑动", "true");
                } else
                {
                    rlRefresh.setEnabled(false);
                    LoggerUtil.i("滑动", "false");
                }


            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the user id from shared preferences, or -1 when none is saved, before the
                // filter screen opens.
                CustomerRequestField.setUid(getActivity(), SpUtil.getInstance(getActivity()).getInt("userId", -1));
                Intent intent = new Intent(getActivity(), CustomerFilterActivity.class);
                startActivity(intent);
            }
        });

        //输入框添加监听
        mEvShare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the whole box text, not just the changed part, and replaces it with what
                // StreamTool.fthSearch returns.
                String cs = mEvShare.getText().toString();
                String afterCs = StreamTool.fthSearch(cs);
                // setText fires this watcher again, so the loop ends only once fthSearch returns
                // its input unchanged; setSelection puts the cursor back at the end after the
                // replacement.
                if (!cs.equals(afterCs)) {
                    mEvShare.setText(afterCs);
                    mEvShare.setSelection(afterCs.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is searched until a list has loaded. An empty box compiles to an empty
                // pattern, which matches every name and so restores the full list.
                if (neighborFriends.size() > 0) {
                    if (!mEvShare.getText().toString().equals("")) {
                        search(mEvShare.getText().toString(),
                                neighborFriends);
                    } else {
                        search(mEvShare.getText().toString().trim(),
                                neighborFriends);
                    }
                }
            }
        });

        // Drops the list before clearing the search box. The afterTextChanged fired by
        // setText("") then sees an empty list and does no search before the reload. A new empty
        // list is set rather than clearing the old one, which the rows still shown keep using.
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                neighborFriends = new ArrayList<>();
                mEvShare.setText("");
                // The reload result arrives in customerList, which fills the list again.
                customerListPresenter.getCustomerList();
            }
        });

    }

    /**
     * Ends any running refresh first, even when the list is null. Then it keeps the list as both
     * the full list and the search source and builds a new adapter each time.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void getNeighborFriends(List<ClientMsg> neighborFriends) {
        rlRefresh.finishRefresh();
        this.neighborFriendsRequest = neighborFriends;
        this.neighborFriends = neighborFriends;
        if (neighborFriends == null) {
            return;
        }
        LoggerUtil.i(neighborFriends.size());
        adapter = new MyClientListAdapter(getActivity(),
                neighborFriends, friends);
        mLvFriends.setAdapter(adapter);
        adapter.updateListView(neighborFriends);
        // Called again so the side bar is bound to this new adapter rather than the previous one.
        initEvent();

        // The tap callback indexes the full list captured here; setAdapter later replaces it with
        // one that indexes the filtered list.
        adapter.setItemRbI(new MyClientListAdapter.ItemRbI() {
            @Override
            public void itemOnclick(int position, boolean checked) {
                ClientMsg friendMsg = neighborFriends.get(position);
                itemClick(friendMsg);
            }
        });

    }

    /**
     * Treats the typed text as a regular expression and keeps, in list order, each customer whose
     * name contains a match anywhere. Matching is case-sensitive, so "an" keeps "Jane" but not
     * "Anna". The result updates the display through setAdapter and is also returned.
     */
    public List search(String str, List<ClientMsg> neighborFriends) {
        List<ClientMsg> filterDateList = new ArrayList<ClientMsg>();
        Pattern pattern = Pattern.compile(str);
        for (int i = 0; i < neighborFriends.size(); i++) {
            java.util.regex.Matcher matcher = pattern.matcher(neighborFriends
                    .get(i).getName());
            if (matcher.find()) {
                filterDateList.add(neighborFriends.get(i));
            }
        }

        setAdapter(filterDateList);
        return filterDateList;
    }

    /**
     * Binds the letter side bar to the list, the current adapter and the popup letter view, so it
     * has to run again after each adapter change.
     */
    public void initEvent() {
        sideBar.setLetterTouchListener(mLvFriends, adapter, mDialog, new OnLetterTouchListener() {
            @Override
            public void onLetterTouch(String letter, int position) {
                LoggerUtil.i(letter);
            }

            @Override
            public void onActionUp() {

            }
        });


        // item的点击事件
        mLvFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions below the header count belong to header rows, not customers, so they
                // are ignored.
                int headerViewsCount = mLvFriends.getHeaderViewsCount();
                if (position < headerViewsCount) {
                    return;
                }

                TextView textName = (TextView) view.findViewById(R.id.tv_name);
                String nickname = textName.getText().toString().trim();
            }
        });

    }

    /**
     * Shows a search result. The network check comes first, so with no connection the load-error
     * panel appears even if there are matches.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setAdapter(final List<ClientMsg> neighborFriends) {
        if (Mutils.isNetworkAvailable()) {
            // An empty result hides the list and side bar and shows the empty-search panel.
            if (neighborFriends == null || neighborFriends.size() == 0) {
                rlNoData.setVisibility(View.VISIBLE);
                tv_empty_title.setText("搜索结果为空");
                iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.search_no_data_icon));
                mLvFriends.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);

            } else {
                rlNoData.setVisibility(View.GONE);
                mLvFriends.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);

                // Refills the existing adapter in place, so getNeighborFriends must have created
                // it. The search box only searches a non-empty list, which customerList fills just
                // before calling getNeighborFriends.
                adapter.updateListView(neighborFriends);
                initEvent();

                // The callback is replaced so a tapped position indexes this filtered list; for
                // example, position 0 of the results for "an" is "Jane", not the first customer
                // overall.
                adapter.setItemRbI(new MyClientListAdapter.ItemRbI() {
                    @Override
                    public void itemOnclick(int position, boolean checked) {
                        ClientMsg friendMsg = neighborFriends.get(position);
                        itemClick(friendMsg);
                    }
                });

            }
        } else {
            mLvFriends.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tv_empty_title.setText("加载失败");
            iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.load_error_icon));
        }
    }

    /**
     * Receives the presenter's result. A null bean means no result, and the network state then
     * picks between the no-content panel and the load-error panel.
     */
    @Override
    public void customerList(ListCustomerBean bean) {
        if (bean != null) {
            if (bean.getAllBeanList().size() == 0) {
                rlNoData.setVisibility(View.VISIBLE);
                mLvFriends.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
                tv_empty_title.setText("暂无内容");
                iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.no_data_icon));
            } else {
                rlNoData.setVisibility(View.GONE);
                sideBar.setVisibility(View.VISIBLE);
                mLvFriends.setVisibility(View.VISIBLE);

                bean.getStarBeanList();
                List<ListCustomerBean.AllBean> allBeanList = bean.getAllBeanList();
                // Cleared before refilling so a reload does not append to the previous entries.
                neighborFriends.clear();
                neighborFriendsRequest.clear();
                for (ListCustomerBean.AllBean allBean : allBeanList) {
                    // Only id and name carry over; the other ClientMsg fields get two empty
                    // strings and 3.
                    neighborFriends.add(new ClientMsg(allBean.getId(), allBean.getName(), "", "", 3));
                }

                getNeighborFriends(neighborFriends);
            }
        } else {
            if (Mutils.isNetworkAvailable()) {
                rlNoData.setVisibility(View.VISIBLE);
                mLvFriends.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
                tv_empty_title.setText("暂无内容");
                iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.no_data_icon));
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                mLvFriends.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
                tv_empty_title.setText("加载失败");
                iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.load_error_icon));
            }

        }
    }

    @Override
    public void stopRefrish() {
        // Ends the pull-to-refresh animation when the presenter asks.
        rlRefresh.finishRefresh();
    }

    public void itemClick(ClientMsg friendMsg) {
        // Requests the customer's details with the given id and 0; the answer comes back in
        // showCustomerInfo.
        customerInfoPresenter.customerInfo(friendMsg.getId(), 0);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the filter or detail screen fetches the list
        // afresh.
        customerListPresenter.getCustomerList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode keeps the layout size fixed and shifts the window so the search box stays
        // visible above the keyboard.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mRootView = View.inflate(getActivity(), R.layout.activity_my_client, null);
        customDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        // Found before assignViews because that method registers the refresh listener on this
        // view.
        rlRefresh = (SmartRefreshLayout) mRootView.findViewById(R.id.rlRefresh);

        assignViews();
        // Read before any list arrives, since getNeighborFriends passes it to the adapter.
        friends = getActivity().getIntent().getIntArrayExtra("friends");

        // The refresh listener reads this field only when a refresh happens, and onResume follows
        // onCreateView, so the presenter exists by its first request.
        customerListPresenter = new CustomerListPresenter();
        customerListPresenter.attachView(this);
        return mRootView;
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
    public void showToast(String massage) {
        ToastUtils.show(massage);
    }

    @Override
    public void showErr() {

    }

    @Override
    public void showCustomerInfo(CustomerInfoBean.RetvalueBean retvalue) {
        // A null result opens nothing.
        if (retvalue == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
        // The detail screen gets the customer id, and the record's paid value as keyId.
        intent.putExtra("customerId", retvalue.getId());
        intent.putExtra("keyId", retvalue.getPaid());
        startActivity(intent);
    }
}
