/*
 * Implements several unrelated single-method interfaces in one class, so a caller reaches
 * whichever override matches the interface it uses, and no override shares state with another. The
 * companion holds static arithmetic, string and provider helpers.
 */
package app.di2

import N0.V_2
import V1.D0_2
import V1.N0_2
import V1.W1_2
import V1.a0_2
import V1.u0_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import dagger.internal.DoubleCheck
import f1.G_2
import timber.log.Timber

class FirebaseMultiListener() : N0_2.f_2,
	W1_2.e_2, OnFailureListener, N0.i_2, T5.e_2, m6.d_2, u2.j_2.g_2
{
	constructor(o: Any?) : this()

	override fun a(
		context: N0_2,
		mediaSession: D0_2.e_2,
		customLayoutCommands: Int): Any {
		// The context must be a u0_2, or the cast throws; w is applied to it with the session
		// before the future is created.
		val u0 = (context as u0_2).apply { w(mediaSession) }
		val future = a0_2.b_2.a_2.g()
		// The same future goes into the V_2 object and is returned to the caller, so both hold one
		// instance.
		future.d(V_2(u0, future, mediaSession, 1)) {
			u0_2.A(u0, it)
		}
		return future
	}


	override fun accept(t: Any) {
		t as G_2.b_2
		t.b.release()
	}

	override fun apply(t: Any): Any {
		t as J1.c_2
		return t.b
	}

	override fun c(
		listener: u2.j_2.f_2,
		player: u2.j_2,
		events: Boolean
	) {
		listener.c(player)
	}

	override fun e(
		fragment: D0_2.d_2,
		forDomainMetadata: Int
	) {

	}

	override fun i(
	container: m6.t_2
	): Any {
		return FirebaseSessionsRegistrar.d(container)
	}

	// Timber.tag applies only to the next log call, so it is set again before the second message.
	override fun onFailure(e: Exception) {
		Timber.tag("FirebaseMessagingManager")
		Timber.a("Subscription to topic: FAVORITE-LIVE FAILED")
		Timber.tag("FirebaseMessagingManager")
		Timber.a(e.toString())
	}

	companion object {
		@JvmStatic
		fun scaleAndShift(value: Float, origin: Float, scale: Float, offset: Float): Float {
			return (value - origin) * scale + offset
		}

		@JvmStatic
		fun <T> doubleCheckedProvider(component: AppComponent, id: Int): Cf.a_2<T> {
			return DoubleCheck.b(AppComponent.SwitchingProvider<T>(component, id))
		}

		@JvmStatic
		fun joinNumbers(first: Int, second: Int, prefix: String, separator: String): String {
			return StringBuilder(prefix).append(first).append(separator).append(second).toString()
		}

		// The Int is the builder's initial capacity, not text.
		@JvmStatic
		fun toSizedString(capacity: Int, text: String, description: String): String {
			return StringBuilder(capacity).append(text).toString()
		}
	}
}
