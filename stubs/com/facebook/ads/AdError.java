// Stand-in for the Facebook Audience Network SDK (com.facebook.ads). There is no ad server here.
package com.facebook.ads;

public class AdError {
    final String message;

    AdError(String message) {
        this.message = message;
    }
}
