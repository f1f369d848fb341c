/*
 * Token listener that only stores the FirebaseMessaging instance passed at construction and
 * declares no methods of its own.
 */
package unnamed;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTokenListener implements FirebaseInstanceIdInternal.NewTokenListener {
    public final FirebaseMessaging firebaseMessaging;

    public MessagingTokenListener(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }
}
