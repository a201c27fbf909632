/*
 * Keeps running totals of dropped events per reason and key until reset empties them all.
 */
package app.bridge

import drops.DroppedEvent

class DropReporter {

    val dropCounter = DropCounter()

    /** Dropped event counts by reason and key. */
    class DropCounter {
        val counts = HashMap<Pair<DroppedEvent.Reason, String?>, Long>()

        fun record(count: Long, reason: DroppedEvent.Reason, key: String?) {
            // Adds to the pair's total: recording 2 twice for one pair leaves 4.
            counts.merge(reason to key, count, Long::plus)
        }

        fun reset() = counts.clear()
    }
}
