/*
 * Forwards transition start and end notifications to the listener's single-argument callbacks; the
 * paused flag each method receives is not passed on.
 */
package unnamed;

import androidx.transition.Transition;

public abstract class TransitionListenerCalls {
    public static void notifyTransitionEnd(Transition.TransitionListener listener, Transition transition, boolean paused) {
        listener.onTransitionEnd(transition);
    }

    public static void notifyTransitionStart(Transition.TransitionListener listener, Transition transition, boolean paused) {
        listener.onTransitionStart(transition);
    }
}
