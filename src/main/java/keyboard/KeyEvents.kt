/*
 * A reply's handled flag reaches this callback, or false when the flag is missing.
 */
package keyboard

object KeyEvents {

    object Dispatch {

        /** Handed in by whoever dispatches the key event. */
        fun interface Callback {
            fun onHandled(handled: Boolean)
        }
    }
}
