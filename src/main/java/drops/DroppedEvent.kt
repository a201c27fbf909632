/*
 * Reasons for dropping an event, paired with a key when drops are counted.
 */
package drops

object DroppedEvent {

    enum class Reason { INVALID_PAYLOD }
}
