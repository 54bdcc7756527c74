/*
 * Background task that asks the server for the promo list for this app's package and keeps the
 * parsed JSON. doInBackground runs off the main thread and returns the status string "ok" or
 * "error". PromoTask.onPostExecute calls onSuccess only for "ok", so result is always set when
 * onSuccess runs. onSuccess stores the list as a preference and starts an image download for the
 * best promo when that image is not yet on disk.
 */
package com.midavel.ag.promo;

import android.text.TextUtils;

import com.midavel.engine.BaseActivity;
import com.midavel.engine.Engine;
import com.midavel.engine.Screen;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchPromoTask extends PromoTask {
	@Override
	protected final String doInBackground(Object... args) {
		final HttpClient client = new DefaultHttpClient(createParams());

		String url = String.format("http://%s/promo.json?f=%s", BaseActivity.serverHost, activity.getPackageName());
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse resp = client.execute(request);
			int code = resp.getStatusLine().getStatusCode();
			// Any status other than 200 is logged and reported as error without reading the body,
			// so result stays unset.
			if (code != 200) {
				Engine.platform.log("gamestudio", "server status code " + code);
				return "error";
			}

			// >> populate data
			final String responseStr = EntityUtils.toString(resp.getEntity());
			// A body that is not a JSON object throws JSONException, which is caught below and
			// ends in the error return.
			this.result = new JSONObject(responseStr);
			return "ok";

		} catch (ClientProtocolException e) {
			e.printStackTrace(System.err);
		}

		catch (IOException e) {
			e.printStackTrace(System.err);
		} catch (JSONException e) {
			e.printStackTrace(System.err);
		} finally {
			// The connection manager is shut down on every path, including the early returns
			// inside the try.
			client.getConnectionManager().shutdown();
		}
		return "error";
	}

	@Override
	final void onSuccess() {
		// PromoOverlay's helpers read the running activity from Screen.app, which no screen may have set yet
		Screen.app = activity;
		// The whole response is stored under KEY_PROMO, which PromoOverlay.findBestPromo reads
		// back to choose a promo.
		activity.putPref("KEY_PROMO", result.toString());

		// >> now download the image if necessary
		JSONObject promo = PromoOverlay.findBestPromo();
		if (promo != null) {
			String imageFilename = PromoOverlay.getImageName(promo);
			// An image is downloaded only when the chosen promo names one and no file of that name
			// exists yet, so an image already on disk is not fetched again.
			if(!TextUtils.isEmpty(imageFilename) && !PromoOverlay.getImageFile(imageFilename).exists())
				new DownloadImageTask().execute(imageFilename);
		}
	}
}
