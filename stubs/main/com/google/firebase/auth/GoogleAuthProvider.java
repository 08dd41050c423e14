// Stand-in for Firebase Auth's GoogleAuthProvider (the service can't be had here): wraps a Google id token in a credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // accessToken is ignored here.
        return new AuthCredential(idToken);
    }
}
