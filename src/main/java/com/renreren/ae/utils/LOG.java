package com.renreren.ae.utils;

// Logging is disabled: both methods do nothing.
public class LOG {

    public static void d(String className, String stringData)
    {
    }

    public static void e(String className, String stringData)
    {
    }
}
