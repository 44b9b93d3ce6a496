// Stand-in for the support library's activity base class, kept under the obfuscated name that
// MainActivity and escudo extend. It adds nothing to the platform Activity.
package android.support.v7.a;

import android.app.Activity;

public class b extends Activity {
}
