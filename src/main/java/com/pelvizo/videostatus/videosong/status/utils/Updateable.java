/*
 * One-method callback type for objects that can be asked to refresh.
 */
package com.pelvizo.videostatus.videosong.status.utils;

public interface Updateable {

    void update();
}
