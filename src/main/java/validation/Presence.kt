package validation

// A field read from the realtime database counts as present when it holds a value.
fun isPresent(value: Any?): Boolean = value != null
