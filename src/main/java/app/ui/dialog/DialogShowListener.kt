/*
 * Configures a BottomSheetDialog as it appears, with the action code choosing both the type the
 * target is cast to and the setup. Every branch finds the dialog's design_bottom_sheet view and
 * requests STATE_EXPANDED. Codes 0 and 1 also stretch that sheet to the parent's height. Code 2
 * adds a bottom-pinned pay button bar and a UPI app list to the PaymentSheet target. Any other
 * code registers a sheet callback. A target of the wrong type for its code throws
 * ClassCastException at the cast, even where the cast value is not used.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.R
import app.callbacks.ClickListener
import app.login.otp.CallbackLambda
import app.ui.adapter.ChoiceAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.j_2
import com.google.android.material.button.MaterialButton
import payment.EmiPlanHost
import com.brirafen.app.payment.ui.PaymentSheet
import tasks.LayoutRunnable
import checkout.PaymentButtonBinder
import sheets.BottomSheetHolder

class DialogShowListener(private val target: Any, private val action: Int): DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
        when(action) {
            0 -> {
                val d=p0 as BottomSheetDialog
                val bottomSheet = d.findViewById<View>(com.appsflyer.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // With fit-to-contents off, the expanded state can use the full height set
                    // just below instead of stopping at the content's height.
                    behavior.isFitToContents = false
                    (target as SelectPreferenceDialog)
                    val layoutParams = bottomSheet.layoutParams
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the sheet spans the whole
                    // dialog height.
                    layoutParams.height = -1
                    bottomSheet.layoutParams = layoutParams
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            1->{
                (target as EmiPlanHost)
                val bottomSheetDialog = p0 as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<FrameLayout>(com.appsflyer.R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    val params = sheet.layoutParams
                    // If the sheet has no layout params yet, the height change is skipped, but the
                    // expand request below still runs.
                    params?.let {
                        it.height = -1
                        sheet.layoutParams = params
                    }
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            2->{
                (target as PaymentSheet)
                val bottomSheetDialog = p0 as BottomSheetDialog

                // This lookup has no !!, so a null coordinator is passed on to LayoutRunnable as
                // is.
                val coordinator = bottomSheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
                val container = target.findViewById<FrameLayout>(R.id.container)!!
                val inflater = bottomSheetDialog.layoutInflater

                // The layout is inflated with no parent, so it gets no layout params from one;
                // they are built and set explicitly before addView.
                val paymentButtonLayout = inflater.inflate(com.brirafen.app.R.layout.cf_dialog_layout_button, null)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.BOTTOM
                paymentButtonLayout.layoutParams = params
                container.addView(paymentButtonLayout)
                // post defers the runnable to a later turn of the view's message queue, after the
                // addView above has taken effect.
                paymentButtonLayout.post(LayoutRunnable(coordinator, paymentButtonLayout, container, 19))
                // payButton must be assigned here, before the binder and the click listener below
                // read it.
                target.payButton = paymentButtonLayout.findViewById<MaterialButton>(com.brirafen.app.R.id.btn_pay)
                PaymentButtonBinder.bind(target.payButton, target.orderDetails,target.theme)
                val adapter =
                    ChoiceAdapter(target.theme, CallbackLambda(target, 14))
                target.payButton.setOnClickListener(
                    ClickListener(
                        target,
                        25
                    )
                )
                // The adapter is given the target's upiApps and fully refreshed before it is
                // attached to upi_rv.
                adapter.items = target.upiApps
                adapter.notifyDataSetChanged()
                (target.findViewById<RecyclerView>(com.brirafen.app.R.id.upi_rv))!!.adapter = adapter
                val bottomSheet =
                    bottomSheetDialog.findViewById<FrameLayout>(com.appsflyer.R.id.design_bottom_sheet)!!

                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        else ->{
            (target as BottomSheetHolder)
            val bottomSheet=(p0 as BottomSheetDialog).findViewById<FrameLayout>(com.appsflyer.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // BottomSheetBehavior.from reads the behavior from the sheet's layout params, so this
            // is the same behavior object as above.
            val behavior2 = BottomSheetBehavior.from(bottomSheet)

            val bottomSheetCallback = j_2(
                target,
                2
            )

            behavior2.addBottomSheetCallback(bottomSheetCallback)
           }
        }
    }
}
