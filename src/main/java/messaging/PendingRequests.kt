/*
 * Tracks running tasks by key; a finished task's entry is removed.
 */
package messaging

import com.google.android.gms.tasks.Task

/** The requests still running, by key. */
class PendingRequests {
    val requests = HashMap<String?, Task<Any?>>()
}
