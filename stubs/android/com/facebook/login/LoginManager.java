// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): no Facebook session is ever
// open, so logging out has nothing to do.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
