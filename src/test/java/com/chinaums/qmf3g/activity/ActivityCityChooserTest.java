/*
 * Opens the city chooser with no extras, as the payment and local-business screens do. It checks
 * that the list is ordered by catalog letter, that the side bar jumps to a letter, and that
 * searching and then going back returns the first match. It also checks the relocate button with a
 * located city that has no name and with one that has a name. `HomeTestSupport` supplies idling
 * and a faked location; its shared state is reset after each test.
 */
package com.chinaums.qmf3g.activity;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.located;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.h.SortItem;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.CityCode;
import com.chinaums.qmf3g.view.SideBar;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** City chooser as the payment and local-business screens open it: sorted list, side bar, search, located city. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCityChooserTest {

    /**
     * Clears the faked location and any other shared support state, so one test's location cannot
     * leak into the next.
     */
    @org.junit.After
    public void stop() {
        com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.reset();
    }

    @Test
    public void citiesSortByPinyinSideBarJumpsAndSearchResultIsReturned() {
        ActivityCityChooser chooser = open().get();
        ListView list = (ListView) chooser.findViewById(R.id.lv_city);
        // The full list holds 50 cities before any search narrows it.
        assertEquals(50, list.getCount());
        String previous = "";
        // Each row's catalog must be at least the previous one's, so letters never go backwards
        // down the list.
        for (int i = 0; i < list.getCount(); i++) {
            String catalog = ((SortItem<?>) list.getItemAtPosition(i)).getCatalog();
            assertTrue(catalog + " after " + previous, catalog.compareTo(previous) >= 0);
            previous = catalog;
        }
        assertEquals("B", ((SortItem<?>) list.getItemAtPosition(0)).getCatalog()); // 北京市 and the other B cities first

        SideBar bar = (SideBar) chooser.findViewById(R.id.sidrbar);
        // Aims at the middle of X's band on the bar: (index of X + 0.5) × height / letter count.
        // For example, with 27 letters on a 540-pixel bar and X at index 23, y = 23.5 × 20 = 470.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf("X") + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("X", ((TextView) chooser.findViewById(R.id.tv_dialog)).getText().toString());
        // A 60-pixel-high layout makes the list compute its first visible row, which must then be
        // the first X city.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 60);
        assertEquals("X", ((SortItem<?>) list.getItemAtPosition(list.getFirstVisiblePosition())).getCatalog());

        // "厦门市" is searched as "厦门"; back returns the first match
        ((EditText) chooser.findViewById(R.id.edt_search)).setText("厦门市");
        // A search for "厦门市" narrows the list to one row.
        assertEquals(1, list.getCount());
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
        // Back returns the first search match with RESULT_OK, not a cancel.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        CityCode city = (CityCode) shadowOf(chooser).getResultIntent().getSerializableExtra(ActivityCityChooser.SELECTED_CITY_EXTRA);
        assertEquals("350200", city.city_code);
        // Besides the result extra, the choice is saved as the session's current city.
        assertEquals("厦门市", UserSession.getCurrentCity().city_name);
    }

    @Test
    public void relocatingShowsTheLocatedCityOrAPromptWhenItHasNoName() throws Exception {
        ActivityCityChooser chooser = open().get();
        // A location without a city name: the button shows the locate-error text and a toast asks
        // to locate again.
        located(24.48, 118.09, null);
        chooser.findViewById(R.id.btn_relocate).performClick();
        Button city = (Button) chooser.findViewById(R.id.btn_city);
        // The progress bar going GONE marks the end of the locating step, success or not.
        idleUntil(() -> chooser.findViewById(R.id.pb_locating).getVisibility() == View.GONE);
        assertEquals(chooser.getString(R.string.locate_error_prompt), city.getText().toString());
        assertEquals(chooser.getString(R.string.again_locate_prompt), ShadowToast.getTextOfLatestToast());

        located(24.48, 118.09, "厦门市");
        chooser.findViewById(R.id.btn_relocate).performClick();
        idleUntil(() -> "厦门市".contentEquals(city.getText()));
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.btn_relocate).getVisibility());
        // `checkedPerformClick` fails if the button is not clickable or enabled; a tap on the
        // located name fills the search.
        shadowOf(city).checkedPerformClick(); // the located city is searched
        assertEquals(1, ((ListView) chooser.findViewById(R.id.lv_city)).getCount());
        // The back icon returns the result the same way hardware back does.
        chooser.findViewById(R.id.iv_back).performClick();
        assertEquals("350200", ((CityCode) shadowOf(chooser).getResultIntent()
                .getSerializableExtra(ActivityCityChooser.SELECTED_CITY_EXTRA)).city_code);
    }

    /** Opens the chooser as FragmentMyPayment and FragmentLocalBusinesses do: no extras, for a result. */
    private static ActivityController<ActivityCityChooser> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCityChooser.class);
        ActivityController<ActivityCityChooser> controller = Robolectric.buildActivity(ActivityCityChooser.class, intent).setup();
        idle(0);
        return controller;
    }
}
