// Stand-in for the Facebook Audience Network banner size (an ad service, not rebuilt).
package com.facebook.ads;

public enum e {
    BANNER_320_50
}
