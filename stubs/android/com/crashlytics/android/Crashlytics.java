// Plain stand-in for the Crashlytics kit: it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
