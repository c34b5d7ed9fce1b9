package app.dialog;

import android.app.Activity;

// Stand-in for AppCompat's AppCompatActivity (not served here): the base of every screen.
public class BaseActivity extends Activity {
}
