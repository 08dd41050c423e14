// Stand-in for Google Sign-In's GoogleSignIn (Play services sign-in can't be had here): the picked account arrives in the result Intent as string extras "id_token", "display_name", "email".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleSignIn {
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_EMAIL = "email";

    /** Accounts picked so far, keyed by id token. */
    private static final Map<String, GoogleSignInAccount> ACCOUNTS = new ConcurrentHashMap<>();

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            // In this stub the task fails with a plain Exception, whereas Google Sign-In fails it
            // with an ApiException.
            return Tasks.forException(new Exception("Sign-in result carries no account"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(idToken,
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL));
        ACCOUNTS.put(idToken, account);
        return Tasks.forResult(account);
    }

    /** The account that was picked with this id token, or null. Used by the Firebase Auth stand-in. */
    public static GoogleSignInAccount accountForToken(String idToken) {
        return idToken == null ? null : ACCOUNTS.get(idToken);
    }
}
