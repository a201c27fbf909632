/*
 * Holds the configuration name whose value is the URL the settings link opens.
 */
package config

/** Names of values in the premium helper's configuration. */
object ConfigParams {
    const val SETTINGS_LINK = "settings_link"
}
