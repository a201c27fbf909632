/*
 * Chooses its behaviour from the integer tag and casts the single payload to whatever that tag's
 * branch expects, so one class can act as several unrelated callbacks. Channel replies either
 * complete a DartCalls result (tag 6) or tell a key-event callback whether the event was handled.
 * Preference clicks and incoming channel messages branch the same way, ending in a stored
 * preference, an ad launch, a cache path reply or a settings action. The tag and payload must be
 * paired correctly at construction, because each branch casts without checking.
 */
package app.bridge

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.preference.Preference

import callbacks.DartCalls

import channel.MessageChannel
import channel.Responder

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.zipoapps.premiumhelper.e_2

import config.ConfigParams

import errors.ErrorResults

import failures.FailureResults

import hairstyle.colorChanger.haircut_salon.MainActivity

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions

import keyboard.KeyEvents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import links.LinkOpener

import lists.ListRegistry

import messages.FlutterError

import messaging.TopicSync

import org.json.JSONException
import org.json.JSONObject

import prefs.LegacyErrors
import prefs.LegacyPreferences
import prefs.PreferencesBackend

import premium.showAdBeforeMainActivity

import results.TaskResults

import sync.Guard

/**
 * Several methods ignore tag altogether (items, execute, onSuccess), so for those only the payload
 * type matters. A mismatched tag and payload fails with ClassCastException at the first cast, not
 * at construction.
 */
