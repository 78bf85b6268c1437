// Stand-in for androidx.activity.ComponentActivity: a plain platform Activity (the app uses only Activity's own members).
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
