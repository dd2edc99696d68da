/*
 * Robolectric tests that drive the customer info screen and the screens it opens: the remark
 * editor, the residence picker dialog, the tag editor and the analysis grid. All of them run
 * against the server that TestSupport.backend() starts once for the class. Every activity is
 * launched through start, which sets the login and moves the clock before building. info also
 * waits until the screen has fully loaded. Results from child screens are handed back with
 * receiveResult, and the test then polls the info screen until it shows the new value. item and
 * pick find views inside recycler rows and inside the latest dialog's lists.
 */
package com.prisanor.FeiNuoOwner.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.view.activity.CustomerInfoActivity;
import com.prisanor.FeiNuoOwner.view.activity.RemarksActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.CustomerAnalysisActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.EditInfoActivity;
import com.prisanor.FeiNuoOwner.view.fragment.my.EditCustomerInfoFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 42-46: the customer info screen, residence, remark, labels and analysis, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerInfoTest {

    /**
     * Runs once before any test, so every test in the class shares one server. Nothing here resets
     * it between tests, so the remark, residence and tags that a test saves stay in place for
     * later tests.
     */
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    /**
     * setup() takes the activity through create, start and resume before returning it. The login
     * is set before the build, so the activity is created with a signed-in user.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        TestSupport.loggedIn();
        TestSupport.advance(1000); // the click guards count from the last accepted click
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits for three separate signs of a finished load: a non-empty remark, the content panel
     * shown, and a non-empty analysis sentence. If it returned earlier, assertions could read
     * blank or placeholder text. For example, info(103) returns only once tvAnalysis holds its
     * sentence.
     */
    private static CustomerInfoActivity info(int customerId) {
        final CustomerInfoActivity a = start(CustomerInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class).putExtra("customerId", customerId));
        TestSupport.waitFor(() -> text(a, R.id.tvRemark).length() > 0 && a.findViewById(R.id.llHaveInternet).getVisibility() == View.VISIBLE
                && !((TextView) a.findViewById(R.id.tvAnalysis)).getText().toString().isEmpty());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls first because a RecyclerView binds holders only for positions in its laid-out
     * window. findViewHolderForAdapterPosition returns null for any other position, which is why
     * the call is polled until it returns a holder.
     */
    private static View item(RecyclerView rv, int position, int id) {
        rv.scrollToPosition(position);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void infoShowsCustomerAndSavesRemark() {
        // a tap on the remark row before the customer has loaded opens nothing
        Runnable answer = TestSupport.slowServer();
        // The runnable from slowServer releases the held response. Running it in finally releases
        // it even if the assertion fails, so the later info(103) call is not left waiting.
        try {
            CustomerInfoActivity early = start(CustomerInfoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class).putExtra("customerId", 103));
            early.findViewById(R.id.rlRemark).performClick();
            // getNextStartedActivity returns null when nothing was started, so this proves the
            // early tap launched no screen.
            assertNull(shadowOf(early).getNextStartedActivity());
        } finally {
            answer.run();
        }

        // A second instance for the same customer, this time waiting for the full load.
        CustomerInfoActivity a = info(103);
        assertEquals("最匹配该客户的房产类型是:养老", text(a, R.id.tvAnalysis));
        assertEquals("浙江省温州市瓯海区", text(a, R.id.tvAddress));
        RecyclerView groups = a.findViewById(R.id.recyclerView);
        assertEquals("购房目的", ((TextView) item(groups, 0, R.id.tvName)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.rlAddMark).getVisibility());

        a.findViewById(R.id.rlAnalysis).performClick();
        Intent analysis = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        // A default of -1 makes a missing customerId extra fail the check instead of matching by
        // chance.
        assertEquals(103, analysis.getIntExtra("customerId", -1));

        a.findViewById(R.id.rlRemark).performClick();
        Intent remark = shadowOf(a).getNextStartedActivity();
        assertEquals("客户信息", remark.getStringExtra("page"));
        // The remark editor receives the text currently shown as its starting content.
        assertEquals(text(a, R.id.tvRemark), remark.getStringExtra("client_remarks"));
        RemarksActivity r = start(RemarksActivity.class, remark);
        EditText box = r.findViewById(R.id.tv_remarks);
        // Whitespace-only input counts as empty: the editor shows the prompt toast and stays open.
        box.setText("   ");
        r.findViewById(R.id.btn_add_remarks).performClick();
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        assertTrue(!r.isFinishing());
        // The nanoTime suffix makes the note differ from any remark saved earlier, so the final
        // wait passes only once the new value has come back from the server.
        String note = "想看海景房 " + System.nanoTime() % 1000;
        box.setText(note);
        // Moves past the click guard that was started by the rejected save tap.
        TestSupport.advance(1000);
        r.findViewById(R.id.btn_add_remarks).performClick();
        TestSupport.waitFor(r::isFinishing);

        // No data is returned, and the result code is RESULT_CANCELED. The following wait
        // therefore shows that the info screen reloads the remark on return, whatever result it
        // gets.
        shadowOf(a).receiveResult(remark, Activity.RESULT_CANCELED, null);
        TestSupport.waitFor(() -> text(a, R.id.tvRemark).equals(note));
    }

    @Test
    public void residenceIsPickedAndSaved() throws InterruptedException {
        CustomerInfoActivity a = info(102);
        // While offline, the picker still runs to the end, but saving fails with the network
        // toast.
        Runnable online = TestSupport.offline();
        a.findViewById(R.id.rlAddress).performClick();
        // Each name selects one level: province, then city, then district.
        pick("江苏省", "南京市", "秦淮区");
        assertEquals("请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        online.run();
        Thread.sleep(1100); // NoDoubleClickListener counts real time since the last accepted tap
        a.findViewById(R.id.rlAddress).performClick();
        pick("江苏省", "南京市", "秦淮区");
        TestSupport.waitFor(() -> "居住地修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The address shown is the three picked names joined with no separator.
        assertEquals("江苏省南京市秦淮区", text(a, R.id.tvAddress));
        // A fresh info(102) reads the address from the server, which proves it was saved and not
        // only displayed.
        assertEquals("江苏省南京市秦淮区", text(info(102), R.id.tvAddress));
    }

    /**
     * For each name, finds the first ListView in the latest dialog, scans its adapter for an
     * exactly equal item and clicks that position. The list is looked up again for every name
     * because each click moves the dialog to the next level. A name that is not present makes
     * getItem run past the end, and the test fails with an exception.
     */
    private static void pick(String... names) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (String name : names) {
            // Lets the work posted by the previous click run before the list is read.
            TestSupport.advance(10);
            ListView list = find((ViewGroup) d.getWindow().getDecorView());
            int i = 0;
            while (!name.equals(list.getAdapter().getItem(i))) i++;
            list.performItemClick(null, i, i);
        }
    }

    /**
     * Depth-first search in child order. It returns the first ListView met, or null when the
     * subtree has none.
     */
    private static ListView find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof ListView) return (ListView) v;
            if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
        }
        return null;
    }

    @Test
    public void labelsAreMovedAndSaved() throws InterruptedException {
        CustomerInfoActivity a = info(104);
        RecyclerView groups = a.findViewById(R.id.recyclerView);
        assertEquals("关注因素", ((TextView) item(groups, 0, R.id.tvName)).getText().toString());
        // Tapping the first group row opens the tag editor, with the group's name passed in the
        // intent.
        item(groups, 0, R.id.llItem).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("关注因素", edit.getStringExtra("name"));
        // the tag pages come back when the system re-creates the screen
        ActivityController<EditInfoActivity> again = Robolectric.buildActivity(EditInfoActivity.class, edit).setup();
        // Each poll moves the clock 20 ms so that posted loading work makes progress while waitFor
        // keeps asking.
        BooleanSupplier tags = () -> {
            TestSupport.advance(20);
            return TestSupport.shows(again.get().findViewById(R.id.vp), "价格");
        };
        TestSupport.waitFor(tags);
        // recreate destroys the activity and rebuilds it from saved state. The second wait proves
        // the tag pages are shown again afterwards.
        again.recreate();
        TestSupport.waitFor(tags);
        // Ends this first editor before a second one is started for the same intent.
        again.pause().stop().destroy();

        EditInfoActivity e = start(EditInfoActivity.class, edit);
        ViewPager vp = e.findViewById(R.id.vp);
        // The editor holds three pages, and it opens on index 1, the page for the tapped group.
        TestSupport.waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        assertEquals(1, vp.getCurrentItem());
        EditCustomerInfoFragment f = (EditCustomerInfoFragment) ((FragmentPagerAdapter) vp.getAdapter()).getItem(1);
        RecyclerView added = f.getView().findViewById(R.id.rvAdded), noAdded = f.getView().findViewById(R.id.rvNoAdded);
        // Before any edit, this group has two tags chosen.
        TestSupport.waitFor(() -> added.getAdapter() != null && added.getAdapter().getItemCount() == 2);
        assertEquals("价格", ((TextView) item(added, 0, R.id.tvName)).getText().toString());

        item(added, 0, R.id.ivDelete).performClick();  // 价格 out: only 配套 is left
        // Each delete moves one tag to the unchosen list: its count goes from 2 to 3, then to 4,
        // so the pool has four tags in all.
        TestSupport.waitFor(() -> noAdded.getAdapter().getItemCount() == 3);
        Thread.sleep(1100); // NoDoubleClickListener counts real time since the last accepted tap
        item(added, 0, R.id.ivDelete).performClick();  // 配套 out: no tag is left
        TestSupport.waitFor(() -> noAdded.getAdapter().getItemCount() == 4);
        // Saving with no tag chosen is refused with a toast, and the editor stays open.
        e.findViewById(R.id.right_icon_text).performClick();
        assertEquals("至少保留一种标签", ShadowToast.getTextOfLatestToast());

        TestSupport.advance(1000);
        assertEquals("交通", ((TextView) item(noAdded, 0, R.id.tvName)).getText().toString());
        // After one tag is added back, the save is accepted, the editor finishes and the success
        // toast appears.
        item(noAdded, 0, R.id.ivAdd).performClick();  // 交通 in: one tag is enough
        Thread.sleep(1100);
        e.findViewById(R.id.right_icon_text).performClick();
        TestSupport.waitFor(e::isFinishing);
        assertEquals("标签修改成功", ShadowToast.getTextOfLatestToast());

        shadowOf(a).receiveResult(edit, Activity.RESULT_CANCELED, null);
        // Each group row holds its own nested RecyclerView. The test waits until the first group's
        // nested list shows the newly chosen tag after the result is returned.
        TestSupport.waitFor(() -> "交通".equals(((TextView) item((RecyclerView) item(groups, 0, R.id.recyclerView), 0, R.id.tvName)).getText().toString()));
        assertEquals(1, ((RecyclerView) item(groups, 0, R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void analysisRanksTheSixFigures() {
        CustomerAnalysisActivity a = start(CustomerAnalysisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerAnalysisActivity.class).putExtra("customerId", 101));
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        // The expected order of the six figures. The count field at position i must read i + 1, so
        // position 0 shows 投资 with "1" and position 5 shows 海外 with "6".
        String[] order = {"投资", "自住", "景区度假", "文旅", "养老", "海外"};
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(order[i], ((TextView) item(grid, i, R.id.tvName)).getText().toString());
            assertEquals("" + (i + 1), ((TextView) item(grid, i, R.id.tvCount)).getText().toString());
        }
    }

    @Test
    public void failedLoadShowsNoNetworkPanelUntilRefreshed() throws Exception {
        Runnable up = TestSupport.serverDown();
        // Declared outside the try so that it can still be used after the finally block has
        // brought the server back.
        CustomerInfoActivity a = null;
        try {
            // With the server down during the first load, the no-network panel must appear.
            a = start(CustomerInfoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class).putExtra("customerId", 105));
            View panel = a.findViewById(R.id.rlNoInternet);
            TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        } finally {
            // Restores the server even if the wait above times out, so later tests are not left
            // with a dead server.
            up.run();
        }
        View content = a.findViewById(R.id.llHaveInternet);
        // The content panel stays hidden until a successful load.
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.rlRefresh)).autoRefresh();
        TestSupport.waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("海南省三亚市海棠区", text(a, R.id.tvAddress));
    }
}
