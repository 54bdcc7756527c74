/*
 * Holds an Android Bitmap, either decoded from a file or created empty at a given size and format,
 * and can copy pixels into it from another pixmap. dispose recycles the bitmap, after which it
 * can't be used.
 */
package com.midavel.ag.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.midavel.ag.files.FileHandle;
import com.midavel.ag.utils.LoadException;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image in memory, over an Android bitmap.
 */
public final class Pixmap {

	private final Bitmap bitmap;

	/** Decodes the file; throws LoadException when it can't be read or decoded. */
	public Pixmap(FileHandle file) {
		// file.read throws a LoadException itself, so the stream is only closed once it has been
		// opened.
		InputStream in = file.read();
		try {
			// decodeStream returns null rather than throwing for data it can't decode; that is
			// checked after the stream is closed.
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException ex) {
			}
		}
		if (bitmap == null)
			throw new LoadException("Couldn't decode image: " + file, null);
	}

	public Pixmap(int width, int height, Bitmap.Config format) {
		bitmap = Bitmap.createBitmap(width, height, format);
	}

	public final int getWidth() {
		return bitmap.getWidth();
	}

	public final int getHeight() {
		return bitmap.getHeight();
	}

	public final Bitmap.Config getFormat() {
		return bitmap.getConfig();
	}

	/** Copies the top-left width x height of source to (0, y). */
	public final void drawPixmap(Pixmap source, int y, int width, int height) {
		// Both rectangles are the same size, so pixels are copied unscaled; each call makes a new
		// Canvas over this bitmap.
		new Canvas(bitmap).drawBitmap(source.bitmap, new Rect(0, 0, width, height), new Rect(0, y, width, y + height), null);
	}

	public final void dispose() {
		bitmap.recycle();
	}
}
