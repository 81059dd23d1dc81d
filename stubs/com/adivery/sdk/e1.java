// Stand-in for the Adivery ad SDK (see README): a type its glue code passes around.
package com.adivery.sdk;

public class e1 {
}
