// Stand-in for Google Mobile Ads 19 (ad service, not rebuilt): the activity that shows full-screen ads (the mediation probes for it).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
