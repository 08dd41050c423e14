// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the service can't be had here): a plain Service whose onMessageReceived is meant to be overridden.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Unlike Firebase's service, nothing here ever calls onMessageReceived.
 */
public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
