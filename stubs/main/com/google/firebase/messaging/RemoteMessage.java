// Stand-in for Firebase Cloud Messaging's RemoteMessage (the service can't be had here): wraps the message Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Unlike Firebase's class, no getters such as getData() expose the bundle.
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
