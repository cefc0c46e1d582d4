/*
 * Keeps a reference to the Repository and adds no behavior beyond ViewModel.
 */
package com.brirafen.app.ui.home.videocall

import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

class VideoCallViewModel(val repository : Repository) : ViewModel() {}
