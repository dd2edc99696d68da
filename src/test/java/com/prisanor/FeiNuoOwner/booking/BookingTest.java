/*
 * Robolectric tests that drive the booking flows and the WeChat entry screens against the local
 * backend. They cover a project inspection with a contact picked from the phone, a tasting booking
 * through the confirm order screen, booking from the tasting page, the server's refusal dialogs,
 * WeChat pay replies, prices under a comma-decimal locale, and WeChat sign-in and share replies.
 * Each test signs in as a different seed user through asUser, so the server's duplicate checks in
 * one test cannot affect another. The picker screens are real activities built from the intent the
 * form starts, and their result is handed back with receiveResult. WeChat replies pass through the
 * SDK's own MMessageActV2 channel, and the captured intent is then started as the entry screen.
 * Contacts answers the contact picker's queries.
 */
package com.prisanor.FeiNuoOwner.booking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.MyApplication;
import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.TastingInfoBean;
import com.prisanor.FeiNuoOwner.bean.makeAnAppointment.TastingInfoSecondaryBean;
import com.prisanor.FeiNuoOwner.request.entity.PlaceAnOrder;
import com.prisanor.FeiNuoOwner.view.activity.H5TastingDetailsActivity;
import com.prisanor.FeiNuoOwner.view.activity.MainActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.AppointmentFailedActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.ConfirmOrderActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.MakeAnAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.SelectProjectActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.SelectTastingActivity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.SuccessfulAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.order.MyOrderActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.order.OrderDetailActivity;
import com.prisanor.FeiNuoOwner.view.fragment.TastingFrament;
import com.prisanor.FeiNuoOwner.view.fragment.my.order.ContributionFragment;
import com.prisanor.FeiNuoOwner.wxapi.WXEntryActivity;
import com.prisanor.FeiNuoOwner.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-25 and the WeChat entry activities: booking, the order, paying and WeChat's replies. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * The toast text the app shows when the WeChat app is not installed; in these tests every pay
     * attempt ends with it.
     */
    private static final String NO_WECHAT = "您还没有安装微信客户端,请先安装微信客户端然后完成支付";
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    /** Seed user id logged in; each test writes with a user of its own, so the server's duplicate checks stay apart. */
    private static void asUser(int id) {
        // loggedIn writes seed user 1's prefs, and only userId is then replaced, so the phone and
        // region stay those of user 1.
        SpUtil.getInstance(TestSupport.loggedIn()).putInt("userId", id);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MakeAnAppointmentActivity form(int projectType) {
        // In these tests, projectType 1 is the project inspection form and 2 is the tasting event
        // form.
        return start(MakeAnAppointmentActivity.class, new Intent().putExtra("projectType", projectType));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Types the customer's name and phone into the booking form. */
    private static void customer(Activity a, String name, String tel) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_user_phone_number)).setText(tel);
    }

    /** The phone the server keeps for this user's customer of this name, who has booked this project. */
    private static String storedTel(int uid, String name, String project) throws Exception {
        // Looks up the customer's id by name in this user's list, then fetches that customer's
        // projects. The JSON goes into the assertion message, so a failure shows what the server
        // holds.
        JSONObject c = TestSupport.get("/owner/customer/getCustomerProject?uid=" + TestSupport.customerId(uid, name)).getJSONObject("retvalue");
        assertTrue(c.toString(), c.getJSONArray("project").toString().contains(project));
        return c.getString("tel");
    }

    private static Intent next(Activity a) {
        // The activity is started only after a reply, so the test polls with peek, which does not
        // consume; get then takes the intent off the queue.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void waitDialog(String part) {
        TestSupport.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a null message into the text "null", so a dialog without a
            // message fails the match instead of throwing.
            return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(part);
        });
    }

    /** Lays the list out once the row is there and returns it. */
    private static View row(RecyclerView rv, int pos) {
        // The fixed 1080 by 4000 layout gives a view holder to every position whose row fits
        // within 4000 px.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The row of 我的订单's 待缴费的订单 list that shows this customer, once it is there (the list laid out in full). */
    private static View pendingRow(MyOrderActivity mine, String name) {
        RecyclerView pending = TestSupport.page(mine, ContributionFragment.class).getView().findViewById(R.id.recyclerView);
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            // The list is laid out 30000 px tall so that every row exists as a child. It is
            // measured again on each poll because the rows arrive with a reply; when several rows
            // match, the last one is kept.
            pending.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            pending.layout(0, 0, 1080, 30000);
            for (int i = 0; i < pending.getChildCount(); i++) {
                if (TestSupport.shows(pending.getChildAt(i), name)) found[0] = pending.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void clickRow(Activity a, int listId, int pos) {
        row(a.findViewById(listId), pos).performClick();
    }

    /** Picks the tasting event and package at these rows of SelectTastingActivity and hands its result to the form. */
    private static void pickTasting(MakeAnAppointmentActivity host, int row, int packageRow) {
        // The form starts the picker, which is built from that same intent; choosing a package
        // must finish it.
        click(host, R.id.ll_tasting);
        Intent pick = next(host);
        SelectTastingActivity select = start(SelectTastingActivity.class, pick);
        clickRow(select, R.id.rv, row);
        clickRow(select, R.id.rv_package, packageRow);
        assertTrue(select.isFinishing());
        // Forwards the picker's own result code and intent to the form, as the system would do on
        // return.
        shadowOf(host).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** The form given an event the picker did not offer (it lists only bookable ones), as when it changed meanwhile. */
    private static void giveTasting(MakeAnAppointmentActivity host, String title, int id, int packageId) {
        // The picker intent is still consumed, so later calls to next do not pick it up by
        // mistake.
        click(host, R.id.ll_tasting);
        // The result code Mars and the two beans are sent as if the picker had returned them, with
        // ids the test chooses.
        shadowOf(host).receiveResult(next(host), MakeAnAppointmentActivity.Mars, new Intent()
                .putExtra("tastingInfoBean", new TastingInfoBean(title, id))
                .putExtra("tastingInfoSecondaryBean", new TastingInfoSecondaryBean("套餐", packageId)));
    }

    private static void pickProject(MakeAnAppointmentActivity host, int row) {
        click(host, R.id.ll_project);
        Intent pick = next(host);
        SelectProjectActivity select = start(SelectProjectActivity.class, pick);
        clickRow(select, R.id.rv, row);
        // The project picker must answer with MarsProject, and the form gets that same code.
        assertEquals(MakeAnAppointmentActivity.MarsProject, shadowOf(select).getResultCode());
        shadowOf(host).receiveResult(pick, MakeAnAppointmentActivity.MarsProject, shadowOf(select).getResultIntent());
    }

    /** An intent as the WeChat app sends it back: the SDK's own message channel, carrying the response, plus WeChat's token. */
    private static Intent fromWeChat(Class<?> entry, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response is written into a bundle the same way the SDK serializes it for transport.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // send must report success; the intent it starts is captured and receives the token extra
        // the WeChat app adds.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity().putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    private static void payReply(int errCode) {
        // errCode is the only field the pay entry screen is given.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        start(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, resp));
    }

    /** Phone contacts: one person, 刘洋, whose number is written with spaces. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A path containing "phones" gets the number with spaces, which the form is expected
            // to show without them. Any other query gets the single contact with id 7.
            if (uri.getPath().contains("phones")) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                c.addRow(new Object[]{"139 1234 5678"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{"7", "刘洋"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void bookAProjectInspection() throws Exception {
        asUser(3);
        // Submitting with no project must show the select-a-project toast.
        MakeAnAppointmentActivity host = form(1);
        click(host, R.id.btn);
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        pickProject(host, 1);
        assertEquals("山水苑", text(host, R.id.tv_project));
        // tv_add is clicked before the contact icon, which the test needs in order to fill the
        // name and phone fields.
        click(host, R.id.tv_add);
        // The permission is granted and the provider registered before the icon is clicked, so the
        // picker path runs with contacts readable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        click(host, R.id.iv_addr_list);
        Intent contacts = next(host);
        assertEquals(Intent.ACTION_PICK, contacts.getAction());
        // The returned URI names contact 7, which the provider resolves to the name and phone
        // shown below.
        shadowOf(host).receiveResult(contacts, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("刘洋", text(host, R.id.et_name));
        assertEquals("13912345678", text(host, R.id.et_user_phone_number));
        click(host, R.id.btn);
        waitToast("预约客户成功");
        assertTrue(host.isFinishing());

        // another customer, typed, to the same project
        MakeAnAppointmentActivity typed = form(1);
        // Lets 600 ms of delayed work on the main looper run before this form is used.
        TestSupport.advance(600);
        pickProject(typed, 1);
        customer(typed, "宋雨桐", "13955556666");
        // The earlier success toast has the same text, so it is cleared; otherwise the wait would
        // pass at once.
        ShadowToast.reset();
        click(typed, R.id.btn);
        waitToast("预约客户成功");
        // The server keeps the picked number without spaces and the typed number as entered.
        assertEquals("13912345678", storedTel(3, "刘洋", "山水苑"));
        assertEquals("13955556666", storedTel(3, "宋雨桐", "山水苑"));

        // the same booking again: the server answers 250, the form stays open with the code's dialog
        MakeAnAppointmentActivity again = form(1);
        TestSupport.advance(600);
        pickProject(again, 1);
        customer(again, "宋雨桐", "13955556666");
        click(again, R.id.btn);
        // The form must stay open with the duplicate dialog and must not finish.
        waitDialog("您好，您的客户宋雨桐已重复预约山水苑项目考察团");
        assertTrue(!again.isFinishing());

        // the server cannot be reached: the failure is told and the form stays open
        MakeAnAppointmentActivity down = form(1);
        TestSupport.advance(600);
        pickProject(down, 1);
        customer(down, "孙悦", "13966667777");
        // Every request fails until up runs; finally restores the client so later tests reach the
        // server.
        Runnable up = TestSupport.serverDown();
        try {
            click(down, R.id.btn);
            waitToast("网络请求失败，请稍后重试");
        } finally {
            up.run();
        }
        assertTrue(!down.isFinishing());
    }

    @Test
    public void bookATastingEventAndSettleAFreeOrder() {
        asUser(5);
        MakeAnAppointmentActivity host = form(2);
        click(host, R.id.btn);
        // Submitting with no event must show the select-a-tasting-event toast.
        assertEquals("请选择品鉴会", ShadowToast.getTextOfLatestToast());
        pickTasting(host, 0, 0);
        // The field shows the event title followed by the package name.
        assertEquals("瓯江府春季品鉴会单人体验套餐", text(host, R.id.tv_tasting));
        click(host, R.id.tv_add);
        customer(host, "周小川", "13733334444");
        click(host, R.id.btn);
        // A tasting booking opens the confirm order screen instead of showing a toast, and the
        // form finishes.
        Intent confirm = next(host);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(host.isFinishing());
        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, confirm);
        assertEquals("周小川", text(order, R.id.tv_name));
        assertEquals("2人", text(order, R.id.tv_number_of_people));
        assertEquals("¥0.0", text(order, R.id.tv_total));
        // With a total of 0, confirming goes straight to the success screen, with no payment.
        click(order, R.id.btn);
        SuccessfulAppointmentActivity done = start(SuccessfulAppointmentActivity.class, next(order));
        assertTrue(order.isFinishing());
        assertTrue(text(done, R.id.tv_order).contains("品鉴会：瓯江府春季品鉴会\n套餐：单人体验套餐"));
    }

    @Test
    public void bookATastingEventFromItsPage() {
        asUser(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the tasting page has at least two events, then opens the first row's root
        // view to reach the event's page.
        RecyclerView events = TestSupport.page(main, TastingFrament.class).getView().findViewById(R.id.rv);
        TestSupport.waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() > 1);
        TestSupport.advance(600);
        row(events, 0).findViewById(R.id.root).performClick();
        H5TastingDetailsActivity page = start(H5TastingDetailsActivity.class, next(main));
        TestSupport.advance(600);
        // The appointment button opens a form, which is built from that intent.
        click(page, R.id.btn_appointment);
        MakeAnAppointmentActivity host = start(MakeAnAppointmentActivity.class, next(page));
        pickTasting(host, 0, 1);
        click(host, R.id.tv_add);
        customer(host, "林小雨", "13977778888");
        click(host, R.id.btn);
        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, next(host));
        assertEquals("林小雨", text(order, R.id.tv_name));
        assertEquals("2人", text(order, R.id.tv_number_of_people));
        assertEquals("¥398.0", text(order, R.id.tv_total));

        // 我的订单 → 待缴费的订单
        pendingRow(start(MyOrderActivity.class, new Intent()), "林小雨");
    }

    @Test
    public void tastingRefusalsShowTheCodesTexts() {
        asUser(2);
        MakeAnAppointmentActivity host = form(2);
        customer(host, "何雨", "13711112222");
        // Each handed event is refused by the server with its own message in a dialog. The form
        // stays open, so the next attempt is made on the same form.
        giveTasting(host, "山水苑秋季品鉴会", 303, 404);
        click(host, R.id.btn);
        waitDialog("该考察团预约时间已截止，建议您选择其他项目活动");
        giveTasting(host, "雨林小镇康养团", 304, 405);
        click(host, R.id.btn);
        waitDialog("很遗憾，预约的活动已下线，建议您选择其他项目活动");
        giveTasting(host, "海棠湾旅居考察团", 302, 403);
        click(host, R.id.btn);
        waitDialog("您输入的人数超过考察团剩余人数，请重新输入");
        // A real pick afterwards goes through to the confirm order screen.
        pickTasting(host, 0, 0);
        click(host, R.id.btn);
        assertEquals(ConfirmOrderActivity.class.getName(), next(host).getComponent().getClassName());

        MakeAnAppointmentActivity again = form(2);
        pickTasting(again, 0, 0);
        customer(again, "何雨", "13711112222");
        click(again, R.id.btn);
        // Booking the same customer for the same event again gets the duplicate dialog.
        waitDialog("您好，您的客户何雨已重复预约瓯江府春季品鉴会单人体验套餐项目考察团");
        assertTrue(!again.isFinishing());
    }

    @Test
    public void payByWeChatAndTheReplies() {
        asUser(4);
        MakeAnAppointmentActivity host = form(2);
        pickTasting(host, 0, 1);
        customer(host, "赵晴", "13722223333");
        click(host, R.id.btn);
        // The controller is kept so the screen can be paused and resumed later. The order placed
        // is read from the placeAnOrder extra to check its id on later screens.
        ActivityController<ConfirmOrderActivity> confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next(host)).setup();
        PlaceAnOrder booked = (PlaceAnOrder) confirm.getIntent().getSerializableExtra("placeAnOrder");
        assertEquals("¥199.0", text(confirm.get(), R.id.tv_total));
        click(confirm.get(), R.id.btn);
        waitToast(NO_WECHAT);

        // -2 means the user cancelled: a toast is shown, and after pause and resume nothing is
        // started.
        payReply(-2);
        waitToast("您已取消付款!");
        confirm.pause().resume();
        assertEquals(null, shadowOf(confirm.get()).peekNextStartedActivity());

        // any other code closes the confirm screen and opens the failed one, from which the user pays again
        payReply(-1);
        assertTrue(confirm.get().isFinishing());
        Intent failedIntent = next(confirm.get());
        assertEquals(AppointmentFailedActivity.class.getName(), failedIntent.getComponent().getClassName());
        ActivityController<AppointmentFailedActivity> retry = Robolectric.buildActivity(AppointmentFailedActivity.class, failedIntent).setup();
        assertTrue(text(retry.get(), R.id.tv_order).startsWith("订单编号：" + booked.getId()));
        // The no-WeChat toast has already been shown, so it is cleared before the second attempt.
        ShadowToast.reset();
        click(retry.get(), R.id.btn);
        waitToast(NO_WECHAT);

        // 0: the paying screen opens the success screen with the order when it shows again
        payReply(0);
        // After a 0 reply, the paying screen starts the success screen once it resumes, showing
        // the same order number.
        retry.pause().resume();
        SuccessfulAppointmentActivity done = start(SuccessfulAppointmentActivity.class, next(retry.get()));
        assertTrue(text(done, R.id.tv_order).startsWith("订单编号：" + booked.getId()));
        // A fresh confirm screen built from the same intent starts nothing at setup; a 0 reply
        // followed by a resume opens success for it as well.
        ActivityController<ConfirmOrderActivity> again = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm.getIntent()).setup();
        assertEquals(null, shadowOf(again.get()).peekNextStartedActivity());
        payReply(0);
        again.pause().resume();
        done = start(SuccessfulAppointmentActivity.class, next(again.get()));
        assertTrue(text(done, R.id.tv_order).contains("套餐：双人品鉴套餐"));
    }

    @Test
    public void pricesAndPayUnderACommaDecimalLocale() throws InterruptedException {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the texts are expected to keep the
        // dot. finally puts the previous locale back for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            asUser(1);
            MakeAnAppointmentActivity host = form(2);
            pickTasting(host, 0, 1);
            customer(host, "吴佳", "13788889999");
            click(host, R.id.btn);
            ConfirmOrderActivity order = start(ConfirmOrderActivity.class, next(host));
            assertEquals("199.0元/人", text(order, R.id.tv_unit_price));
            assertEquals("¥199.0", text(order, R.id.tv_total));
            click(order, R.id.btn);
            waitToast(NO_WECHAT);

            // 我的订单: the row's price, paying from the row and from the order's detail
            MyOrderActivity mine = start(MyOrderActivity.class, new Intent());
            // The order placed above must show in the pending list, and its row must show the
            // price.
            View row = pendingRow(mine, "吴佳");
            assertTrue(TestSupport.shows(row, "199.0元"));
            ShadowToast.reset();
            row.findViewById(R.id.tvPayMoney).performClick();
            waitToast(NO_WECHAT);
            Thread.sleep(1100); // the row's double-tap guard counts real time
            row.findViewById(R.id.rlOrderCode).performClick();
            OrderDetailActivity detail = start(OrderDetailActivity.class, next(mine));
            // The detail screen fills the total from a reply, so the test waits for it.
            TestSupport.waitFor(() -> "¥199.0".equals(text(detail, R.id.tvMoney)));
            assertEquals("199.0元/人", text(detail, R.id.tvUnitPrice));
            ShadowToast.reset();
            click(detail, R.id.tvPayMoney);
            waitToast(NO_WECHAT);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void weChatSignInAndShareReplies() {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp bind = new SendAuth.Resp();
        bind.code = "bind-code";
        bind.state = "fth_app_bind";
        start(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, bind));
        // A sign-in in bind state must send exactly one openid broadcast; broadcasts recorded in
        // earlier tests are not counted.
        TestSupport.waitFor(() -> shadowOf(app).getBroadcastIntents().size() == 1);
        Intent openid = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.prisanor.bind.wx.get.openid", openid.getAction());
        assertTrue(openid.getStringExtra("wx_openid").startsWith("o"));

        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "login-code";
        login.state = "fth_app_login";
        WXEntryActivity entry = start(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, login));
        TestSupport.waitFor(() -> shadowOf(app).getBroadcastIntents().size() == 2);
        Intent info = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals("com.prisanor.login.wx.info", info.getAction());
        // The server's union id is the open id with a "u" in front.
        assertEquals("u" + info.getStringExtra("openid"), info.getStringExtra("unionid"));
        assertTrue(info.getStringExtra("nickname").startsWith("微信用户"));
        assertTrue(entry.isFinishing());

        // a code the token endpoint refuses (expired or used): its message, and the screen closes
        SendAuth.Resp expired = new SendAuth.Resp();
        // An empty code is refused by the token endpoint; the server's error text reaches a toast,
        // and the screen closes.
        expired.code = "";
        expired.state = "fth_app_login";
        WXEntryActivity refused = start(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, expired));
        TestSupport.waitFor(refused::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("invalid code"));

        // a share reply and a refused sign-in only close the screen
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        assertTrue(start(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, share)).isFinishing());
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(start(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, denied)).isFinishing());
        // Neither the share reply nor the denied sign-in sent a broadcast, so the count is still
        // 2.
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
    }
}
