/*
 * Routes messages by name through one handler table shared by every MessageChannel. A channel made
 * later with the same name reaches a handler set earlier. send answers whenever the handler calls
 * its Responder.
 */
package channel

/** Carries a message sent on a name to the handler set on that name, and its answer back. */
class MessageChannel(private val name: String) {

    interface MessageHandler<T> {
        fun onMessage(message: T, reply: Responder)
    }

    fun interface Reply<T> {
        fun reply(answer: T)
    }

    fun setMessageHandler(handler: MessageHandler<Any?>) {
        // A second handler on the same name replaces the first.
        handlers[name] = handler
    }

    /** A name with no handler answers null. */
    fun send(message: Any?, reply: Reply<Any?>) {
        handlers[name]?.onMessage(message, Responder(reply)) ?: reply.reply(null)
    }

    companion object {
        private val handlers = HashMap<String, MessageHandler<Any?>>()
    }
}

/** Carries a handler's answer back to the sender. */
class Responder(private val reply: MessageChannel.Reply<Any?>) {

    fun send(answer: Any?) = reply.reply(answer)
}
