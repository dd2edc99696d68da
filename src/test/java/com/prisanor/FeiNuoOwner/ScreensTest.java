/*
 * Robolectric tests with native graphics that draw and lay out real screens against the local
 * backend, checking what a user actually sees. The unread dot must draw a centre pixel that
 * differs from the bar colour behind it. The follow-up record rows and the visit card rows must
 * fill their list's width and keep their last line inside the row. The follow-up mode dialog must
 * list four modes, all fitting in the list. Every screen is built through start, which writes the
 * logged-in prefs and resets the tap guard first; rows then polls until the list has laid-out
 * children, and spans does the geometry checks on one row.
 */
package com.prisanor.FeiNuoOwner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.view.activity.MainActivity;
import com.prisanor.FeiNuoOwner.view.activity.NewCustomerDetailActivity;
import com.prisanor.FeiNuoOwner.view.activity.NewVisitingSituationActivity;
import com.prisanor.FeiNuoOwner.view.activity.ProjectFollowActivity;
import com.prisanor.FeiNuoOwner.view.activity.my.AddRecordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import uni3203b04.dcloud.io.basis.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Issue 21: what the screens draw, as a new user sees them: the unread dot, list rows, the follow-up mode dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Runs once before any test, so the server is already answering when the first activity sends
     * a request.
     */
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    /**
     * The seed login prefs and a cleared tap guard are in place before the activity is built, so
     * the screen starts logged in and its first click is not dropped. setup() drives create,
     * start, resume and the first layout.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        TestSupport.loggedIn();
        TestSupport.freshClicks();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void unreadDotStandsOutOnTheBar() {
        // The flag is written before MainActivity is built; the test relies on the screen showing
        // the dot from this stored state rather than from a push message.
        SpUtil.getInstance(TestSupport.loggedIn()).putBoolean("redState", true);
        MainActivity main = start(MainActivity.class, new Intent());
        // isShown needs the dot and all of its ancestors to be visible, so this also waits until
        // the bar around it is showing.
        TestSupport.waitFor(() -> main.findViewById(R.id.redIcon) != null && main.findViewById(R.id.redIcon).isShown());
        View dot = main.findViewById(R.id.redIcon);
        // Only the dot is drawn, into a bitmap of its own size; native graphics mode makes the
        // pixels real rather than left blank.
        Bitmap drawn = Bitmap.createBitmap(dot.getWidth(), dot.getHeight(), Bitmap.Config.ARGB_8888);
        dot.draw(new Canvas(drawn));
        // The parent's background is cast to ColorDrawable, so a parent without a plain colour
        // background fails here with a ClassCastException.
        int bar = ((ColorDrawable) ((View) dot.getParent()).getBackground()).getColor();
        // Comparing hex strings makes a failure print both colours in readable form; the pixel
        // sampled is the centre of the dot.
        assertNotEquals(Integer.toHexString(bar), Integer.toHexString(drawn.getPixel(dot.getWidth() / 2, dot.getHeight() / 2)));
    }

    /** Rows inflated without a parent: each as wide as the list, the mode beside the title, the last line inside. */
    @Test
    public void followUpRowsAndCompanionCardsSpanTheirLists() {
        // The record list must hold at least two laid-out rows before any of the checks run.
        ProjectFollowActivity follow = start(ProjectFollowActivity.class, new Intent().putExtra("customerId", 101).putExtra("projectId", 1));
        RecyclerView records = rows(follow.findViewById(R.id.recyclerView), 2);
        for (int i = 0; i < records.getChildCount(); i++) {
            View row = spans(records, i, R.id.tvTime);
            // The mode label must start at or to the right of the title's right edge, so the two
            // never overlap.
            assertTrue(row.findViewById(R.id.tvState).getLeft() >= row.findViewById(R.id.tvTitle).getRight());
        }

        // The static bean is cleared so that the wait below sees the one this detail screen loads,
        // and not one left over from an earlier test.
        MyApplication.bean = null;
        start(NewCustomerDetailActivity.class, new Intent().putExtra("customerId", 101).putExtra("keyId", 201));
        // The visit screen is opened only after the detail screen has filled the shared bean.
        TestSupport.waitFor(() -> MyApplication.bean != null);
        Activity visit = start(NewVisitingSituationActivity.class, new Intent().putExtra("keyId", 201).putExtra("customerId", 101));
        RecyclerView cards = rows(visit.findViewById(R.id.recyclerView), 1);
        // Only the span check matters for the card; the returned row is not used.
        spans(cards, 0, R.id.tvRelation);
    }

    @Test
    public void modeDialogShowsAllFourModes() {
        AddRecordActivity add = start(AddRecordActivity.class, new Intent().putExtra("customerId", 101).putExtra("projectId", 1));
        // The click opens the dialog; getLatestDialog then returns the one most recently shown.
        add.findViewById(R.id.rlType).performClick();
        RecyclerView modes = rows(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 1);
        assertEquals(4, modes.getChildCount());
        for (int i = 0; i < 4; i++) {
            // A mode whose bottom lies below the list's height would be clipped. The index goes
            // into the message, so a failure names the mode that is cut off.
            assertTrue("mode " + i, modes.getChildAt(i).getBottom() <= modes.getHeight());
        }
    }

    /**
     * Each poll advances the looper clock by 20 ms so that delayed posts run. The second
     * condition, a first child with a width above 0, proves that a layout pass has happened and
     * not merely an adapter fill.
     */
    private static RecyclerView rows(View list, int n) {
        RecyclerView rv = (RecyclerView) list;
        TestSupport.waitFor(() -> {
            TestSupport.advance(20);
            return rv.getChildCount() >= n && rv.getChildAt(0).getWidth() > 0;
        });
        return rv;
    }

    /** Row i is as wide as its list and its last line lies inside it. */
    private static View spans(RecyclerView rv, int i, int lastLine) {
        // getChildAt indexes the children currently laid out, not adapter positions.
        View row = rv.getChildAt(i);
        assertEquals(rv.getWidth(), row.getWidth());
        View last = row.findViewById(lastLine);
        Rect r = new Rect();
        // getDrawingRect is in the last line's own coordinates; mapping it into the row's
        // coordinates makes bottom and right comparable with the row's height and width.
        last.getDrawingRect(r);
        ((ViewGroup) row).offsetDescendantRectToMyCoords(last, r);
        assertTrue(r.bottom <= row.getHeight() && r.right <= row.getWidth() && last.getHeight() > 0);
        return row;
    }
}
