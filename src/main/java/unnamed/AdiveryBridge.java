package unnamed;

import android.content.Context;

import com.adivery.sdk.AdiveryCallback;
import com.adivery.sdk.h1$e;

import org.json.JSONObject;

/**
 * Holds three untyped values and casts them differently depending on which method is called. a()
 * treats them as the SDK objects that a result is passed along with. get() treats them as a
 * JSONObject, an AdiveryCallback and a third SDK object, and returns what an SDK routine builds
 * from them. An instance therefore works with only one of the two methods, the one matching the
 * types it was built with; the other throws ClassCastException.
 */
public final class AdiveryBridge implements com.adivery.sdk.w2, com.adivery.sdk.t2 {

    public final Object adData;
    public final Object context;
    public final Object callback;

    public AdiveryBridge(Object adData, Object context, Object callback) {
        this.adData = adData;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void a(Object result) {
        h1$e.a(((com.adivery.sdk.h1)adData),
				((Context)context),
				((com.adivery.sdk.b0)callback),
				((com.adivery.sdk.f1)result));
    }

    @Override
    public final Object get() {
        return com.adivery.sdk.f1.a.a(((JSONObject)adData),
				((AdiveryCallback)context),
				((com.adivery.sdk.e1)callback));
    }
}
