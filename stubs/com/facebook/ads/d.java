// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), under the names its callers
// use. There is no ad server here.
package com.facebook.ads;

/** The ad listener: a(ad, error) on a failed load, c loaded, d clicked, e impression logged. */
public interface d {
    void a(a_2 ad, c error);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
