// Stand-in for androidx.preference: the served AAR's Preference can't be created without the Android
// build's generated resources.
package androidx.preference

/**
 * Made without a Context, unlike androidx's Preference.
 */
open class Preference {

    fun interface OnPreferenceClickListener {
        fun onPreferenceClick(preference: Preference): Boolean
    }
}
