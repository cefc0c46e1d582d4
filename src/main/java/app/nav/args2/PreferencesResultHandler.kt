package app.nav.args2

import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.ui.home.menu.PreferencesFragment

/**
 * Result of resetting the preferences (kind 3): success enables the screen's reset button again
 * (isFirstLoad); a failure shows the generic error.
 */
class PreferencesResultHandler(private val fragment: PreferencesFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (value as ApiResponse<*>) {
            is ApiResponse.Loading -> Unit
            is ApiResponse.Error -> ProfileUtils.showToast(fragment, fragment.getString(R.string.error_message))
            is ApiResponse.Success -> fragment.isFirstLoad = true
        }
    }
}
