/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it builds a mail
 * intent carrying the app name, version, channel, device details and the stack trace. install must
 * run before any crash, because it sets the context and remembers the replaced handler, and the
 * crash path needs both. If a mail activity starts, the process exits; otherwise the remembered
 * handler receives the exception.
 */
package com.midavel.ag.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.midavel.engine.BaseActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private Context context;
    private static final Uri supportEmail = Uri.parse("mailto:support@acme.example");
    private static String tag = CrashReporter.class.getName();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public final void install(Context context) {
        this.context = context;

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Registration is skipped when a CrashReporter is already the default, so a second install
        // does not chain one reporter into another.
        if (!(defaultHandler instanceof CrashReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    // Offers the crash report by e-mail; without a mail app the previous handler takes over.
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        String stacktrace = stringWriter.toString();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(supportEmail);
        // The subject comes out like "Error Report for My_Game_1.2 from <channel>": the app name
        // with spaces as underscores, an underscore, then the version name.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Error Report for %s from %s", String.format("%s_%s", DeviceInfo.getAppName(context), DeviceInfo.getVersionName(context)), BaseActivity.channelName));
        String message = "Sorry for the crash just now.\nPlease send us this email for fixing the problem.\n\n";
        message += String.format("Device: %s\nFirmware: %s\nKernel: %s\nBuild: %s\n\n", new Object[] { Build.MODEL, Build.VERSION.RELEASE, DeviceInfo.getKernelVersion(), Build.DISPLAY });
        message += stacktrace;
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            context.startActivity(emailIntent);
            System.exit(0);
        } catch (ActivityNotFoundException e2) { }

        defaultHandler.uncaughtException(t, e);
    }
}
