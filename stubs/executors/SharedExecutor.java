package executors;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

/** Stand-in for Firebase's shared scheduled executor. */
public final class SharedExecutor {

    public static final ScheduledExecutorService INSTANCE = ExecutorsRegistrar.a.get();

    private SharedExecutor() {}
}
