/*
 * A ViewModel that only keeps the repository it is given.
 */
package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

class DeleteAccountViewModel(val repository: Repository) : ViewModel()
