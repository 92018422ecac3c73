package app.first

/**
 * The Hilt base of FirstActivity (Hilt_FirstActivity in a normal build). FirstActivity has no
 * injected fields; the base gives it the activity component and the Hilt view-model factory its
 * FirstVM is created with.
 */
abstract class BaseActivity : activity.BaseActivity()
