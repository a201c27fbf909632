// Stand-in for the Flutter shared_preferences plugin's options.
package io.flutter.plugins.sharedpreferences

class SharedPreferencesPigeonOptions
