/*
 * Declares a source of items; a handler built from a list returns that list.
 */
package lists

object ListRegistry {

    interface Provider {
        fun items(): List<*>
    }
}
