/*
 * Shows a list of customers with a letter side bar, a search box and pull-to-refresh, and opens a
 * customer's detail screen on tap. onResume clears the search text and asks CustomerListPresenter
 * for the list, using the uid and filter stored by CustomerRequestField. The presenter answers
 * through customerList, which turns each entry into a ClientMsg and hands the list to
 * getNeighborFriends to build a fresh adapter. Typing runs search over that loaded list and
 * redraws through setAdapter. A row tap goes to CustomerInfoPresenter, whose showCustomerInfo
 * callback starts NewCustomerDetailActivity.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.prisanor.FeiNuoOwner.presenter.my.CustomerInfoPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.CustomerListPresenter;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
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

public class CustomerListActivity extends BaseActivity implements CustomerListIView, CustomerInfoIView, View.OnClickListener {

    private CustomerListPresenter customerListPresenter;
    private TextView tv_empty_title;
    private ImageView iv_empty;
    private SmartRefreshLayout rlRefresh;
    private RelativeLayout rlNoData;
    private ZzLetterSideBar sideBar;
    private EditText mEvShare;
    private ListView mLvFriends;
    private TextView mDialog;
    private MyClientListAdapter adapter;
    /**
     * After any load, getNeighborFriends points both this field and neighborFriends at the same
     * list object, so clearing either one clears the other.
     */
    private List<ClientMsg> neighborFriendsRequest = new ArrayList<>();
    /**
     * search filters this list. The text watcher searches only when it is non-empty, which also
     * means the adapter has been built by then.
     */
    private List<ClientMsg> neighborFriends = new ArrayList<>();
    private int[] friends;
    private RelativeLayout rl_title;
    private RelativeLayout rlNewTitle;
    private View view_back_icon;
    private TextView actionbar_title;
    private CustomerInfoPresenter customerInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_customer_list);
        initViews();
        // Both presenters are attached here, before onResume sends the first list request through
        // customerListPresenter.
        customerListPresenter = new CustomerListPresenter();
        customerListPresenter.attachView(this);

        customerInfoPresenter = new CustomerInfoPresenter();
        customerInfoPresenter.attachView(this);
    }

    private void initViews() {
        sideBar = (ZzLetterSideBar) findViewById(R.id.sidebar);
        mEvShare = (EditText) findViewById(R.id.et_share);
        mLvFriends = (ListView) findViewById(R.id.listView01);
        mDialog = (TextView) findViewById(R.id.tv_dialog);
        rlRefresh = (SmartRefreshLayout) findViewById(R.id.rlRefresh);
        rlNoData = (RelativeLayout) findViewById(R.id.rlNoData);
        tv_empty_title = (TextView) findViewById(R.id.tv_empty_title);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rlNewTitle = (RelativeLayout) findViewById(R.id.rlNewTitle);
        view_back_icon = findViewById(R.id.view_back_icon);
        actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        view_back_icon.setOnClickListener(this);
        mLvFriends.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstChild = view.getChildAt(firstVisibleItem);
                // Pull-to-refresh is on only while the list sits at its very top, so a downward
                // pull in a scrolled list scrolls it instead. Example: firstVisibleItem 0 with its
                // row at top 0 enables refresh, while firstVisibleItem 3 disables it.
                if (firstVisibleItem == 0 && (firstChild == null || firstChild.getTop() == 0)) {
                    rlRefresh.setEnabled(true);
                    LoggerUtil.i("滑动", "true");
                } else {
                    rlRefresh.setEnabled(false);
                    LoggerUtil.i("滑动", "false");
                }
            }
        });

        mEvShare.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = mEvShare.getText().toString();
                String result = StreamTool.fthSearch(text.toString());
                // The text goes through StreamTool.fthSearch. When the returned string differs, it
                // replaces the field and the cursor moves to the end. setText fires this watcher
                // again, and the loop stops once fthSearch returns the text unchanged.
                if (!text.equals(result)) {
                    mEvShare.setText(result);
                    mEvShare.setSelection(result.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // Nothing is searched until a list has loaded. An empty query compiles to an empty
                // pattern, which finds a match in every name, so clearing the box shows the full
                // list again.
                if (neighborFriends.size() > 0) {
                    if (!mEvShare.getText().toString().equals("")) {
                        search(mEvShare.getText().toString(), neighborFriends);
                    } else {
                        search(mEvShare.getText().toString().trim(), neighborFriends);
                    }
                }
            }

        });
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull clears the search text first and then reloads. This path reads the user
                // id from SpUtil's "userId" (default -1), whereas onResume uses
                // CustomerRequestField.getUid.
                mEvShare.setText("");
                customerListPresenter.getNewCustomerList(SpUtil.getInstance(CustomerListActivity.this).getInt("userId", -1), CustomerRequestField.getFilterCondition(getContext()));
            }
        });
    }


    /*
     * 搜索处理
     * keys 关键字
     */
    public List search(String keys, List<ClientMsg> clientList) {
        List sortlist = new ArrayList();
        // keys is treated as a regular expression, and a client is kept when a match occurs
        // anywhere in its name, in list order. For example, "b.d" finds "bcd" inside "abcd". A
        // malformed key such as "(" makes Pattern.compile throw PatternSyntaxException.
        Pattern ppts = Pattern.compile(keys);
        for (int i = 0; i < clientList.size(); i++) {
            String pnames = clientList.get(i).getName();
            if (ppts.matcher(pnames).find()) {
                sortlist.add(clientList.get(i));
            }

        }
        // The filtered list is shown at once and also returned to the caller.
        setAdapter(sortlist);
        return sortlist;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setAdapter(List<ClientMsg> results) {

        // Connectivity is checked first: offline, the load-failure view appears even when results
        // holds matches.
        boolean result = Mutils.isNetworkAvailable();
        if (result) {
            // An empty match list shows the empty-search message and hides both the list and the
            // letter bar.
            if (results == null || results.size() == 0) {
                rlNoData.setVisibility(View.VISIBLE);
                tv_empty_title.setText("搜索结果为空");
                iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.search_no_data_icon));
                mLvFriends.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
            } else {
                rlNoData.setVisibility(View.GONE);
                mLvFriends.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                // The existing adapter is updated in place, and the row callback is rebound to
                // results. A tap at position 2 therefore opens the third filtered client, not the
                // third one of the full list.
                adapter.updateListView(results);
                initEvent();
                adapter.setItemRbI(new MyClientListAdapter.ItemRbI() {
                    @Override
                    public void itemOnclick(int position, boolean v) {

                        ClientMsg userMessage = results.get(position);
                        itemClick(userMessage);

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

    @Override
    public void customerList(ListCustomerBean msg) {
        // A null response is split by connectivity: with a network the no-content view shows, and
        // without one the load-failure view shows.
        if (msg != null) {
            if (msg.getAllBeanList().size() == 0) {
                rlNoData.setVisibility(View.VISIBLE);
                mLvFriends.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
                tv_empty_title.setText("暂无内容");
                iv_empty.setImageDrawable(getResources().getDrawable(R.mipmap.no_data_icon));
            } else {
                rlNoData.setVisibility(View.GONE);
                sideBar.setVisibility(View.VISIBLE);
                mLvFriends.setVisibility(View.VISIBLE);
                msg.getStarBeanList();
                List<ListCustomerBean.AllBean> allBeanList = msg.getAllBeanList();
                // Both fields refer to the same list after an earlier load, so these clears empty
                // it before it is refilled.
                neighborFriends.clear();
                neighborFriendsRequest.clear();
                for (ListCustomerBean.AllBean item : allBeanList
                ) {
                    // Only id and name come from the response. The other ClientMsg fields get
                    // empty strings and 3.
                    neighborFriends.add(new ClientMsg(item.getId(), item.getName(), "", "", 3));
                }
                getNeighborFriends(neighborFriends);
            }
        } else {
            boolean result = Mutils.isNetworkAvailable();
            if (result) {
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
        // Ends the pull-to-refresh animation. getNeighborFriends does the same on its own.
        rlRefresh.finishRefresh();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void getNeighborFriends(final List<ClientMsg> neighborFriends) {
        // The spinner is stopped before the null check, so it ends even when no list is given.
        rlRefresh.finishRefresh();
        // Both fields take the given list itself, not a copy. A null list leaves them null and
        // returns before any adapter is made.
        neighborFriendsRequest = neighborFriends;
        this.neighborFriends = neighborFriends;
        if (neighborFriends == null) {
            return;
        }
        LoggerUtil.i(neighborFriends.size());
        // A new adapter is built on every load and rebound to the letter bar through initEvent.
        // Taps here index into the full list.
        adapter = new MyClientListAdapter(this, neighborFriends, friends);
        mLvFriends.setAdapter(adapter);
        adapter.updateListView(neighborFriends);
        initEvent();
        adapter.setItemRbI(new MyClientListAdapter.ItemRbI() {
            @Override
            public void itemOnclick(int position, boolean v) {
                ClientMsg userMessage = neighborFriends.get(position);
                itemClick(userMessage);
            }
        });
    }

    /**
     * Binds the letter side bar to the list view and the current adapter, with mDialog as the
     * letter popup. It is called again each time the adapter changes or is updated, because the
     * bar is handed this adapter instance.
     */
    public void initEvent() {

        // 设置右侧触摸监听
        sideBar.setLetterTouchListener(mLvFriends, adapter, mDialog, new OnLetterTouchListener() {
            @Override
            public void onLetterTouch(String letter, int position) {
                LoggerUtil.i(letter);
            }

            @Override
            public void onActionUp() {

            }
        });
        // ListView的点击监听

        mLvFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= mLvFriends.getHeaderViewsCount()) {
                    ((TextView) view.findViewById(R.id.tv_name)).getText().toString().trim();
                }
            }
        });
    }

    /**
     * Asks for the customer's details by id, with 0 as the second argument. The answer arrives in
     * showCustomerInfo.
     */
    public void itemClick(ClientMsg userMessage) {
        customerInfoPresenter.customerInfo(userMessage.getId(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the text runs the text watcher, which shows the full loaded list again before
        // the fresh request goes out.
        mEvShare.setText("");
        customerListPresenter.getNewCustomerList(CustomerRequestField.getUid(this), CustomerRequestField.getFilterCondition(getContext()));
    }

    @Override
    public void showCustomerInfo(CustomerInfoBean.RetvalueBean msg) {
        // A null result is ignored, so nothing opens.
        if (msg == null) {
            return;
        }
        Intent intent = new Intent(this, NewCustomerDetailActivity.class);
        // The detail screen gets the customer id as "customerId" and the paid value as "keyId".
        intent.putExtra("customerId", msg.getId());
        intent.putExtra("keyId", msg.getPaid());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_back_icon) {
            finish();
        }
    }
}
