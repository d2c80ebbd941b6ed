/*
 * Runs the app's screens under Robolectric against the bundled database and checks them from end
 * to end. The launcher lists the systems and starts ColorsActivity with sysid and sysname.
 * ColorsActivity lists and filters a system's colors and starts DetailedActivity with colid,
 * colname and sysname. On the detail screen the tests check the info, share, save, full-screen,
 * similar and harmony features. Helpers build the starting intents, read rows straight from the
 * adapters and run the main looper's queued work, so that the screens' posted work is done before
 * each assertion.
 */
package com.belvivia.colorlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nispok.snackbar.SnackbarManager;
import com.software.shell.fab.ActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColorListTest {

    private static final String DB = "/data/data/com.belvivia.colorlist/databases/db.db";

    /**
     * Shared by the helpers and by tests that open their own DataBaseHelper on the same file the
     * activities use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Each test starts from a fresh extraction of the bundled database. */
    @Before
    public void deleteDatabase() {
        // The side files go too, because SQLite could apply a leftover journal or WAL from an
        // earlier test to the newly extracted file.
        for (String suffix : new String[] {"", "-journal", "-wal", "-shm"}) {
            // File.delete returns false for a missing file, and that result is ignored, so the
            // first test, with no database yet, runs the same way as the rest.
            new File(DB + suffix).delete();
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as work a screen posts while starting or
        // after a click, so the assertions see the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * keysAndValues alternates key and value, so ("sysid", "1", "sysname", "HTML 4 bright") puts
     * two string extras. With an odd count, reading the last value goes past the end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Intent extras(Class<?> screen, String... keysAndValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    /**
     * No extraction is done first, because ColorsActivity extracts the database itself. setup
     * carries the activity through create, start and resume, and idle then drains the work it
     * posted.
     */
    private static ColorsActivity colors(String sysid, String sysname) {
        ColorsActivity activity = Robolectric.buildActivity(ColorsActivity.class,
                extras(ColorsActivity.class, "sysid", sysid, "sysname", sysname)).setup().get();
        idle();
        return activity;
    }

    /** The detail screen as ColorsActivity opens it, after the launcher has extracted the database. */
    private DetailedActivity detail(String colid, String colname, String sysname) {
        // DetailedActivity does not extract by itself, so without this step it would open a
        // database that the @Before method has just deleted.
        new DataBaseHelper(app).createDataBase();
        DetailedActivity activity = Robolectric.buildActivity(DetailedActivity.class,
                extras(DetailedActivity.class, "colid", colid, "colname", colname, "sysname", sysname)).setup().get();
        idle();
        return activity;
    }

    private static View row(ListView list, int position) {
        // Builds the row fresh from the adapter with no view to recycle, so any position can be
        // read whether or not the list has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Joins the rows' labels with commas and no spaces, for example "Red,Green". An empty list
     * gives "".
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ",").append(text(row(list, i), R.id.lv_item_colors_label));
        }
        return names.toString();
    }

    /** Taps a row and returns the intent of the screen that it starts. */
    private static Intent tap(Activity activity, ListView list, int position) {
        // The list's click listener gets the row's adapter id, which SystemsActivity turns into
        // sysid. getNextStartedActivity then takes that intent off the shadow, or gives null if
        // the tap started nothing.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> screen, String... keysAndValues) {
        // If the tap started nothing, the null intent fails here with a NullPointerException
        // rather than an assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // getStringExtra returns null for an extra stored as another type, so every checked
            // extra must have been put as a String, as SystemsActivity does with
            // String.valueOf(id).
            assertEquals(keysAndValues[i + 1], intent.getStringExtra(keysAndValues[i]));
        }
    }

    private static Cursor cursor(ListView list) {
        // Works only for lists backed by the support CursorAdapter. Tests hold on to the cursor so
        // they can later check that the screen closed it.
        return ((CursorAdapter) list.getAdapter()).getCursor();
    }

    private static int swatch(View view) {
        // Throws ClassCastException if the view's background is anything other than a plain
        // ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void launcherExtractsTheDatabaseListsTheSystemsAndOpensOne() {
        // setupActivity runs onCreate, whose createDataBase call writes the file at DB before the
        // existence check.
        Activity launcher = Robolectric.setupActivity(SystemsActivity.class);
        assertTrue(new File(DB).exists());
        // SystemsActivity sets a bare ListView as its content view, so the list has no id and is
        // found as the content frame's first child.
        ListView systems = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        String[] expected = {"CSS reds", "HTML 4 bright", "HTML 4 dark", "My colors"};
        assertEquals(expected.length, systems.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(row(systems, i), android.R.id.text1));
        }
        // Position 1 gives id 1, and position 3 ("My colors", listed last) gives id 0. So sysid
        // comes from the row id, not from the row's position.
        assertOpens(tap(launcher, systems, 1), ColorsActivity.class, "sysid", "1", "sysname", "HTML 4 bright");
        assertOpens(tap(launcher, systems, 3), ColorsActivity.class, "sysid", "0", "sysname", "My colors");
    }

    @Test
    public void listsASystemsColorsWithSwatchesAndOpensOne() {
        ColorsActivity activity = colors("1", "HTML 4 bright");
        assertEquals("HTML 4 bright", activity.getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.lv_colors);
        assertEquals("Black,White,Red,Lime,Blue,Yellow,Aqua,Fuchsia", names(list));
        View red = row(list, 2);
        // Red is the third row but has id 3, which the row shows in its id field and passes on as
        // colid.
        assertEquals("3", text(red, R.id.lv_item_colors_id));
        assertEquals("HTML 4 bright", text(red, R.id.lv_item_colors_desc));
        // Color.RED is opaque, so the swatch must set full alpha as well as red 255.
        assertEquals(Color.RED, swatch(red.findViewById(R.id.lv_item_colors_icon)));
        assertOpens(tap(activity, list, 2), DetailedActivity.class, "colid", "3", "colname", "Red", "sysname", "HTML 4 bright");
    }

    @Test
    public void searchNarrowsTheListOnEveryChange() {
        ColorsActivity activity = colors("3", "CSS reds");
        ListView list = (ListView) activity.findViewById(R.id.lv_colors);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Kept so the test can check that the cursor swapped out by the filter was closed and not
        // left open.
        Cursor unfiltered = cursor(list);
        // Passing false does not submit, so only the text-change callback fires, and the list must
        // narrow on that alone.
        search.setQuery("re", false);
        // The expected names show that matching ignores case: Red matches on "Re" and FireBrick on
        // "re".
        assertEquals("IndianRed,Red,FireBrick,DarkRed", names(list));
        assertTrue(unfiltered.isClosed());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_empty).getVisibility());
        // No name contains "zzz", so the list empties and the empty view must turn visible.
        search.setQuery("zzz", false);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_empty).getVisibility());
    }

    @Test
    public void savedColorsComeFromEverySystemAndAreFreshOnResume() throws Exception {
        // Extracts the database first, so the second helper opens the same file the activity will
        // read and saves two colors by id before the screen starts.
        new DataBaseHelper(app).createDataBase();
        DataBaseHelper dbh = new DataBaseHelper(app);
        dbh.openDataBase();
        dbh.addColor("10");
        dbh.addColor("3");
        ActivityController<ColorsActivity> controller = Robolectric.buildActivity(ColorsActivity.class,
                extras(ColorsActivity.class, "sysid", "0", "sysname", "My colors")).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.lv_colors);
        // Ids 10 and 3 were saved in that order, yet Red (3) comes before Green (10), so the list
        // is not in the order the colors were saved.
        assertEquals("Red,Green", names(list));
        // Saved while the screen is showing, so the list shows it only if the screen runs its
        // query again on resume.
        dbh.addColor("22");
        Cursor before = cursor(list);
        // Pausing and resuming must replace the list's cursor with a fresh query and close the old
        // one.
        controller.pause().resume();
        assertEquals("Crimson,Red,Green", names(list));
        assertTrue(before.isClosed());

        Cursor last = cursor(list);
        // Destroying the screen must close both the list's last cursor and the activity's
        // connection. A query through the closed connection then throws IllegalStateException,
        // which SQLite raises for a closed database.
        controller.pause().stop().destroy();
        assertTrue(last.isClosed());
        assertThrows(IllegalStateException.class, () -> controller.get().dbh.getMyColors());
    }

    @Test
    public void detailScreenShowsTheNameAndThreeTabs() {
        DetailedActivity activity = detail("3", "Red", "HTML 4 bright");
        assertEquals("Red", activity.getSupportActionBar().getTitle());
        // The tab strip's first child holds one TextView per tab, so the count and titles are read
        // from it.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Info", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Similar", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Harmony", ((TextView) tabs.getChildAt(2)).getText().toString());
    }

    @Test
    public void shareCarriesTheColorsDescription() throws Exception {
        detail("3", "Red", "HTML 4 bright");
        // The v7 share provider keeps its intent in its (package-private) chooser model.
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        // getMethod finds the public methods, but setAccessible is still needed to invoke them,
        // because their class is not public.
        Method get = model.getMethod("get", Context.class, String.class);
        get.setAccessible(true);
        // get is static, hence the null receiver. The default history file name picks the same
        // model the detail screen's provider filled.
        Object chooser = get.invoke(null, app, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        Method getIntent = model.getMethod("getIntent");
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(chooser);
        // The values match the rounded ones in ColorUtilTest's red case, so a change to rounding
        // shows up in both tests.
        assertEquals("text/plain", share.getType());
        assertEquals("Color Name: Red\n"
                + "Color System: HTML 4 bright\n"
                + "RGB { R = 255, G = 0, B = 0 }\n"
                + "CMYK { C = 0.0, M = 100.0, Y = 100.0, K = 0.0 }\n"
                + "HSV { H = 0.0, S = 100.0, V = 100.0 }\n"
                + "HSL { H = 0.0, S = 100.0, L = 50.0 }\n"
                + "XYZ { X = 41.24, Y = 21.26, Z = 1.93 }\n"
                + "CIE-L*a*b { L = 53.233, a = 80.423, b = 66.966 }\n"
                + "Hunter-L*a*b { L = 46.109, a = 83.022, b = 28.082 }\n"
                + "CIE-L*u*v { L = 53.233, u = 175.039, v = 36.91 }\n\n"
                + "For more information about color, similar colors and harmonies use Colors List App\n"
                + "https://play.google.com/store/apps/details?id=com.belvivia.colorlist",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoTabShowsTheColorInEveryModel() {
        // For green 0, 128, 0: K = 100 × (1 − 128/255) = 49.804, V = 128/255 × 100 = 50.196, and
        // the HSL lightness is half of that, 25.098.
        DetailedActivity activity = detail("10", "Green", "HTML 4 dark");
        assertEquals(Color.rgb(0, 128, 0), swatch(activity.findViewById(R.id.iv_preview)));
        assertEquals("Green", text(activity.getWindow().getDecorView(), R.id.tv_det_colname));
        assertEquals("HTML 4 dark", text(activity.getWindow().getDecorView(), R.id.tv_det_sysname));
        // The model values sit inside the scrolling info view, so they are looked up there.
        View info = activity.findViewById(R.id.scroll);
        assertEquals("R = 0\nG = 128\nB = 0", text(info, R.id.tv_det_RGB_desc));
        assertEquals("C = 100.0\nM = 0.0\nY = 100.0\nK = 49.804", text(info, R.id.tv_det_CMYK_desc));
        assertEquals("H = 120.0\nS = 100.0\nV = 50.196", text(info, R.id.tv_det_HSV_desc));
        assertEquals("H = 120.0\nS = 100.0\nL = 25.098", text(info, R.id.tv_det_HSL_desc));
        assertEquals("X = 7.719\nY = 15.438\nZ = 2.573", text(info, R.id.tv_det_XYZ_desc));
        assertEquals("L = 46.229\na = -51.52\nb = 49.618", text(info, R.id.tv_det_CIELAB_desc));
        assertEquals("L = 39.292\na = -31.969\nb = 22.081", text(info, R.id.tv_det_HLAB_desc));
        assertEquals("L = 46.229\nu = -43.787\nv = 55.86", text(info, R.id.tv_det_CIELUV_desc));
    }

    private static int icon(ActionButton button) {
        return shadowOf(button.getImage()).getCreatedFromResId();
    }

    @Test
    public void actionButtonSavesAndUnsavesTheColor() throws Exception {
        DetailedActivity activity = detail("10", "Green", "HTML 4 dark");
        ActionButton button = (ActionButton) activity.findViewById(R.id.action_button);
        DataBaseHelper dbh = new DataBaseHelper(app);
        dbh.openDataBase();
        // The plus icon means the color is not saved yet, so the button offers to add it.
        assertEquals(R.drawable.fab_plus_icon, icon(button));

        button.performClick();
        idle();
        assertTrue(dbh.checkMyColor("10"));
        assertEquals(R.drawable.fab_minus_icon, icon(button));
        assertEquals("Color was added!", SnackbarManager.getCurrentSnackbar().getText().toString());
        // The second screen reads the saved state when it starts. Its createDataBase call must
        // also keep the existing file, or the saved color would be gone and it would show plus.
        ActionButton reopened = (ActionButton) detail("10", "Green", "HTML 4 dark").findViewById(R.id.action_button);
        assertEquals(R.drawable.fab_minus_icon, icon(reopened));

        // The first screen's button is clicked again, so it must still toggle after another screen
        // has been opened.
        button.performClick();
        idle();
        assertFalse(dbh.checkMyColor("10"));
        assertEquals(R.drawable.fab_plus_icon, icon(button));
        assertEquals("Color was deleted!", SnackbarManager.getCurrentSnackbar().getText().toString());
    }

    @Test
    public void tappingTheSwatchShowsTheColorFullScreenUntilTapped() {
        DetailedActivity activity = detail("10", "Green", "HTML 4 dark");
        // The click listener is on the layout around the preview, not on the image itself.
        activity.findViewById(R.id.iv_lay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View full = dialog.findViewById(R.id.iv_full);
        assertEquals(Color.rgb(0, 128, 0), swatch(full));
        full.performClick();
        assertFalse(dialog.isShowing());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at point 10, 10 with no meta state. Only the
        // action differs between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void actionButtonHidesWhileScrollingAndShowsWhenItStops() {
        DetailedActivity activity = detail("10", "Green", "HTML 4 dark");
        View scroll = activity.findViewById(R.id.scroll);
        ActionButton button = (ActionButton) activity.findViewById(R.id.action_button);
        touch(scroll, MotionEvent.ACTION_DOWN);
        // The button must hide on the move and must stay hidden when the finger lifts.
        touch(scroll, MotionEvent.ACTION_MOVE);
        assertTrue(button.isHidden());
        touch(scroll, MotionEvent.ACTION_UP);
        assertTrue(button.isHidden());
        // Advancing the clock by a second lets delayed checks such as MyScrollView's 100 ms stop
        // check run. That check repeats until the position holds still, then calls
        // onScrollStopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(button.isHidden());
    }

    private static ListView tab(DetailedActivity activity, int position, int listId) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        idle();
        return (ListView) activity.findViewById(listId);
    }

    @Test
    public void similarTabListsTheNearestColorsOfTheOtherSystems() {
        DetailedActivity activity = detail("3", "Red", "HTML 4 bright");
        ListView similar = tab(activity, 1, R.id.lv_similar);
        // Red from HTML 4 bright gives the nearest colors of the other systems: Red in CSS reds
        // and Maroon in HTML 4 dark.
        assertEquals("Red,Maroon", names(similar));
        assertEquals("CSS reds", text(row(similar, 0), R.id.lv_item_colors_desc));
        assertOpens(tap(activity, similar, 1), DetailedActivity.class, "colid", "9", "colname", "Maroon", "sysname", "HTML 4 dark");
    }

    @Test
    public void harmonyTabListsTheColorsOfThePickedType() {
        DetailedActivity activity = detail("3", "Red", "HTML 4 bright");
        ListView harmony = tab(activity, 2, R.id.lv_harmony);
        Spinner types = (Spinner) activity.findViewById(R.id.cb_harmony);
        // There are 12 harmony types and Monochromatic is selected first. Position 2 gives three
        // colors whose hues are 0, 120 and 240, a third of the circle apart.
        assertEquals(12, types.getAdapter().getCount());
        assertEquals("Monochromatic", types.getSelectedItem().toString());
        types.setSelection(2);
        idle();
        assertEquals("Red,Lime,Navy", names(harmony));
        assertOpens(tap(activity, harmony, 2), DetailedActivity.class, "colid", "11", "colname", "Navy", "sysname", "HTML 4 dark");
    }

    @Test
    public void adBannerShowsUnlessAdsAreTurnedOff() {
        assertEquals(View.VISIBLE, colors("1", "HTML 4 bright").findViewById(R.id.adView).getVisibility());
        // commit writes synchronously, so the next screen reads the flag. A true "isAds" turns the
        // banner off.
        app.getSharedPreferences("clist_sp", Context.MODE_PRIVATE).edit().putBoolean("isAds", true).commit();
        assertEquals(View.GONE, colors("1", "HTML 4 bright").findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, detail("3", "Red", "HTML 4 bright").findViewById(R.id.adView).getVisibility());
    }
}
