// Stand-in for the Flutter path_provider plugin: b_2 holds its Context b, a_2 makes its error list.
package io.flutter.plugins.pathprovider

import android.content.Context

import errors.ErrorResults

class b_2(val b: Context)

object a_2 {
    fun a(exception: Throwable) = ErrorResults.wrap(exception)
}
