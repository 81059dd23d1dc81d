// Stand-in for the Adivery ad SDK (see README): opens an ad's landing page.
package com.adivery.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class x0 {
    public static void b(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
