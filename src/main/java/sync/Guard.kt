/*
 * Declares a block whose execute returns one value of type T.
 */
package sync

object Guard {

    interface Block<T> {
        fun execute(): T
    }
}
