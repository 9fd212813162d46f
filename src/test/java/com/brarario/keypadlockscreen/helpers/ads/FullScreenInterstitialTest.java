package com.brarario.keypadlockscreen.helpers.ads;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;

import com.brarario.keypadlockscreen.Phone;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import adserver.HouseAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullScreenInterstitialTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Phone.setUp();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @Test
    public void showsTheStoredPromoImageAndATapOpensItsStorePage() throws Exception {
        AdPreferences prefs = new AdPreferences(app);
        prefs.putPreference("pref_icon_url", "https://ads.example/inzynierka/ads/icon.png");
        prefs.putPreference("pref_dads_url", "com.example.otherlocker");
        HttpServer server = HouseAdServer.start();
        try {
            FullScreenInterstitial ad = Robolectric.buildActivity(FullScreenInterstitial.class).setup().get();
            Phone.idle();
            assertEquals(96, ((BitmapDrawable) ad.imageView.getDrawable()).getBitmap().getWidth());
            assertFalse(ad.loadingDialog.isShowing());

            ad.imageView.performClick();
            assertEquals("market://details?id=com.example.otherlocker",
                    shadowOf(ad).getNextStartedActivity().getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void closesWhenTheImageCannotBeLoaded() {
        FullScreenInterstitial ad = Robolectric.buildActivity(FullScreenInterstitial.class).setup().get();
        Phone.idle();
        assertTrue(ad.isFinishing());
        assertFalse(ad.loadingDialog.isShowing());
    }
}
