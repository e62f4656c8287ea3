// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), under the names its callers
// use. There is no ad server here.
package com.facebook.ads;

/** The banner size; a is the 50dp-high banner. */
public class f {
    public static final f a = new f();

    private f() {
    }
}
