// Stand-in for Firebase Auth's FirebaseAuth (the service can't be had here): accepts only id tokens of accounts picked through the GoogleSignIn stand-in.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = credential == null ? null : GoogleSignIn.accountForToken(credential.getIdToken());
        if (account == null) {
            return Tasks.forException(new Exception("The supplied auth credential is not recognised"));
        }
        // In this stub the same e-mail always gives the same uid, while Firebase assigns the uid
        // on its server.
        String uid = UUID.nameUUIDFromBytes(("google:" + account.getEmail()).getBytes(StandardCharsets.UTF_8)).toString();
        FirebaseUser user = new FirebaseUser(this, uid, account.getDisplayName(), account.getEmail());
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
