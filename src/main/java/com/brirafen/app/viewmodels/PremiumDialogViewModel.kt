/*
 * Holds the injected Repository only, with no state or methods of its own.
 */
package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

class PremiumDialogViewModel(val repository: Repository) : ViewModel(){

}
