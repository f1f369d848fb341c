/*
 * Creates a DelegateLastClassLoader over the given dex path with the supplied parent class loader.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class DelegateLastLoaderFactory {
    public static DelegateLastClassLoader createDelegateLastLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
