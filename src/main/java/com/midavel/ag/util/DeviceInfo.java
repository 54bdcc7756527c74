/*
 * Static helpers that describe the app and the device for reports. They read the app name and
 * version from the package, the kernel version from /proc/version, resource ids by name, and total
 * memory from /proc/meminfo. Failures map to fallbacks: "?" for a missing package, "Unavailable"
 * for kernel data, and -1 for memory.
 */
package com.midavel.ag.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfo {

    public final static String getAppName(Context context) {
        // app_name is looked up by name at run time, and spaces become underscores, so "My Game"
        // gives "My_Game".
        String appName = context.getString(getResourceId(context, "app_name", "string")).replaceAll(" ", "_");
        return appName;
    }

    public final static String getVersionName(Context context) {
        try {
            String appId = context.getPackageName();
            String appVersion = context.getPackageManager().getPackageInfo(appId, 0).versionName;
            return appVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return "?";
        }
    }

    public final static String getKernelVersion() {
        final String LOG_TAG = "acme";

        try {
            BufferedReader fileReader = new BufferedReader(new FileReader("/proc/version"), 256);

            try {
                String procVersionLine = fileReader.readLine();

                Pattern re =
                        Pattern.compile("\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\([^)]+\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)");
                Matcher m = re.matcher(procVersionLine);
                
                if (!m.matches()) {
                	Log.e(LOG_TAG, "Regex did not match on /proc/version: " + procVersionLine);
                	return "Unavailable"; 				
                } else if (m.groupCount() < 4) {
                	Log.e(LOG_TAG, "Regex match on /proc/version only returned " + m.groupCount()
                        + " groups");
                	return "Unavailable";
                } else {
                    return (new StringBuilder(m.group(1)).append("\n").append(
                            m.group(2)).append(" ").append(m.group(3)).append("\n").append(
                            m.group(4))).toString();
                }
            } finally {
                fileReader.close();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "IO Exception when getting kernel version for Device Info screen",
                    e);
            return "Unavailable";
        }
    }

    public final static int getResourceId(Context context, String key, String type) {
        String packageName = context.getPackageName();
        // Returns 0 when the app's package has no resource of that name and type.
        return context.getResources().getIdentifier(key, type, packageName);
    }
    
    public final static int getTotalMemoryKb() {
    	try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
			try {
	        	String line = reader.readLine();
	        	line = line.trim();
	            // Skips lines until one starts with MemTotal, so "MemTotal:  1024000 kB" yields
	            // 1024000. Any failure while reading or parsing, including running out of lines,
	            // ends in the catch and returns -1.
	            while (!line.startsWith("MemTotal")) {
	        		line = reader.readLine();
	            	line = line.trim();
	            }
	            if (line.startsWith("MemTotal")) {
	            	String[] values = line.split(":");
	            	String value = values[1].trim();
	            	value = value.split(" ")[0].trim();
	            	return Integer.parseInt(value);
	            }
    		} finally {
    			reader.close();
    		}
		} catch (Throwable t) {
			System.err.println("Throwable when getting mem info");
			t.printStackTrace(System.err);
		}
		return -1;
    }
}
