// Stand-in for the premium helper's settings screen: its account state k (D, the account key) and l,
// whose c(key) opens the account page, recorded here.
package com.zipoapps.premiumhelper.ui.settings

class b_2(val k: Account?) {
    val l = AccountPage()

    class Account(val D: String?)

    class AccountPage {
        var opened: String? = null

        fun c(key: String) {
            opened = key
        }
    }
}
