/*
 * Lets Firebase read a snapshot as Map<String, Long> despite generic type erasure.
 */
package app.resume2

import com.google.firebase.database.GenericTypeIndicator

class LongMapTypeToken: GenericTypeIndicator<Map<String, Long>>()
