package com.mibenor.fileconverter;

import android.os.Bundle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the server replacement (stubs/server/ConversionServer.java) on a free loopback port and
 * gives the settings that point the app at it: launch-intent extras that
 * NotificationUtils.saveTypedExtrasToPrefs stores, and the Firebase Storage stand-in's properties.
 */
public class ServerReplacement implements AutoCloseable {
    public final Process process;
    public final String base;
    public final File storageDir;

    public ServerReplacement() throws Exception {
        File dir = new File("target/server-" + System.nanoTime());
        storageDir = new File(dir, "storage");
        storageDir.mkdirs();
        File portFile = new File(dir, "port");
        String java = System.getProperty("java.home") + "/bin/java";
        process = new ProcessBuilder(java, "stubs/server/ConversionServer.java", "--dir", storageDir.getPath(),
                "--port", "0", "--port-file", portFile.getPath(), "--watch-stdin")
                .redirectOutput(new File(dir, "server.log")).redirectErrorStream(true).start();
        for (int i = 0; i < 300 && (!portFile.exists() || portFile.length() == 0); i++) {
            Thread.sleep(50);
        }
        base = "http://127.0.0.1:" + new String(Files.readAllBytes(portFile.toPath()), StandardCharsets.UTF_8).trim();
        System.setProperty("firebase.storage.baseUrl", base + "/");
        System.setProperty("firebase.storage.dir", storageDir.getAbsolutePath());
    }

    /** The settings extras, as a campaign message or the start command hands them in. */
    public Bundle settingsExtras() {
        Bundle extras = new Bundle();
        extras.putString("strbaseUrlAws", base + "/api/convertor/");
        extras.putString("strgetLuaBaseUrl", base);
        extras.putString("strviewerUrl", base + "/viewerng/");
        extras.putString("strngViewerUrlPrefix", base + "/viewerng/viewer?output=json&url=");
        extras.putString("strngViewerUrlSufix", "&hl=en");
        extras.putString("stractiveIntConUrl", base + "/");
        return extras;
    }

    @Override
    public void close() {
        process.destroy();
    }
}
