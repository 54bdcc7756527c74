/*
 * Reads a pack file line by line. With no current page, a non-blank line names a page image,
 * loaded as a sibling of the pack file into a texture with the given filters; a blank line ends
 * the page. An unindented line names the next region, and indented key: value lines fill it in,
 * the size line creating the region at the last xy. The regions of all pages go into one list
 * searched by name, and dispose releases the page textures.
 */
package com.midavel.ag.graphics.g2d;

import com.midavel.ag.files.FileHandle;
import com.midavel.ag.graphics.Pixmap;
import com.midavel.ag.graphics.Texture;
import com.midavel.ag.graphics.TextureFilter;
import com.midavel.ag.utils.LoadException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Regions packed into page images, read from a text pack file: each page is its image name and
 * header lines, followed by its regions, each a name and indented rotate, xy, size, orig, offset
 * and index lines. Pages are separated by a blank line.
 */
public final class TextureAtlas {

	/**
	 * Raw lists; the casts in findRegion and dispose recover the element types.
	 */
	private final List textures = new ArrayList(4);
	private final List regions = new ArrayList(64);

	public TextureAtlas(FileHandle packFile, TextureFilter minFilter, TextureFilter magFilter) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read()), 64);
		try {
			Texture page = null;
			AtlasRegion region = null;
			String name = null;
			int x = 0, y = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				// A blank line ends the current page, so the next non-blank line is read as a new
				// image name.
				if (line.trim().length() == 0) {
					page = null;
				} else if (page == null) {
					Pixmap pixmap = new Pixmap(packFile.sibling(line.trim()));
					page = new Texture(pixmap, (byte) 0);
					pixmap.dispose();
					page.setFilter(minFilter, magFilter);
					textures.add(page);
				} else if (!Character.isWhitespace(line.charAt(0))) {
					// Unindented lines with a colon are page headers and are ignored; only a bare
					// name line sets name.
					if (line.indexOf(':') < 0)
						name = line.trim();
				} else {
					int colon = line.indexOf(':');
					String key = line.substring(0, colon).trim();
					// Values such as " 2, 4" are split on commas and trimmed by parse; keys
					// without a branch here, such as rotate and index, are ignored.
					String[] v = line.substring(colon + 1).split(",");
					if (key.equals("xy")) {
						x = parse(v, 0);
						y = parse(v, 1);
					} else if (key.equals("size")) {
						// The region is made at the size line, so xy must come before size, and
						// orig and offset after it; xy 2, 4 with size 30, 40 gives a 30x40
						// rectangle at (2, 4).
						region = new AtlasRegion(name, page, x, y, parse(v, 0), parse(v, 1));
						regions.add(region);
					} else if (key.equals("orig")) {
						region.originalWidth = parse(v, 0);
						region.originalHeight = parse(v, 1);
					} else if (key.equals("offset")) {
						region.offsetX = parse(v, 0);
						region.offsetY = parse(v, 1);
					}
				}
			}
		} catch (Exception ex) {
			throw new LoadException("Error reading pack file: " + packFile, ex);
		} finally {
			try {
				reader.close();
			} catch (IOException ex) {
			}
		}
	}

	private static int parse(String[] values, int i) {
		return Integer.parseInt(values[i].trim());
	}

	/** Returns the first region with the name, or null. */
	public final AtlasRegion findRegion(String name) {
		// A linear search, so when names repeat the first region in file order wins.
		for (int i = 0, n = regions.size(); i < n; i++) {
			AtlasRegion region = (AtlasRegion) regions.get(i);
			if (region.name.equals(name))
				return region;
		}
		return null;
	}

	public final void dispose() {
		for (int i = 0, n = textures.size(); i < n; i++)
			((Texture) textures.get(i)).dispose();
		// Clearing the list makes a second dispose do nothing; the regions keep referring to the
		// disposed textures.
		textures.clear();
	}
}
