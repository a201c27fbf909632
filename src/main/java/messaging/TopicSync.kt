/*
 * Empties a queue of pending topic operations on the main thread after a delay, with syncing true
 * from scheduling until the queue is empty.
 */
package messaging

import android.os.Handler
import android.os.Looper

/** Sends pending topic operations, oldest first, through sender. */
class TopicSync(private val sender: (String) -> Unit) {

    val store = Store()
    var syncing = false

    class Store {
        val operations = ArrayDeque<String>()

        fun nextOperation() = operations.firstOrNull()
    }

    /** Marks syncing, then after delay seconds sends and drops each pending operation. */
    fun scheduleSync(delay: Long) {
        // Set before posting, so a check made meanwhile sees a sync under way.
        synchronized(this) { syncing = true }
        Handler(Looper.getMainLooper()).postDelayed({
            while (true) {
                sender(store.nextOperation() ?: break)
                // Removed only after sender returns, so an operation whose send throws stays at
                // the head.
                store.operations.removeFirst()
            }
            synchronized(this) { syncing = false }
        }, delay * 1000)
    }
}
