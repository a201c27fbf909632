/*
 * Adapts a pair of positional payloads, first and second, to several callback interfaces. It
 * relays Dart channel replies to a forwarded call, routes premium preference clicks, records
 * dropped-event counts, and caches or releases task results under a lock. Only invoke reads the
 * tag; every other method casts first and second to the types it needs. A handler therefore works
 * only for the interface its payloads were built for.
 */
package app.bridge

import android.app.Activity
import android.content.Context

import androidx.preference.Preference

import cache.ConfigCache

import channel.MessageChannel

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.yandex.mobile.ads.impl.bl0
import com.yandex.mobile.ads.impl.ua
import com.yandex.mobile.ads.impl.yw
import com.yandex.mobile.ads.impl.zu
import com.zipoapps.premiumhelper.e_2
import com.zipoapps.premiumhelper.ui.preferences.PremiumPreference

import drops.DroppedEvent

import failures.FailureResults

import messages.FlutterError
import messages.ForwardedCall

import messaging.PendingRequests

import premium.Offers

import results.TaskResults

import sync.Guard

class TaggedResultHandler(val tag: Int, val first: Any?, val second: Any?) : Guard.Block<Any?>,
    Preference.OnPreferenceClickListener, Continuation<Any?, Any?>, bl0.a_2<Any?>, SuccessContinuation<Any?, Any?>,
    MessageChannel.Reply<Any?> {

    /**
     * Every path makes exactly one callback.reply call. An error list or an unreachable channel
     * sends the failure wrap, and any other reply sends TaskResults.wrap(null).
     */
    override fun reply(answer: Any?) {
        val callback = (first as ForwardedCall).callback
        if (answer is List<*>) {
            if (answer.size > 1) {

                val wrapped = Result.failure<Unit>(
                    FlutterError(answer[0] as String, answer[1] as String, answer[2] as String?)
                ).exceptionOrNull()
                if (wrapped != null) {
                    callback.reply(FailureResults.wrap(wrapped))
                } else {
                    callback.reply(TaskResults.wrap(null))
                }
            } else {
                val wrapped = Result.success(Unit).exceptionOrNull()
                if (wrapped != null) {
                    callback.reply(FailureResults.wrap(wrapped))
                } else {
                    callback.reply(TaskResults.wrap(null))
                }
            }

        } else {
            // A non-list answer, null included, is reported as an unreachable channel, named by
            // second.
            val throwable = Result.failure<Unit>(
                FlutterError("channel-error", "Unable to establish connection on channel: '${second as String?}'.", "")
            ).exceptionOrNull()
            if (throwable != null) {
                callback.reply(FailureResults.wrap(throwable))
            } else {
                callback.reply(TaskResults.wrap(null))
            }

        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val handled: Boolean
        val premiumPreference = first as PremiumPreference
        val context = second as Context
        // When C() is false, the click goes to the preference's own listener R and counts as
        // unhandled if R is null. Otherwise the click is consumed, and only from an Activity is
        // e_2.n called with Offers.Source.PREFERENCE and m joined by an underscore.
        if (!premiumPreference.C()) {
            val listener = premiumPreference.R
            handled = listener?.onPreferenceClick(preference) ?: false
        } else {
            if (context is Activity) {
                e_2.n(e_2.a_2.a(), "${Offers.Source.PREFERENCE}_${premiumPreference.m}")
            }
            handled = true
        }
        return handled
    }

    override fun execute(): Any? {
        val reporter = first as DropReporter
        val errorCodes = second as HashMap<*, *>
        for (entry in errorCodes.entries) {
            // Each entry maps a key to an Int count, which is widened to Long and recorded as
            // INVALID_PAYLOD. For example, an entry "k" to 3 records 3 under "k".
            val count = (entry.value as Int).toLong()
            val reason = DroppedEvent.Reason.INVALID_PAYLOD
            val key = entry.key as String?
            reporter.dropCounter.record(count, reason, key)
        }
        return null
    }

    override fun invoke(value: Any?) {
        val event = value as ua
        when (tag) {
            // Tag 3 hands second to zu.X as a yw. Any other tag treats second as an Exception and
            // passes it to zu.s.
            3 -> zu.X(first as ua.a_2, second as yw, event)
            else -> zu.s(first as ua.a_2, second as Exception, event)
        }
    }

    override fun then(result: Any?): Task<Any?> {
        val configCache = first as ConfigCache
        val container = second as com.google.firebase.remoteconfig.internal.b_2?
        synchronized(configCache) {
            configCache.cachedTask = Tasks.forResult(container)
        }
        return Tasks.forResult<Any?>(container)
    }

    override fun then(task: Task<Any?>): Any? {
        val pendingRequests = first as PendingRequests
        val key = second as String?
        synchronized(pendingRequests) {
            // The key is removed under the lock that guards requests, whether the task succeeded
            // or failed. The task is returned unchanged, so anything chained after it sees the
            // original outcome.
            pendingRequests.requests.remove(key)
            return task
        }
    }
}
