/*
 * Exercises SettingsActivity under Robolectric by clicking or tapping its rows, choosing items in
 * the dialogs they open and feeding activity results back. It then checks the preference keys
 * under PREFS, the services started or stopped and the activities launched. setUp gives every test
 * a fresh Application from Phone.setUp and a resumed SettingsActivity whose controller stays
 * available for lifecycle calls. click and result pair up: click returns the request a row made
 * for a result, and result answers that same request with RESULT_OK. dialog, press and pick always
 * act on the most recently shown dialog, so they must follow the click that opens it.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.brarario.keypadlockscreen.Phone;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.helpers.ads.FullScreenInterstitial;
import com.brarario.keypadlockscreen.main.ui.view.KeypadStyleActivity;
import com.brarario.keypadlockscreen.main.util.Prefs;
import com.brarario.keypadlockscreen.template.service.LockScreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Common prefix of the preference keys; each test appends the suffix, such as "pinkey", that
     * SettingsActivity writes.
     */
    private static final String PREFS = "com.brarario.keypadlockscreen.preferences.";
    private Application app;
    /**
     * Kept so a test can drive the same activity through pause, stop and resume later.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        app = Phone.setUp();
        // setup() takes the activity through create, start and resume, so each test begins on a
        // visible settings screen.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        // the first launch's start of the lock service is checked on its own
        shadowOf(app).clearStartedServices();
    }

    private boolean checked(int id) {
        // Throws ClassCastException if id does not name a SwitchCompat.
        return ((SwitchCompat) activity.findViewById(id)).isChecked();
    }

    private ShadowActivity.IntentForResult click(int row) {
        activity.findViewById(row).performClick();
        // Takes the next request this activity made for a result off Robolectric's queue, so each
        // call consumes one.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Taps the screen where the view is, as a finger does. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates: a view at (0, 120) that is 400 by 80 is hit at
        // (200, 160).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events go to the root view, so the touch passes through normal hit testing down to
        // the view, unlike performClick, which calls the listener directly. The up comes 50 ms
        // after the down, at the same point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Phone.idle();
    }

    private static AlertDialog dialog() {
        // Latest dialog shown by any activity in the test; the cast fails if it is not a support
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        Phone.idle();
    }

    private static void pick(int item) {
        ListView list = dialog().getListView();
        // getChildAt counts only the rows currently laid out, so it matches the item position only
        // while the list is unscrolled; the item doubles as position and id.
        list.performItemClick(list.getChildAt(item), item, item);
    }

    private void result(ShadowActivity.IntentForResult request, Intent data) {
        // Always answers with RESULT_OK; data may be null when the caller expects none.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search from view that returns the first match in child order, or null if
        // none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstLaunchTurnsTheLockOnAndStoresItsDefaults() throws Exception {
        // setUp already launched one activity. Resetting the phone and removing both keys makes
        // the next launch behave as a first one, and the cleared service list means the next
        // started service belongs to this launch.
        Phone.setUp();
        Prefs.removePref(app, PREFS + "firsttime");
        Prefs.removePref(app, PREFS + "lockscreenactivekey");
        SettingsActivity first = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(((SwitchCompat) first.findViewById(R.id.settings_lockscreen_active_switch_compat)).isChecked());
        // The default true means a missing key would fail; the launch must have written false.
        assertFalse(Prefs.getBoolean(app, PREFS + "firsttime", true));
        assertEquals("android.resource://com.brarario.keypadlockscreen/" + R.drawable.mountains_lake_blurred,
                Prefs.getBlurredWallpaper(app));
        assertTrue(Prefs.getClockTextSize(app) > Prefs.getDateTextSize(app));
    }

    @Test
    public void lockRowTurnsTheLockOffAndOn() {
        // The first toggle goes through a real touch and the second through performClick, so both
        // paths must flip the switch, the stored flag and the service.
        tap(activity.findViewById(R.id.settings_lockscreen_active_layout));
        assertFalse(checked(R.id.settings_lockscreen_active_switch_compat));
        assertFalse(Prefs.getBoolean(app, PREFS + "lockscreenactivekey"));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        activity.findViewById(R.id.settings_lockscreen_active_layout).performClick();
        assertTrue(checked(R.id.settings_lockscreen_active_switch_compat));
        assertTrue(Prefs.getBoolean(app, PREFS + "lockscreenactivekey"));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pinRowSetsThePinUpThroughPinActivityAndTurnsItOff() {
        ShadowActivity.IntentForResult setUp = click(R.id.settings_enable_pin_layout);
        assertEquals(PinActivity.class.getName(), setUp.intent.getComponent().getClassName());
        // 111 is the request code for setting a PIN up; 112 below is the one for changing it.
        assertEquals(111, setUp.requestCode);
        // PinActivity does not run here, so the PIN it would store is written directly before its
        // result arrives with no data.
        Prefs.putString(app, "1234", PREFS + "pinkey");
        result(setUp, null);
        assertTrue(checked(R.id.settings_enable_pin_switch_compat));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_change_pin_layout).getVisibility());
        assertEquals(112, click(R.id.settings_change_pin_layout).requestCode);

        // Clicking the row while a PIN is on turns it off, hides the change row and empties the
        // stored PIN.
        activity.findViewById(R.id.settings_enable_pin_layout).performClick();
        assertFalse(checked(R.id.settings_enable_pin_switch_compat));
        assertEquals(View.GONE, activity.findViewById(R.id.settings_change_pin_layout).getVisibility());
        assertEquals("", Prefs.getString(app, PREFS + "pinkey"));
    }

    @Test
    public void timeFormatDialogStoresTheChosenFormat() {
        activity.findViewById(R.id.settings_time_format_layout).performClick();
        // The chosen list position is stored as the int, and choosing it closes the dialog.
        pick(1);
        assertEquals(1, Prefs.getInt(app, PREFS + "timeformat", 0));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void fontColourDialogStoresTheChosenColour() {
        activity.findViewById(R.id.settings_font_color_layout).performClick();
        pick(2);
        assertEquals(2, Prefs.getInt(app, PREFS + "fontcolor", 0));
    }

    @Test
    public void themeChosenInThemesActivityStoresItsClockLayoutAndSizes() {
        ShadowActivity.IntentForResult request = click(R.id.settings_themes_layout);
        assertEquals(115, request.requestCode);
        // Built with the request's intent, as a real launch would receive it; the grid must offer
        // four themes.
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, request.intent).setup().get();
        GridView grid = (GridView) themes.findViewById(R.id.themes_setting_grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        // Chooses position 1 with no item view; the activity must finish with a result intent for
        // it.
        grid.performItemClick(null, 1, 1);
        assertTrue(themes.isFinishing());
        // Read after the theme was chosen but before its result is delivered, so the comparison
        // measures only what SettingsActivity's result handling changed.
        float clockSize = Prefs.getClockTextSize(app);
        result(request, shadowOf(themes).getResultIntent());

        assertEquals(1, Prefs.getInt(app, PREFS + "themekey", 0));
        assertEquals(R.layout.theme_clock_2, Prefs.getInt(app, PREFS + "theme", 0));
        assertTrue(Prefs.getClockTextSize(app) < clockSize);
    }

    @Test
    public void themeIdsPickTheirClockLayoutsAndOthersChangeNothing() {
        // Expected clock layout per theme id: ids 0 and 2 use theme_clock_1, ids 1 and 3 use
        // theme_clock_2.
        int[] layouts = {R.layout.theme_clock_1, R.layout.theme_clock_2, R.layout.theme_clock_1, R.layout.theme_clock_2};
        for (int id = 0; id < 4; id++) {
            activity.onActivityResult(115, Activity.RESULT_OK, new Intent().putExtra("com.brarario.keypadlockscreen.extrathemeid", id));
            assertEquals(layouts[id], Prefs.getInt(app, PREFS + "theme", 0));
        }
        // After the loop the stored layout is theme_clock_2 from id 3; an unknown id 7 and a
        // cancelled result must both leave it there.
        activity.onActivityResult(115, Activity.RESULT_OK, new Intent().putExtra("com.brarario.keypadlockscreen.extrathemeid", 7));
        assertEquals(R.layout.theme_clock_2, Prefs.getInt(app, PREFS + "theme", 0));
        activity.onActivityResult(115, Activity.RESULT_CANCELED, new Intent().putExtra("com.brarario.keypadlockscreen.extrathemeid", 0));
        assertEquals(R.layout.theme_clock_2, Prefs.getInt(app, PREFS + "theme", 0));
    }

    @Test
    public void preloadedWallpaperIsStoredWithItsBlurredTwin() {
        activity.findViewById(R.id.settings_change_wallpaper_layout).performClick();
        // Item 1 of the wallpaper dialog opens the preloaded wallpapers under request code 114.
        pick(1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(114, request.requestCode);
        // Built with the request's intent; grid position 3 is expected to map to mountain_2 and
        // its blurred drawable, stored as android.resource URIs made of the package and the
        // resource id.
        PreloadedWallpapersActivity wallpapers = Robolectric.buildActivity(PreloadedWallpapersActivity.class, request.intent)
                .setup().get();
        ((GridView) wallpapers.findViewById(R.id.preloaded_wallpapers_grid_view)).performItemClick(null, 3, 3);
        result(request, shadowOf(wallpapers).getResultIntent());

        assertEquals("android.resource://com.brarario.keypadlockscreen/" + R.drawable.mountain_2, Prefs.getWallpaper(app));
        assertEquals("android.resource://com.brarario.keypadlockscreen/" + R.drawable.mountain_2_blurred,
                Prefs.getBlurredWallpaper(app));
    }

    @Test
    public void galleryWallpaperIsStoredAndBlurred() throws Exception {
        activity.findViewById(R.id.settings_change_wallpaper_layout).performClick();
        // Item 0 picks from the external image store with ACTION_PICK under request code 113.
        pick(0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        assertEquals(113, request.requestCode);
        // A real 64 by 48 PNG is written to the cache directory so the activity has an image to
        // read and blur; PNG ignores the quality of 100.
        File picture = new File(app.getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        result(request, new Intent().setData(Uri.fromFile(picture)));

        assertEquals(Uri.fromFile(picture).toString(), Prefs.getWallpaper(app));
        // The blurred copy must be a non-empty file that the activity wrote under its own files
        // directory.
        File blurred = new File(Uri.parse(Prefs.getBlurredWallpaper(app)).getPath());
        assertTrue(blurred.getPath().startsWith(app.getFilesDir().getPath()));
        assertTrue(blurred.length() > 0);
    }

    @Test
    public void unlockTextIsStoredIgnoredWhenEmptyAndCleared() {
        activity.findViewById(R.id.settings_change_unlock_text).performClick();
        // The dialog's EditText is found by type through its decor view.
        find(dialog().getWindow().getDecorView(), EditText.class).setText("Slide, friend");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Slide, friend", Prefs.getString(app, PREFS + "unlocktextkey"));

        activity.findViewById(R.id.settings_change_unlock_text).performClick();
        // Confirming the reopened dialog without typing must keep the earlier text.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Slide, friend", Prefs.getString(app, PREFS + "unlocktextkey"));

        activity.findViewById(R.id.settings_change_unlock_text).performClick();
        // The negative button clears the text to an empty string.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("", Prefs.getString(app, PREFS + "unlocktextkey"));
    }

    @Test
    public void vibrationRowFlipsTheSetting() {
        activity.findViewById(R.id.settings_enable_vibration).performClick();
        // A single click turns vibration on, so it starts off after setUp.
        assertTrue(checked(R.id.settings_enable_vibration_switch_compat));
        assertTrue(Prefs.getBoolean(app, PREFS + "lockscreenvibrationkey"));
    }

    @Test
    public void keypadStyleRowOpensTheStylePicker() {
        activity.findViewById(R.id.settings_change_style).performClick();
        // A plain start, not one for a result.
        assertEquals(KeypadStyleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksForARatingUntilTheStorePageWasOpened() {
        // onKeyDown is called directly with a back key, and rateDialog is read directly through
        // the field.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.rateDialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.rateDialog.findViewById(R.id.dialog_button_rate).performClick();
        assertEquals("market://details?id=com.brarario.keypadlockscreen",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(Prefs.getBoolean(app, PREFS + "rated"));

        // Once rated is stored, a new activity finishes on back without ever creating rateDialog.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(again.rateDialog);
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutAStoreAppRatingClosesAndAsksAgainLater() {
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so the
        // store intent cannot be opened.
        shadowOf(app).checkActivities(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.rateDialog.findViewById(R.id.dialog_button_rate).performClick();
        // The failed launch still closes the dialog and finishes, but rated stays false, so the
        // next back asks again.
        assertFalse(activity.rateDialog.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(Prefs.getBoolean(app, PREFS + "rated", false));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The rate row behaves the same way: it finishes without storing rated.
        again.findViewById(R.id.settings_rate_app_layout).performClick();
        assertTrue(again.isFinishing());
        assertFalse(Prefs.getBoolean(app, PREFS + "rated", false));
    }

    @Test
    public void rateRowOpensTheStorePage() {
        activity.findViewById(R.id.settings_rate_app_layout).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.brarario.keypadlockscreen", store.getDataString());
        assertTrue(Prefs.getBoolean(app, PREFS + "rated"));
    }

    @Test
    public void otherLockersRowOpensTheFullScreenHouseAd() {
        activity.findViewById(R.id.settings_lockscreen_other_lockers_layout).performClick();
        assertEquals(FullScreenInterstitial.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsRunOnTheirStandInsAndPlusOneIsRecorded() {
        // Exactly one view is placed in the ad container, and the activity records the ad as
        // failed.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
        assertTrue(activity.adFailed);
        // leaving the screen and coming back shows one banner still
        controller.pause().stop().restart().start().resume();
        // Resuming must not add a second view to the container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());

        // The plus one button asks for a result with request code 0 and an https store link; a
        // RESULT_OK answer stores plusone.
        ShadowActivity.IntentForResult plusOne = click(R.id.plus_one_button);
        assertEquals(0, plusOne.requestCode);
        assertEquals("https://market.android.com/details?id=com.brarario.keypadlockscreen", plusOne.intent.getDataString());
        result(plusOne, null);
        assertTrue(Prefs.getBoolean(app, PREFS + "plusone", false));
    }

    @Test
    public void cancelledResultsChangeNothing() {
        // Cancelled answers for each request code must leave the PIN switch off, plusone unset and
        // the theme key unset, which reads as an empty string.
        for (int request : new int[]{0, 111, 113, 114, 115}) {
            activity.onActivityResult(request, Activity.RESULT_CANCELED, null);
        }
        assertFalse(checked(R.id.settings_enable_pin_switch_compat));
        assertFalse(Prefs.getBoolean(app, PREFS + "plusone", false));
        assertEquals("", Prefs.getString(app, PREFS + "theme"));
    }
}
