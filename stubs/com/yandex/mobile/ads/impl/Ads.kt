// Stand-in for the Yandex ads library's inner parts, which are not rebuilt: zu hands an ad event's
// result or exception to its listener.
package com.yandex.mobile.ads.impl

object bl0 {
    interface a_2<T> {
        fun invoke(value: T)
    }
}

class ua {
    fun interface a_2 {
        fun onOutcome(event: ua, outcome: Any)
    }
}

class yw

object zu {
    fun X(listener: ua.a_2, result: yw, event: ua) = listener.onOutcome(event, result)

    fun s(listener: ua.a_2, exception: Exception, event: ua) = listener.onOutcome(event, exception)
}
