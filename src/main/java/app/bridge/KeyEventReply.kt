package app.bridge

import keyboard.KeyEvents

/** A key event sent to the Dart side; callback is told whether it was handled. */
class KeyEventReply(val callback: KeyEvents.Dispatch.Callback)
