/*
 * A background service that keeps the lock screen working. Each start registers ScreenOffReceiver
 * and disables the system keyguard, and onCreate attaches PhoneStateHandler for call and signal
 * updates. The static lockRequested flag is written by ScreenOffReceiver, BaseLockActivity.unlock
 * and PhoneStateHandler, and it is read when a call ends. onDestroy undoes this work, and
 * START_STICKY asks the system to recreate the service after it is killed.
 */
package com.brarario.keypadlockscreen.template.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brarario.keypadlockscreen.template.receiver.ScreenOffReceiver;

public class LockScreenService extends Service {
    TelephonyManager telephonyManager;
    PhoneStateListener phoneStateListener;
    KeyguardManager.KeyguardLock keyLock;
    final ScreenOffReceiver screenOffReceiver;
    /**
     * Volatile so that reads on other threads see the latest write; writes go through
     * setLockRequested.
     */
    static volatile boolean lockRequested;

    private static final Object syncLock = new Object();

    public LockScreenService() {
        super();
        screenOffReceiver = new ScreenOffReceiver();
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; here the
     * exception is only logged, so this can be called before any registration.
     */
    void unregisterSafely(BroadcastReceiver broadcastReceiver) {
        try {
            this.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            Log.i("LockScreenService", "unregisterReceiver has thrown an exception");
            Log.i("LockScreenService", e.getMessage());
        }
    }

    public static void setLockRequested(boolean b) {
        synchronized (syncLock) {
            lockRequested = b;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("LockScreenService", "onCreate()");

        //Phone state listener(cho xử lý cuộc gọi)
        telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateHandler(this);
        // Call states drive the dismissal and relock around calls, and signal strengths feed the
        // signal-level broadcast.
        int listenPhoneState = PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;
        telephonyManager.listen(phoneStateListener, listenPhoneState);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        Log.i("LockScreenService", "onDestroy");
        unregisterSafely(screenOffReceiver);
        // LISTEN_NONE detaches the handler so it gets no more callbacks once the service is gone.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (keyLock != null)
            keyLock.reenableKeyguard();
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A later start registers the receiver anew, so it is removed first and gets each
        // screen-off once.
        unregisterSafely(screenOffReceiver);
        registerReceiver(screenOffReceiver,new IntentFilter(Intent.ACTION_SCREEN_OFF));
        try {
            KeyguardManager keyMan = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // Disables the system keyguard so this lock screen stands in for it, with one lock
            // for all starts that onDestroy re-enables. Failures are only logged.
            if (keyLock == null)
                keyLock = keyMan.newKeyguardLock("chojwamwnos");
            keyLock.disableKeyguard();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Service.START_STICKY;
    }

}
