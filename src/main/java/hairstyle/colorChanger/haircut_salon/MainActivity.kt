/*
 * Wires four Dart channels to MultiTypeHandler instances, each pairing a target with a number.
 * Since the handler table is shared, each onCreate replaces the handlers set before.
 */
package hairstyle.colorChanger.haircut_salon

import android.app.Activity
import android.os.Bundle

import app.bridge.MultiTypeHandler

import channel.MessageChannel

import io.flutter.plugins.pathprovider.b_2

import prefs.LegacyPreferences
import prefs.PreferencesBackend

/**
 * The app's start. The Dart UI engine that draws the screen is a host that is not rebuilt; onCreate
 * sets the handlers that answer its calls, one channel each.
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both preference handlers write into this one file.
        val prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
        // Doubles are kept as text behind a fixed prefix; a null value answers an error and stores
        // nothing.
        MessageChannel("setDouble").setMessageHandler(MultiTypeHandler(LegacyPreferences(prefs), 1))
        MessageChannel("setString").setMessageHandler(MultiTypeHandler(PreferencesBackend(prefs), 2))
        // Answers at once; the ad shows on a later main-looper turn.
        MessageChannel("showAdBeforeMainActivity").setMessageHandler(MultiTypeHandler(this, 7))
        // Answers with this activity's cache directory path.
        MessageChannel("getTemporaryPath").setMessageHandler(MultiTypeHandler(b_2(this), 0))
    }
}
