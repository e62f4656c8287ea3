// Stand-in for the Facebook Audience Network SDK (com.facebook.ads). There is no ad server here.
package com.facebook.ads;

/** An ad. */
public interface Ad {
}
