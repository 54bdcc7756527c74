// Stand-in for the Google AdMob SDK's AdView: a blank banner-sized view that "receives" an empty ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * A blank view the size of its banner; loading an ad just tells the listener one arrived.
 */
public class AdView extends View {
	private final f size;
	private final String adUnitId;
	private d listener;

	/**
	 * Makes a blank banner view of the given size for an ad unit.
	 */
	public AdView(Activity activity, f size, String adUnitId) {
		super(activity);
		this.size = size;
		this.adUnitId = adUnitId;
	}

	/**
	 * Loads an ad: on the view's next turn, tells the listener (if any) that a blank ad arrived.
	 */
	public void a(c request) {
		post(new Runnable() {
			public void run() {
				d l = listener;
				if (l != null) {
					l.a();
				}
			}
		});
	}

	/**
	 * Sets the listener told when an ad arrives (null for none).
	 */
	public void a(d listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int w = Math.round(size.width * density);
		int h = Math.round(size.height * density);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}
}
