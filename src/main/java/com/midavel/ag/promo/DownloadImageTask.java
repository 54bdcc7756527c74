/*
 * Fetches one promo image in the background. The name passed as the first argument is requested
 * from BaseActivity.serverHost with the inherited createParams settings. A 200 response body is
 * streamed into the file that PromoOverlay.getImageFile gives for that name. The result is "ok"
 * after a full write and "error" on any other status or an IOException. The client's connection
 * manager is shut down on every path, and onSuccess does nothing.
 */
package com.midavel.ag.promo;

import com.midavel.engine.BaseActivity;
import com.midavel.engine.Engine;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadImageTask extends PromoTask {
	@Override
	protected final String doInBackground(Object... args) {
		final String imageName = (String) args[0];
		final HttpClient client = new DefaultHttpClient(createParams());

		HttpGet request = new HttpGet(String.format("http://%s/%s", BaseActivity.serverHost, imageName));
		try {
			HttpResponse resp = client.execute(request);
			int code = resp.getStatusLine().getStatusCode();
			if (code != 200) {
				// The status is logged and no file is opened, so an earlier image under this name
				// is left as it was.
				Engine.platform.log("gamestudio", "server status code " + code);
				return "error";
			}

			// >> save the image where the overlay looks for it
			OutputStream out = PromoOverlay.getImageFile(imageName).write();
			try {
				resp.getEntity().writeTo(out);
			} finally {
				// Closed even when writeTo throws; that IOException then reaches the outer catch
				// and the result is "error".
				out.close();
			}
			return "ok";
		} catch (IOException e) {
			e.printStackTrace(System.err);
		} finally {
			// Runs after the return value is chosen, and also when a runtime exception escapes, so
			// no connection outlives the call.
			client.getConnectionManager().shutdown();
		}
		return "error";
	}

	@Override
	final void onSuccess() {
	}
}
