// Stand-in for Firebase Auth's AuthResult (the service can't be had here): the signed-in user.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
