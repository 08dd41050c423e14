// Stand-in for Firebase Auth's FirebaseUser (the service can't be had here): a user made by the FirebaseAuth stand-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String displayName;
    private final String email;

    FirebaseUser(FirebaseAuth auth, String uid, String displayName, String email) {
        this.auth = auth;
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (auth.getCurrentUser() != this) {
            return Tasks.forException(new Exception("This user is no longer signed in"));
        }
        // In this stub each call gives a fresh random UUID and ignores forceRefresh, whereas
        // Firebase returns a signed JWT that it caches.
        return Tasks.forResult(new GetTokenResult(UUID.randomUUID().toString()));
    }
}
