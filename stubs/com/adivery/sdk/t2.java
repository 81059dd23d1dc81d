// Stand-in for the Adivery ad SDK (see README): a supplier of a value.
package com.adivery.sdk;

public interface t2 {
    Object get();
}
