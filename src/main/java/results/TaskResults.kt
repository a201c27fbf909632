/*
 * A success answer is a one-item list, unlike the three-item error list.
 */
package results

/** A success answer to the Dart side. */
object TaskResults {

    fun wrap(result: Any?): MutableList<Any?> = mutableListOf(result)
}
