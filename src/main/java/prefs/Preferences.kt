/*
 * Wraps the preferences file the Dart channels write to; LegacyErrors builds error answers through
 * ErrorResults.
 */
package prefs

import android.content.SharedPreferences

import errors.ErrorResults

class LegacyPreferences(val preferences: SharedPreferences)

class PreferencesBackend(private val preferences: SharedPreferences) {

    /** Done once the value is stored. */
    suspend fun writeString(key: String, value: String) {
        // commit returns false when the write fails, and check then throws IllegalStateException
        // naming the key.
        check(preferences.edit().putString(key, value).commit()) { "$key was not stored" }
    }
}

object LegacyErrors {

    fun wrap(exception: Throwable) = ErrorResults.wrap(exception)
}
