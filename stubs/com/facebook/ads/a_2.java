// Stand-in for the Facebook Audience Network ad type (an ad service, not rebuilt).
package com.facebook.ads;

public interface a_2 {
}
