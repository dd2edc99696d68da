/*
 * Edits which labels are attached to a customer. It shows two four-column grids, one for the
 * selected labels and one for the unselected labels. initView reads the two ids from the arguments
 * and asks AddStatePresenter for the label state. showAddState then binds each grid directly to
 * one of the two lists inside the returned bean. A tap moves a label to the other list, posts an
 * add or delete event on EventBus with the label's id, and notifies both adapters, so the bean's
 * two lists are the state that both grids read.
 */
package com.prisanor.FeiNuoOwner.view.fragment.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.base.BaseAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.AddedAdapter;
import com.prisanor.FeiNuoOwner.adapter.my.NoAddedAdapter;
import com.prisanor.FeiNuoOwner.bean.AddStateBean;
import com.prisanor.FeiNuoOwner.iView.my.AddStateIView;
import com.prisanor.FeiNuoOwner.presenter.my.AddStatePresenter;
import com.prisanor.FeiNuoOwner.view.event.AddMarkEvent;
import com.prisanor.FeiNuoOwner.view.event.DeleteMarkEvent;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class EditCustomerInfoFragment extends BaseFragment implements AddStateIView {

    private RecyclerView rvAdded;
    private RecyclerView rvNoAdded;

    private AddStatePresenter addStatePresenter;
    private AddedAdapter addedAdapter;
    private NoAddedAdapter noAddedAdapter;

    /**
     * Read back from the arguments in initView and passed unchanged to the presenter request.
     */
    private int oneMarkId, customerId;

    /**
     * The framework re-creates fragments through this no-argument form; the ids then come from the
     * saved arguments.
     */
    public EditCustomerInfoFragment() {
    }

    /** The ids are kept in the arguments, so a fragment the system re-creates gets them back. */
    @SuppressLint("ValidFragment")
    public EditCustomerInfoFragment(int oneMarkId, int customerId) {
        Bundle args = new Bundle();
        args.putInt("oneMarkId", oneMarkId);
        args.putInt("customerId", customerId);
        setArguments(args);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_edit_customer_info;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        oneMarkId = getArguments().getInt("oneMarkId");
        customerId = getArguments().getInt("customerId");
        rvAdded = view.findViewById(R.id.rvAdded);
        rvNoAdded = view.findViewById(R.id.rvNoAdded);

        addStatePresenter = new AddStatePresenter();
        addStatePresenter.attachView(this);
        // The result comes back through showAddState, which is where both adapters are created.
        addStatePresenter.getAddState(oneMarkId, customerId);
    }

    @Override
    public void showAddState(final AddStateBean.RetvalueBean bean) {
        GridLayoutManager noAddedManager = new GridLayoutManager(getActivity(), 4);
        rvNoAdded.setLayoutManager(noAddedManager);
        // The adapter gets the bean's own unselected list, so the click handlers below change the
        // data it displays in place.
        noAddedAdapter = new NoAddedAdapter(getActivity(), bean.getUnselected());
        rvNoAdded.setAdapter(noAddedAdapter);
        // Example: tapping position 2 posts AddMarkEvent with that label's id, appends a
        // SelectBean with the same id and label to the selected list, and then removes the label
        // from the unselected list.
        noAddedAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //每点一下，都发送这个id
                EventBus.getDefault().post(new AddMarkEvent(bean.getUnselected().get(position).getId()));
                //获取点击构建bean
                AddStateBean.RetvalueBean.SelectBean newBean = new AddStateBean.RetvalueBean.SelectBean(bean.getUnselected().get(position).getId(), bean.getUnselected().get(position).getLabel());
                //把构建的bean放进已选的集合
                bean.getSelect().add(newBean);
                // Both grids must be notified, because each tap changes both lists.
                addedAdapter.notifyDataSetChanged();
                //把点击的添加项的从未选的集合中移除
                bean.getUnselected().remove(bean.getUnselected().get(position));
                noAddedAdapter.notifyDataSetChanged();
            }
        });

        GridLayoutManager addedLM = new GridLayoutManager(getActivity(), 4);
        rvAdded.setLayoutManager(addedLM);
        // Bound to the bean's selected list, which is the same list the handler above appends to.
        addedAdapter = new AddedAdapter(getActivity(), bean.getSelect());
        rvAdded.setAdapter(addedAdapter);
        addedAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //每点一下，都发送这个id
                EventBus.getDefault().post(new DeleteMarkEvent(bean.getSelect().get(position).getId()));
                //获取点击构建bean
                AddStateBean.RetvalueBean.UnselectedBean newBean = new AddStateBean.RetvalueBean.UnselectedBean(bean.getSelect().get(position).getId(), bean.getSelect().get(position).getLabel());
                //把构建的bean放进未选的集合
                bean.getUnselected().add(newBean);
                noAddedAdapter.notifyDataSetChanged();
                //把点击的项从已选的集合中移除
                bean.getSelect().remove(bean.getSelect().get(position));
                addedAdapter.notifyDataSetChanged();
            }
        });
    }

}
