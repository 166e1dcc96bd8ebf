// Stand-in for the support library's AppCompatActivity: a plain android.app.Activity; everything the
// app calls on it (setContentView, findViewById, setResult, onKeyDown, ...) is the Activity's own.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
