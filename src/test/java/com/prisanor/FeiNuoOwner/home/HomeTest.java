/*
 * Robolectric tests for the home tab of MainActivity: the banner pager, the tasting-event and
 * free-travel list pages in an inner pager, the share dialogs and the message icon. home() signs
 * in, resets the click guards and builds MainActivity. find looks up views inside HomeFragment.
 * list waits until a tab page's recycler holds enough rows. row lays a recycler out tall enough
 * that the wanted holder is bound. base is the server address returned by TestSupport.backend().
 * It is used to build the expected detail URLs and to fetch those pages over HTTP.
 */
package com.prisanor.FeiNuoOwner.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.bean.PickItemBean;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.view.activity.H5TastingDetailsActivity;
import com.prisanor.FeiNuoOwner.view.activity.MainActivity;
import com.prisanor.FeiNuoOwner.view.activity.ProjectDetailsActivity;
import com.prisanor.FeiNuoOwner.view.activity.message.MessageActivity;
import com.prisanor.FeiNuoOwner.view.fragment.FreeTravelFrament;
import com.prisanor.FeiNuoOwner.view.fragment.HomeFragment;
import com.prisanor.FeiNuoOwner.view.fragment.TastingFrament;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab: banner, 品鉴会 and 自由行 lists, sharing, the message entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static String base;

    @BeforeClass
    public static void server() {
        base = TestSupport.backend();
    }

    /** The app's main screen, whose first tab is HomeFragment. */
    private static FragmentActivity home() {
        TestSupport.loggedIn();
        TestSupport.freshClicks();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <V extends View> V find(FragmentActivity host, int id) {
        // Searching from HomeFragment's own view keeps the lookup inside the home tab.
        return TestSupport.page(host, HomeFragment.class).getView().findViewById(id);
    }

    /** Waits for the list of a tab page to hold at least n rows. */
    private static RecyclerView list(Fragment page, int n) {
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        // The adapter is checked for null before its count is read, because the page may not have
        // set one yet.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        return rv;
    }

    /** Lays the list out tall enough to show every row (taps 0.6 s apart, as the lists ignore faster ones) and finds a view of a row. */
    private static View row(RecyclerView rv, int pos, int id) {
        TestSupport.advance(600);
        // An exact 20000 px height makes every row lay out, so findViewHolderForAdapterPosition
        // returns a holder even for later positions such as the footer at position 4.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        View item = rv.findViewHolderForAdapterPosition(pos).itemView;
        // An id of 0 asks for the whole row view instead of a child of it.
        return id == 0 ? item : item.findViewById(id);
    }

    private static String page(String url) throws Exception {
        // try-with-resources closes the stream; the whole body is read and decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void bannerAutoPlaysAndPullRefreshesIt() {
        FragmentActivity host = home();
        Banner banner = find(host, R.id.banner);
        // The banner's first child is the pager that holds the slides.
        ViewPager slides = (ViewPager) banner.getChildAt(0);
        TestSupport.waitFor(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 3);
        // Each poll moves the clock by one autoplay interval until the banner has moved past slide
        // 0.
        TestSupport.waitFor(() -> {
            TestSupport.advance(BannerConfig.TIME);
            return slides.getCurrentItem() > 0;
        });
        // on the 自由行 tab, a pull reloads the banner and that tab only (here for a region without projects)
        ((ViewPager) find(host, R.id.main_vp_container)).setCurrentItem(1);
        // Before the region changes, the free-travel list holds at least three rows.
        RecyclerView projects = list(TestSupport.page(host, FreeTravelFrament.class), 3);
        // Switches the stored province to a region with no projects before refreshing.
        SpUtil.getInstance(host).putInt("provinceId", 110000);
        SmartRefreshLayout refresh = find(host, R.id.rlRefresh);
        assertTrue(refresh.autoRefresh());
        // After the refresh, a single row is left: the empty-content view.
        TestSupport.waitFor(() -> !refresh.isRefreshing() && projects.getAdapter().getItemCount() == 1);
        assertEquals("暂无内容", text(TestSupport.page(host, FreeTravelFrament.class).getView().findViewById(R.id.tv)));
        // The banner still has three slides after the reload.
        assertEquals(3, slides.getAdapter().getCount());
        // The tasting page keeps its five rows, because only the tab on screen reloaded.
        assertEquals(5, list(TestSupport.page(host, TastingFrament.class), 5).getAdapter().getItemCount());
    }

    @Test
    public void tastingEventsPageOpenDetailAndShare() throws Exception {
        FragmentActivity host = home();
        RecyclerView rv = list(TestSupport.page(host, TastingFrament.class), 5);
        assertEquals(5, rv.getAdapter().getItemCount()); // 4 events of the region + the load-more footer
        // The row shows the event's start and end dates joined by a hyphen.
        assertEquals("2036-01-10-2036-01-11", text(row(rv, 0, R.id.tv_activity_time)));
        // the footer asked for page 2, which is empty: load more ends
        TestSupport.waitFor(() -> "没有更多数据了".equals(text(row(rv, 4, 0))));
        row(rv, 0, R.id.root).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(H5TastingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL is the server address plus the event page path, with event id 301.
        assertEquals(base + "/static/h5/tasting.html?id=301", detail.getStringExtra("url"));
        H5TastingDetailsActivity h5 = Robolectric.buildActivity(H5TastingDetailsActivity.class, detail).setup().get();
        assertEquals("瓯江府春季品鉴会", text(h5.findViewById(R.id.tv_title)));
        // The web view loads exactly the URL passed in the intent.
        assertEquals(base + "/static/h5/tasting.html?id=301", shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
        // each event's page is its own
        assertTrue(page(detail.getStringExtra("url")).contains("<h3>瓯江府春季品鉴会</h3><p>江景样板间品鉴与午宴</p>"));
        assertTrue(page(base + "/static/h5/tasting.html?id=302").contains("<h3>海棠湾旅居考察团</h3><p>三天两晚海景旅居体验</p>"));
        // sharing from the detail page and from the list: logo written to /sdcard/fth, WeChat is not installed here
        File dir = new File(Environment.getExternalStorageDirectory(), "fth");
        // The file count before sharing, so the later check is relative to files left by earlier
        // tests.
        int before = dir.exists() ? dir.list().length : 0;
        // Moves past the 0.6 s tap guard before tapping share.
        TestSupport.advance(600);
        h5.findViewById(R.id.tv_right).performClick();
        AlertDialog share = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Sharing from the detail page offers three choices.
        assertEquals(3, share.getListView().getAdapter().getCount());
        shadowOf(share).clickOnItem(0);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Sharing from list row 1 records that row's event id, 302.
        row(rv, 1, R.id.tv_share).performClick();
        assertEquals(302, HpmeRequestField.getevaluationMeetingId(host));
        // One new file is written for each of the two shares.
        assertEquals(before + 2, dir.list().length);
        // The list share opens its own dialog, not the one from the detail page.
        assertTrue(ShadowAlertDialog.getLatestDialog() != share);
    }

    @Test
    public void tastingEventsWithoutNetworkOrOutsideTheRegion() {
        FragmentActivity host = home();
        // Waits for at least four rows before going offline.
        RecyclerView rv = list(TestSupport.page(host, TastingFrament.class), 4);
        Runnable online = TestSupport.offline();
        // Offline, a row tap only shows the network toast and starts nothing.
        row(rv, 0, R.id.root).performClick();
        assertEquals("请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        online.run();
        // a region with no events: the empty view says so
        SpUtil.getInstance(host).putInt("provinceId", 110000);
        TastingFrament tasting = TestSupport.page(host, TastingFrament.class);
        // Reloads the tasting page directly; the single row left is the empty-content view.
        tasting.refresh();
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("暂无内容", text(tasting.getView().findViewById(R.id.tv)));
    }

    @Test
    public void freeTravelProjectsOpenDetailsAndShare() {
        FragmentActivity host = home();
        ((ViewPager) find(host, R.id.main_vp_container)).setCurrentItem(1);
        RecyclerView rv = list(TestSupport.page(host, FreeTravelFrament.class), 2);
        assertEquals("瓯江府", text(row(rv, 0, R.id.tv_name)));
        row(rv, 0, R.id.root).performClick();
        // Tapping a project stores its id (1) before starting the details screen with the row's
        // PickItemBean.
        assertEquals(1, HpmeRequestField.getProjectId(host));
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("瓯江府", ((PickItemBean) details.getSerializableExtra("pickItemBean")).getTitle());
        // Sharing from row 1 stores that project's id, 2.
        row(rv, 1, R.id.tv_share).performClick();
        assertEquals(2, HpmeRequestField.getProjectId(host));
        AlertDialog share = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Sharing a project offers two choices.
        assertEquals(2, share.getListView().getAdapter().getCount());
        shadowOf(share).clickOnItem(1);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageIconClearsRedDotAndOpensMessages() {
        // loggedIn returns a context for SpUtil. The red-dot flag is set before MainActivity is
        // built, so the dot is visible from the start.
        SpUtil.getInstance(TestSupport.loggedIn()).putBoolean("redState", true);
        FragmentActivity host = home();
        View dot = find(host, R.id.redIcon);
        assertEquals(View.VISIBLE, dot.getVisibility());
        TestSupport.advance(600);
        find(host, R.id.message).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        // Reading the flag with a default of true means a removed key would fail this check as
        // well as a key still set to true.
        assertTrue(!SpUtil.getInstance(host).getBoolean("redState", true));
        // The same tap that clears the dot also starts the message screen.
        assertEquals(MessageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
