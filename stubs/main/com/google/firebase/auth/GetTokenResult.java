// Stand-in for Firebase Auth's GetTokenResult (the service can't be had here): holds a token string.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
