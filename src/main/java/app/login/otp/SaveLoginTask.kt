package app.login.otp

import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.response.login.VerifyOtpResponse
import com.brirafen.app.ui.login.OtpFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the session a verified OTP returns: the auth token (whose arrival in the data store lets
 * the login continue) and the account's id, ref, stage, age, gender and avatar.
 */
internal class SaveLoginTask(
    private val fragment: OtpFragment,
    private val response: VerifyOtpResponse,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dataStore = fragment.dataStore
        response.auth_token?.let { dataStore.setValue(DataStore.AUTH_TOKEN, it) }
        response.id?.let { dataStore.setValue(DataStore.USER_ID, it) }
        response.ref?.let { dataStore.setValue(DataStore.REF_ID, it) }
        response.application_stage?.let { dataStore.setValue(DataStore.APPLICATION_STAGE, it) }
        response.age?.let { dataStore.setValue(DataStore.OWN_AGE, it) }
        response.gender?.let { dataStore.setValue(DataStore.OWN_GENDER, it) }
        response.avatar?.let { dataStore.setValue(DataStore.OWN_AVATAR, it) }
    }
}
