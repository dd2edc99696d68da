/*
 * Robolectric tests that drive a customer's detail screen and the screens it opens, against a
 * backend started once for the whole class. Each screen is built through start(), which logs in
 * and moves the clock first. The tests then poll with waitFor until the screen's asynchronous load
 * shows. A child screen's intent is taken from the parent's shadow, that screen is started by
 * hand, and its result intent is handed back with receiveResult. The checks cover the header
 * fields, dialing, the popup menu, switching project, the ID number dialog, the related team list
 * and adding a follow-up record.
 */
package com.prisanor.FeiNuoOwner.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.view.activity.CustSwitchProjectActivity;
import com.prisanor.FeiNuoOwner.view.activity.CustomerInfoActivity;
import com.prisanor.FeiNuoOwner.view.activity.NewCustomerDetailActivity;
import com.prisanor.FeiNuoOwner.view.activity.ProjectFollowActivity;
import com.prisanor.FeiNuoOwner.view.activity.RelevantTeamActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.AddRecordActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.CustomerAnalysisActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32-34, 40, 41: a customer's detail, switching project, the ID number, the related team and the follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailTest {

    /**
     * Runs once before every test in the class, so data saved by one test, such as an ID number,
     * stays on the same backend for the tests after it.
     */
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * first load has already been requested when this returns.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        TestSupport.loggedIn();
        TestSupport.advance(1000); // the click guards count from the last accepted click
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The detail as the customer list opens it. */
    private static NewCustomerDetailActivity detail(int customerId, int keyId) {
        // The caller supplies both extras. The wait returns only once the project name is filled
        // in, which is taken as a sign that the detail load has finished.
        NewCustomerDetailActivity a = start(NewCustomerDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewCustomerDetailActivity.class).putExtra("customerId", customerId).putExtra("keyId", keyId));
        TestSupport.waitFor(() -> text(a, R.id.tvProject).length() > 0);
        return a;
    }

    /** NoDoubleClickListener counts wall-clock time: lets a second click on the same view through. */
    private static void pause() {
        // This spins on the real clock rather than the scheduler, so each call costs about 1.1
        // seconds of test time.
        long end = System.currentTimeMillis() + 1100;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following start and not the same one again.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static View item(RecyclerView rv, int position) {
        // A view holder exists only after the RecyclerView has bound and laid out that position,
        // so the wait covers adapters that are filled asynchronously.
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View popupItem(Activity a, int id) {
        // Popup windows are added to the window manager as separate roots, outside the activity's
        // content view. Every root is searched, and the first one holding the id wins.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (root.findViewById(id) != null) return root.findViewById(id);
        }
        throw new AssertionError("no popup");
    }

    @Test
    public void detailShowsTheCustomerAndLeadsOn() {
        NewCustomerDetailActivity a = detail(101, 201);
        assertEquals("张伟", text(a, R.id.tvCustomerName));
        assertTrue(text(a, R.id.tvCardNumber).startsWith("身份证号:"));
        assertEquals("瓯江府", text(a, R.id.tvProject));
        assertEquals("瓯江府春季品鉴会", text(a, R.id.tvActivityName));
        assertEquals("双人品鉴套餐", text(a, R.id.tvPackage));
        assertEquals("已到访", text(a, R.id.tvProjectState));
        assertTrue(TestSupport.shows(a.findViewById(R.id.tablayout), "项目到访前") && TestSupport.shows(a.findViewById(R.id.tablayout), "项目到访后"));

        // The phone icon opens the dialer with a tel: URI and does not place a call directly.
        a.findViewById(R.id.ivPhone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000101", dial.getDataString());

        a.findViewById(R.id.view_more_icon).performClick();
        popupItem(a, R.id.tvCustomerInfo).performClick();
        assertEquals(101, next(a, CustomerInfoActivity.class).getIntExtra("customerId", -1));
        // The second click lands on the same more icon, so real time must pass before the click
        // guard lets it through.
        pause();
        a.findViewById(R.id.view_more_icon).performClick();
        popupItem(a, R.id.tvAnalysis).performClick();
        assertEquals(101, next(a, CustomerAnalysisActivity.class).getIntExtra("customerId", -1));

        // A second customer whose record has no activity and no package, used to check the
        // placeholder texts and the 预约 state.
        NewCustomerDetailActivity none = detail(102, 203);  // no activity, no package
        assertEquals("暂无活动", text(none, R.id.tvActivityName));
        assertEquals("暂无套餐", text(none, R.id.tvPackage));
        assertEquals("预约", text(none, R.id.tvProjectState));
    }

    @Test
    public void switchingProjectReloadsTheDetailAndBothTabs() {
        NewCustomerDetailActivity a = detail(101, 201);
        ViewPager pages = a.findViewById(R.id.vp_content);
        // Waits for the before-visit tab's visit time from the first project, so that the later
        // wait for the new date proves a reload and not a first load.
        TestSupport.waitFor(() -> text(a, R.id.tvVisitTime).startsWith("2024-03-10"));
        a.findViewById(R.id.rl_project_name).performClick();
        Intent ask = next(a, CustSwitchProjectActivity.class);
        assertEquals(201, ask.getIntExtra("keyId", -1));
        CustSwitchProjectActivity s = start(CustSwitchProjectActivity.class, ask);
        RecyclerView rv = s.findViewById(R.id.rcv_projects);
        // One entry is the ongoing project and one is a past project, each under its own title
        // row.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View now = item(rv, 0), past = item(rv, 1);
        assertEquals("进行中的项目", ((TextView) now.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("瓯江府", ((TextView) now.findViewById(R.id.cb_check)).getText().toString());
        assertTrue(((android.widget.CheckBox) now.findViewById(R.id.cb_check)).isChecked());
        assertEquals("历史项目", ((TextView) past.findViewById(R.id.tv_title)).getText().toString());
        // Checking the past project clears the current one, so only one box stays checked.
        // advance(10) lets the posted refresh of the list run before row 0 is checked.
        past.findViewById(R.id.cb_check).performClick();
        TestSupport.advance(10);
        assertFalse(((android.widget.CheckBox) item(rv, 0).findViewById(R.id.cb_check)).isChecked());
        s.findViewById(R.id.btn_change).performClick();
        assertTrue(s.isFinishing());
        // The switch screen reports 200 as its result code, not RESULT_OK, together with the keyId
        // of the chosen project.
        assertEquals(200, shadowOf(s).getResultCode());
        assertEquals(202, shadowOf(s).getResultIntent().getIntExtra("keyId", -1));

        // The result is delivered by hand because the two activities were built separately, and
        // Robolectric does not route results between them.
        shadowOf(a).receiveResult(ask, 200, shadowOf(s).getResultIntent());
        TestSupport.waitFor(() -> text(a, R.id.tvProject).equals("海棠湾·椰林"));
        assertEquals("签合同", text(a, R.id.tvProjectState));
        assertEquals("海棠湾旅居考察团", text(a, R.id.tvActivityName));
        TestSupport.waitFor(() -> text(a, R.id.tvVisitTime).startsWith("2023-11-02"));
        // The pager's tabs reload as well as the header, so the after-visit tab shows the new
        // project's room.
        TestSupport.waitFor(() -> TestSupport.shows(pages, "3-1201"));  // the 项目到访后 tab's room

        // a saved ID number reloads the header with the switched project
        a.findViewById(R.id.rlNumber).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etIdNumber)).setText("330302197901011231");
        d.findViewById(R.id.tv_ok).performClick();
        // Saving the ID number reloads the header. The next assert shows that the reload keeps the
        // switched project and does not fall back to the first one.
        TestSupport.waitFor(() -> text(a, R.id.tvCardNumber).equals("身份证号:330302197901011231"));
        assertEquals("海棠湾·椰林", text(a, R.id.tvProject));
    }

    @Test
    public void idNumberIsCheckedAndSaved() {
        NewCustomerDetailActivity a = detail(102, 203);
        a.findViewById(R.id.rlNumber).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText box = d.findViewById(R.id.etIdNumber);
        // Input of spaces only counts as empty and gets its own message, which is different from
        // the format message.
        box.setText("  ");
        d.findViewById(R.id.tv_ok).performClick();
        assertEquals("身份证号码不得为空", ShadowToast.getTextOfLatestToast());
        for (String wrong : new String[]{"12345", "110105199003071230"}) {  // too short; wrong check digit
            box.setText(wrong);
            // Each retry clicks the same OK view, so the wall-clock click guard must pass first.
            pause();
            d.findViewById(R.id.tv_ok).performClick();
            assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
            assertTrue(d.isShowing());
        }
        box.setText("110105199003071239");
        pause();
        d.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor(() -> text(a, R.id.tvCardNumber).equals("身份证号:110105199003071239"));
        assertEquals("身份证号修改成功", ShadowToast.getTextOfLatestToast());
        // The dialog closes only on a successful save. The failed attempts above left it open.
        assertFalse(d.isShowing());

        // The info screen reads the number saved from the detail screen, which shows that the save
        // reached the backend.
        CustomerInfoActivity info = start(CustomerInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class).putExtra("customerId", 102));
        TestSupport.waitFor(() -> text(info, R.id.tvIDNumber).equals("110105199003071239"));
        info.findViewById(R.id.rlIDNumber).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        ((EditText) d2.findViewById(R.id.etIdNumber)).setText("330302198506150025");
        d2.findViewById(R.id.tv_ok).performClick();
        // This screen's success toast says 号码, unlike the detail screen's 号, so the two flows are
        // checked with different strings.
        TestSupport.waitFor(() -> "身份证号码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> text(info, R.id.tvIDNumber).equals("330302198506150025"));

        // an old 15-digit number, which the app's rule takes, is saved too
        pause();
        a.findViewById(R.id.rlNumber).performClick();
        Dialog d3 = ShadowDialog.getLatestDialog();
        ((EditText) d3.findViewById(R.id.etIdNumber)).setText("110105900307123");
        // The 15-digit number has no check digit and passes the same dialog that rejected the
        // 18-digit number with a wrong one.
        d3.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor(() -> text(a, R.id.tvCardNumber).equals("身份证号:110105900307123"));
    }

    @Test
    public void teamListsTheMembersAndDialsAfterConfirming() {
        NewCustomerDetailActivity a = detail(101, 201);
        a.findViewById(R.id.tvTeam).performClick();
        Intent go = next(a, RelevantTeamActivity.class);
        assertEquals(201, go.getIntExtra("keyId", -1));
        RelevantTeamActivity t = start(RelevantTeamActivity.class, go);
        RecyclerView rv = t.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rv.getAdapter() != null);
        assertEquals("相关团队", text(t, R.id.actionbar_title));
        // The related team for keyId 201 holds two members, shown as name·role, with the company
        // on its own line.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("王建国·置业顾问", ((TextView) item(rv, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("李晓梅·旅居顾问", ((TextView) item(rv, 1).findViewById(R.id.tvName)).getText().toString());
        assertEquals("瓯江置业", ((TextView) item(rv, 1).findViewById(R.id.tvCompany)).getText().toString());

        SmartRefreshLayout refresh = t.findViewById(R.id.rlRefresh);
        // Keeping the old adapter lets the wait detect that the refresh installed a new adapter,
        // instead of just waiting for the spinner to stop.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        refresh.autoRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing() && rv.getAdapter() != before);
        assertEquals(2, rv.getAdapter().getItemCount());

        item(rv, 1).findViewById(R.id.ivPhone).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("13800000002", ((TextView) d.findViewById(R.id.tv_txt)).getText().toString());
        // Tapping the phone only opens a confirm dialog showing the number. Nothing is started
        // until OK is pressed.
        assertEquals(null, shadowOf(t).getNextStartedActivity());
        d.findViewById(R.id.tv_ok).performClick();
        Intent dial = shadowOf(t).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void followUpsAreListedAndAdded() {
        NewCustomerDetailActivity a = detail(101, 201);
        a.findViewById(R.id.tvFollow).performClick();
        Intent go = next(a, ProjectFollowActivity.class);
        assertEquals(1, go.getIntExtra("projectId", -1));  // 瓯江府
        ProjectFollowActivity f = start(ProjectFollowActivity.class, go);
        RecyclerView rv = f.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rv.getAdapter() != null);
        int count = rv.getAdapter().getItemCount();
        // The count is kept as a baseline because follow-ups added on the shared backend stay
        // there, so the exact number is not fixed.
        assertTrue(count >= 2);
        // Only records of the chosen project are listed, so a record belonging to the other
        // project must not appear.
        assertFalse(TestSupport.shows(rv, "发送海景公寓资料"));  // 海棠湾's record

        f.findViewById(R.id.viewAdd).performClick();
        Intent addIntent = next(f, AddRecordActivity.class);
        AddRecordActivity add = start(AddRecordActivity.class, addIntent);
        EditText content = add.findViewById(R.id.etContent);
        // With no content the content toast comes first. The mode check runs only once content is
        // filled in.
        add.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入跟进内容", ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix makes each run's note differ, so finding it in the top row cannot
        // match a record added by an earlier run.
        String note = "约了周六看房" + System.nanoTime() % 1000;
        content.setText(note);
        pause();
        add.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请选择跟进方式", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.rlType).performClick();
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The mode dialog offers four choices, and position 1 is 电话.
        assertEquals(4, modes.getAdapter().getItemCount());
        item(modes, 1).findViewById(R.id.tv).performClick();
        assertEquals("电话", text(add, R.id.tvType));
        pause();
        add.findViewById(R.id.tvSubmit).performClick();
        TestSupport.waitFor(add::isFinishing);
        assertEquals("跟进记录添加成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the add screen with result code 1000, which is what the
        // follow-up list reacts to.
        assertEquals(1000, shadowOf(add).getResultCode());

        // The result is delivered with no data. The list reloads, grows by one and shows the new
        // record first, with its mode.
        shadowOf(f).receiveResult(addIntent, 1000, null);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == count + 1);
        assertTrue(TestSupport.shows(item(rv, 0), note) && TestSupport.shows(item(rv, 0), "电话"));
    }
}
