package app.login

import com.brirafen.app.viewmodels.LoginViewModel

/**
 * Work the login button starts on the view model's scope: the "login_phone" event also goes to the
 * app's event service, in the shape the home screen's events use.
 */
suspend fun sendLoginEvent(viewModel: LoginViewModel) {
    val event = HashMap<String, Any?>()
    event["event_type"] = "login_phone"
    event["occurred_at"] = System.currentTimeMillis()
    viewModel.repository.sendEvent(event)
}
