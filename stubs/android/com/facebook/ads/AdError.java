// Plain stand-in for Facebook Audience Network's AdError: every load ends in "No fill".
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    public String getErrorMessage() {
        return "No fill";
    }
}
