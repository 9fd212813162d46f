// Stand-in for the Facebook Audience Network interstitial listener (an ad service, not rebuilt):
// a(ad) loaded, a(ad, error) failed, b, c and d the display callbacks.
package com.facebook.ads;

public interface p {
    void a(a_2 ad);

    void a(a_2 ad, b error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);
}
