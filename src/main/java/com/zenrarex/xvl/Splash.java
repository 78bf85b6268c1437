/*
 * Launcher activity that starts Main at once and finishes itself, so it does not stay in the back
 * stack.
 */
package com.zenrarex.xvl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Splash extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, Main.class));
		finish();
	}
}
