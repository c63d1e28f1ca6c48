package adsupport;

import android.content.Context;
import android.os.IBinder;

/** Stand-in for Play services' dynamite module loader: a module's class is found in the app's class loader. */
public class DynamiteLoader {
    private final ClassLoader classLoader;

    private DynamiteLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public static DynamiteLoader load(Context context) {
        return new DynamiteLoader(context.getClassLoader());
    }

    public IBinder instantiate(String className) throws Exception {
        return (IBinder) classLoader.loadClass(className).getDeclaredConstructor().newInstance();
    }
}
