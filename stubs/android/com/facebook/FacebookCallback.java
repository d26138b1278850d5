// Plain stand-in for the Facebook SDK's FacebookCallback: onCancel is any failed sign-in.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();
}
