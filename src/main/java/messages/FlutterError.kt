package messages

import channel.MessageChannel

/** An error that the Dart side reads as code, message and details. */
class FlutterError(val code: String, message: String?, val details: Any?) : Throwable(message)

/** A call forwarded to the Dart side; callback gets its answer. */
class ForwardedCall(val callback: MessageChannel.Reply<Any?>)
