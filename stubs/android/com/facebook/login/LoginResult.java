// Plain stand-in for Facebook Login's LoginResult: the account read from the result intent's
// extras (see LoginManager).
package com.facebook.login;

import android.content.Intent;

public class LoginResult {
    private final String id, name, email, picture;

    LoginResult(Intent data) {
        id = data.getStringExtra("id");
        name = data.getStringExtra("name");
        email = data.getStringExtra("email");
        picture = data.getStringExtra("picture");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }
}
