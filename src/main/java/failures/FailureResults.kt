/*
 * Builds error answers by handing the exception to ErrorResults unchanged.
 */
package failures

import errors.ErrorResults

object FailureResults {

    fun wrap(exception: Throwable) = ErrorResults.wrap(exception)
}
