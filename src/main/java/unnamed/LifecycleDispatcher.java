package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.mibenor.fileconverter.common.app.ConverterApplication;

/**
 * Companion of the process-lifecycle callbacks of ConverterApplication: each method stands for the
 * default body of the DefaultLifecycleObserver method of the same name, which does nothing.
 */
public final class LifecycleDispatcher {

    private LifecycleDispatcher() {
    }

    public static void onCreate(ConverterApplication application, LifecycleOwner owner) {
    }

    public static void onStart(ConverterApplication application, LifecycleOwner owner) {
    }

    public static void onResume(ConverterApplication application, LifecycleOwner owner) {
    }

    public static void onPause(ConverterApplication application, LifecycleOwner owner) {
    }

    public static void onStop(ConverterApplication application, LifecycleOwner owner) {
    }

    public static void onDestroy(ConverterApplication application, LifecycleOwner owner) {
    }
}
