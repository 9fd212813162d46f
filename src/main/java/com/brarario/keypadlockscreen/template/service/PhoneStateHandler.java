/*
 * Tracks call state and signal strength for LockScreenService. When a call starts, it saves
 * whether a lock was pending, dismisses the lock screen and stops screen-off locking. On the next
 * idle it restores the flag, relocks if the flag was set, and re-registers the screen-off
 * receiver. wasInCall makes the start steps run once per call, and signal changes become a level
 * that is sent as a broadcast.
 */
package com.brarario.keypadlockscreen.template.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brarario.keypadlockscreen.main.ui.LockScreenActivity;
import com.brarario.keypadlockscreen.template.a.LockLauncher;
import com.brarario.keypadlockscreen.template.b.DisplayUtils;

import java.util.List;

final class PhoneStateHandler extends PhoneStateListener {

    /**
     * True from the first ringing or off-hook state until the next idle.
     */
    private boolean wasInCall = false;
    /**
     * The lock request when the call began; the dismissal at its start clears lockRequested.
     */
    private boolean lockRequestedAtCall = false;
    /**
     * Supplies the telephony manager, the screen-off receiver, and a Context for launching the
     * activity and sending broadcasts.
     */
    final LockScreenService service;

    PhoneStateHandler(LockScreenService service) {
        super();
        this.service = service;
    }

    @Override
    public synchronized void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: // Khong goi
                Log.i("LockScreenService", "Phone:: CALL_STATE_IDLE");

                // Runs only after a call. It locks again if a lock was requested when the call
                // began, and re-registers the screen-off receiver; registration errors are only
                // logged.
                if (wasInCall) {
                    // An idle report with no call before it does nothing.
                    wasInCall = false;
                    // Example: while locked, a call rings, so lockRequestedAtCall is true and the
                    // dismissal clears the flag. At idle the flag is set back to true and
                    // LockScreenActivity starts in lock mode.
                    LockScreenService.setLockRequested(lockRequestedAtCall);
                    if (LockScreenService.lockRequested)
                        LockLauncher.startLockActivity(LockScreenActivity.class, service, true);
                    // A start of the service during the call may have registered it already.
                    service.unregisterSafely(service.screenOffReceiver);
                    try {

                        service.registerReceiver(service.screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

                    } catch (Exception e) {
                        Log.i("LockScreenService", "registerReceiver has thrown an exception at [call state changed => CALL_STATE_IDLE]");
                        Log.i("LockScreenService", e.getMessage());
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING: // Co goi
                Log.i("LockScreenService", "Phone:: CALL_STATE_RINGING");
                // An answered incoming call goes ringing, then off-hook. This guard keeps off-hook
                // from overwriting lockRequestedAtCall with the false that the dismissal left.
                if (!wasInCall) {
                    wasInCall = true;
                    lockRequestedAtCall = LockScreenService.lockRequested;
                    // lock=false makes the activity finish through dismiss, vibrating if it was
                    // locked and the preference is on.
                    LockLauncher.startLockActivity(LockScreenActivity.class, service, false);
                    // Screen-off locking stays off for the rest of the call.
                    service.unregisterSafely(service.screenOffReceiver);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: // dang noi chuyen
                Log.i("LockScreenService", "Phone:: CALL_STATE_OFFHOOK");
                // An outgoing call reaches off-hook without ringing, so its start steps run here.
                if (!wasInCall) {
                    wasInCall = true;
                    lockRequestedAtCall = LockScreenService.lockRequested;
                    LockLauncher.startLockActivity(LockScreenActivity.class, service, false);
                    service.unregisterSafely(service.screenOffReceiver);
                }
                break;
            default:
                break;

        }
    }

    // Hien thi tin hieu mang

    @SuppressLint("NewApi")
    private int getSignalLevel(CellInfo cellInfo) {
        // Uses the level of the matching cell type, 0 to 4. Other types keep the default of 2.
        // CellInfoWcdma exists from API 18 on, so it is only checked there.
        int level = 2;

        if (cellInfo instanceof CellInfoLte)
            level = ((CellInfoLte) cellInfo).getCellSignalStrength().getLevel();
        else if (cellInfo instanceof CellInfoGsm)
            level = ((CellInfoGsm) cellInfo).getCellSignalStrength().getLevel();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cellInfo instanceof CellInfoWcdma)
            level = ((CellInfoWcdma) cellInfo).getCellSignalStrength().getLevel();
        else if (cellInfo instanceof CellInfoCdma)
            level = ((CellInfoCdma) cellInfo).getCellSignalStrength().getLevel();

        return level;
    }

    @Override
    public synchronized void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);


        // The level stays 2 below API 17, when no cell list is returned, or when no cell is
        // registered.
        int level = 2;

        if (DisplayUtils.isJellyBeanMr1OrLater()) {
            List<CellInfo> cellInfo = service.telephonyManager.getAllCellInfo();
            if (cellInfo != null) {
                boolean flagFound = false;
                for (CellInfo info : cellInfo) {
                    // The first registered cell sets the level, and the loop stops there.
                    if (info.isRegistered()) {
                        level = getSignalLevel(info);
                        flagFound = true;
                        break;
                    }
                }
                if (!flagFound) level = 2;
            } else level = 2;
        }
        // Sends the level to any receiver in the app's process space that listens for this action,
        // carried as an int extra.
        Intent intent = new Intent("com.romi.lockscreenios9.actionsignalstate");
        intent.putExtra("com.romi.lockscreenios9.extrasignalstate", level);
        service.getApplicationContext().sendBroadcast(intent);
    }
}
