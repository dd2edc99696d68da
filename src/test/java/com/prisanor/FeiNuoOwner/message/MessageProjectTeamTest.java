/*
 * Drives the messages list, the my-projects pages with their purchase result, and the my-team list
 * through Robolectric against the backend that TestSupport.backend sets up once for the class.
 * Each test picks a user id, writes it to SpUtil and builds the screen through start. It then
 * waits on list contents with list, flattens rows to strings with rows and texts, and forces
 * reloads with pull. Row strings are compared whole, so changing any visible TextView in a row
 * layout changes the expected values.
 */
package com.prisanor.FeiNuoOwner.message;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.view.activity.MainActivity;
import com.prisanor.FeiNuoOwner.view.activity.MyCustomerTeamActivity;
import com.prisanor.FeiNuoOwner.view.activity.message.MessageActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.MyProjectActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.MyProjectDetailActivity;
import com.prisanor.FeiNuoOwner.view.fragment.MeFragment;
import com.prisanor.FeiNuoOwner.view.fragment.my.DealFragment;
import com.prisanor.FeiNuoOwner.view.fragment.my.NegotiationFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, my projects (已成交 / 洽谈中), the purchase result and my team. */
@RunWith(RobolectricTestRunner.class)
public class MessageProjectTeamTest {
    /** The seed's type 2 messages of user 1 (the only ones with 查看详情). */
    private static final List<String> TYPE2 = Arrays.asList("客户张伟的海棠湾·椰林项目已签合同。", "客户陈静的瓯江府项目已付首付。", "客户张伟的瓯江府项目到访时间已调整。");

    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    private static <T extends Activity> T start(Class<T> type, int user, Intent intent) {
        // The user id goes into SpUtil before the activity is built, so it is already stored when
        // the screen runs its setup; the context comes from TestSupport.loggedIn.
        SpUtil.getInstance(TestSupport.loggedIn()).putInt("userId", user);
        TestSupport.freshClicks();
        // setup runs create, start and resume and makes the activity visible, so loading started
        // in those callbacks has begun by the time start returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView list(View root, int id, int rows) {
        RecyclerView rv = root.findViewById(id);
        // Waits until an adapter is attached and holds at least rows items; it does not cap the
        // count, so callers assert the exact size themselves.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= rows);
        return rv;
    }

