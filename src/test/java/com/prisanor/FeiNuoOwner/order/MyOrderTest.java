/*
 * Exercises the my-orders screen, its search screen and the order detail, including paying and
 * cancelling, plus two presenters called directly through a stub view. Tests create their own
 * unpaid orders through the order helper and read or cancel them with call, which sends plain HTTP
 * to the address from TestSupport.backend, so each screen can be checked against the backend's own
 * answers. Orders are told apart by a customer name made unique per order, which row and waitRow
 * use to find a list row after laying the whole list out. Several tests cancel the orders they
 * created once they are done with them.
 */
package com.prisanor.FeiNuoOwner.order;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.bean.ProjectBean;
import com.prisanor.FeiNuoOwner.iView.my.ProjectListIView;
import com.prisanor.FeiNuoOwner.iView.my.ShowResultIView;
import com.prisanor.FeiNuoOwner.presenter.my.ProjectListPresenter;
import com.prisanor.FeiNuoOwner.presenter.my.SetTypePresenter;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.SuccessfulAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.order.MyOrderActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.order.OrderDetailActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.order.OrderSearchActivity;
import com.prisanor.FeiNuoOwner.view.event.RefreshEvent;
import com.prisanor.FeiNuoOwner.view.fragment.my.order.ContributionFragment;
import com.prisanor.FeiNuoOwner.view.fragment.my.order.SuccessfulPaymentFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders (jobs 51-54, paying from the order screens) and the two presenters no screen calls (55, 56). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    /**
     * The toast expected when a charged order is paid from the list; in these tests the payment
     * path stops here.
     */
    private static final String NO_WECHAT = "您还没有安装微信客户端,请先安装微信客户端然后完成支付";

    /**
     * id names the order to the backend; name finds its row on screen.
     */
    record Order(int id, String name) { }

    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Before
    public void login() {
        // TestSupport.loggedIn is called before each test, ahead of any screen being built.
        TestSupport.loggedIn();
    }

    private static JSONObject call(String path, String form) throws Exception {
        // The address from TestSupport.backend is the base, and path carries any query string.
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.backend() + path).openConnection();
        // A non-null form makes a form-encoded POST by writing the body; with null the connection
        // stays a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException from getInputStream on an error status, so a
        // failing call fails the test; the whole body is parsed as one JSON object.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A new unpaid order of user 1 for one person at tasting 301 (combo 401 costs 0, 402 costs 199), with a customer of its own. */
    private static Order order(int combo) throws Exception {
        // The phone is 137 plus the last eight digits of the microsecond clock: 123456789012 µs
        // gives 56789012 and tel 13756789012, and the name takes the last four digits, 测单9012.
        String tel = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
        String name = "测单" + tel.substring(7);
        // The name is URL-encoded because it holds Chinese characters; the phone is digits only.
        JSONObject r = call("/order/saveorder", "taseing_id=301&count=1&superior_id=1&user_id=1&type=2&combo_id=" + combo
                + "&tel=" + tel + "&name=" + URLEncoder.encode(name, "UTF-8"));
        // The new order's id is read from retvalue.id.
        return new Order(r.getJSONObject("retvalue").getInt("id"), name);
    }

    private static int status(int id) throws Exception {
        // The tests expect 2 after a cancel and 1 after a zero-cost payment.
        return call("/owner/order/orderDetail/" + id, null).getJSONObject("retvalue").getInt("status");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static View page(MyOrderActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that class, failing with the class as
        // the message if none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    /** Lays the shown list out in full and returns the row with this customer name, or null. */
    private static View row(View root, int listId, String name) {
        RecyclerView rv = root.findViewById(listId);
        // Returns null while the list has no adapter or is hidden, as when the empty view shows,
        // so waitRow keeps waiting and waits for a removed row can end.
        if (rv.getAdapter() == null || rv.getVisibility() != View.VISIBLE) return null;
        // A 30000 pixel exact layout binds every position, so rows past a normal screen get a
        // holder too; the null check covers any position that still gets none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            View t = h == null ? null : h.itemView.findViewById(R.id.tvCustomName);
            // Only the tvCustomName text is compared, and exactly, so names must be unique across
            // the list.
            if (t instanceof TextView && name.equals(((TextView) t).getText().toString())) return h.itemView;
        }
        return null;
    }

    private static View waitRow(View root, int listId, String name) {
        TestSupport.waitFor(() -> row(root, listId, name) != null);
        // The row is fetched again after the wait because the lambda can only report success.
        return row(root, listId, name);
    }

    private static void toast(String text) {
        // The latest toast must have this text; an earlier matching toast does not count.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static OrderDetailActivity detail(int id, double price) {
        // orderId and unitPrice are the extras the list puts on the intent it starts, as the first
        // test checks.
        Intent i = new Intent().putExtra("orderId", id).putExtra("unitPrice", price);
        return Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
    }

    /** A search screen of this kind (1 pending, 2 booked) after searching for name; its click guard counts from the screen's start. */
    private static OrderSearchActivity search(int flag, String name) {
        // flag picks the kind; the name is typed and search pressed right after setup.
        OrderSearchActivity s = Robolectric.buildActivity(OrderSearchActivity.class, new Intent().putExtra("flag", flag)).setup().get();
        ((EditText) s.findViewById(R.id.et_share)).setText(name);
        s.findViewById(R.id.tvSearch).performClick();
        return s;
    }

    private static int seconds(String hms) {
        // Parses h:m:s into seconds, e.g. 00:12:34 gives 0*3600 + 12*60 + 34 = 754.
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    @Test
    public void myOrdersListPendingAndBookedOrdersAndOpenTheirDetail() throws Exception {
        // Combo 402 costs 199 for one person, hence 199.0元 on the row.
        Order a = order(402);
        MyOrderActivity act = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View pending = page(act, ContributionFragment.class);
        View r = waitRow(pending, R.id.recyclerView, a.name());
        assertEquals("瓯江府春季品鉴会", text(r, R.id.tvProjectName));
        assertEquals("1人", text(r, R.id.tvNumber));
        assertEquals("199.0元", text(r, R.id.tvMoney));
        // The countdown must read under thirty minutes: hour 00 and minutes 00 to 29.
        assertTrue(text(r, R.id.tvTime), text(r, R.id.tvTime).matches("00:[0-2]\\d:\\d\\d"));
        r.findViewById(R.id.rlOrderCode).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(a.id(), open.getIntExtra("orderId", -1));
        assertEquals(199.0, open.getDoubleExtra("unitPrice", -1), 0);
        // The order is cancelled so that it does not stay in the pending list.
        call("/owner/order/cancelOrder/" + a.id(), null);

        // 预约成功订单: ten a page, the rest when the user drags past the end
        JSONArray booked = call("/owner/order/getOrderList?uid=1&type=1&pagesize=9999&page=1", null).getJSONObject("retvalue").getJSONArray("list");
        assertTrue(booked.length() > 10);
        ((TabLayout) act.findViewById(R.id.tablayout)).getTabAt(1).select();
        View paid = page(act, SuccessfulPaymentFragment.class);
        RecyclerView rv = paid.findViewById(R.id.recyclerView);
        // The first page holds exactly ten rows.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        long t = SystemClock.uptimeMillis();
        // An upward swipe of 1000 pixels over the fragment's root drags past the end; the wait
        // ends once the adapter holds every booked order.
        paid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        paid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 500, 0));
        paid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 500, 0));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == booked.length());
        // The last order in the backend's list is expected as the last loaded row, with its
        // pay_failed_time field in the time column.
        JSONObject last = booked.getJSONObject(booked.length() - 1);
        View lastRow = waitRow(paid, R.id.recyclerView, last.getString("name"));
        assertEquals(last.getString("pay_failed_time"), text(lastRow, R.id.tvTime));
        lastRow.performClick();
        assertEquals(last.getInt("id"), shadowOf(act).getNextStartedActivity().getIntExtra("orderId", -1));
    }

    @Test
    public void searchFindsOrdersOfTheTabsKindByCustomerName() throws Exception {
        MyOrderActivity act = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        act.findViewById(R.id.viewSearch).performClick();
        // The search screen gets flag 1 from the first tab and 2 once the second tab is selected.
        assertEquals(1, shadowOf(act).getNextStartedActivity().getIntExtra("flag", -1));
        ((TabLayout) act.findViewById(R.id.tablayout)).getTabAt(1).select();
        act.findViewById(R.id.viewSearch).performClick();
        assertEquals(2, shadowOf(act).getNextStartedActivity().getIntExtra("flag", -1));

        Order s = order(402);
        // A blank query of two spaces is refused with a toast, and the pending kind shows its own
        // title.
        assertEquals("代缴费的订单", text(search(1, "  "), R.id.actionbar_title));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        OrderSearchActivity none = search(1, "查无此人");
        // An unknown name brings up the no-data view.
        TestSupport.waitFor(() -> none.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE);
        assertEquals("暂无内容", text(none, R.id.tv_empty_title));
        OrderSearchActivity pending = search(1, s.name());
        View r = waitRow(pending.getWindow().getDecorView(), R.id.rvSearch, s.name());
        // The unique name matches exactly one order.
        assertEquals(1, ((RecyclerView) pending.findViewById(R.id.rvSearch)).getAdapter().getItemCount());
        // Cancelling from the search result empties it, bringing up the no-data view, and the
        // backend status becomes 2.
        r.findViewById(R.id.tvCancelOrder).performClick();
        toast("取消订单成功");
        TestSupport.waitFor(() -> pending.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE);
        assertEquals(2, status(s.id()));

        OrderSearchActivity booked = search(2, "张伟");
        assertEquals("预约成功订单", text(booked, R.id.actionbar_title));
        waitRow(booked.getWindow().getDecorView(), R.id.rvSearch, "张伟").performClick();
        // 501 is the id of the seeded booked order whose customer is searched for here.
        assertEquals(501, shadowOf(booked).getNextStartedActivity().getIntExtra("orderId", -1));
    }

    @Test
    public void orderDetailShowsStateCountdownAndOrder() throws Exception {
        Order d = order(402);
        OrderDetailActivity a = detail(d.id(), 199.0);
        View v = a.getWindow().getDecorView();
        // The wait ends once the detail has loaded and shows the unpaid state.
        TestSupport.waitFor(() -> "待缴费".equals(text(v, R.id.tvState)));
        assertTrue(text(v, R.id.tvTime).matches("00:[0-2]\\d:\\d\\d"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rlOrder).getVisibility());
        assertEquals(d.name(), text(v, R.id.tvCustomerName));
        assertEquals("瓯江府春季品鉴会", text(v, R.id.tvProjectName));
        assertEquals("双人品鉴套餐", text(v, R.id.tvPackageName));
        assertEquals("199.0元/人", text(v, R.id.tvUnitPrice));
        assertEquals("1人", text(v, R.id.tvNumber));
        assertEquals("2036-01-10", text(v, R.id.tvStartTime));
        assertEquals("2036-01-11", text(v, R.id.tvEndTime));
        // The total is unit price times count: 199.0 × 1 gives ¥199.0.
        assertEquals("¥199.0", text(v, R.id.tvMoney));
        assertEquals(call("/owner/order/orderDetail/" + d.id(), null).getJSONObject("retvalue").getString("ordercode"), text(v, R.id.tvOrderCode));
        int left = seconds(text(v, R.id.tvTime));
        // Moving the clock 5000 ms must take exactly five seconds off the countdown, e.g. 754 to
        // 749.
        TestSupport.advance(5000);
        assertEquals(left - 5, seconds(text(v, R.id.tvTime)));
        call("/owner/order/cancelOrder/" + d.id(), null);

        // Seeded order 501 is complete: paid, two people, ¥398.0, with the rlOrder block gone.
        View done = detail(501, 398.0).getWindow().getDecorView();
        TestSupport.waitFor(() -> "已完成".equals(text(done, R.id.tvState)));
        assertEquals("2024-03-01 12:00:00", text(done, R.id.tvPayTime));
        assertEquals("微信", text(done, R.id.tvPaymentMethod));
        assertEquals("2人", text(done, R.id.tvNumber));
        assertEquals("¥398.0", text(done, R.id.tvMoney));
        assertEquals(View.GONE, done.findViewById(R.id.rlOrder).getVisibility());

        // Seeded order 504 is cancelled; unitPrice 0 is passed because only the state and the name
        // are checked.
        View cancelled = detail(504, 0).getWindow().getDecorView();
        TestSupport.waitFor(() -> "已取消".equals(text(cancelled, R.id.tvState)));
        assertEquals("杨帆", text(cancelled, R.id.tvCustomerName));
    }

    @Test
    public void payFromTheOrderScreens() throws Exception {
        // Combo 402 charges 199 and 401 costs nothing, so charged takes the WeChat route and the
        // other two take the zero-cost path.
        Order charged = order(402), free = order(401), gone = order(401);
        MyOrderActivity act = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View pending = page(act, ContributionFragment.class);
        waitRow(pending, R.id.recyclerView, charged.name()).findViewById(R.id.tvPayMoney).performClick();
        toast(NO_WECHAT);
        call("/owner/order/cancelOrder/" + charged.id(), null);

        // a free order that was cancelled meanwhile: the backend's refusal shows, nothing opens
        OrderDetailActivity d = detail(gone.id(), 0);
        // The wait lets the detail show the unpaid state before the backend cancels the order
        // behind its back.
        TestSupport.waitFor(() -> "待缴费".equals(text(d, R.id.tvState)));
        call("/owner/order/cancelOrder/" + gone.id(), null);
        d.findViewById(R.id.tvPayMoney).performClick();
        toast("该订单不能按零元支付");
        assertNull(shadowOf(d).getNextStartedActivity());
        assertFalse(d.isFinishing());

        waitRow(pending, R.id.recyclerView, free.name()).findViewById(R.id.tvPayMoney).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity still
        // returns it.
        TestSupport.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent success = shadowOf(act).getNextStartedActivity();
        assertEquals(SuccessfulAppointmentActivity.class.getName(), success.getComponent().getClassName());
        // The success screen gets a PlaceAnOrder carrying the order id, the list screen finishes,
        // and the backend then reports status 1.
        assertEquals(free.id(), ((PlaceAnOrder) success.getSerializableExtra("placeAnOrder")).getId());
        assertTrue(act.isFinishing());
        assertEquals(1, status(free.id()));
    }

    @Test
    public void cancelUnpaidOrdersFromListAndDetail() throws Exception {
        // Four unpaid orders, one for each path: list cancel, cancelled elsewhere, stale detail
        // and detail cancel.
        Order c = order(402), g = order(402), e = order(402), f = order(402);
        // The controller is kept so the list screen can be paused and resumed around the detail.
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        MyOrderActivity act = screen.get();
        View pending = page(act, ContributionFragment.class);
        waitRow(pending, R.id.recyclerView, c.name()).findViewById(R.id.tvCancelOrder).performClick();
        toast("取消订单成功");
        // Once the toast shows, the list must drop the cancelled row.
        TestSupport.waitFor(() -> row(pending, R.id.recyclerView, c.name()) == null);
        assertEquals(2, status(c.id()));

        // cancelled elsewhere: a RefreshEvent reloads the list
        waitRow(pending, R.id.recyclerView, g.name());
        call("/owner/order/cancelOrder/" + g.id(), null);
        // The order was cancelled on the backend directly; posting a RefreshEvent on the default
        // bus makes the list reload with no user action.
        EventBus.getDefault().post(new RefreshEvent());
        TestSupport.waitFor(() -> row(pending, R.id.recyclerView, g.name()) == null);

        // from the detail: it closes, and the list reloads when it shows again
        waitRow(pending, R.id.recyclerView, f.name()).findViewById(R.id.rlOrderCode).performClick();
        // Pausing the list matches the detail covering it; the later resume is what makes it
        // reload.
        screen.pause();
        OrderDetailActivity open = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> "待缴费".equals(text(open, R.id.tvState)));
        open.findViewById(R.id.tvCancelOrder).performClick();
        // Cancelling from the detail closes it.
        TestSupport.waitFor(open::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        screen.resume();
        // After resuming, the list no longer holds the order.
        TestSupport.waitFor(() -> row(pending, R.id.recyclerView, f.name()) == null);
        assertEquals(2, status(f.id()));

        // the detail of an order cancelled meanwhile stays open with the backend's message
        OrderDetailActivity stale = detail(e.id(), 199.0);
        TestSupport.waitFor(() -> "待缴费".equals(text(stale, R.id.tvState)));
        call("/owner/order/cancelOrder/" + e.id(), null);
        // Cancelling an order the backend already cancelled shows the backend's refusal and keeps
        // the detail open.
        stale.findViewById(R.id.tvCancelOrder).performClick();
        toast("只有待缴费的订单可以取消");
        assertFalse(stale.isFinishing());
    }

    /** A screen's side of SetTypePresenter and ProjectListPresenter. */
    static class Screen implements ShowResultIView, ProjectListIView {
        /**
         * Set by shwoResult; the test clears it between calls.
         */
        boolean result;
        /**
         * Null until showProjectList runs, so any list, even an empty one, signals that an answer
         * arrived.
         */
        List<String> projects;

        /**
         * Presenters get the application context.
         */
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showErr() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showToast(String msg) { }
        @Override public void shwoResult() { result = true; }

        @Override
        public void showProjectList(List<ProjectBean.RetvalueBean> list) {
            // Builds a new list on each call, holding only each project's name.
            projects = new ArrayList<>();
            for (ProjectBean.RetvalueBean b : list) projects.add(b.getFthProject().getName());
        }
    }

    @Test
    public void setTypeAndProjectListPresentersWorkThroughTheirModels() throws Exception {
        Screen screen = new Screen();
        SetTypePresenter setType = new SetTypePresenter();
        setType.attachView(screen);
        // The first call must reach shwoResult and toast 设置成功.
        setType.setType(3, 1);
        TestSupport.waitFor(() -> screen.result);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Cleared so that the second call's failure can be told apart.
        screen.result = false;
        // User 999 is unknown: the backend's message shows as a toast and the flag stays false.
        setType.setType(999, 1);
        toast("用户不存在");
        assertFalse(screen.result);

        ProjectListPresenter projects = new ProjectListPresenter();
        projects.attachView(screen);
        projects.getProjectList(1);
        TestSupport.waitFor(() -> screen.projects != null);
        List<String> expected = new ArrayList<>();
        // The expected names come straight from the backend in its order, so the presenter must
        // keep that order.
        JSONArray all = call("/owner/project/getProjectList?uid=1", null).getJSONArray("retvalue");
        for (int i = 0; i < all.length(); i++) expected.add(all.getJSONObject(i).getJSONObject("fthProject").getString("name"));
        assertTrue(expected.contains("瓯江府"));
        assertEquals(expected, screen.projects);
        // Reset to null so the wait needs a fresh callback; an unknown user must yield an empty
        // list, not null.
        screen.projects = null;
        projects.getProjectList(999);
        TestSupport.waitFor(() -> screen.projects != null);
        assertTrue(screen.projects.isEmpty());
    }
}
