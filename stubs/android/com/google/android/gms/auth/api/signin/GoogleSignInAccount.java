// Plain stand-in for Google Sign-In's GoogleSignInAccount: the account read from the result
// intent's extras (see GoogleSignInApi).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    private final String id, name, email, picture;

    GoogleSignInAccount(Intent data) {
        id = data.getStringExtra("id");
        name = data.getStringExtra("name");
        email = data.getStringExtra("email");
        picture = data.getStringExtra("picture");
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return picture == null ? null : Uri.parse(picture);
    }
}
