// Stand-in for the premium helper's preference that is locked while unpaid.
package com.zipoapps.premiumhelper.ui.preferences

import androidx.preference.Preference

import com.zipoapps.premiumhelper.e_2

class PremiumPreference(val m: String, val R: OnPreferenceClickListener?) : Preference() {

    fun C() = !e_2.a_2.a().paid
}
