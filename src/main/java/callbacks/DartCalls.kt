package callbacks

/** The calls into Dart. MultiTypeHandler's reply to them does not keep it. */
class DartCalls
