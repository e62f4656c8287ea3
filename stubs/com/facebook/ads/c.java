// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), under the names its callers
// use. There is no ad server here.
package com.facebook.ads;

/** An ad error. */
public class c {
    final String message;

    c(String message) {
        this.message = message;
    }
}
