/*
 * Keeps app settings as a JSON object of string values, loaded once in the constructor and written
 * back by save(). The file holds hex-encoded, DES-encrypted JSON in settings.xml, either in
 * internal app storage or in a per-package folder on external storage. Reading tries internal
 * storage first, while writing prefers external storage and then deletes the internal copy.
 * Getters return null, 0 or true for missing keys, and failures are printed rather than thrown.
 */
package com.midavel.ag.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsStore {
	private final Context context;
	private final JSONObject settings;
	/**
	 * Shared by all instances as the "nothing usable stored" result of load() and parseOrDefault.
	 */
	private static JSONObject defaults = new JSONObject();
	
	public SettingsStore(Context context) {
		this.context = context;
		JSONObject loaded = load();
		// The shared defaults stay empty: a store that starts from them gets an object of its own.
		settings = loaded == defaults ? new JSONObject() : loaded;
	}
	
	// Writes the settings DES-encrypted and hex-encoded, to external storage when it is writable.
	public final void save() {
		try {
			// Stamps the format version before serializing, because load() only accepts decrypted
			// data whose DATA_VERSION is "1".
			settings.put("DATA_VERSION", "1");
			String jsonStr = settings.toString();
			
			Cipher ecipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// The same bytes serve as both key and IV, here and in load(), so the two must change
			// together or saved files stop decrypting.
			DESKeySpec dks = new DESKeySpec("<DESKEY>".getBytes("UTF-8"));
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			SecretKey key = skf.generateSecret(dks);
			IvParameterSpec ivSpec = new IvParameterSpec("<DESKEY>".getBytes("UTF-8"));
			ecipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			byte[] bytes = ecipher.doFinal(jsonStr.getBytes("UTF-8"));
			// PKCS5 padding rounds up to a multiple of 8 bytes, so 20 bytes of JSON become 24
			// cipher bytes and then 48 hex characters.
			jsonStr = HexUtil.bytesToHex(bytes);
			bytes = jsonStr.getBytes();
			
			final File sdCard = Environment.getExternalStorageDirectory();
			FileOutputStream out;
			
			// External storage is used whenever it is writable, and the folder is created on the
			// first save there.
			final boolean external = sdCard.canWrite();
			if (external) {
				final File settingsFile = new File(String.format("%s/Acme/%s/settings.xml", sdCard, context.getPackageName()));
				if (!settingsFile.exists()) {
					settingsFile.getParentFile().mkdirs();
				}
				out = new FileOutputStream(settingsFile);
			} else {
				out = context.openFileOutput("settings.xml", Context.MODE_PRIVATE);
			}
			
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			// the internal copy goes once the external one is written
			if (external) {
				context.deleteFile("settings.xml");
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
	
	public final long getLong(String key) {
		String valueStr = getString(key);
		// A missing key gives 0. A stored value that is not a whole number throws
		// NumberFormatException to the caller.
		return valueStr == null ? 0L : Long.parseLong(valueStr);
	}
	
	public final boolean getBoolean(String key) {
		String valueStr = getString(key);
		// A missing key defaults to true. Any stored text other than "true", ignoring case, reads
		// as false.
		return valueStr == null ? true : Boolean.parseBoolean(valueStr);
	}
	
	public final String getString(String key) {
		String value = null;
		try {
			// put() stores text only, so this returns the string form; for example, 5L comes back
			// as "5".
			value = settings.has(key) ? settings.getString(key) : null;
		} catch (JSONException e) {
			e.printStackTrace(System.err);
		}
		return value;
	}

	public final void put(String key, Object value) {
		try {
			// Stores value.toString(), so every type comes back from getString as text.
			settings.put(key, value.toString());
		} catch (JSONException e) {
			e.printStackTrace(System.err);
		}
	}
	
	// Falls back to plain JSON when the stored data cannot be decrypted.
	private final JSONObject load() {
		JSONObject jsonObject;
		String jsonStr = null;
		try {
			FileInputStream in = openSettingsStream();
			// If neither location has a file, defaults are returned.
			if (in == null) {
				return defaults;
			}
			
			InputStreamReader inputStreamReader = new InputStreamReader(in);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder sb = new StringBuilder();
			String s;
			try {
				// Joins lines without separators; the hex that save() writes has no line breaks.
				while ((s = bufferedReader.readLine()) != null) {
					sb.append(s);
				}
			} finally {
				in.close();
			}

			jsonStr = sb.toString();
		} catch (IOException e) {
			e.printStackTrace(System.err);
			return defaults;
		}
		try {	
			// The text is first treated as hex of DES output. A version other than "1" yields
			// defaults. Any failure in decoding, decrypting or parsing passes the raw text to
			// parseOrDefault, so a plain JSON file still loads. A decrypted object without
			// DATA_VERSION throws in getString; its hex text then fails to parse and yields
			// defaults.
			byte[] bytes = HexUtil.hexToBytes(jsonStr);
			Cipher ecipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("<DESKEY>".getBytes("UTF-8")));
			ecipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("<DESKEY>".getBytes("UTF-8")));
			bytes = ecipher.doFinal(bytes);
			String s = new String(bytes);
	
			JSONObject j = new JSONObject(s);
			jsonObject = "1".equals(j.getString("DATA_VERSION")) ? j : defaults;
		} catch (Exception e) {
			jsonObject = parseOrDefault(jsonStr);
		}
		
		return jsonObject;
	}

	private static JSONObject parseOrDefault(String jsonStr) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonStr);
		} catch (JSONException e1) {
			e1.printStackTrace(System.err);
			// Text that is neither valid encrypted data nor JSON gives defaults.
			jsonObject = defaults;
		}
		return jsonObject;
	}
	
	// Internal storage first, then the file on external storage.
	private FileInputStream openSettingsStream() throws FileNotFoundException {
		FileInputStream in = null;
		try {
			in = context.openFileInput("settings.xml");
		} catch (FileNotFoundException fnfe) { 
			in = null;
		}

		// External storage is only read while it is writable, which is the same condition save()
		// uses to choose it.
		if (in == null) {
			final File sdCard = Environment.getExternalStorageDirectory();
			if (sdCard.canWrite()) {
				// The label lets a found file skip the reset to null; when the file is absent, in
				// stays null.
				external: {
					final File settingsFile = new File(String.format("%s/Acme/%s/settings.xml", sdCard, context.getPackageName()));
					if (settingsFile.exists()) {
						in = new FileInputStream(settingsFile);
						break external;
					}
					in = null;
				}
			}
		}
		return in;
	}

}
