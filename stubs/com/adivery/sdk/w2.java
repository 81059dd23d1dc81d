// Stand-in for the Adivery ad SDK (see README): a callback that takes a result.
package com.adivery.sdk;

public interface w2 {
    void a(Object result);
}
