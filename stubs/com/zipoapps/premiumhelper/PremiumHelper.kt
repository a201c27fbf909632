// Stand-in for the premium helper library (ads and purchases), which is not rebuilt: one instance, its
// configuration, the premium offer and the interstitial ad, which it only records. Unpaid unless a test
// sets it paid.
package com.zipoapps.premiumhelper

import android.app.Activity

class e_2 {
    val i = Configuration()
    var paid = false
    var offerSource: String? = null
    var interstitialShownFor: Activity? = null

    fun showInterstitialAd(activity: Activity) {
        interstitialShownFor = activity
    }

    class Configuration {
        val values = HashMap<String, String>()

        fun h(name: String) = values.getValue(name)
    }

    object a_2 {
        private val instance = e_2()

        fun a() = instance
    }

    companion object {
        /** Opens the premium offer. */
        fun n(helper: e_2, source: String) {
            helper.offerSource = source
        }
    }
}

/** Called before the settings link opens; nothing to do here. */
object d_2 {
    fun a() {}
}