    /** The texts of every row, laid out tall enough to show them all; each row's texts joined by "|". */
    private static List<String> rows(RecyclerView rv) {
        // An exact 1080 by 20000 pixel measure gives every adapter position a view holder; at a
        // normal height, off-screen positions would return null from
        // findViewHolderForAdapterPosition and the loop below would fail.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row becomes its shown texts in depth-first order, each followed by '|', so a
            // shown but empty TextView yields an empty segment, as in 房号：||.
            out.add(texts(rv.findViewHolderForAdapterPosition(i).itemView, new StringBuilder()).toString());
        }
        return out;
    }

    private static StringBuilder texts(View v, StringBuilder into) {
        // isShown skips hidden and gone TextViews, which is how a row with its details area hidden
        // yields a different string.
        if (v instanceof TextView && v.isShown()) into.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    private static void pull(SmartRefreshLayout layout) {
        // autoRefresh returns true only when it started a refresh; the wait then ends once the
        // layout is no longer refreshing, so the reloaded data is in place.
        assertTrue(layout.autoRefresh());
        TestSupport.waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void messagesPageRefreshAndOpenMyProjects() {
        TestSupport.launcher();
        MessageActivity a = start(MessageActivity.class, 1, new Intent());
        assertEquals(0, TestSupport.badge());
        // Page 1 for user 1 holds exactly ten messages.
        RecyclerView rv = list(a.getWindow().getDecorView(), R.id.rvMessage, 10);
        assertEquals(10, rv.getAdapter().getItemCount());
        // scrolling the window row by row: a row reused for another type still shows 查看详情 only for type 2
        for (int i = 0; i < 10; i++) {
            rv.scrollToPosition(i);
            // The 20 ms after each scroll let the holder at that position be bound before it is
            // read.
            TestSupport.advance(20);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            String content = ((TextView) row.findViewById(R.id.tvContent)).getText().toString();
            // The content text serves as the assertion message; the details area must be shown
            // exactly when the content is one of TYPE2.
            assertEquals(content, TYPE2.contains(content), row.findViewById(R.id.rlMore).isShown());
        }
        // pulling up at the end of the list loads page 2
        rv.scrollToPosition(9);
        TestSupport.advance(20);
        SmartRefreshLayout refresh = a.findViewById(R.id.rlRefresh);
        long t = SystemClock.uptimeMillis();
        // A drag from y 300 up to y 100 while at the end of the list is the pull-up gesture; the
        // wait ends only once a second page has taken the count past ten.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 10);
        // A refresh reloads page 1 alone, which is why the count drops back to exactly ten.
        pull(refresh);
        assertEquals(10, rv.getAdapter().getItemCount());
        for (String row : rows(rv)) {
            if (row.contains("查看详情")) {
                // The clock moves on a second before the click, and the row index is looked up
                // again by its exact text after that.
                TestSupport.advance(1000);
                int pos = rows(rv).indexOf(row);
                rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.rlMore).performClick();
                Intent next = shadowOf(a).getNextStartedActivity();
                assertEquals(MyProjectActivity.class.getName(), next.getComponent().getClassName());
                return;
            }
        }
        // Reached only when no row on page 1 carries the details label.
        throw new AssertionError("no type 2 message on page 1");
    }

    @Test
    public void noMessagesShowsTheEmptyRow() {
        MessageActivity a = start(MessageActivity.class, 4242, new Intent()); // a user with no messages
        RecyclerView rv = list(a.getWindow().getDecorView(), R.id.rvMessage, 1);
        // With no messages the adapter still reports one row, the placeholder, whose text contains
        // 暂无内容.
        TestSupport.waitFor(() -> rows(rv).get(0).contains("暂无内容"));
    }

    @Test
    public void myProjectsDealAndNegotiationOpenPurchaseResult() {
        MyProjectActivity a = start(MyProjectActivity.class, 1, new Intent());
        Fragment deal = TestSupport.page(a, DealFragment.class);
        RecyclerView rv = list(deal.getView(), R.id.recyclerView, 2);
        List<String> deals = rows(rv);
        // A deal row reads project, status, the adviser label, name and phone, then room and area
        // each after its label.
        assertTrue(deals.toString(), deals.contains("海棠湾·椰林|签合同|置业顾问：|王建国|13800000001|房号：|3-1201|面积：|98.5㎡|"));
        assertTrue(deals.toString(), deals.contains("瓯江府|付首付|置业顾问：|王建国|13800000001|房号：|1-803|面积：|143.0㎡|"));
        // Refreshing the deal page keeps the same rows, so the index lookup that follows still
        // finds this deal.
        pull((SmartRefreshLayout) deal.getView().findViewById(R.id.rlRefresh));
        rv.findViewHolderForAdapterPosition(rows(rv).indexOf("海棠湾·椰林|签合同|置业顾问：|王建国|13800000001|房号：|3-1201|面积：|98.5㎡|")).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyProjectDetailActivity.class.getName(), next.getComponent().getClassName());
        // keyId 202 is the registration id the deal row puts on the intent.
        assertEquals(202, next.getIntExtra("keyId", -1));
        MyProjectDetailActivity detail = Robolectric.buildActivity(MyProjectDetailActivity.class, next).setup().get();
        assertEquals("购房结果", ((TextView) detail.findViewById(R.id.actionbar_title)).getText().toString());
        // The purchase result list has one row: room number, then area without its unit.
        assertEquals(Arrays.asList("3-1201|98.5|"), rows(list(detail.getWindow().getDecorView(), R.id.recyclerView, 1)));
        // 洽谈中: statuses 1-4 only
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        // Selecting the pager's second page shows NegotiationFragment, which needs two rows before
        // it is read.
        List<String> talks = rows(list(TestSupport.page(a, NegotiationFragment.class).getView(), R.id.recyclerView, 2));
        // Negotiation rows have an empty room segment and area 0.0.
        assertTrue(talks.toString(), talks.contains("瓯江府|已到访|置业顾问：|王建国|13800000001|房号：||面积：|0.0㎡|"));
        assertTrue(talks.toString(), talks.contains("山水苑|预约|置业顾问：|王建国|13800000001|房号：||面积：|0.0㎡|"));
        assertTrue(talks.toString(), !talks.toString().contains("签合同"));
    }

    @Test
    public void purchaseResultOfAnUnknownRegistration() {
        // Started without a keyId extra, the detail screen is expected to show the backend's
        // refusal as a toast.
        MyProjectDetailActivity detail = start(MyProjectDetailActivity.class, 1, new Intent());
        TestSupport.waitFor(() -> "报名记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myTeamLeavesOutTheUserAndRefreshes() {
        // reached from the Me tab of the main screen
        MainActivity main = start(MainActivity.class, 1, new Intent());
        // The team entry on the Me page starts the team screen; the started intent is then built
        // into a real activity.
        TestSupport.page(main, MeFragment.class).getView().findViewById(R.id.rlTeam).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCustomerTeamActivity.class.getName(), open.getComponent().getClassName());
        MyCustomerTeamActivity a = Robolectric.buildActivity(MyCustomerTeamActivity.class, open).setup().get();
        RecyclerView rv = list(a.getWindow().getDecorView(), R.id.recyclerView, 3);
        List<String> team = rows(rv);
        // User 1's team lists three members and leaves the viewer out, so the viewer's own name
        // appears in no row.
        assertEquals(3, team.size());
        // The first row carries name, role, phone and then the customer and deal counts.
        assertTrue(team.toString(), team.get(0).startsWith("李晓梅|旅居顾问|13800000002|客户 : 1 人|成交 : 0 套|"));
        assertTrue(team.toString(), team.get(1).startsWith("陈志强|铜诺|13800000003|"));
        assertTrue(team.toString(), !team.toString().contains("王建国"));
        // seen by another member, the user shows their role: 自己 is the viewer alone
        List<String> seen = rows(list(start(MyCustomerTeamActivity.class, 2, new Intent()).getWindow().getDecorView(), R.id.recyclerView, 3));
        assertTrue(seen.toString(), seen.get(0).startsWith("王建国|铜诺|") && !seen.toString().contains("自己"));
        // Refreshing the earlier screen still leaves three rows.
        pull((SmartRefreshLayout) a.findViewById(R.id.rlRefresh));
        assertEquals(3, rv.getAdapter().getItemCount());
        // a team of one (only the user) shows the empty row; an unknown user gets the server's refusal
        MyCustomerTeamActivity alone = start(MyCustomerTeamActivity.class, 4, new Intent());
        RecyclerView one = list(alone.getWindow().getDecorView(), R.id.recyclerView, 1);
        // User 4 is alone in the team, so the only row is the placeholder; user 99 is unknown and
        // the backend's message comes back as a toast.
        TestSupport.waitFor(() -> rows(one).get(0).contains("暂无内容"));
        start(MyCustomerTeamActivity.class, 99, new Intent());
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
