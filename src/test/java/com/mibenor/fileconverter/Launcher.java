package com.mibenor.fileconverter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.sourcecode.helpers.SettingsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the part of Android's activity manager under Robolectric: starts the manifest's launcher
 * activity and every activity the app then starts, and reads what a screen shows.
 */
public class Launcher {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final List<Launcher> OPEN = new ArrayList<>();
    private static Application installedFor;

    /**
     * The first launcher of a test installs the app afresh (see freshInstall) and closes the screens an
     * earlier test left open, as leaving the app does. A device has an ANDROID_ID; Robolectric's host
     * has none until it is given one.
     */
    public Launcher() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != installedFor) {
            for (Launcher launcher : OPEN) {
                for (int i = launcher.stack.size() - 1; i >= 0; i--) {
                    try {
                        launcher.stack.get(i).pause().stop().destroy();
                    } catch (RuntimeException e) {
                        // already finished and destroyed
                    }
                }
            }
            OPEN.clear();
            freshInstall(app);
            installedFor = app;
        }
        OPEN.add(this);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // On a device Retrofit delivers its callbacks on the main thread; it tells a device by the
        // VM's name, which the host JVM lacks, so it is given that name while Retrofit picks.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Launcher.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Each test is a new process on a device. Robolectric gives each test a new application and files
     * dir, while the app's static state stays from the first test of the JVM: its Dagger graph is built
     * again for this application, FileProvider's and SettingsHelper's caches are emptied, EventBus starts
     * anew (the old one keeps earlier screens and, when a test ended with a main-thread delivery queued,
     * stays stuck waiting for it), this files dir is pointed at the app's paths (FileUtils) and the
     * app's folder is emptied.
     */
    private static void freshInstall(Application app) {
        try {
            ConverterApplication.createAppComponent().injectConverterApplication((ConverterApplication) app);
            ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
            SettingsHelper.instance = null;
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            File files = app.getFilesDir();
            File appDir = new File(FileUtils.INTERNAL_PATH_APP_DIR);
            if (!files.getCanonicalPath().equals(appDir.getCanonicalPath())) {
                appDir.mkdirs();
                deleteTree(files);
                Files.createSymbolicLink(files.toPath(), appDir.toPath());
            }
            deleteTree(new File(FileUtils.APP_FOLDER_INTERNAL_STORAGE));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            deleteTree(child);
        }
        file.delete();
    }

    /** The manifest's MAIN/LAUNCHER intent, as the home screen builds it. */
    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo info = found.get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        idle(Duration.ofMillis(100));
        return controller.get();
    }

    /** Lets time pass on the main looper (animations, posted work, callbacks from other threads). */
    public static void idle(Duration duration) {
        for (long t = 0; t < duration.toMillis(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Lets time pass on the main looper until the condition holds, while background work goes on,
     * for at most the given seconds of the looper's clock (30 if not given). Counted in steps: the
     * JVM clock is the looper's here.
     */
    /** Steps of a test that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps as Android 10 (SDK_INT 29; the code reads Build.VERSION.SDK_INT on each check), then restores it. */
    public static void belowAndroid11(Steps steps) throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            steps.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 30);
    }

    public static void waitFor(BooleanSupplier condition, int seconds) {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            idle(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the activity the app asked for last, if any; drops finished ones. */
    public Activity follow() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                stack.remove(c);
            }
        }
        return start(next);
    }

    /** Follows started activities until one of the given class shows, for at most the given time. */
    public Activity runUntil(Class<? extends Activity> wanted, Duration max) throws ClassNotFoundException {
        Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        for (long t = 0; t < max.toMillis() && (top == null || top.getClass() != wanted); t += 250) {
            idle(Duration.ofMillis(250));
            Activity next = follow();
            if (next != null) {
                top = next;
            }
        }
        return top;
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays the screen out at phone size and writes it as a PNG. */
    public static File screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
