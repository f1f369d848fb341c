/*
 * Declares a FirebaseAppLifecycleListener implementation with no fields or methods of its own.
 */
package unnamed;

import com.google.firebase.FirebaseAppLifecycleListener;

public final class AppLifecycleListener implements FirebaseAppLifecycleListener {
}
