/*
 * Holds the client's version string in a public static field that callers can reassign.
 */
package com.pelbeza.livepush.client;

public class Constants {
    public static String VERSION = "0.1.0";
}
