// Stand-in for an obfuscated bottom-sheet callback merged into Material's package in the recovered
// build (a Cashfree checkout sheet's callback): a sheet swiped away closes its dialog.
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.view.View

class j_2(private val target: Any, private val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            (target as? Dialog)?.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
