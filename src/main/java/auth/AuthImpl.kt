package auth

import android.content.Context
import app.apn.ApnGatewayRepository
import app.auth.model.UserAccount
import app.auth.model.UserAuth
import app.auth.usecase.BindDevice2ProfileUCImpl
import app.messaging.MessagingManager
import app.resume3.KeepSyncUserUCImpl
import app.setup.port.SetupGateway
import app.tracking.TrackerHolder
import app.usecase.account.MigrateLocalDbToRemoteUCImpl
import auth.jwt.CheckAuthJwtAndGetCustomUCImpl
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.nss.Nss
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import tracking.TrackingForwarder

/**
 * Sign-in with the Gigya screen-set "GEDI-NSSRegistrationLogin": the screens give the account, the
 * JWT lambda trades its Gigya token for a custom token, Firebase signs in with it, the user is
 * stored and synced, and the device is bound to the profile at the APN gateway.
 */
class AuthImpl(
    val firebaseAuth: AuthService,
    val apnGatewayRepository: ApnGatewayRepository,
    val userAuthRepository: SetupGateway,
    val keepSyncUserUC: KeepSyncUserUCImpl,
    val migrateLocalDbToRemoteIfNeededAndClearLocalDbUC: MigrateLocalDbToRemoteUCImpl,
    val bindDevice2ProfileUC: BindDevice2ProfileUCImpl,
    val checkAuthJwtAndGetCustomUC: CheckAuthJwtAndGetCustomUCImpl,
    val firebaseMessagingManager: MessagingManager,
    val trackUserUC: TrackingForwarder,
    val trackRegisterUC: TrackerHolder,
) : Auth<Context>, CoroutineScope {

    /**
     * The first screen shown for each way in.
     */
    enum class AuthMode(val screenId: String) {
        LOGIN("login"),
        REGISTER("register"),
    }

    /**
     * One sign-in session. Its flow says whether a user is already signed in, which ends a login
     * that is still waiting for its screens.
     */
    inner class AuthSession {
        val loadNssFlow: Flow<Boolean> = flow { emit(firebaseAuth.isSignedIn()) }
    }

    // Post-auth work outlives the screens' flow, so it runs in this scope, not the collector's.
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    val gigya: Gigya<GigyaAccount> = Gigya.getInstance(GigyaAccount::class.java)

    // Null when the device cannot show native screen-sets.
    val nssBuilder: Lazy<Nss.Builder?> = lazy(GigyaNssLoader)

    val authSession: AuthSession by lazy(NewAuthSessionFactory(this))

    // Set while a screen-set is being shown, so a second tap does not show another one.
    @Volatile
    var initialized: Boolean = false

    override fun isLoggedIn(): Boolean = firebaseAuth.isSignedIn()

    override fun isAuthenticated(): Boolean = firebaseAuth.uid != null

    override suspend fun currentUser(): UserAuth? =
        if (isLoggedIn()) UserAuthOrNullLambda(this)() else null

    override suspend fun getAccount(): UserAccount? =
        if (isLoggedIn()) AccountOrNullLambda(this)() else null

    override fun login(context: Context): Flow<Auth.AuthState> = authFlow(AuthMode.LOGIN, context)

    override fun register(context: Context): Flow<Auth.AuthState> = authFlow(AuthMode.REGISTER, context)

    private fun authFlow(mode: AuthMode, context: Context): Flow<Auth.AuthState> = callbackFlow {
        // True until a screen finished; shared by the producer and its listeners.
        val waiting = Ref.BooleanRef().apply { element = true }
        InternalAuthFlow(this@AuthImpl, mode, context, waiting).invoke(this)
    }

    /**
     * The Gigya token of the signed-in account traded for the custom token: (token, null), or
     * (null, why not).
     */
    suspend fun fetchCustomJwt(uid: String?): Pair<String?, String?> {
        if (uid == null) return null to "gigya uid was null"
        val gigyaJwt = suspendCoroutine<String?> { con ->
            gigya.send("accounts.getJWT", mapOf<String, Any>("fields" to "UID,email"), CustomTokenCallback(con))
        } ?: return null to "gigya jwt was null"
        val customJwt = checkAuthJwtAndGetCustomUC.fetch(gigyaJwt) ?: return null to "custom jwt was null"
        return customJwt to null
    }

    /**
     * Stops syncing the user's data, forgets the user on the device and signs out of Firebase.
     */
    override suspend fun logout() {
        keepSyncUserUC.keepSyncUser(false)
        firebaseAuth.signOut()
        userAuthRepository.handleTrackerEvent()
        // A null login is what the trackers take for a logout.
        trackUserUC.track(null)
    }
}
