/*
 * Implements several callback interfaces in one class, where kind picks the behaviour of apply,
 * accept and create, while run and dispatch ignore it. apply extracts campaign content, tests a
 * cursor for rows or passes bytes through. accept logs a fetch count, a rate-limit flag or an
 * impression write failure. create returns a scheduled executor or defers to a registrar. Static
 * helpers add one to small indexes, size protobuf varints, build labels and make one-entry maps.
 */
package db.sqlite;

import android.database.Cursor;
import android.util.Log;

import campaigns.CampaignEntry;
import campaigns.CampaignsResponse;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.protobuf.CodedOutputStream;

import components.ComponentCreator;
import components.ComponentSource;

import fiam.FiamLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import reactive.Task;
import reactive.ValueConsumer;
import reactive.ValueMapper;

import registry.ClassBinding;

import store.EventStore;

import transform.Transform;

import transition.SceneTransition;

// Shared callback; the kind chosen at construction selects the behaviour.
public final class TaggedCallback implements SceneTransition.Notification, EventStore.CursorMapper, ComponentCreator,
        ValueConsumer, ValueMapper, Task, Transform {

    public final int kind;

    public TaggedCallback(final int kind) {
        this.kind = kind;
    }

    // Maps an index 0..4 to 1..5, anything else to 0.
    public static int shiftIndexPlusOne(int index) {
        // Placing default first does not change matching, so 2 gives 3 and 9 gives 0.
        return switch (index) {
            default -> 0;
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            case 4 -> 5;
        };
    }

    public static int shiftIndexPlusOneAlt(int index) {
        switch (index) {
            default: {
                return 0;
            }
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            case 3: {
                return 4;
            }
            // Case 4 leaves the switch and reaches the final return, giving 5, the same mapping as
            // shiftIndexPlusOne.
            case 4:
        }
        return 5;
    }

    /**
     * Sum of the varint size of value and the other three arguments.
     */
    public static int sumOfFour(int value, int first, int second, int third) {
        // computeInt32SizeNoTag counts 1 byte for 0 to 127, 2 for 300 and 10 for any negative
        // value. With value 300 and 1, 2, 3 the sum is 8.
        return CodedOutputStream.computeInt32SizeNoTag(value) + first + second + third;
    }

    public static String buildLabel(int first, int second, String prefix, String separator) {
        // For 3, 7, "p" and ":" the label is "p3:7".
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static HashMap singletonMap(Class type, ClassBinding binding) {
        HashMap map;
        // A fresh mutable map is built on each call, so no two callers share one.
        map = new HashMap<>();
        map.put(type, binding);
        return map;
    }

    @Override
    public Object apply(Object object) {
        // Kind 12 reads campaign content and kind 3 answers whether the cursor has at least one
        // row. Any other kind returns the object cast to byte[], which throws ClassCastException
        // for anything else.
        return switch (this.kind) {
            case 12 -> ((CampaignEntry) object).getContent();
            case 3 -> ((Cursor) object).getCount() > 0;
            default -> (byte[]) object;
        };
    }

    @Override
    public void accept(Object object) {
        int kind = this.kind;
        // Kind 11 expects a Throwable and logs a fixed error line under the FIAM.Headless tag.
        // Kind 13 expects a Boolean. Every other kind treats the value as a campaigns response, so
        // 4 messages logs "Successfully fetched 4 messages from backend".
        if (kind != 11) {
            if (kind != 13) {
                CampaignsResponse response = (CampaignsResponse) object;
                Locale locale = Locale.US;
                FiamLog.logi("Successfully fetched " + response.getMessages().size() + " messages from backend");
            } else {
                FiamLog.logi("App foreground rate limited ? : " + (Boolean) object);
            }
        } else {
            Throwable throwable = (Throwable) object;
            Log.e("FIAM.Headless", "Impression store write failure");
        }
    }

    @Override
    public Object create(ComponentSource source) {
        int kind = this.kind;
        // Kind 4 returns the executor held by ExecutorsRegistrar.a, kind 5 the dynamic-link
        // registrar's result and any other kind the installations registrar's.
        if (kind != 4) {
            if (kind != 5) {
                return FirebaseInstallationsRegistrar.a(source);
            }
            return FirebaseDynamicLinkRegistrar.a(source);
        }
        return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
    }

    @Override
    public void run() {
        FiamLog.logd("Wrote to cache");
    }

    @Override
    public void dispatch(SceneTransition.Listener listener, SceneTransition transition) {
        listener.onTransitionStart(transition);
    }
}
