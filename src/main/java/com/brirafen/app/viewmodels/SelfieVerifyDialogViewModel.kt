package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

/**
 * View model of the selfie verification screen; it only keeps the repository.
 */
class SelfieVerifyDialogViewModel(val repository: Repository) : ViewModel()
