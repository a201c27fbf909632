/*
 * Drives the channel handlers and library callbacks under Robolectric and checks their answers and
 * side effects. Setting up the activity runs onCreate, so its channel handlers are registered
 * before any test sends. The premium helper stub is one shared instance, so tests that change it
 * set or restore its fields.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.os.Looper

import androidx.preference.Preference

import cache.ConfigCache

import callbacks.DartCalls

import channel.MessageChannel

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.internal.b_2
import com.yandex.mobile.ads.impl.ua
import com.yandex.mobile.ads.impl.yw
import com.zipoapps.premiumhelper.e_2
import com.zipoapps.premiumhelper.ui.preferences.PremiumPreference
import com.zipoapps.premiumhelper.ui.settings.b_2 as Settings

import config.ConfigParams

import drops.DroppedEvent.Reason.INVALID_PAYLOD

import hairstyle.colorChanger.haircut_salon.MainActivity

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions

import messages.ForwardedCall

import messaging.PendingRequests
import messaging.TopicSync

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BridgeTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The same file MainActivity hands to the preference handlers.
     */
    private val prefs = activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    private val helper = e_2.a_2.a()

    private fun send(channel: String, message: Any?): Any? {
        // Stays "none" if no answer arrives before send returns.
        var answer: Any? = "none"
        MessageChannel(channel).send(message) { answer = it }
        return answer
    }

    @Test
    fun dartStoresADoubleAsPrefixedText() {
        // Success is a one-item list holding true.
        assertEquals(listOf(true), send("setDouble", arrayListOf("rate", 2.5)))
        // The stored text is a fixed prefix followed by the decimal form of 2.5.
        assertEquals("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu2.5", prefs.getString("rate", null))
        // A null value answers a three-item error list naming NullPointerException.
        val error = send("setDouble", arrayListOf("lost", null)) as List<*>
        assertEquals("NullPointerException", error[0])
        // The failed call stored no lost key.
        assertEquals(setOf("rate"), prefs.all.keys)
    }

    @Test
    fun dartStoresAStringBeforeTheAnswer() {
        // The third item is the plugin's options object; success carries null.
        assertEquals(listOf(null), send("setString", listOf("name", "Ann", SharedPreferencesPigeonOptions())))
        assertEquals("Ann", prefs.getString("name", null))
    }

    @Test
    fun dartAdIsShownAfterTheAnswer() {
        // Cleared first because the helper instance is shared.
        helper.interstitialShownFor = null
        assertEquals(listOf(null), send("showAdBeforeMainActivity", null))
        assertNull(helper.interstitialShownFor)
        // Runs what was posted to the main looper, which shows the ad.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(activity, helper.interstitialShownFor)
    }

    @Test
    fun dartTemporaryPathIsTheCacheDirAndNoHandlerAnswersNull() {
        assertEquals(listOf(activity.cacheDir.path), send("getTemporaryPath", null))
        // A name with no handler answers null rather than leaving "none".
        assertNull(send("noHandler", null))
    }

    @Test
    fun keyEventRepliesTellTheCallbackOnce() {
        val told = mutableListOf<Boolean>()
        val handler = MultiTypeHandler(KeyEventReply { told += it }, 0)
        // Each reply tells the callback once: the handled field, or false when that field or the
        // whole object is missing.
        handler.reply(JSONObject("{\"handled\":true}"))
        handler.reply(JSONObject())
        handler.reply(null)
        assertEquals(listOf(true, false, false), told)
    }

    @Test
    fun forwardedCallGetsTheErrorSuccessOrChannelError() {
        val answers = mutableListOf<Any?>()
        val handler = TaggedResultHandler(0, ForwardedCall { answers += it }, "calls")
        // A three-item list passes through as given, an empty list becomes a one-item null
        // success, and null becomes a channel-error list with empty details.
        handler.reply(listOf("code", "bad", "details"))
        handler.reply(emptyList<Any>())
        handler.reply(null)
        assertEquals(listOf(listOf("code", "bad", "details"), listOf(null),
            listOf("channel-error", "Unable to establish connection on channel: 'calls'.", "")), answers)
    }

    @Test
    fun answerFromDartTellsTheCallerErrorSuccessOrChannelError() {
        val results = mutableListOf<Result<Unit>>()
        val handler = MultiTypeHandler(DartCalls { results += it }, "calls")
        // A three-item list fails with its middle item as the message; a one-item list succeeds.
        handler.reply(listOf("code", "bad", "details"))
        handler.reply(listOf(null))
        // No handler is set on calls, so the null answer becomes the connection failure.
        MessageChannel("calls").send(null, handler)
        assertEquals(listOf("bad", null, "Unable to establish connection on channel: 'calls'."),
            results.map { it.exceptionOrNull()?.message })
    }

    @Test
    fun itemsAreThePayload() {
        // items returns the list the handler was built with.
        assertEquals(listOf("a", "b"), MultiTypeHandler(arrayListOf("a", "b"), 0).items())
    }

    @Test
    fun settingsLinkOpensOnlyFromAnActivity() {
        // The URL comes from the shared helper's configuration, whose getValue throws for a
        // missing name.
        helper.i.values[ConfigParams.SETTINGS_LINK] = "https://example.com/settings"
        val application = RuntimeEnvironment.getApplication()
        // From the application the click is still handled but starts nothing.
        assertTrue(MultiTypeHandler(application, 3).onPreferenceClick(Preference()))
        assertNull(shadowOf(application).nextStartedActivity)
        // From an activity it starts a view intent for the configured URL.
        assertTrue(MultiTypeHandler(activity, 3).onPreferenceClick(Preference()))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/settings", intent.dataString)
    }

    @Test
    fun accountKeyGoesToTheAccountPageWhenSet() {
        // No account, an account without a key, and one with a key.
        for (account in listOf(null, Settings.Account(null), Settings.Account("key"))) {
            val settings = Settings(account)
            assertTrue(MultiTypeHandler(settings, 0).onPreferenceClick(Preference()))
            // Only a set key opens the account page; otherwise nothing is recorded.
            assertEquals(account?.D, settings.l.opened)
        }
    }

    @Test
    fun lockedPreferenceOpensTheOfferUnlockedAsksItsListener() {
        val locked = PremiumPreference("theme", null)
        assertTrue(TaggedResultHandler(0, locked, activity).onPreferenceClick(locked))
        // The offer source joins PREFERENCE and the preference key with an underscore.
        assertEquals("PREFERENCE_theme", helper.offerSource)
        helper.paid = true
        // Once paid, the click returns the preference's own listener result.
        val listening = PremiumPreference("theme") { true }
        assertTrue(TaggedResultHandler(0, listening, activity).onPreferenceClick(listening))
        // Paid and without a listener, the click is not handled.
        assertEquals(false, TaggedResultHandler(0, locked, activity).onPreferenceClick(locked))
        helper.paid = false
    }

    @Test
    fun dropCountsAddUpAndReset() {
        val reporter = DropReporter()
        val counts = TaggedResultHandler(0, reporter, hashMapOf("log" to 2, "crash" to 1))
        counts.execute()
        counts.execute()
        // Two runs double each count: 2 becomes 4 and 1 becomes 2.
        assertEquals(mapOf((INVALID_PAYLOD to "log") to 4L, (INVALID_PAYLOD to "crash") to 2L), reporter.dropCounter.counts)
        // Built with 0 and the reporter, the handler clears the counts.
        MultiTypeHandler(reporter, 0).execute()
        assertTrue(reporter.dropCounter.counts.isEmpty())
    }

    @Test
    fun topicSyncRunsOnlyWithAutoInitPendingAndIdle() {
        val sent = mutableListOf<String>()
        val sync = TopicSync { sent += it }
        // Nothing is pending yet, so no sync starts.
        MultiTypeHandler(FirebaseMessaging(true), 0).onSuccess(sync)
        sync.store.operations += listOf("S!news", "U!sale")
        MultiTypeHandler(FirebaseMessaging(false), 0).onSuccess(sync)
        sync.syncing = true
        MultiTypeHandler(FirebaseMessaging(true), 0).onSuccess(sync)
        shadowOf(Looper.getMainLooper()).idle()
        // Auto-init off and a sync already running each blocked sending.
        assertTrue(sent.isEmpty())
        sync.syncing = false
        MultiTypeHandler(FirebaseMessaging(true), 0).onSuccess(sync)
        // With all conditions met, syncing turns on at once.
        assertTrue(sync.syncing)
        shadowOf(Looper.getMainLooper()).idle()
        // Both operations go out oldest first and syncing ends.
        assertEquals(listOf("S!news", "U!sale"), sent)
        assertEquals(false, sync.syncing)
    }

    @Test
    fun adEventGetsTheResultOrTheException() {
        val outcomes = mutableListOf<Any>()
        val listener = ua.a_2 { _, outcome -> outcomes += outcome }
        val result = yw()
        val exception = Exception()
        // Built with 3 the handler passes on the result; built with 0, the exception.
        TaggedResultHandler(3, listener, result).invoke(ua())
        TaggedResultHandler(0, listener, exception).invoke(ua())
        assertEquals(listOf(result, exception), outcomes)
    }

    @Test
    fun containerBecomesTheCachedTask() {
        val cache = ConfigCache()
        val container = b_2()
        // then hands back a task holding the container and stores it in the cache.
        val task = TaggedResultHandler(0, cache, container).then(container)
        assertSame(container, task.result)
        assertSame(container, cache.cachedTask!!.result)
    }

    @Test
    fun finishedRequestIsRemoved() {
        val pending = PendingRequests()
        val task = Tasks.forResult<Any?>("token")
        pending.requests["key"] = task
        // then returns the finished task itself and removes its key.
        assertSame(task, TaggedResultHandler(0, pending, "key").then(task))
        assertTrue(pending.requests.isEmpty())
    }
}
