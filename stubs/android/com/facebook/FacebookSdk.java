// Plain stand-in for the Facebook SDK's FacebookSdk.
package com.facebook;

public class FacebookSdk {
    public static void setIsDebugEnabled(boolean enabled) {
    }
}
