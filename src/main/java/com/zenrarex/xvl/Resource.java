/*
 * Caches the image names for each visual state of a resource in a static map keyed by the resource
 * object. setResource fills the map, and getResource, shouldFlipRTL and getPixels read from it.
 * setResource must run first for a given resource, because the getters use the map entry directly.
 */
package com.zenrarex.xvl;

import java.util.HashMap;
import java.util.function.Consumer;

public interface Resource {
	class Stored {
		private static HashMap<Resource, Stored> resources = new HashMap<>();
		private String disabled, down, hot, up;
		private boolean flipRTL;
	}

	default String getResource(BaseView.State state) {
		Stored stored = Stored.resources.get(this);
		switch (state) {
		case DOWN:
			return stored.down;
		case HOT:
			return stored.hot;
		case DISABLED:
			return stored.disabled;
		default:
			return stored.up;
		}
	}

	default boolean shouldFlipRTL() {
		return Stored.resources.get(this).flipRTL;
	}

	/**
	 * href must contain a dot: "btn.png" splits into base "btn" and extension ".png", giving
	 * candidates "btn_hot.png", "btn_down.png" and "btn_off.png". The up image is required and
	 * throws when absent; hot and disabled fall back to up when missing.
	 */
	default void setResource(String href, boolean flipRTL) {
		int index = href.lastIndexOf(".");
		String base = href.substring(0, index);
		String extension = href.substring(index);

		Stored stored = new Stored();
		Stored.resources.put(this, stored);

		stored.flipRTL = flipRTL;

		stored.up = href;
		if (Image.resourceLoader.get(stored.up) == null)
			throw new RuntimeException("Resource image missing: " + stored.up);

		stored.hot = base + "_hot" + extension;
		if (Image.resourceLoader.get(stored.hot) == null)
			stored.hot = href;

		stored.down = base + "_down" + extension;
		// Down falls back to hot, which may itself already have fallen back to up.
		if (Image.resourceLoader.get(stored.down) == null)
			stored.down = stored.hot;

		stored.disabled = base + "_off" + extension;
		if (Image.resourceLoader.get(stored.disabled) == null)
			stored.disabled = href;
	}

	default void getPixels(BaseView.State state, Consumer<int[]> completion) {
		XVL.device.getResource(this.getResource(state), completion);
	}
}
