/*
 * Robolectric tests for the my-customers list fragment, hosted in a bare FragmentActivity, and for
 * the filter screen and the result list it opens. tab() signs in and attaches the fragment
 * synchronously. names reads customer names from the adapter's data. row looks only at row views
 * that are currently laid out. open takes the next started intent, checks its target class and
 * builds that activity. The tests cover ordering, the letter side bar, search, pull refresh and
 * row taps, then filtering by project and dates, and finally behaviour when offline and when the
 * server fails.
 */
package com.prisanor.FeiNuoOwner.customer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.bean.my.ClientMsg;
import com.prisanor.FeiNuoOwner.view.activity.CustomerFilterActivity;
import com.prisanor.FeiNuoOwner.view.activity.CustomerListActivity;
import com.prisanor.FeiNuoOwner.view.activity.NewCustomerDetailActivity;
import com.prisanor.FeiNuoOwner.view.fragment.MyClientFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30-31: the my-customers tab (list, search, side bar, tap) and the filter with its result list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCustomersTest {

    /**
     * Starts the shared server once for the whole class.
     */
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    /** The my-customers tab (MainActivity's tab 2) in a plain FragmentActivity, for seed user 1. */
    private static FragmentActivity tab() {
        TestSupport.loggedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction before it returns, so the fragment's views can be looked
        // up as soon as tab() returns. android.R.id.content is the activity's root content
        // container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyClientFragment()).commitNow();
        return host;
    }

    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter yet gives an empty
        // result instead of throwing, and waitFor can poll before the first load.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) out.add(((ClientMsg) lv.getAdapter().getItem(i)).getName());
        return out;
    }

    /**
     * Searches only the children currently laid out, not the whole adapter, so a row that is off
     * screen raises AssertionError. The short clock advance lets pending layout run first.
     */
    private static View row(ListView lv, String name) {
        TestSupport.advance(10);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the started activity the way the system would, after the click guards' interval. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        TestSupport.advance(1000);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void listSearchesAndOpensACustomer() {
        FragmentActivity host = tab();
        View root = host.findViewById(android.R.id.content);
        ListView lv = host.findViewById(R.id.listView01);
        TestSupport.waitFor(() -> names(lv).contains("张伟"));
        assertEquals("我的客户", text(root, R.id.tv_title));
        List<String> all = names(lv);
        // The list is sorted by initial letter, so the three seed customers appear in C, L, Z
        // order.
        assertTrue(all.indexOf("陈静") < all.indexOf("刘洋") && all.indexOf("刘洋") < all.indexOf("张伟"));
        assertTrue(!all.contains("杨帆"));  // another user's customer
        // Each row shows its letter header.
        assertEquals("C", text(row(lv, "陈静"), R.id.tv_letter));

        View bar = host.findViewById(R.id.sidebar);
        // With 27 slots (A–Z and #), each slot is height/27. 25.5/27 is the middle of slot index
        // 25: if the bar is 270 px tall, y is 255, inside the 250–260 band.
        float y = bar.getHeight() * 25.5f / 27;  // "Z", the 26th of A-Z#
        // A single ACTION_DOWN is enough to select the letter and show the large letter overlay.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("Z", text(root, R.id.tv_dialog));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_dialog).getVisibility());

        EditText search = host.findViewById(R.id.et_share);
        search.setText("张 ");
        // A trailing space is removed from the field's own text, and one customer matches.
        assertEquals("张", search.getText().toString());
        assertEquals(1, lv.getAdapter().getCount());
        search.setText("无此人");
        // A search with no match shows the empty panel with the empty-search title.
        assertEquals(View.VISIBLE, host.findViewById(R.id.rlNoData).getVisibility());
        assertEquals("搜索结果为空", text(root, R.id.tv_empty_title));
        search.setText("");
        // Clearing the search brings back the full list.
        assertEquals(all.size(), lv.getAdapter().getCount());

        SmartRefreshLayout refresh = host.findViewById(R.id.rlRefresh);
        search.setText("刘");
        refresh.autoRefresh();
        // A pull refresh clears the search text as soon as it starts; the list then reloads to its
        // full size.
        assertEquals("", search.getText().toString());
        TestSupport.waitFor(() -> !refresh.isRefreshing() && names(lv).size() == all.size());

        // a row tapped while a pull's reload is under way still opens its customer
        View shown = row(lv, "陈静");
        // The row view is taken before the refresh, and the tap comes while the reload is running.
        refresh.autoRefresh();
        shown.findViewById(R.id.rl).performClick();
        // The screen starts only after a delay, so it is polled with peek, which leaves the intent
        // in place for the get that follows.
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(103, shadowOf(host).getNextStartedActivity().getIntExtra("customerId", -1));
        TestSupport.waitFor(() -> !refresh.isRefreshing() && names(lv).size() == all.size());

        search.setText("张");
        row(lv, "张伟").findViewById(R.id.rl).performClick();
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(NewCustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("customerId", -1));
        // The detail screen receives both the customer id and a key id from the tapped row.
        assertEquals(201, detail.getIntExtra("keyId", -1));
    }

    /**
     * Opens the date dialog from the given field and finds it by the fragment tag "year". The
     * wheels sit at child indices 0, 2 and 4 of the root's second child. The month is passed as
     * its calendar number, so (2024, 3, 1) is shown as "2024/03/01". The confirm control is child
     * 2 of the root's first child.
     */
    private static void pickDate(FragmentActivity a, int field, int year, int month, int day) {
        TestSupport.advance(1000);
        a.findViewById(field).performClick();
        TestSupport.advance(10);
        TimePickerDialog d = (TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("year");
        ViewGroup wheels = (ViewGroup) ((ViewGroup) d.getView()).getChildAt(1);
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = (NumberPicker) wheels.getChildAt(i * 2);
            // The old value is read before setValue, because the listener needs both the old and
            // the new value.
            int old = p.getValue();
            p.setValue(values[i]);
            // NumberPicker.setValue does not call the value-change listener, so it is called here
            // by hand to make the dialog pick up the new value.
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, values[i]);
        }
        ((ViewGroup) ((ViewGroup) d.getView()).getChildAt(0)).getChildAt(2).performClick();  // 确定
        TestSupport.advance(10);
    }

    @Test
    public void filterByProjectAndDatesListsTheMatches() {
        FragmentActivity host = tab();
        host.findViewById(R.id.tv_right).performClick();
        CustomerFilterActivity f = open(host, CustomerFilterActivity.class);
        RecyclerView chips = f.findViewById(R.id.rl_projects);
        // At least five chips: the "all" chip at position 0, then the projects.
        TestSupport.waitFor(() -> chips.getAdapter().getItemCount() >= 5);
        TestSupport.advance(10);
        assertEquals("全部", text(chips.findViewHolderForAdapterPosition(0).itemView, R.id.tv_project_name));
        assertEquals("瓯江府", text(chips.findViewHolderForAdapterPosition(1).itemView, R.id.tv_project_name));
        // The date section stays hidden until a project chip is chosen.
        assertEquals(View.GONE, f.findViewById(R.id.ll_content).getVisibility());

        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_content).getVisibility());
        TestSupport.advance(1000);
        f.findViewById(R.id.tv_appoint_end).performClick();
        // Choosing an end date before a start date is refused with a toast.
        assertEquals("请选择预约开始时间", ShadowToast.getTextOfLatestToast());
        pickDate(f, R.id.tv_appoint_start, 2024, 3, 1);
        assertEquals("2024/03/01", text(f.getWindow().getDecorView(), R.id.tv_appoint_start));
        TestSupport.advance(1000);
        f.findViewById(R.id.btn_query).performClick();
        // A query with a start date but no end date is refused.
        assertEquals("请选择预约结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(f, R.id.tv_appoint_end, 2024, 3, 31);
        TestSupport.advance(1000);
        // A project and a complete date range are set, so the query opens the result list.
        f.findViewById(R.id.btn_query).performClick();

        CustomerListActivity list = open(f, CustomerListActivity.class);
        ListView lv = list.findViewById(R.id.listView01);
        TestSupport.waitFor(() -> lv.getAdapter() != null);
        assertEquals("[张伟]", names(lv).toString());  // 陈静 is 瓯江府's too, but booked in January
        row(lv, "张伟").findViewById(R.id.rl).performClick();
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(101, shadowOf(list).getNextStartedActivity().getIntExtra("customerId", -1));

        TestSupport.advance(1000);
        // Reset clears the dates and hides the date section again.
        f.findViewById(R.id.btn_reset).performClick();
        assertEquals("", text(f.getWindow().getDecorView(), R.id.tv_appoint_start));
        assertEquals(View.GONE, f.findViewById(R.id.ll_content).getVisibility());
        TestSupport.advance(1000);
        // A query with no project and no dates opens a list of all the user's customers.
        f.findViewById(R.id.btn_query).performClick();
        CustomerListActivity everyone = open(f, CustomerListActivity.class);
        ListView all = everyone.findViewById(R.id.listView01);
        TestSupport.waitFor(() -> all.getAdapter() != null);
        // containsAll is used because the list may also hold other customers.
        assertTrue(names(all).containsAll(java.util.Arrays.asList("张伟", "刘洋", "陈静")));
        EditText search = everyone.findViewById(R.id.et_share);
        search.setText("刘");
        // Search on the result list filters it as the text changes.
        assertEquals("[刘洋]", names(all).toString());
    }

    @Test
    public void noNetworkAndAFailedServerLeaveTheListUsable() throws Exception {
        FragmentActivity host = tab();
        View root = host.findViewById(android.R.id.content);
        ListView lv = host.findViewById(R.id.listView01);
        EditText search = host.findViewById(R.id.et_share);
        TestSupport.waitFor(() -> names(lv).contains("张伟"));

        Runnable online = TestSupport.offline();
        // Offline, a row tap shows the network toast instead of opening anything.
        row(lv, "张伟").findViewById(R.id.rl).performClick();
        assertEquals("请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        search.setText("张");
        // A search while offline shows the load-failure title and hides the list.
        assertEquals("加载失败", text(root, R.id.tv_empty_title));
        assertEquals(View.GONE, lv.getVisibility());
        online.run();
        search.setText("");
        // Back online, clearing the search shows the list again.
        assertEquals(View.VISIBLE, lv.getVisibility());

        Runnable up = TestSupport.serverDown();
        try {
            row(lv, "张伟").findViewById(R.id.rl).performClick();
            // Waits for the latest dialog, shown for the failed request, to close before checking
            // that no screen was started.
            TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(host).getNextStartedActivity());
            SmartRefreshLayout refresh = host.findViewById(R.id.rlRefresh);
            refresh.autoRefresh();
            TestSupport.waitFor(() -> !refresh.isRefreshing());
            // A refresh that fails on the server leaves the empty panel with its no-content title.
            assertEquals("暂无内容", text(root, R.id.tv_empty_title));
            assertEquals(View.VISIBLE, host.findViewById(R.id.rlNoData).getVisibility());
        } finally {
            // Brings the server back even if an assertion above fails.
            up.run();
        }
    }
}
