package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

/**
 * SplashActivity's view model: gives the activity's start-up calls (app launch, launch log) their
 * repository. redirectDestination, when set, is where the account-disabled support action leads
 * instead of the support e-mail.
 */
class SplashActivityViewModel(val repository: Repository) : ViewModel() {
    var redirectDestination: String? = null
}
