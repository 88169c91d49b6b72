/*
 * Holds process-wide static state for an identifier client: an instance slot, a service reference,
 * three connector slots, a lock object, an application context, a handler thread with its handler,
 * and four identifier strings. The Java side only declares method signatures and this storage.
 */
package com.bun.miitmdid.supplier.client;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Client whose methods are all implemented in native code.
 */
public class IdSupplierClient {
    private static boolean initialized = false;
    private static IdSupplierClient instance = null;
    private static IdService idService = null;
    private static ServiceConnector connectionA = null;
    private static ServiceConnector connectionB = null;
    private static ServiceConnector connectionC = null;
    /**
     * Created once when the class loads, for use as a shared monitor.
     */
    private static Object lock = new Object();
    private static Context appContext;
    private static HandlerThread handlerThread = null;
    private static Handler handler = null;
    /**
     * These four identifier strings start as null.
     */
    private static String oaid = null;
    private static String vaid = null;
    private static String aaid = null;
    private static String udid = null;

    /**
     * Private, so code outside this class cannot construct the client with new.
     */
    private IdSupplierClient() {
    }

    /**
     * Get singleton instance of IdSupplierClient.
     *
     * @param context Caller's context
     * @return IdSupplierClient instance
     */
    public static native IdSupplierClient a(Context context);

    private native void b(int code, String msg);

    private static native void a(Context context, int code, String msg);

    public native void a(int code, String msg);

    static native String access$2400(String value);

    public static native void c();

    static native IdService access$2500();

    static native Object access$2600();

    public static native String a(String key, String defaultValue);

    public native boolean a();

    public native String b();

    public native String b(String name);

    public native String a(String key);

    private static native void f();
}
