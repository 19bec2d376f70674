/*
 * Empty Activity, adding no behaviour beyond the platform Activity defaults.
 */
package com.selvoza.pezeshksonati;

import android.app.Activity;

public class RssView extends Activity {
}
