// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), under the names its callers
// use. There is no ad server here.
package com.facebook.ads;

/** The interstitial listener: d's events, a(ad) displayed and b(ad) dismissed. */
public interface l extends d {
    void a(a_2 ad);

    void b(a_2 ad);
}
