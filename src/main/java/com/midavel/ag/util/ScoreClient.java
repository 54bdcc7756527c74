/*
 * Opens score pages on a given host in the browser as ACTION_VIEW intents: submitting a score, the
 * score list for this package, and a more-apps page. Each instance makes a 16-character random
 * token once and sends it with every score, along with a salted MD5 of the score and token. If no
 * activity can handle the link, the call does nothing.
 */
package com.midavel.ag.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.midavel.ag.math.MathUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class ScoreClient {
	private String host;
	private Activity activity;
	private char[] tokenChars = new char[16];
	private String token;
	/**
	 * 62 characters: a-z at indexes 0-25, A-Z at 26-51, and 0-9 at 52-61.
	 */
	private static char[] alphabet = new char[62];
	
    static {
    	int p = 0;
        for (int i = 0; i < 26; ++i) {
            alphabet[p++] = (char) ('a' + i);
        }
        for (int i = 0; i < 26; ++i) {
            alphabet[p++] = (char) ('A' + i);
        }
        for (int i = 0; i < 10; ++i) {
            alphabet[p++] = (char) ('0' + i);
        }
    }
	
	public ScoreClient(Activity activity, String host) {
		this.activity = activity;
		this.host = host;
        this.token = generateToken();
	}

	private String generateToken() {
    	// Draws from the static MathUtils.random, so the token depends on that generator's state.
    	// Each of the 16 positions picks one of the 62 alphabet characters.
    	Random random = MathUtils.random;
        for (int i = 0; i < tokenChars.length; i++) {
        	char ch = alphabet[random.nextInt(alphabet.length)];
        	tokenChars[i] = ch;
        }
        return new String(tokenChars);
    }

	// Salted MD5 over the given values, as lowercase hex.
	private static String sign(String... data) {
        // Stays "wrong" only if MD5 is unavailable. The values are hashed in order with no
        // separator, followed by the salt. Each of the 16 digest bytes becomes two hex digits,
        // giving 32 characters.
        String ret = "wrong";
        
        try {
			MessageDigest md = MessageDigest.getInstance("MD5");
	        for (String d : data) {
		        // getBytes uses the platform default charset, so the hash depends on it for
		        // non-ASCII input.
		        md.update(d.getBytes());
	        }
	        md.update("<SIGNING_SALT>".getBytes());
	        byte[] mdbytes = md.digest();

	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < mdbytes.length; i++) {
		        sb.append(String.format("%02x", mdbytes[i]));
	        }
	        ret = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace(System.err);
		}
        
        return ret;
    }
	
	public final void submitScore(int score) {
		final String scoreStr = String.valueOf(score);
		final String title = activity.getString(DeviceInfo.getResourceId(activity, "app_name", "string"));
		// The order is score then token, so score 120 with token "abc…" hashes "120abc…" followed
		// by the salt.
		final String sign = sign(new String[] { scoreStr, token });
		// Only the title is URI-encoded; host, package name, score, token and signature are
		// inserted as they are.
		String scoreLink = String.format("http://%s/score/%s?score=%s&t=%s&code=%s&n=%s", host, activity.getPackageName(), scoreStr, token, sign, Uri.encode(title));
		Intent scoreIntent = new Intent(Intent.ACTION_VIEW);
		scoreIntent.setData(Uri.parse(scoreLink));
		
		try {
			activity.startActivity(scoreIntent);
		} catch (ActivityNotFoundException anfe) { }
	}

	public final void openScoreboard() {
		final String title = activity.getString(DeviceInfo.getResourceId(activity, "app_name", "string"));
		// Opens page 1 of the score list for this package.
		String listLink = String.format("http://%s/score/%s/list/1?n=%s", host, activity.getPackageName(), Uri.encode(title));
		Intent listIntent = new Intent(Intent.ACTION_VIEW);
		listIntent.setData(Uri.parse(listLink));
		
		try {
			activity.startActivity(listIntent);
		} catch (ActivityNotFoundException anfe) { }
	}
	
	public final void openMoreApps() {
		final String link = String.format("http://%s/more?f=%s", host, activity.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(link));
		
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) { }
	}
}
