// Stand-in for the Adivery ad SDK (see README): the base of its callbacks.
package com.adivery.sdk;

public abstract class AdiveryCallback {
}
