// Plain stand-in for Facebook Audience Network's Ad: what the ad listeners receive.
package com.facebook.ads;

public interface Ad {
}
