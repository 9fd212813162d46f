/*
 * Robolectric tests drive LockScreenService and LockScreenActivity through broadcasts (boot,
 * screen off), call-state changes on the shadowed TelephonyManager, signal-strength changes and
 * service destruction. Each test starts from setUp, which turns the lock preference on and clears
 * the service's lock-requested state. The helpers share the app field: startService runs the
 * service up to onStartCommand, screenOff returns whatever activity the screen-off started or
 * null, and lockWindow searches the window manager for the lock screen's view. A test reads a
 * started activity with getNextStartedActivity, which also removes it, so reads must follow each
 * state change in order.
 */
package com.brarario.keypadlockscreen.template.service;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.brarario.keypadlockscreen.Phone;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.ui.LockScreenActivity;
import com.brarario.keypadlockscreen.main.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    private Application app;
    /**
     * Shadow of the app's TelephonyManager; setting a call state or signal strength on it is what
     * reaches the service's phone listeners.
     */
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() throws Exception {
        app = Phone.setUp();
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        Prefs.putBoolean(app, true, "com.brarario.keypadlockscreen.preferences.lockscreenactivekey");
        // The lock-requested state is set through a static method, so it outlives a single test
        // and must be reset before each one.
        LockScreenService.setLockRequested(false);
    }

    private void startService() {
        // create() alone would not run onStartCommand; startCommand(0, 1) passes no flags and
        // start id 1.
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
    }

    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idled before the queue is read so the screen-off receiver has run; a null result means
        // the screen-off started nothing.
        Phone.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The window the lock screen adds over everything else. */
    private View lockWindow() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // A view counts only if it holds the view pager and is shown, so a lock window that
            // was added and later hidden gives null.
            if (view.findViewById(R.id.view_pager) != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void bootStartsTheLockService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Phone.idle();
        // The class name of the next started service shows that the boot receiver targets
        // LockScreenService.
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void screenOffStartsTheLockScreenWhileTheLockIsOn() {
        startService();
        Intent lock = screenOff();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // Read with default false so a missing extra fails; the dismiss intent in the next test is
        // read with default true for the same reason.
        assertTrue(lock.getBooleanExtra("lock", false));
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        // Idled so anything the activity posted has run before lockWindow() searches the windows.
        Phone.idle();
        assertTrue(lockWindow() != null);
        // Ends this lock so the rest of the test starts unlocked.
        activity.dismiss();

        Prefs.putBoolean(app, false, "com.brarario.keypadlockscreen.preferences.lockscreenactivekey");
        assertNull(screenOff());
        // with the lock off, the end of a call starts nothing
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Drains whatever the ringing state started, so the next read sees only what the idle
        // state starts.
        shadowOf(app).getNextStartedActivity();
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCallDismissesTheLockAndItsEndLocksAgain() {
        startService();
        // The screen-off locks first, so the ringing below has a lock to dismiss.
        assertTrue(screenOff() != null);
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        Intent dismiss = shadowOf(app).getNextStartedActivity();
        assertFalse(dismiss.getBooleanExtra("lock", true));
        // An intent whose lock extra is false makes the activity finish straight away.
        assertTrue(Robolectric.buildActivity(LockScreenActivity.class, dismiss).setup().get().isFinishing());
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Answering the call starts nothing more, and a screen-off during the call does not lock
        // either.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(screenOff());

        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The end of a call that interrupted a lock starts the lock again, and later screen-offs
        // lock as before.
        Intent relock = shadowOf(app).getNextStartedActivity();
        assertTrue(relock.getBooleanExtra("lock", false));
        assertTrue(screenOff() != null);

        // once the user unlocks, the end of a later call does not lock
        Robolectric.buildActivity(LockScreenActivity.class, relock).setup().get().dismiss();
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Drains the ringing state's activity, as above.
        shadowOf(app).getNextStartedActivity();
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDestroyedServiceGivesTheKeyguardBackAndNoLongerWatchesCalls() {
        // The controller is kept so the same service instance can be destroyed below.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        KeyguardManager.KeyguardLock keyguard = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        // The keyguard is read through a lock this test makes; false right after start shows that
        // the service has disabled it.
        assertFalse(shadowOf(keyguard).isEnabled());

        service.destroy();
        assertTrue(shadowOf(keyguard).isEnabled());
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Ringing after destroy starts nothing, so the service no longer reacts to call state.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signalChangesReachTheLockScreensSignalIcon() {
        startService();
        // Built with no intent extras; the test still expects its lock window to be found and
        // shown.
        Robolectric.buildActivity(LockScreenActivity.class).setup();
        ImageView signal = (ImageView) lockWindow().findViewById(R.id.signal_view);

        // A default signal strength from the builder is expected to map to the signal3 icon.
        telephony.setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        Phone.idle();
        assertEquals(R.drawable.signal3, shadowOf(signal.getDrawable()).getCreatedFromResId());

        CellInfo cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-80).build()).build();
        telephony.setAllCellInfo(Collections.singletonList(cell));
        // The strength is set again after the cell list changes so that a fresh event reaches the
        // listener; with a registered LTE cell at RSRP -80 dBm the icon is expected to be signal5.
        telephony.setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        Phone.idle();
        assertEquals(R.drawable.signal5, shadowOf(signal.getDrawable()).getCreatedFromResId());
    }
}
