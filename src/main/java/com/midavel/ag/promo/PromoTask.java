/*
 * Base for promo network tasks: subclasses do the request in doInBackground and return "ok" or
 * "error", and onPostExecute on the main thread calls onSuccess only for "ok". createParams
 * supplies shared connection timeouts for their HTTP clients.
 */
package com.midavel.ag.promo;

import android.os.AsyncTask;

import com.midavel.engine.BaseActivity;
import com.midavel.engine.Engine;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public abstract class PromoTask extends AsyncTask {
	/**
	 * Set when the task is constructed, which requires Engine.platform to be a BaseActivity at
	 * that time.
	 */
	BaseActivity activity = (BaseActivity) Engine.platform;
	protected JSONObject result;

	@Override
	protected void onPostExecute(Object o) {
		// doInBackground always returns a String, so this cast holds; a null status would throw on
		// equals.
		String status = (String) o;
		super.onPostExecute(o);
		if (status.equals("ok"))
			onSuccess();
	}

	abstract void onSuccess();

	protected static HttpParams createParams() {
		HttpParams p = new BasicHttpParams();
		// Connecting may take up to 3 seconds and each socket read up to 10 seconds before the
		// request fails.
		HttpConnectionParams.setConnectionTimeout(p, 3000);
		HttpConnectionParams.setSoTimeout(p, 10000);
		return p;
	}

	@Override
	protected abstract String doInBackground(Object... args);
}
