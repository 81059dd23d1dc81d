// Stand-in for the Adivery ad SDK (see README): an ad result, made from its JSON.
package com.adivery.sdk;

import org.json.JSONObject;

public class f1 {
    public final JSONObject json;

    public f1(JSONObject json) {
        this.json = json;
    }

    public static final class a {
        public static f1 a(JSONObject json, AdiveryCallback callback, e1 loader) {
            return new f1(json);
        }
    }
}
