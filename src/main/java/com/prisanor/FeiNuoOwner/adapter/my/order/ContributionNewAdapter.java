/*
 * RecyclerView adapter for unpaid orders. The first bind of each order turns its remaining time
 * into an absolute deadline on the elapsed-realtime clock, and a CountDownTimer per holder then
 * counts toward that deadline. Deadlines are kept in a map by order id, so a recycled or rebound
 * row resumes from the same point instead of restarting from diff. Running timers are tracked in a
 * set so cancelAllTimers can stop them. Taps go through a per-holder listener that reads the
 * adapter position at tap time.
 */
package com.prisanor.FeiNuoOwner.adapter.my.order;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.my.OrderBean;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Locale;

/**
 * 待缴费订单列表. Each row counts down the time left to pay (diff, in milliseconds, measured from
 * when the list arrived); when it runs out the row shows 已取消 and loses its buttons. Taps on
 * pay, cancel and the order card go to OnChildClickListener with the view id and position.
 */
public class ContributionNewAdapter extends RecyclerView.Adapter<ContributionNewAdapter.ViewHolder> {
    private final Context context;
    /**
     * Read on every count and bind through list(); a null bean or a null list gives zero rows.
     */
    private final OrderBean.RetvalueBean bean;
    /** order id -> elapsedRealtime at which paying runs out */
    private final SparseArray<Long> deadlines = new SparseArray<>();
    /**
     * Timers started in onBindViewHolder that have not yet finished or been replaced by a rebind
     * of their holder.
     */
    private final Set<CountDownTimer> timers = new HashSet<>();
    private OnChildClickListener onChildClickListener;

    public interface OnChildClickListener {
        void onChildClick(int viewId, int position);
    }

    public ContributionNewAdapter(Context context, OrderBean.RetvalueBean bean) {
        this.context = context;
        this.bean = bean;
    }

    /**
     * Only one listener is kept: setting another replaces it, and null stops forwarding.
     */
    public void OnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    private List<OrderBean.RetvalueBean.ListBean> list() {
        return bean == null ? null : bean.getList();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contribution_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // getItemCount reported this position, so list() is not null here.
        OrderBean.RetvalueBean.ListBean item = list().get(position);
        holder.tvOrderCode.setText(item.getOrdercode());
        holder.tvCustomName.setText(item.getName());
        holder.tvProjectName.setText(item.getTaseingname());
        holder.tvNumber.setText(item.getCount() + "人");
        try {
            // Formatting with the ROOT locale always produces a dot as decimal separator, which
            // Double.valueOf can parse. Double's text then trims the padding, so a price of 12.5
            // shows as 12.5元 and 100 as 100.0元. If formatting fails, the money text stays as it
            // was.
            holder.tvMoney.setText(Double.valueOf(String.format(Locale.ROOT, "%.2f", item.getPrice())) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A recycled holder may still carry the previous order's timer, and cancelling it first
        // stops that timer from writing over this row's time or hiding its buttons.
        if (holder.timer != null) {
            holder.timer.cancel();
            timers.remove(holder.timer);
            holder.timer = null;
        }
        // SparseArray.get gives null for an id not seen before, so the deadline is fixed only on
        // the first bind of each order.
        Long deadline = deadlines.get(item.getId());
        if (deadline == null) {
            // Example: with diff 90000 at elapsedRealtime 1000000, the deadline is 1090000, and a
            // rebind at 1030000 leaves 60000 ms. elapsedRealtime does not jump when the wall clock
            // is changed.
            deadline = SystemClock.elapsedRealtime() + item.getDiff();
            deadlines.put(item.getId(), deadline);
        }
        long left = deadline - SystemClock.elapsedRealtime();
        // A diff of zero or less expires the row on its first bind.
        if (left <= 0) {
            showExpired(holder);
        } else {
            // Shown again because a recycled holder may have had them hidden by showExpired.
            holder.tvPayMoney.setVisibility(View.VISIBLE);
            holder.tvCancelOrder.setVisibility(View.VISIBLE);
            holder.tvTime.setText(Mutils.formatTime(left));
            // Counts down from left in one-second steps, and onTick receives the milliseconds
            // remaining.
            holder.timer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.tvTime.setText(Mutils.formatTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Removes itself from the set, so cancelAllTimers holds only timers that are
                    // still running.
                    timers.remove(this);
                    // The deadline stays in the map, so any later bind of this order also finds it
                    // expired.
                    showExpired(holder);
                }
            }.start();
            timers.add(holder.timer);
        }
        // The listener belongs to the holder, so setting it on each bind creates nothing new.
        holder.tvPayMoney.setOnClickListener(holder.clickListener);
        holder.tvCancelOrder.setOnClickListener(holder.clickListener);
        holder.rlOrderCode.setOnClickListener(holder.clickListener);
    }

    /**
     * Used both for an order already past its deadline at bind and for a countdown that runs out.
     * The buttons stay hidden until a bind with time left shows them again.
     */
    private void showExpired(ViewHolder holder) {
        holder.tvTime.setText("已取消");
        holder.tvPayMoney.setVisibility(View.GONE);
        holder.tvCancelOrder.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list() == null ? 0 : list().size();
    }

    /** Stops every running countdown (called when the screen goes away). */
    public void cancelAllTimers() {
        // Deadlines are kept, so rows bound again later resume from their stored deadlines.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderCode, tvCustomName, tvProjectName, tvNumber, tvMoney, tvTime;
        View tvPayMoney, tvCancelOrder, rlOrderCode;
        CountDownTimer timer;
        /**
         * Reads the position when tapped rather than when bound, so taps after inserts or removals
         * report the row's current place.
         */
        final View.OnClickListener clickListener = new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION occurs while a row is being removed or before layout has run after a
                // data change; such taps are dropped.
                if (onChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The view id tells the caller whether tvPayMoney, tvCancelOrder or
                    // rlOrderCode was tapped.
                    onChildClickListener.onChildClick(v.getId(), position);
                }
            }
        };

        ViewHolder(View itemView) {
            super(itemView);
            tvOrderCode = itemView.findViewById(R.id.tvOrderCode);
            tvCustomName = itemView.findViewById(R.id.tvCustomName);
            tvProjectName = itemView.findViewById(R.id.tvProjectName);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPayMoney = itemView.findViewById(R.id.tvPayMoney);
            tvCancelOrder = itemView.findViewById(R.id.tvCancelOrder);
            rlOrderCode = itemView.findViewById(R.id.rlOrderCode);
        }
    }
}
