// Stand-in for Navigation's private NavBackStackEntry.SavedStateViewModel (androidx.navigation; the
// class is private to the library), named by LambdaDispatcher kind 11: the view model that keeps a
// back stack entry's SavedStateHandle.
package app.functions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(val handle: SavedStateHandle) : ViewModel()