class MultiTypeHandler(val payload: Any?, val tag: Int) : Guard.Block<Any?>, MessageChannel.MessageHandler<Any?>,
    Preference.OnPreferenceClickListener, OnSuccessListener<Any?>, MessageChannel.Reply<Any?>, ListRegistry.Provider {

    /**
     * Keeps the channel name as payload under tag 6, so reply can name that channel in a
     * channel-error, and calls, so reply can tell it how the call ended.
     */
    constructor(calls: DartCalls?, channelName: String?) : this(channelName, 6) {
        this.calls = calls
    }

    /**
     * Set only by the secondary constructor and otherwise null; the safe calls in reply then
     * deliver no result.
     */
    private var calls: DartCalls? = null

    override fun items(): List<*> {
        // Unchecked cast: whatever the tag, the payload must be an ArrayList or this throws.
        return payload as ArrayList<*>
    }

    override fun reply(answer: Any?) {
        when (tag) {
            6 -> {
                // A list means the Dart side answered. A list longer than one element is read as
                // code, message and details of an error, and a shorter one, even an empty one,
                // counts as success. Anything that is not a list, null included, is reported as an
                // unreachable channel named by payload.
                if (answer is List<*>) {
                    if (answer.size > 1) {
                        calls?.onResult(Result.failure(FlutterError(answer[0] as String, answer[1] as String, answer[2] as String?)))
                    } else {
                        calls?.onResult(Result.success(Unit))
                    }
                } else {
                    calls?.onResult(Result.failure(
                        FlutterError("channel-error", "Unable to establish connection on channel: '${payload as String?}'.", "")
                    ))
                }
            }
            else -> {
                // Defaults to false, so a null answer or unreadable JSON still reaches the
                // callback instead of leaving the key event unanswered.
                var handled = false
                if (answer != null) {
                    try {
                        // A JSONObject without a boolean "handled" entry throws JSONException,
                        // which is only logged and leaves handled false.
                        handled = (answer as JSONObject).getBoolean("handled")
                    } catch (e: JSONException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                    }
                }

                ((payload as KeyEventReply).callback as KeyEvents.Dispatch.Callback).onHandled(handled)
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        return when (tag) {
            // The link stored under SETTINGS_LINK opens only when the payload context is itself an
            // Activity. Either way the click is reported as consumed.
            3 -> {
                val ctx: Context = payload as Context
                com.zipoapps.premiumhelper.d_2.a()
                val activity: Activity? = if (ctx is Activity) ctx else null
                if (activity != null) {
                    LinkOpener.open(activity, e_2.a_2.a().i.h(ConfigParams.SETTINGS_LINK))
                }
                true
            }
            else -> {
                val settings = payload as com.zipoapps.premiumhelper.ui.settings.b_2
                val accountState = settings.k
                // l.c is called only when both the account state and its D value exist. The click
                // counts as handled even when neither does.
                if (accountState != null) {
                    val accountKey = accountState.D
                    if (accountKey != null) {
                        settings.l.c(accountKey)
                    }
                }
                true
            }
        }
    }

    override fun onMessage(message: Any?, reply: Responder) {
        when (tag) {
            1 -> {
                val legacyPreferences = payload as LegacyPreferences
                val args = message as ArrayList<Any?>
                val keyArg = args[0] as String?
                val valueArg = args[1] as Double?
                var wrapped: MutableList<Any?>
                try {
                    // A null value fails at !!, and the catch below turns that into a wrapped
                    // error reply instead of an exception on the channel. For 1.5 the stored
                    // string is the fixed prefix followed by "1.5".
                    val valueString: String = valueArg!!.toString()
                    val encoded = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu${valueString}"
                    // commit() writes synchronously and returns whether the write succeeded; that
                    // flag becomes the only element of the reply.
                    val succeeded = legacyPreferences.preferences.edit().putString(keyArg, encoded).commit()
                    wrapped = mutableListOf<Any?>(succeeded)
                } catch (exception: Throwable) {
                    wrapped = LegacyErrors.wrap(exception)
                }
                reply.send(wrapped)
            }
            2 -> {
                val api = payload as PreferencesBackend

                val args = message as List<Any?>

                // Arguments arrive by position: key, string value, then options.
                val keyArg = args[0] as String
                val stringArg = args[1] as String
                val optionsArg = args[2] as SharedPreferencesPigeonOptions
                val wrapped = try {
                    // runBlocking holds the calling thread until the suspending write finishes.
                    // The reply is therefore sent only after the value is stored or the write has
                    // thrown.
                    runBlocking { api.writeString(keyArg, stringArg) }
                    TaskResults.wrap(null)
                } catch (exception: Throwable) {
                    ErrorResults.wrap(exception)
                }
                reply.send(wrapped)
            }
            7 -> {
                val activity = payload as MainActivity
                val premiumHelper = e_2.a_2.a()
                // The ad runs in a main-thread coroutine while the reply below goes out at once,
                // so the caller is not kept waiting for the ad.
                CoroutineScope(Dispatchers.Main).launch {
                    showAdBeforeMainActivity(premiumHelper, activity)
                }
                val error = Result.success(Unit).exceptionOrNull()
                val wrapped = if (error != null) {
                    FailureResults.wrap(error)
                } else {
                    TaskResults.wrap(null)
                }
                reply.send(wrapped)
            }
            else -> {
                val pathProvider = payload as io.flutter.plugins.pathprovider.b_2
                var wrapped: MutableList<Any?>
                try {
                    // The reply is a one-element list holding the cache directory path. Any
                    // failure is converted by a_2.a rather than thrown to the channel.
                    wrapped = mutableListOf<Any?>(pathProvider.b.cacheDir.path)
                } catch (exception: Throwable) {
                    wrapped = io.flutter.plugins.pathprovider.a_2.a(exception)
                }
                reply.send(wrapped)
            }
        }
    }

    override fun execute(): Any? {
        (payload as DropReporter).dropCounter.reset()
        return null
    }

    override fun onSuccess(result: Any?) {
        val firebaseMessaging = payload as FirebaseMessaging
        val topicSync = result as TopicSync
        // A sync is scheduled only when f.b() is true and the store has a pending operation. The
        // syncing flag is read under the TopicSync monitor, and a sync already running is not
        // scheduled again.
        if (firebaseMessaging.f.b() && topicSync.store.nextOperation() != null) {
            val syncing = synchronized(topicSync) {
                topicSync.syncing
            }
            if (!syncing) {
                topicSync.scheduleSync(0L)
            }
        }
    }
}
