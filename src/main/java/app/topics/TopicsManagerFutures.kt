package app.topics

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture
import s0.a_2
import s0.b_2
import s0.f_2

/** Future-based access to the topics manager for Java callers. */
public abstract class TopicsManagerFutures {

  public class Api33Ext4JavaImpl(topicsManager: f_2) : TopicsManagerFutures() {

    @JvmField
    public val topicsManager: f_2 = topicsManager

    // Runs the suspending topics request on the main dispatcher and exposes it as a future.
    public fun getTopicsAsync(request: a_2): ListenableFuture<b_2> {
        // Each call builds a new scope on Dispatchers.Main that nothing here cancels, so the
        // request always starts on the main thread.
        return CoroutineScope(Dispatchers.Main).async {
            topicsManager.g(request)
        }.asListenableFuture()
    }
  }
}
