/*
 * Shows a URL by starting a view intent from the given activity.
 */
package links

import android.app.Activity
import android.content.Intent
import android.net.Uri

object LinkOpener {

    fun open(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
