/*
 * Names the offer source kind and shows the helper's interstitial ad for an activity.
 */
package premium

import android.app.Activity

import com.zipoapps.premiumhelper.e_2

object Offers {

    enum class Source { PREFERENCE }
}

suspend fun showAdBeforeMainActivity(helper: e_2, activity: Activity) {
    helper.showInterstitialAd(activity)
}
