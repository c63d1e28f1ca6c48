package app.topics

import B3.g_2
import F0.e_2
import F3.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import s0.a_2
import s0.b_2
import s0.f_2

/** Future-based access to the topics manager for Java callers. */
public abstract class TopicsManagerFutures {

  public class Api33Ext4JavaImpl(topicsManager: f_2) : TopicsManagerFutures() {

    @JvmField
    public val topicsManager: e_2 = topicsManager

    // Runs the suspending topics request on the main dispatcher and exposes it as a future.
    public fun getTopicsAsync(request: a_2): d_2<b_2> {
        // Each call builds a new scope on Dispatchers.Main that nothing here cancels, so the
        // request always starts on the main thread.
        return g_2.k(CoroutineScope(Dispatchers.Main).async {
            topicsManager.g(request)
        })
    }
  }
}
