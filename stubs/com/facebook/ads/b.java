// Stand-in for the Facebook Audience Network ad error (an ad service, not rebuilt).
package com.facebook.ads;

public class b {
    public final String message;

    b(String message) {
        this.message = message;
    }
}
