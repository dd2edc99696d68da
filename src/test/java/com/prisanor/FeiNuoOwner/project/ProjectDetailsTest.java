/*
 * Robolectric tests that drive the project details screen and every screen it opens, reaching each
 * one the way a user does. fromList writes a region into the logged-in user's preferences, hosts
 * the free-travel fragment, taps a row and returns the Intent that tap starts. details and start
 * then build the next screen from that captured Intent. row, screen and texts lay RecyclerViews
 * out at a fixed 1080 px width and flatten the visible TextViews into one bracketed string that
 * the assertions search. Every user tap goes through tap, which moves the clock forward first; the
 * @Before hook clears the remembered tap time so that a test's first tap is accepted.
 */
package com.prisanor.FeiNuoOwner.project;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.TestSupport;
import com.prisanor.FeiNuoOwner.adapter.img.NineGridViewVpAdapter;
import com.prisanor.FeiNuoOwner.bean.PickItemBean;
import com.prisanor.FeiNuoOwner.bean.ProjectDynamicBean;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.entity.ProjectDetails;
import com.prisanor.FeiNuoOwner.view.activity.DescriptionH5Activity;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.MakeAnAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.ProjectDetailsActivity;
import com.prisanor.FeiNuoOwner.view.activity.ShareProjectActivity;
import com.prisanor.FeiNuoOwner.view.activity.TheRulesActivity;
import com.prisanor.FeiNuoOwner.view.activity.WriteAReviewActivity;
import com.prisanor.FeiNuoOwner.view.activity.img.SoldFamilyActivity;
import com.prisanor.FeiNuoOwner.view.activity.img.SoldFamilyVigPicActivity;
import com.prisanor.FeiNuoOwner.view.activity.video.VideoAppreciationActivity;
import com.prisanor.FeiNuoOwner.view.activity.video.WatchTheVideoActivity;
import com.prisanor.FeiNuoOwner.view.fragment.FreeTravelFrament;
import com.prisanor.FeiNuoOwner.view.fragment.TastingFrament;
import com.prisanor.FeiNuoOwner.view.fragment.video.VideoPlayFrament;
import com.prisanor.FeiNuoOwner.widget.lagerImage.LargeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17-22: the project details screen and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsTest {

    @BeforeClass
    public static void server() {
        // Runs once, before any test of the class, not once per test.
        TestSupport.backend();
    }

    /** The clock starts again with each test while the double-tap guard keeps the last tap's time: forget it. */
    @Before
    public void forgetLastTap() {
        TestSupport.freshClicks();
    }

    /** The free-travel list (自由行 tab) for the logged-in user's region: taps row pos and returns the intent it starts. */
    static Intent fromList(int province, int city, int pos) {
        // The region is written before the fragment is attached, so it is already in place when
        // the list first loads. The pairs used by the tests below (330000/330300 and
        // 530000/532800) lead to a project with 区位配套 entries and to one without.
        SpUtil sp = SpUtil.getInstance(TestSupport.loggedIn());
        sp.putInt("provinceId", province);
        sp.putInt("cityId", city);
        // commitNow adds the fragment synchronously, so its view, including R.id.rv, can be found
        // on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FreeTravelFrament()).commitNow();
        View list = host.findViewById(R.id.rv);
        // until the rows have come (before that the list may show its empty view)
        TestSupport.waitFor(() -> ((RecyclerView) list).getAdapter().getItemCount() > pos
                && row(host.getWindow().getDecorView(), R.id.rv, pos).findViewById(R.id.root) != null);
        // The row is looked up again here because nothing found inside the lambda is kept.
        return tapOpens(host, row(host.getWindow().getDecorView(), R.id.rv, pos).findViewById(R.id.root), ProjectDetailsActivity.class);
    }

    /**
     * Returns the controller rather than the activity, so that tests can later call recreate or
     * step through the lifecycle.
     */
    static ActivityController<ProjectDetailsActivity> details(Intent intent) {
        return Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup();
    }

    /**
     * setup runs create, start and resume. The intent is usually one captured by tapOpens.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The list must already have an adapter. Callers use this only inside waitFor or after a wait
     * has seen rows.
     */
    static int rows(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Lays the list out and returns the row view at pos. */
    static View row(View parent, int listId, int pos) {
        // Measuring at exactly 1080×4000 and laying out binds every row that fits in 4000 px, so
        // findViewHolderForAdapterPosition can return pos. A position past that height has no
        // holder, and the dereference fails the test.
        RecyclerView rv = parent.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A tap as the user makes it, after the app's 500 ms double-tap guard. */
    static void tap(View v) {
        // 600 ms is more than the 500 ms window, so a tap right after the previous one still
        // counts.
        TestSupport.advance(600);
        v.performClick();
    }

    static Intent tapOpens(Activity a, View v, Class<?> screen) {
        tap(v);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only what its own tap started. If the tap started nothing, next is null and the test
        // fails on the assertion.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Depth-first over the tree. A view that is not VISIBLE contributes nothing, and neither do
     * its children, so hidden sections never match. Brackets mark where each text starts and ends:
     * a TextView showing 交通 inside a visible layout adds "[交通]", so searching for "[交通]" matches
     * only that whole text and not a longer one that contains it.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static String screen(Activity a) {
        // The five lists whose rows the details assertions search. rv_rendering is not among them.
        return screen(a, R.id.rv_brief, R.id.rv_dynamic, R.id.rv_rules, R.id.rv_location, R.id.rv_comments);
    }

    /** The visible texts, after laying out the given lists. */
    static String screen(Activity a, int... lists) {
        View root = a.getWindow().getDecorView();
        for (int id : lists) {
            // Lists that are missing from the layout or still empty are skipped, because row()
            // would fail without a holder. Laying out row 0 binds all the rows that fit, so their
            // texts join the result.
            if (root.findViewById(id) != null && rows(a, id) > 0) row(root, id, 0);
        }
        return texts(root);
    }

    @Test
    public void projectDetailsShowsItsSectionsAndOpensEachScreen() {
        // Region 330000/330300, row 0: the project whose rules carry project id 1, as checked
        // below.
        ActivityController<ProjectDetailsActivity> c = details(fromList(330000, 330300, 0));
        ProjectDetailsActivity a = c.get();
        // Waits until every section's reply has arrived. Comments have only a lower bound, while
        // the other sections have exact counts.
        TestSupport.waitFor(() -> rows(a, R.id.rv_brief) == 3 && rows(a, R.id.rv_rendering) == 2 && rows(a, R.id.rv_dynamic) == 1
                && rows(a, R.id.rv_rules) == 2 && rows(a, R.id.rv_location) == 2 && rows(a, R.id.rv_comments) >= 2);
        String s = screen(a);
        for (String seen : new String[]{"[瓯江府]", "[江景大宅]", "[一期主体结构封顶]", "[老业主推荐新客户成交，赠送一年物业费。]",
                "[成交后按房款千分之三结算佣金。]", "[交通]", "[距地铁S1线站点步行5分钟。]", "[样板间装修不错。]"}) {
            assertTrue(seen + " in " + s, s.contains(seen));
        }
        // 区位配套: the second title shows its own article
        tap(row(a.getWindow().getDecorView(), R.id.rv_location, 1));
        TestSupport.waitFor(() -> screen(a).contains("[周边有两所重点小学。]"));

        // The free-travel list hands projectType 1 to the appointment screen.
        assertEquals(1, tapOpens(a, a.findViewById(R.id.btn_appointment), MakeAnAppointmentActivity.class).getIntExtra("projectType", -1));
        // The "jump" extra names the list the project came from;
        // sharePostersOfProjectAndTastingEvent passes the same value directly.
        assertEquals("自由行", tapOpens(a, a.findViewById(R.id.tv_right), ShareProjectActivity.class).getStringExtra("jump"));
        tapOpens(a, a.findViewById(R.id.rl_video), VideoAppreciationActivity.class);
        tapOpens(a, a.findViewById(R.id.tv_sold_family), SoldFamilyActivity.class);
        // The first rendering row leads to SoldFamilyActivity, the same screen as the house-type
        // label.
        tapOpens(a, row(a.getWindow().getDecorView(), R.id.rv_rendering, 0), SoldFamilyActivity.class);
        Intent rules = tapOpens(a, a.findViewById(R.id.tv_rules), TheRulesActivity.class);
        assertEquals(1, ((PickItemBean) rules.getSerializableExtra("pickItemBean")).getProjectId());
        Intent article = tapOpens(a, row(a.getWindow().getDecorView(), R.id.rv_dynamic, 0), DescriptionH5Activity.class);
        assertEquals("瓯江府一期主体结构已全部封顶。", ((ProjectDynamicBean) article.getSerializableExtra("projectDynamicBean")).getH5());
        Intent review = tapOpens(a, a.findViewById(R.id.tv_write_review), WriteAReviewActivity.class);
        assertEquals("瓯江府", ((ProjectDetails) review.getSerializableExtra("projectDetails")).getFthProject().getName());

        // the screen comes back, 区位配套 with it, when the system re-creates it
        c.recreate();
        TestSupport.waitFor(() -> screen(c.get()).contains("[距地铁S1线站点步行5分钟。]"));
    }

    @Test
    public void missingProjectAndEmptyLocationShowTheirStates() {
        // 区位配套 without entries: the fragment's empty state
        ProjectDetailsActivity a = details(fromList(530000, 532800, 0)).get();
        TestSupport.waitFor(() -> a.findViewById(R.id.rl_empty) != null && a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a, R.id.rv_location));
        assertTrue(screen(a).contains("[暂无内容]"));
        // an unknown project: the server's refusal as a toast, the list's title stays, no comment can be written yet
        ProjectDetailsActivity b = details(new Intent().putExtra("pickItemBean", new PickItemBean(99, null, "旧项目", null, null, null, 0, null))).get();
        TestSupport.waitFor(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("旧项目", ((TextView) b.findViewById(R.id.tv_project_name)).getText().toString());
        // With no details loaded, the write-review tap shows a toast and starts nothing.
        tap(b.findViewById(R.id.tv_write_review));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(b).getNextStartedActivity());
    }

    /** A drag upwards over the list, as the user pulls for the next page. */
    static void pullUp(View v) {
        // All three events share the down time t, so they form one gesture: y goes from 900 to
        // 300, a 600 px drag upwards, with event times 50 and 60 ms after the down.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 500, 300, 0));
    }

    @Test
    public void houseTypesPageAndOpenEnlarged() {
        HpmeRequestField.setProjectId(TestSupport.loggedIn(), 1);
        SoldFamilyActivity a = start(SoldFamilyActivity.class, new Intent());
        TestSupport.waitFor(() -> rows(a, R.id.rv_sold_family) == 2);
        // a refresh starts again at page 1 and the next page is empty: the two rows stay, not doubled
        SmartRefreshLayout refresh = a.findViewById(R.id.rlRefresh);
        // The refresh must finish before the pull, so that the page-2 request does not overlap it.
        refresh.autoRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        pullUp(refresh);
        // A fixed 1.5 s of wall-clock time, because an empty next page changes nothing that a
        // condition could wait for. The count is then checked to still be 2.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(2, rows(a, R.id.rv_sold_family));
        String s = screen(a, R.id.rv_sold_family);
        assertTrue(s, s.contains("[A户型]") && s.contains("[B户型]"));

        SoldFamilyVigPicActivity big = start(SoldFamilyVigPicActivity.class,
                tapOpens(a, row(a.getWindow().getDecorView(), R.id.rv_sold_family, 1).findViewById(R.id.root), SoldFamilyVigPicActivity.class));
        // The counter is 1-based: row 1 opens page index 1, shown as "2/2".
        assertEquals("2/2", text(big, R.id.tv_show_pic_position));
        // The spaces inside the expected title are part of the exact string the screen builds.
        assertEquals("B户型143㎡      四室两厅两卫", text(big, R.id.tv_tile));
        ((ViewPager) big.findViewById(R.id.vp)).setCurrentItem(0);
        assertEquals("1/2", text(big, R.id.tv_show_pic_position));
        assertEquals("三室两厅两卫", text(big, R.id.tv_type));

        // a project that has no house types: the empty state
        HpmeRequestField.setProjectId(TestSupport.loggedIn(), 99);
        SoldFamilyActivity none = start(SoldFamilyActivity.class, new Intent());
        TestSupport.waitFor(() -> none.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无内容", text(none, R.id.tv));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPanoramaIsScaledToFitTheEnlargedView() throws Exception {
        // A 1600×200 image, 8:1, written to a real file so the adapter loads it from a path.
        // NATIVE graphics mode makes the compression and decoding work on real pixels.
        File pano = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pano.png");
        Bitmap wide = Bitmap.createBitmap(1600, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(pano)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // instantiateItem adds the page to a throwaway container and returns the page view.
        View page = (View) new NineGridViewVpAdapter(host, Arrays.asList(pano.getPath()), null, false, false).instantiateItem(new FrameLayout(host), 0);
        LargeImageView image = page.findViewById(R.id.liv_big_pic_vp_item);
        // The fields are private, so they are read by reflection. imageWidth stays 0 until the
        // image has loaded, which is what the wait below watches.
        Field width = LargeImageView.class.getDeclaredField("imageWidth"), height = LargeImageView.class.getDeclaredField("imageHeight");
        width.setAccessible(true);
        height.setAccessible(true);
        TestSupport.waitFor(() -> {
            try {
                return width.getInt(image) > 0;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The scaled size keeps the 8:1 ratio: 2500 / 8 = 312.5, which becomes 312.
        assertEquals(2500, width.getInt(image));
        assertEquals(312, height.getInt(image));
    }

    @Test
    public void videosListAndPlayerPages() {
        HpmeRequestField.setProjectId(TestSupport.loggedIn(), 1);
        // The project id is stored before the screen starts, so its first request is for project
        // 1.
        VideoAppreciationActivity a = start(VideoAppreciationActivity.class, new Intent());
        TestSupport.waitFor(() -> rows(a, R.id.rv_sold_family) == 2);
        // Row 1 opens the player screen, which is expected to start on page 1.
        Intent play = tapOpens(a, row(a.getWindow().getDecorView(), R.id.rv_sold_family, 1).findViewById(R.id.video_item), WatchTheVideoActivity.class);
        ActivityController<WatchTheVideoActivity> watch = Robolectric.buildActivity(WatchTheVideoActivity.class, play).setup();
        WatchTheVideoActivity w = watch.get();
        ViewPager vp = w.findViewById(R.id.view_pager);
        // The pager needs a measured size before it attaches the fragments of its pages.
        vp.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        vp.layout(0, 0, 1080, 1920);
        assertEquals(1, vp.getCurrentItem());
        assertEquals("样板间实景", text(w, R.id.tv_content));
        // player() finds each VideoPlayFrament's player by its video file, so this checks which
        // page plays.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player(w, "project1b.mp4").getCurrentState());
        vp.setCurrentItem(0);
        // Laying out again after setCurrentItem lets the newly shown page attach before it is
        // checked.
        vp.layout(0, 0, 1080, 1920);
        assertEquals("瓯江府航拍", text(w, R.id.tv_content));
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player(w, "project1.mp4").getCurrentState());
        // the players come back with their videos when the system re-creates the screen
        watch.recreate();
        player(watch.get(), "project1.mp4");
        player(watch.get(), "project1b.mp4");

        // a project without videos: the empty state
        HpmeRequestField.setProjectId(TestSupport.loggedIn(), 4);
        VideoAppreciationActivity none = start(VideoAppreciationActivity.class, new Intent());
        TestSupport.waitFor(() -> none.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无内容", text(none, R.id.tv));
    }

    /**
     * Only attached VideoPlayFrament instances are searched, and each one must already have a
     * view. Matching on "/" + file compares whole file names, so "project1.mp4" cannot match a URL
     * that ends in "xproject1.mp4".
     */
    static StandardGSYVideoPlayer player(FragmentActivity a, String file) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            StandardGSYVideoPlayer p = f instanceof VideoPlayFrament ? (StandardGSYVideoPlayer) f.getView().findViewById(R.id.video_player) : null;
            if (p != null && p.getUrl().endsWith("/" + file)) return p;
        }
        throw new AssertionError("no player for " + file);
    }

    @Test
    public void writeACommentWithTheFormChecks() {
        // Row 1 of the same region's list is the project titled 山水苑.
        ActivityController<ProjectDetailsActivity> c = details(fromList(330000, 330300, 1));
        ProjectDetailsActivity a = c.get();
        TestSupport.waitFor(() -> "山水苑".equals(text(a, R.id.tv_project_name)) && rows(a, R.id.rv_rules) == 2);
        WriteAReviewActivity w = start(WriteAReviewActivity.class, tapOpens(a, a.findViewById(R.id.tv_write_review), WriteAReviewActivity.class));
        assertEquals("山水苑", text(w, R.id.tv_headline));
        EditText et = w.findViewById(R.id.et_content);
        // Submitting an empty form shows the "enter content" toast.
        tap(w.findViewById(R.id.btn_submit));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Both refused inputs, a listed symbol and an emoji, leave the field empty afterwards, as
        // the assertion after them shows: the filter drops the whole appended text.
        et.getText().append("a#b");
        assertEquals("不能输入&、#、@、%", ShadowToast.getTextOfLatestToast());
        et.getText().append("好\uD83D\uDE00");
        assertEquals("不能输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", et.getText().toString());
        // new char[205] gives 205 NUL chars, which replace turns into 205 copies of 好. The field
        // keeps 200 of them and shows the limit toast.
        et.getText().append(new String(new char[205]).replace('\0', '好'));
        assertEquals("字数上限为200", ShadowToast.getTextOfLatestToast());
        assertEquals(200, et.getText().length());
        // the server refuses an unknown user: its message, the form stays
        SpUtil.getInstance(w).putInt("userId", 999);
        tap(w.findViewById(R.id.btn_submit));
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(w.isFinishing());

        SpUtil.getInstance(w).putInt("userId", 1);
        et.setText("园林很漂亮，值得带客户来看。");
        tap(w.findViewById(R.id.btn_submit));
        TestSupport.waitFor(w::isFinishing);
        // back on the details screen the comments are loaded again, the new one among them
        c.pause().stop().restart().start().resume();
        // The new comment must appear together with the name of user 1, its author.
        TestSupport.waitFor(() -> screen(a).contains("[园林很漂亮，值得带客户来看。]") && screen(a).contains("[王建国]"));
    }

    @Test
    public void rulesAndDynamicArticle() {
        ProjectDetailsActivity a = details(fromList(330000, 330300, 0)).get();
        TestSupport.waitFor(() -> rows(a, R.id.rv_dynamic) == 1);
        TheRulesActivity rules = start(TheRulesActivity.class, tapOpens(a, a.findViewById(R.id.tv_rules), TheRulesActivity.class));
        assertEquals("老带新规则", text(rules, R.id.tv_title));
        assertEquals("老业主推荐新客户成交，赠送一年物业费。", text(rules, R.id.tv_content));
        DescriptionH5Activity h5 = start(DescriptionH5Activity.class,
                tapOpens(a, row(a.getWindow().getDecorView(), R.id.rv_dynamic, 0), DescriptionH5Activity.class));
        assertEquals("一期主体结构封顶", text(h5, R.id.title));
        // The shadow records the data of the last loadDataWithBaseURL call. The article's h5 text
        // appears inside a body element.
        assertTrue(shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("<body>瓯江府一期主体结构已全部封顶。</body>"));
    }

    @Test
    public void sharePostersOfProjectAndTastingEvent() {
        HpmeRequestField.setProjectId(TestSupport.loggedIn(), 1);
        // Started directly with the free-travel "jump" value, so the poster list is for project 1.
        ShareProjectActivity a = start(ShareProjectActivity.class, new Intent().putExtra("jump", "自由行"));
        TestSupport.waitFor(() -> rows(a, R.id.rv) == 2);
        tap(row(a.getWindow().getDecorView(), R.id.rv, 1).findViewById(R.id.root));
        // Row 1 is selected before download, so the file expected is that poster's file.
        File saved = new File(Environment.getExternalStorageDirectory(), "fth/imgs/poster1b.png");
        // storage not granted yet: asked for; refused, nothing is saved
        tap(a.findViewById(R.id.btn_download));
        // The first download tap only asks for permission. The request recorded by the shadow must
        // include WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(saved.exists());
        tap(a.findViewById(R.id.btn_download));
        // The permissions are granted on the application shadow before the result is delivered, so
        // any check made after the result sees them granted.
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        // A third download of the same poster is refused with the already-saved toast, and the
        // file stays as it is.
        tap(a.findViewById(R.id.btn_download));
        assertEquals("图片已保存！", ShadowToast.getTextOfLatestToast());

        // 品鉴会: the tasting list's share dialog offers the posters
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TastingFrament()).commitNow();
        RecyclerView list = host.findViewById(R.id.rv);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 2);
        // Indexed by pos / 2: row 0 uses posters[0] = 1, and row 2 uses posters[1] = 0, an event
        // with no posters whose screen must show its empty state.
        int[] posters = {1, 0};
        for (int pos : new int[]{0, 2}) {
            tap(row(host.getWindow().getDecorView(), R.id.rv, pos).findViewById(R.id.tv_share));
            // Item 2 of the share dialog is the one that opens the poster screen with "jump" set
            // to 品鉴会.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals("品鉴会", next.getStringExtra("jump"));
            ShareProjectActivity b = start(ShareProjectActivity.class, next);
            TestSupport.waitFor(() -> rows(b, R.id.rv) == posters[pos / 2] && (posters[pos / 2] > 0 || b.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE));
        }
    }
}
