package tasks;

import java.util.concurrent.Executor;

/** Stand-in for Play services' executor that runs a task on the calling thread. */
public class ImmediateExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
