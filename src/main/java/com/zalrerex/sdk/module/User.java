package com.zalrerex.sdk.module;

/**
 * Live-class data that ILiveSdk declares; nothing in this app reads it.
 */
public class User {
}
