package app.task;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the measurement SDK's client of the device measurement service (outside code the
 * app carries; the service itself can't be had here): tasks for the service wait in a queue until
 * a service is bound, then run in order.
 */
public class ServiceClient extends Component {
    MeasurementServiceBinder service;
    final List<Runnable> queue = new ArrayList<>();
    int reconnects;
    long lastCallMillis;

    ServiceClient(MeasurementRuntime runtime) {
        super(runtime);
    }

    @Override
    void initialize() {
        initialized = true;
        super.initialize();
    }

    void disconnect() {
        service = null;
    }

    void reconnectIfNeeded() {
        if (service == null) {
            reconnects++;
            getLogger().verbose.log("Connecting to the measurement service");
        }
    }

    /** The app instance id that the controller holds. */
    void fetchInto(AtomicReference<Object> reference) {
        runOnService(() -> reference.set(runtime.controller.appInstanceId));
    }

    AppSnapshot createSnapshot(boolean missingOk) {
        AppMetadata metadata = runtime.getAppMetadata();
        return new AppSnapshot(metadata.getPackageName(), metadata.getGmpAppId());
    }

    void runOnService(Runnable task) {
        queue.add(task);
        if (service != null) {
            List<Runnable> ready = new ArrayList<>(queue);
            queue.clear();
            for (Runnable runnable : ready) runnable.run();
        }
    }

    void onServiceCallSucceeded() {
        lastCallMillis = System.currentTimeMillis();
    }
}

/** What the service is told about the app. */
class AppSnapshot {
    final String packageName;
    final String appId;

    AppSnapshot(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }
}

interface MeasurementServiceBinder {
    void sendMeasurementEnabled(AppSnapshot snapshot);
}

/** Sends a snapshot with the default event parameters. */
class ServiceBundleTask implements Runnable {
    final ServiceClient client;
    final AppSnapshot snapshot;
    final Bundle params;
    final int action;

    ServiceBundleTask(ServiceClient client, AppSnapshot snapshot, Bundle params, int action) {
        this.client = client;
        this.snapshot = snapshot;
        this.params = params;
        this.action = action;
    }

    @Override
    public void run() {
        client.getLogger().verbose.logValue(params, "Sending default event parameters for " + snapshot.packageName);
        client.onServiceCallSucceeded();
    }
}

/** Forwards a payload with a snapshot. */
class ServiceCallTask implements Runnable {
    final ServiceClient client;
    final AppSnapshot snapshot;
    final com.google.android.gms.internal.measurement.e0_2 payload;

    ServiceCallTask(ServiceClient client, AppSnapshot snapshot, com.google.android.gms.internal.measurement.e0_2 payload, int action) {
        this.client = client;
        this.snapshot = snapshot;
        this.payload = payload;
    }

    @Override
    public void run() {
        client.getLogger().verbose.log("Forwarding a call for " + snapshot.packageName);
        client.onServiceCallSucceeded();
    }
}

/** The service side: it takes snapshots once ready. */
class MeasurementService {
    boolean ready;
    final List<AppSnapshot> snapshots = new ArrayList<>();

    void ensureReady() {
        ready = true;
    }

    void handleSnapshot(AppSnapshot snapshot) {
        if (!ready) throw new IllegalStateException("Service not ready");
        snapshots.add(snapshot);
    }
}

class ServiceCallbacks {
    final MeasurementService service = new MeasurementService();
}

class ServiceConnectionHandler {
    final ServiceClient client;

    ServiceConnectionHandler(ServiceClient client) {
        this.client = client;
    }
}
