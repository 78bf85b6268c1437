/*
 * Maps physical display pixels to a logical coordinate space for the Android screen. The main view
 * is laid out three times larger and scaled back down. The screen also opens URLs, reports dark
 * mode and high contrast, and announces page titles. initialize records the starting URL, loads
 * it, then calls refresh. refresh recomputes sizes only once screenWidth is nonzero and the
 * activity is not finishing.
 */
package com.zenrarex.xvl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import java.lang.reflect.Method;
import java.util.Stack;

public class Screen extends BaseScreen {
	/**
	 * Scale set on the main view, equal to the logical scale divided by three because the view is
	 * sized in triple units.
	 */
	static float logicalScale = 1.0f;
	static int screenHeight;
	static int screenWidth;
	String announcedTitle;
	Stack<String> history = new Stack<>();

	void updateScreenSize() {
		DisplayMetrics metrics = Main.activity.getResources().getDisplayMetrics();
		// Counts as a phone when width/height is at most 36/51 (about 0.706, a tall shape) and the
		// smallest width is under 600 dp.
		boolean isPhone = metrics.widthPixels * 51 <= metrics.heightPixels * 36
				&& Main.activity.getResources().getConfiguration().smallestScreenWidthDp < 600;
		float scale = metrics.density;
		// Portrait means under 633.33 density-independent pixels wide. Phones then scale to a
		// 320-unit width, while other devices switch to landscape at 760 units enlarged by 1.2.
		// Example: a 1080 px phone gets scale 3.375 and stateWidth 1080/3.375 + 1 = 321.
		statePortrait = screenWidth / scale < 633.3333f;
		if (statePortrait) {
			if (isPhone)
				scale = screenWidth / 320.0f;
			else {
				statePortrait = false;
				scale = 1.2f * screenWidth / 760.0f;
			}
		}

		stateWidth = (int) (screenWidth / scale) + 1;
		stateHeight = (int) (screenHeight / scale) + 1;

		// Fallback sizes for when the screen size yields no usable value.
		if (stateWidth <= 1)
			stateWidth = 321;
		if (stateHeight <= 1)
			stateHeight = 568;

		// The default top inset of 20 logical units applies unless API 28+ reports a display
		// cutout. Cutout insets are converted from pixels with the same scale.
		safeArea.top = 20;
		safeArea.left = safeArea.right = safeArea.bottom = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowInsets insets = Main.activity.getWindow().getDecorView().getRootWindowInsets();
			if (insets != null) {
				DisplayCutout cutout = insets.getDisplayCutout();
				if (cutout != null) {
					safeArea.top = (int) (cutout.getSafeInsetTop() / scale);
					safeArea.left = (int) (cutout.getSafeInsetLeft() / scale);
					safeArea.right = (int) (cutout.getSafeInsetRight() / scale);
					safeArea.bottom = (int) (cutout.getSafeInsetBottom() / scale);
				}
			}
		}

		logicalScale = scale / 3.0f;

		android.view.View mainView = this.mainView.widget;
		// Layout size is three times the logical size, so after scaling by scale/3 the drawn size
		// equals stateWidth*scale, roughly the screen width. A negative X scale mirrors the view
		// for right-to-left languages.
		mainView.setLayoutParams(new FrameLayout.LayoutParams(Math.round(stateWidth * 3), Math.round(stateHeight * 3)));
		mainView.setScaleX(XVL.device.language().isRightToLeft() ? -logicalScale : logicalScale);
		mainView.setScaleY(logicalScale);
		mainView.setMinimumWidth(stateWidth * 3);
		mainView.setMinimumHeight(stateHeight * 3);
	}

	public void nativeOpenURL(String url) {
		// A link to the app's own page ("index.html#page&id=1") opens that page.
		if (url.startsWith("index.html#")) {
			mainContainer.hyperlink(url.substring("index.html#".length()));
			return;
		}
		// Any other URL goes to a system view intent. If no app can handle it, the exception is
		// swallowed and nothing opens.
		try {
			Main.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException ignored) {
		}
	}

	@Override
	public void nativeOpenURL(String url, OpenUrlPolicy policy) {
		// SELF opens a Custom Tab inside the app. Other policies take the plain path, which also
		// resolves in-app page links.
		if (policy == OpenUrlPolicy.SELF) {
			CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
			customTabsIntent.launchUrl(Main.activity, Uri.parse(url));
		} else
			nativeOpenURL(url);
	}

	@Override
	public boolean isDarkMode() {
		return (Main.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}

	@Override
	public boolean isHighContrast() {
		return executeIsHighTextContrastEnabled((AccessibilityManager) Main.activity.getSystemService(Context.ACCESSIBILITY_SERVICE));
	}

	/**
	 * Looks up isHighTextContrastEnabled by reflection on the manager's runtime class. Any lookup
	 * or call failure, or a non-Boolean result, yields false.
	 */
	private boolean executeIsHighTextContrastEnabled(AccessibilityManager accessibilityManager) {
		Class<? extends AccessibilityManager> AccessibilityManager = accessibilityManager.getClass();

		try {
			Method isHighTextContrastEnabled = AccessibilityManager.getMethod("isHighTextContrastEnabled");
			Object result = isHighTextContrastEnabled.invoke(accessibilityManager);
			if (result instanceof Boolean)
				return (boolean) result;
		} catch (Exception ignored) {
		}

		return false;
	}

	void initialize(String url) {
		if (screenWidth != 0)
			updateScreenSize();
		// A null URL is stored in history as an empty string.
		history.push(url == null ? "" : url);
		mainContainer.hyperlink(url);
		initializing = false;
		refresh();
	}

	public void refresh() {
		if (Main.activity.isFinishing() || screenWidth == 0)
			return;
		updateScreenSize();
		mainView.updateState();
		scrollToFocused(mainView);
	}

	public void update() {
		if (Main.activity.isFinishing())
			return;
		super.update();
	}

	/**
	 * Announces the title only when it is non-blank and differs, ignoring case, from the last
	 * announced text. announcedTitle is updated even for blank or null text, so a repeated title
	 * is announced again after a blank one.
	 */
	void notifyChangedURL(String url, boolean fromHistory) {
		Label title = findTitle(mainView);
		if (title == null)
			return;

		String text = title.extractLabelText();
		if (text != null) {
			if (text.trim().length() != 0) {
				if (!text.equalsIgnoreCase(announcedTitle)) {
					AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
					accessibilityEvent.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
					accessibilityEvent.getText().add(text);

					AccessibilityManager manager = (AccessibilityManager) Main.activity
							.getSystemService(Context.ACCESSIBILITY_SERVICE);
					if (manager != null) {
						if (manager.isEnabled())
							manager.sendAccessibilityEvent(accessibilityEvent);
					}
				}
			}
		}

		announcedTitle = text;
	}
}
