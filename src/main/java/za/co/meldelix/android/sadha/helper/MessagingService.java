/*
 * Registers a Firebase Cloud Messaging service whose onMessageReceived ignores every message it
 * receives.
 */
package za.co.meldelix.android.sadha.helper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public final class MessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
