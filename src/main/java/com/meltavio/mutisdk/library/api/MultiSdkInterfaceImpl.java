/*
 * Process-wide holder for the active MultiSdkInterface. getInstance lazily creates the single
 * holder, setMultiSdkInterface installs an adapter, and getMultiSdkInterface returns that adapter
 * or a MultiSdkInterfaceNull when none is installed.
 */
package com.meltavio.mutisdk.library.api;

public class MultiSdkInterfaceImpl {

    private MultiSdkInterface multiSdkInterface;

    /**
     * Must stay volatile for the double-checked locking in getInstance, so that no thread sees a
     * partly built instance.
     */
    private volatile static MultiSdkInterfaceImpl instance = null;

    private MultiSdkInterfaceImpl() {

    }

    public static MultiSdkInterfaceImpl getInstance() {

        if (instance == null) {
            synchronized (MultiSdkInterfaceImpl.class) {

                if (instance == null) {
                    instance = new MultiSdkInterfaceImpl();
                }
            }
        }
        return instance;
    }


    public MultiSdkInterface getMultiSdkInterface() {

        if (multiSdkInterface == null) {
            // The fallback is not cached: until an adapter is set, each call builds a fresh
            // MultiSdkInterfaceNull.
            return new MultiSdkInterfaceNull();
        }
        return multiSdkInterface;
    }

    /**
     * Passing null makes getMultiSdkInterface hand out the fallback again.
     */
    public void setMultiSdkInterface(MultiSdkInterface multiSdkInterface) {
        this.multiSdkInterface = multiSdkInterface;
    }
}
