// Stand-in for Firebase Messaging, whose servers can't be reached: only its auto-init setting, f.b().
package com.google.firebase.messaging

/**
 * Built directly from a flag, unlike Firebase's getInstance().
 */
class FirebaseMessaging(autoInit: Boolean) {
    val f = AutoInit(autoInit)

    class AutoInit(private val enabled: Boolean) {
        fun b() = enabled
    }
}
