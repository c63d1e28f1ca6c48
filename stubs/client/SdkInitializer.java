package client;

import android.content.Context;

/** Stand-in for the ads SDK's initializer: it keeps the application context, once. */
public class SdkInitializer {
    public final Object lock = new Object();
    public Context context;
    public int initializations;

    public void initialize(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            initializations++;
        }
    }
}
