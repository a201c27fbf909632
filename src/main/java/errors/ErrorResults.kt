/*
 * Turns any exception into the three-item list the Dart side reads as an error; a FlutterError
 * keeps its own fields.
 */
package errors

import android.util.Log

import messages.FlutterError

/** The error list that answers the Dart side: code, message and details. */
object ErrorResults {

    fun wrap(exception: Throwable): MutableList<Any?> {
        if (exception is FlutterError) {
            return mutableListOf(exception.code, exception.message, exception.details)
        }
        // Any other exception gives its class name, such as NullPointerException, then its text,
        // then cause and stack trace.
        return mutableListOf(
            exception.javaClass.simpleName,
            exception.toString(),
            "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}"
        )
    }
}
