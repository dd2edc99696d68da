/*
 * Robolectric tests for a customer's trip and visit data, reached from the customer detail
 * screen's two tabs through detail(customerId, keyId). Every screen is started by start, which
 * copies the intent through a Parcel and records its controller in `started`; controller looks one
 * up again for lifecycle calls, and close tears them all down after each test. Waits go through
 * until, which moves the scheduler 20 ms per poll so that replies and list layouts can proceed.
 * Results are checked in three places: on screen, in the static MyApplication.bean, and by
 * querying the server directly with TestSupport.get.
 */
package com.prisanor.FeiNuoOwner.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.bean.ProjectFrontInfoBean;
import com.prisanor.FeiNuoOwner.view.activity.ColleagueActivity;
import com.prisanor.FeiNuoOwner.view.activity.CustSwitchProjectActivity;
import com.prisanor.FeiNuoOwner.view.activity.InsureInfoDetailActivity;
import com.prisanor.FeiNuoOwner.view.activity.NewCustomerDetailActivity;
import com.prisanor.FeiNuoOwner.view.activity.NewVisitingSituationActivity;
import com.prisanor.FeiNuoOwner.view.activity.RecordUpdateActivity;
import com.prisanor.FeiNuoOwner.view.activity.RemarksActivity;
import com.prisanor.FeiNuoOwner.view.activity.SchedulingActivity;
import com.prisanor.FeiNuoOwner.view.activity.VisitingSituationActivity;
import com.prisanor.FeiNuoOwner.view.activity.VisitingSituationByYourActivity;
import com.prisanor.FeiNuoOwner.view.fragment.AccompanyInfoFragment;
import com.prisanor.FeiNuoOwner.view.fragment.InsureInfoFragment;
import com.prisanor.FeiNuoOwner.view.fragment.ProjectBackFragment;
import com.prisanor.FeiNuoOwner.view.fragment.ProjectFrontFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: a customer's trip and visit (jobs 35-39, 47-49), from the customer detail's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class TripVisitTest {
    /**
     * Every controller built by start, in creation order. close destroys them and controller
     * searches them; a test that destroys a screen itself removes it from this list first.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Before
    public void login() {
        // The return value is not needed here; the call's effect carries over to the screens each
        // test starts.
        TestSupport.loggedIn();
    }

    @After
    public void close() {
        // Reverse order, so a screen is destroyed before the screen that opened it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void preVisitInfoShowsTripAndOpensVisitSituation() {
        // Customer 103 with registration 204.
        FragmentActivity detail = detail(103, 204);
        View front = fragment(detail, ProjectFrontFragment.class).getView();
        until(() -> "2024-01-12 08:30:00".equals(text(front, R.id.tvReceivingTime)));
        assertEquals("2024-01-12 00:00:00", text(front, R.id.tvVisitTime));
        assertEquals("瓯海区政府门口", text(front, R.id.tvReceivingAddress));
        assertEquals(View.VISIBLE, front.findViewById(R.id.ivIcon).getVisibility());
        assertEquals(View.GONE, front.findViewById(R.id.tvRemarks).getVisibility());
        // MyApplication.bean fills separately from the tab's texts, so it gets its own wait before
        // its fields are read.
        until(() -> MyApplication.bean != null);
        assertEquals(204, MyApplication.bean.getBm_id());
        assertEquals(103, MyApplication.bean.getUserid());
        assertEquals(1, MyApplication.bean.getDf_num());

        // The first click of this test, so it is made directly, without any wait for the tap
        // guard.
        front.findViewById(R.id.rlVisiting).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewVisitingSituationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(204, intent.getIntExtra("keyId", -1));
        assertEquals(103, intent.getIntExtra("customerId", -1));
        assertEquals("2024-01-12 00:00:00", intent.getStringExtra("time"));
    }

    @Test
    public void preVisitInfoOfUnknownRegistrationOffersNoEdit() {
        // Registration 99999 does not exist, so the server refuses it.
        FragmentActivity detail = detail(103, 99999);
        View front = fragment(detail, ProjectFrontFragment.class).getView();
        until(() -> "报名记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        front.findViewById(R.id.llEdit).performClick();
        // With the trip never loaded, the edit tap shows the network toast, starts nothing, and
        // bean stays null.
        assertEquals("请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertNull(MyApplication.bean);
        // the visit-situation screen has nothing to show without the trip form
        Activity visit = start(NewVisitingSituationActivity.class, new Intent().putExtra("keyId", 99999));
        assertTrue(visit.isFinishing());
    }

    @Test
    public void houseInfoReloadsWhenProjectIsSwitched() {
        FragmentActivity detail = detail(101, 201);
        View back = fragment(detail, ProjectBackFragment.class).getView();
        View front = fragment(detail, ProjectFrontFragment.class).getView();
        // both tabs' first replies are in before the switch, so a late one cannot overwrite the new registration's
        until(() -> "温州南站".equals(text(front, R.id.tvReceivingAddress)) && MyApplication.bean != null && texts(back).contains("暂无内容"));

        // Switching project opens the picker, and its result is then handed back by hand.
        detail.findViewById(R.id.rl_project_name).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustSwitchProjectActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult calls the detail's onActivityResult with code 200 and keyId 202, as the
        // picker would on return. Both tabs must then show registration 202.
        shadowOf(detail).receiveResult(pick, 200, new Intent().putExtra("keyId", 202));
        until(() -> texts(back).contains("3-1201") && "三亚凤凰机场".equals(text(front, R.id.tvReceivingAddress)));
        String rooms = texts(back);
        // The price shows as a double with ".0", followed by the unit.
        assertTrue(rooms, rooms.contains("98.5㎡") && rooms.contains("1280000.0元") && rooms.contains("9.5折") && rooms.contains("是"));
        until(() -> MyApplication.bean != null);
        assertEquals(202, MyApplication.bean.getBm_id());
    }

    @Test
    public void scheduleSavesVisitTimeThenTripAndLogsTheChange() throws Exception {
        FragmentActivity detail = detail(104, 205);
        View front = fragment(detail, ProjectFrontFragment.class).getView();
        // Customer 104 with registration 205. The visit time must have loaded before editing
        // starts.
        until(() -> "2024-03-25 00:00:00".equals(text(front, R.id.tvVisitTime)));
        front.findViewById(R.id.llEdit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        Activity s = start(SchedulingActivity.class, edit);
        // Submitting with nothing chosen: the pickup time is the first field checked.
        s.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请选择接站时间", ShadowToast.getTextOfLatestToast());

        // travel mode 大巴, a new visit date, then the pickup time (bounded by the visit date) and address
        until(() -> ((ViewGroup) s.findViewById(R.id.recyclerView)).getChildCount() == 6);
        ((ViewGroup) s.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        s.findViewById(R.id.ivSelectVisitTime).performClick();
        pickTime(s);
        // The visit date is 10 characters, yyyy-MM-dd. The pickup time is checked only by its year
        // prefix, which follows from the picker being bounded by the visit date.
        String day = text(s, R.id.tvVisitTime);
        assertEquals(10, day.length());
        s.findViewById(R.id.ivSelectReceivingTime).performClick();
        pickTime(s);
        assertTrue(text(s, R.id.tvReceivingTime).startsWith(day.substring(0, 4)));
        ((EditText) s.findViewById(R.id.etAddress)).setText("温州站北广场#2出口");
        // tvSubmit was already tapped earlier in this test, so the second tap waits out the guard.
        clickAgain(s.findViewById(R.id.tvSubmit));
        until(s::isFinishing);
        assertEquals("行程安排修改成功", ShadowToast.getTextOfLatestToast());
        // The scheduling screen finishes with code 222, and the detail is sent that same code
        // below so the trip reloads.
        assertEquals(222, shadowOf(s).getResultCode());

        shadowOf(detail).receiveResult(edit, 222, null);
        until(() -> "温州站北广场#2出口".equals(text(front, R.id.tvReceivingAddress)));
        assertEquals(day + " 00:00:00", text(front, R.id.tvVisitTime));
        // Read from the server, so the saved travel mode is checked where it is stored, not only
        // on screen.
        JSONObject trip = TestSupport.get("/owner/trip/projectFrontInfo?bm_id=205").getJSONObject("data");
        assertEquals(1, trip.getInt("dd_mode"));

        // the record button shows who changed the visit time
        s.findViewById(R.id.right_icon_text).performClick();
        Intent log = shadowOf(s).getNextStartedActivity();
        assertEquals(205, log.getIntExtra("keyId", -1));
        Activity record = start(RecordUpdateActivity.class, log);
        // The log entry names the user who made the change and gives the new visit time with "
        // 00:00:00" appended.
        until(() -> texts(record.findViewById(R.id.recyclerView)).contains("王建国修改了到访时间"));
        assertTrue(texts(record.findViewById(R.id.recyclerView)).contains("到访时间修改为:" + day + " 00:00:00"));
    }

    @Test
    public void scheduleRefusesPickupTimeBeforeVisitDate() {
        // registration 203 has no visit time yet
        Activity s = start(SchedulingActivity.class, new Intent().putExtra("bean",
                new ProjectFrontInfoBean.DataBean("", "", "", 203, 6, "")));
        // The pickup picker is refused until a visit date exists, and so is a submit.
        s.findViewById(R.id.ivSelectReceivingTime).performClick();
        assertEquals("请先选择到访时间", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请选择到访时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tripRemarkIsCheckedSavedAndShown() throws Exception {
        FragmentActivity detail = detail(102, 203);
        View front = fragment(detail, ProjectFrontFragment.class).getView();
        // Registration 203 has no visit time, so the tab shows its placeholder.
        until(() -> "暂无到访时间".equals(text(front, R.id.tvVisitTime)));
        front.findViewById(R.id.rlRank).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals("行程信息", edit.getStringExtra("page"));
        Activity r = start(RemarksActivity.class, edit);
        EditText box = r.findViewById(R.id.tv_remarks);
        // A remark of spaces alone counts as empty.
        box.setText("   ");
        r.findViewById(R.id.btn_add_remarks).performClick();
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        // 600 characters are cut to 500, and the counter shows "500/500".
        box.setText(new String(new char[600]).replace('\0', '好'));
        assertEquals(500, box.getText().length());
        assertEquals("500/500", text(r, R.id.tv_quantity));

        // The nanoTime suffix makes the remark unique on each run, so the equality checks below
        // can only match this save. The & has to survive the request to the server.
        String remark = "接站请提前电话联系 张&李 " + System.nanoTime();
        box.setText(remark);
        // The remark button was clicked earlier in this test, so the clock moves past the guard
        // first.
        TestSupport.advance(600);
        r.findViewById(R.id.btn_add_remarks).performClick();
        until(r::isFinishing);
        assertEquals("备注修改成功", ShadowToast.getTextOfLatestToast());
        // RESULT_CANCELED, and the tab reloads anyway; the wait below shows the remark appearing
        // after this result.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_CANCELED, null);
        until(() -> remark.equals(text(front, R.id.tvRemarks)));
        assertEquals(remark, TestSupport.get("/owner/trip/getTripInfo?bm_id=203").getJSONObject("data").getString("beizhu"));

        // back from the remark and straight out of the detail: the late reload's reply is dropped
        Runnable answer = TestSupport.slowServer();
        fragment(detail, ProjectFrontFragment.class).onActivityResult(100, Activity.RESULT_CANCELED, null);
        // destroy returns the controller, and removing it keeps close from destroying it a second
        // time.
        started.remove(controller(detail).pause().stop().destroy());
        answer.run();
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void visitCountsAreEditedWithinTheVisitorCount() throws Exception {
        // Registration 205 has 2 visitors.
        Activity visit = visitSituation(104, 205);
        assertEquals("2人", text(visit, R.id.tvDfNum));
        // The room count is read before the edit, so the expected value is relative: 0 rooms would
        // be expected as "1间".
        int rooms = MyApplication.bean.getHome_num();
        visit.findViewById(R.id.rlEdit).performClick();
        Intent edit = shadowOf(visit).getNextStartedActivity();
        assertEquals(VisitingSituationActivity.class.getName(), edit.getComponent().getClassName());
        Activity e = start(VisitingSituationActivity.class, edit);
        // One tap on ivAdd4 and one on ivAdd3 make 1 + 1 = 2, the visitor count. A second ivAdd3
        // would make 3 > 2, so it is refused with the toast and tvCount3 stays at 1.
        e.findViewById(R.id.ivAdd4).performClick();
        e.findViewById(R.id.ivAdd3).performClick();
        e.findViewById(R.id.ivAdd3).performClick();
        assertEquals("到访人数大于等于老人、小孩人数", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(e, R.id.tvCount3));
        // ivAdd2 adds one room, checked below as rooms + 1.
        e.findViewById(R.id.ivAdd2).performClick();
        e.findViewById(R.id.tvSubmit).performClick();
        until(e::isFinishing);
        assertEquals("到访情况修改成功", ShadowToast.getTextOfLatestToast());
        // Code 300 goes back to the visit screen, whose counts the assertions that follow read at
        // once.
        shadowOf(visit).receiveResult(edit, 300, null);
        assertEquals("1人", text(visit, R.id.tvXhNum));
        assertEquals("1人", text(visit, R.id.tvLrNum));
        assertEquals((rooms + 1) + "间", text(visit, R.id.tvHomeNum));
        JSONObject trip = TestSupport.get("/owner/trip/getTripInfo?bm_id=205").getJSONObject("data");
        assertEquals(1, trip.getInt("xh_num"));
        assertEquals(rooms + 1, trip.getInt("home_num"));
        assertEquals(2, trip.getInt("df_num"));

        // a registration of type 0 edits the visitor count too, while its status is 1
        Activity own = visitSituation(102, 203);
        own.findViewById(R.id.rlEdit).performClick();
        Intent ownEdit = shadowOf(own).getNextStartedActivity();
        assertEquals(VisitingSituationByYourActivity.class.getName(), ownEdit.getComponent().getClassName());
        Activity byYour = start(VisitingSituationByYourActivity.class, ownEdit);
        assertEquals(View.VISIBLE, byYour.findViewById(R.id.ivAdd1).getVisibility());
    }

    @Test
    public void companionsAreAddedEditedAndDeletedWithinTheVisitorCount() throws Exception {
        Activity visit = visitSituation(101, 201);
        Fragment list = fragment((FragmentActivity) visit, AccompanyInfoFragment.class);
        until(() -> texts(list.getView()).contains("张敏"));
        View add = list.getView().findViewById(R.id.rlAdd);
        add.performClick();
        Intent adding = shadowOf(visit).getNextStartedActivity();
        // flag 1 means adding; the edit row below sends flag 2.
        assertEquals(1, adding.getIntExtra("flag", -1));
        Activity c = start(ColleagueActivity.class, adding);
        ((EditText) c.findViewById(R.id.etName)).setText("李强");
        ((EditText) c.findViewById(R.id.etCardNumber)).setText("33030219901301123X");
        ((EditText) c.findViewById(R.id.etPhoneNumber)).setText("13900002222");
        c.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.etCardNumber)).setText("33030219900101123X");
        clickAgain(c.findViewById(R.id.tvSubmit));
        assertEquals("请选择与同行人的关系", ShadowToast.getTextOfLatestToast());
        c.findViewById(R.id.rlRelation).performClick();
        // The relation dialog's 朋友 option is clicked by its text.
        clickText(ShadowDialog.getLatestDialog(), "朋友");
        assertEquals("朋友", text(c, R.id.tvRelation));
        clickAgain(c.findViewById(R.id.tvSubmit));
        until(c::isFinishing);
        assertEquals("添加同行人员成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MyApplication.bean.getRy_json().size());
        // The new companion is stored second, at index 1, after the existing one.
        assertEquals("李强", TestSupport.get("/owner/trip/getTripInfo?bm_id=201").getJSONObject("data").getJSONArray("ry_json").getJSONObject(1).getString("name"));

        // two companions and the customer fill the visitor count of 3
        clickAgain(add);
        assertEquals("人数已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(visit).getNextStartedActivity());

        // The screen is paused and resumed, as when returning to it, before row 1 is read.
        controller(visit).pause().resume();
        View row = row(list.getView().findViewById(R.id.recyclerView), 1);
        assertTrue(texts(row).contains("李强"));
        row.findViewById(R.id.llEdit).performClick();
        Intent editing = shadowOf(visit).getNextStartedActivity();
        assertEquals(2, editing.getIntExtra("flag", -1));
        Activity ce = start(ColleagueActivity.class, editing);
        assertEquals("李强", text(ce, R.id.etName));
        ((EditText) ce.findViewById(R.id.etPhoneNumber)).setText("2390000333");
        ce.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) ce.findViewById(R.id.etPhoneNumber)).setText("13900003333");
        clickAgain(ce.findViewById(R.id.tvSubmit));
        until(ce::isFinishing);
        assertEquals("编辑同行人员成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900003333", MyApplication.bean.getRy_json().get(1).getTel());

        // The editing intent is used again to open a fresh screen for the same companion, this
        // time to delete it.
        Activity cd = start(ColleagueActivity.class, editing);
        cd.findViewById(R.id.ivDelete).performClick();
        // tv_ok is the confirm button of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(cd::isFinishing);
        assertEquals(1, MyApplication.bean.getRy_json().size());
        assertEquals(1, TestSupport.get("/owner/trip/getTripInfo?bm_id=201").getJSONObject("data").getJSONArray("ry_json").length());
    }

    @Test
    public void tripEditsStayAfterHeadcountAndCompanionSaves() throws Exception {
        // A new registration, so these edits start from known values and change no fixed data.
        int[] ids = newRegistration("宋佳", "13966667777");
        FragmentActivity detail = detail(ids[0], ids[1]);
        View front = fragment(detail, ProjectFrontFragment.class).getView();
        until(() -> MyApplication.bean != null && text(front, R.id.tvVisitTime).length() > 0);
        // a new schedule (轮船, a visit date, a pickup time and address), then a new remark
        front.findViewById(R.id.llEdit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        Activity s = start(SchedulingActivity.class, edit);
        until(() -> ((ViewGroup) s.findViewById(R.id.recyclerView)).getChildCount() == 6);
        ((ViewGroup) s.findViewById(R.id.recyclerView)).getChildAt(4).performClick();
        s.findViewById(R.id.ivSelectVisitTime).performClick();
        pickTime(s);
        s.findViewById(R.id.ivSelectReceivingTime).performClick();
        pickTime(s);
        ((EditText) s.findViewById(R.id.etAddress)).setText("温州港安澜客运码头");
        clickAgain(s.findViewById(R.id.tvSubmit));
        until(s::isFinishing);
        shadowOf(detail).receiveResult(edit, 222, null);
        until(() -> "温州港安澜客运码头".equals(text(front, R.id.tvReceivingAddress)));
        front.findViewById(R.id.rlRank).performClick();
        Intent remark = shadowOf(detail).getNextStartedActivity();
        Activity r = start(RemarksActivity.class, remark);
        ((EditText) r.findViewById(R.id.tv_remarks)).setText("备用联系人：张敏");
        TestSupport.advance(600);
        r.findViewById(R.id.btn_add_remarks).performClick();
        until(r::isFinishing);
        shadowOf(detail).receiveResult(remark, Activity.RESULT_CANCELED, null);
        // Both screen and bean must hold the remark before the headcount and companion saves. The
        // server check at the end then shows that those saves kept the schedule and the remark.
        until(() -> "备用联系人：张敏".equals(text(front, R.id.tvRemarks)) && "备用联系人：张敏".equals(MyApplication.bean.getBeizhu()));

        // one room more on 到访情况, then a companion
        front.findViewById(R.id.rlVisiting).performClick();
        Activity visit = start(NewVisitingSituationActivity.class, shadowOf(detail).getNextStartedActivity());
        visit.findViewById(R.id.rlEdit).performClick();
        Activity e = start(VisitingSituationActivity.class, shadowOf(visit).getNextStartedActivity());
        e.findViewById(R.id.ivAdd2).performClick();
        e.findViewById(R.id.tvSubmit).performClick();
        until(e::isFinishing);
        fragment((FragmentActivity) visit, AccompanyInfoFragment.class).getView().findViewById(R.id.rlAdd).performClick();
        Activity c = start(ColleagueActivity.class, shadowOf(visit).getNextStartedActivity());
        ((EditText) c.findViewById(R.id.etName)).setText("宋明");
        ((EditText) c.findViewById(R.id.etCardNumber)).setText("33030219900101123X");
        ((EditText) c.findViewById(R.id.etPhoneNumber)).setText("13900004444");
        c.findViewById(R.id.rlRelation).performClick();
        clickText(ShadowDialog.getLatestDialog(), "朋友");
        clickAgain(c.findViewById(R.id.tvSubmit));
        until(c::isFinishing);

        JSONObject trip = TestSupport.get("/owner/trip/getTripInfo?bm_id=" + ids[1]).getJSONObject("data");
        assertEquals(5, trip.getInt("dd_mode"));
        assertEquals("温州港安澜客运码头", trip.getString("jz_addrss"));
        assertEquals("备用联系人：张敏", trip.getString("beizhu"));
        // A new registration starts with 0 rooms, and the one ivAdd2 tap gives 1.
        assertEquals(1, trip.getInt("home_num"));
        assertEquals("宋明", trip.getJSONArray("ry_json").getJSONObject(0).getString("name"));
        // A second detail screen, built from scratch, has to read the saved values back.
        View again = fragment(detail(ids[0], ids[1]), ProjectFrontFragment.class).getView();
        until(() -> "温州港安澜客运码头".equals(text(again, R.id.tvReceivingAddress)) && "备用联系人：张敏".equals(text(again, R.id.tvRemarks)));
    }

    @Test
    public void insurancePoliciesOpenTheirDetail() {
        Activity visit = visitSituation(101, 201);
        Fragment list = fragment((FragmentActivity) visit, InsureInfoFragment.class);
        until(() -> texts(list.getView()).contains("PA20240309001"));
        // Row 0 opens the policy with id 701.
        row(list.getView().findViewById(R.id.recyclerView), 0).performClick();
        Intent open = shadowOf(visit).getNextStartedActivity();
        assertEquals(701, open.getIntExtra("id", -1));
        Activity policy = start(InsureInfoDetailActivity.class, open);
        until(() -> "PA20240309001".equals(text(policy, R.id.tvPolicyNumber)));
        assertEquals("张伟", text(policy, R.id.tvName));

        // Policy 99999 does not exist, so the server's refusal shows as a toast.
        start(InsureInfoDetailActivity.class, new Intent().putExtra("id", 99999));
        until(() -> "保单不存在".equals(ShadowToast.getTextOfLatestToast()));

        // the policies come back when the system re-creates the screen
        ActivityController<?> screen = controller(visit).recreate();
        until(() -> texts(fragment((FragmentActivity) screen.get(), InsureInfoFragment.class).getView()).contains("PA20240309001"));
    }

    // --- helpers ---

    private FragmentActivity detail(int customerId, int keyId) {
        return (FragmentActivity) start(NewCustomerDetailActivity.class,
                new Intent().putExtra("customerId", customerId).putExtra("keyId", keyId));
    }

    /** Books a new customer of user 4 for 雨林小镇 (three visitors) on the server; returns {customerId, keyId}. */
    private static int[] newRegistration(String name, String tel) throws Exception {
        // Customer 4 is booked with num=3 visitors. Only the name is URL-encoded, because the
        // phone number is digits. The new customer's id is then found by name, and the
        // registration key is the id of that customer's first project.
        TestSupport.get("/owner/customer/addCustomer?pid=4&uid=4&num=3&tel=" + tel + "&name=" + URLEncoder.encode(name, "UTF-8"));
        int id = TestSupport.customerId(4, name);
        return new int[]{id, TestSupport.get("/owner/customer/getCustomerProject?uid=" + id).getJSONObject("retvalue").getJSONArray("project").getJSONObject(0).getInt("id")};
    }

    /** The visit-situation screen as the pre-visit tab opens it, once the trip form is loaded. */
    private Activity visitSituation(int customerId, int keyId) {
        FragmentActivity detail = detail(customerId, keyId);
        View front = fragment(detail, ProjectFrontFragment.class).getView();
        until(() -> MyApplication.bean != null && text(front, R.id.tvVisitTime).length() > 0
                && text(detail, R.id.tvCustomerName).length() > 0);
        front.findViewById(R.id.rlVisiting).performClick();
        return start(NewVisitingSituationActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /** Starts a screen with a copy of the intent made through a Parcel, as the system hands extras over. */
    private Activity start(Class<? extends Activity> type, Intent intent) {
        // The extras are written and read back, so the screen gets a copy rather than the test's
        // objects, and an extra that cannot be parcelled fails here.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copy's extras are read with the screen's class loader, so app classes such as the
        // beans can be created from them.
        copy.setExtrasClassLoader(type.getClassLoader());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, copy).setup();
        started.add(c);
        return c.get();
    }

    private ActivityController<?> controller(Activity activity) {
        // Compared by identity, so only a controller built by start is found, and none other.
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError(activity);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Waits until the fragment is attached and its view exists, then looks it up again to
        // return it.
        until(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits for a reply, letting the clock run so that lists get laid out. */
    private static void until(BooleanSupplier condition) {
        // Each poll moves the scheduler 20 ms first, so posted work such as replies and layouts
        // runs between checks.
        TestSupport.waitFor(() -> {
            TestSupport.advance(20);
            return condition.getAsBoolean();
        });
    }

    /** A second tap on the same view passes the one-second double-tap guard. */
    private static void clickAgain(View view) throws InterruptedException {
        // A real one-second sleep, not a move of the scheduler clock as in advance.
        Thread.sleep(1000);
        view.performClick();
    }

    private static void pickTime(Activity activity) {
        TestSupport.advance(20);
        // The clock is advanced before the lookup so that the "year" picker fragment is attached,
        // and again after 确定 so the chosen value reaches the screen.
        Fragment picker = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("year");
        clickText(picker.getView(), "确定");
        TestSupport.advance(20);
    }

    private static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Every TextView in the subtree whose text equals the given text is clicked, not just the
     * first. contentEquals compares the characters, whatever CharSequence type the view holds.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Unlike the bracketed texts of the details tests, this includes hidden views and ends each
     * text with '|'.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The row of a list at an adapter position, scrolled into view as the user scrolls to it. */
    private static View row(View list, int index) {
        // scrollToPosition takes effect on the next layout, so the wait, which moves the clock,
        // runs until the holder is bound.
        RecyclerView recycler = (RecyclerView) list;
        recycler.scrollToPosition(index);
        until(() -> recycler.findViewHolderForAdapterPosition(index) != null);
        return recycler.findViewHolderForAdapterPosition(index).itemView;
    }
}
