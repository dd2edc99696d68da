/*
 * Connects CustomerFilterActivity's view fields and its onViewClicked handler to views found by id
 * under the activity's decor view or a given root. Each clickable view gets a
 * DebouncingOnClickListener that forwards to onViewClicked, and the view is kept in a private
 * field so unbind can detach its listener later. unbind sets the activity's view fields to null,
 * removes the listeners and works only once; a second call throws IllegalStateException.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisanor.FeiNuoOwner.R;

/**
 * Holds the activity in target from construction until unbind, which also serves as the marker
 * that bindings are still live.
 */
public class CustomerFilterActivity_ViewBinding implements Unbinder {
  private CustomerFilterActivity target;

  /**
   * Kept only so unbind can remove the listener from the iv_back view; the other view fields below
   * do the same for their own clickable view.
   */
  private View view2131231065;

  private View view2131230813;

  private View view2131230812;

  private View view2131231491;

  private View view2131231490;

  private View view2131231493;

  private View view2131231492;

  private View view2131231503;

  private View view2131231502;

  @UiThread
  public CustomerFilterActivity_ViewBinding(CustomerFilterActivity target) {
    // Uses the window's decor view as the root for every lookup, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerFilterActivity_ViewBinding(final CustomerFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, and castView then
    // checks the view's type before it is stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131231065 = view;
    // The debouncing listener filters rapid repeated clicks before onViewClicked applies its own
    // FastClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and type-checked in one step and are not kept for
    // unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChooseProject = Utils.findRequiredViewAsType(source, R.id.tv_choose_project, "field 'tvChooseProject'", TextView.class);
    target.rcvProjects = Utils.findRequiredViewAsType(source, R.id.rl_projects, "field 'rcvProjects'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onViewClicked'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The six date fields are clickable as well, each routed to onViewClicked, which opens the
    // matching picker.
    view = Utils.findRequiredView(source, R.id.tv_appoint_start, "field 'tvAppointStart' and method 'onViewClicked'");
    target.tvAppointStart = Utils.castView(view, R.id.tv_appoint_start, "field 'tvAppointStart'", TextView.class);
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appoint_end, "field 'tvAppointEnd' and method 'onViewClicked'");
    target.tvAppointEnd = Utils.castView(view, R.id.tv_appoint_end, "field 'tvAppointEnd'", TextView.class);
    view2131231490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'tvArrivalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_arrival_start, "field 'tvArrivalStart' and method 'onViewClicked'");
    target.tvArrivalStart = Utils.castView(view, R.id.tv_arrival_start, "field 'tvArrivalStart'", TextView.class);
    view2131231493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrival_end, "field 'tvArrivalEnd' and method 'onViewClicked'");
    target.tvArrivalEnd = Utils.castView(view, R.id.tv_arrival_end, "field 'tvArrivalEnd'", TextView.class);
    view2131231492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deal_start, "field 'tvDealStart' and method 'onViewClicked'");
    target.tvDealStart = Utils.castView(view, R.id.tv_deal_start, "field 'tvDealStart'", TextView.class);
    view2131231503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deak_end, "field 'tvDeakEnd' and method 'onViewClicked'");
    target.tvDeakEnd = Utils.castView(view, R.id.tv_deak_end, "field 'tvDeakEnd'", TextView.class);
    view2131231502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llContent is declared as a ScrollView, so binding fails unless ll_content in the layout is
    // one.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFilterActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null so the views can no longer be reached through the
    // activity.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvChooseProject = null;
    target.rcvProjects = null;
    target.btnReset = null;
    target.btnQuery = null;
    target.rlBottom = null;
    target.tvTime = null;
    target.tvAppointStart = null;
    target.tvAppointEnd = null;
    target.tvArrivalTime = null;
    target.tvArrivalStart = null;
    target.tvArrivalEnd = null;
    target.tvDealTime = null;
    target.tvDealStart = null;
    target.tvDeakEnd = null;
    target.llContent = null;

    // Listeners are removed from the kept views so those views no longer call into the activity.
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131231491.setOnClickListener(null);
    view2131231491 = null;
    view2131231490.setOnClickListener(null);
    view2131231490 = null;
    view2131231493.setOnClickListener(null);
    view2131231493 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131231503.setOnClickListener(null);
    view2131231503 = null;
    view2131231502.setOnClickListener(null);
    view2131231502 = null;
  }
}
