// Stand-in for the Adivery ad SDK (see README): hands a loaded ad on; no ad is shown here.
package com.adivery.sdk;

import android.content.Context;

public final class h1$e {
    public static void a(h1 ad, Context context, b0 callback, f1 result) {
    }
}
