/*
 * An empty ViewModel that takes no arguments and holds no state.
 */
package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel

class AudioViewModel : ViewModel()
