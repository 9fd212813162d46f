// Stand-in for a Facebook Audience Network ad listener (an ad service, not rebuilt).
package com.facebook.ads;

public interface h {
    void a(a_2 ad);
}
