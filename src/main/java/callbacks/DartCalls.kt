/*
 * Success arrives as Result.success(Unit); a failure carries the error and its message.
 */
package callbacks

/** Told how a call into Dart ended: success, or the FlutterError that it failed with. */
fun interface DartCalls {
    fun onResult(result: Result<Unit>)
}
