/*
 * Handles clicks for four screens, choosing a branch by kind and casting owner, value and extra to
 * the types that branch expects. Kind 0 hides the keyboard on a general info field and runs that
 * field's action. Kind 1 shows an app-opening dialog and sends a payment request with the plan
 * details. Kind 2 reads an EMI card form and starts a card payment through the payment SDK. Any
 * other kind either opens a sheet listing more UPI apps or starts a UPI intent payment for the
 * tapped app.
 */
package app.nav.args2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import app.checkout.CheckoutAction
import app.collection.EventParams
import app.emi.EmiCardForm
import app.emi.EmiCardHolder
import app.payment.PaymentMethodHolder
import com.brirafen.app.payment.ui.PaymentSheet
import app.ui.binding.InputBarBinding
import com.brirafen.app.ui.home.menu.GeneralInfoFragment
import com.brirafen.app.ui.subscriptions.PhonePeFragment
import com.cashfree.pg.core.api.emicard.CFEMICard
import com.cashfree.pg.core.api.emicard.CFEMICardPayment
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme
import com.cashfree.pg.core.hidden.utils.CardUtil
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import kotlin.jvm.internal.Ref

class ActionClickListener(
    val owner: Any?,
    val value: Any?,
    val extra: Any?,
    val kind: Int,
) : android.view.View.OnClickListener {
        override fun onClick(v: android.view.View) {
            when (kind) {
                0 -> {
            val inputBarBinding = (owner as app.chat.BindingViewHolder).binding as InputBarBinding
            // Focus is cleared first so the field no longer takes input when the keyboard is
            // hidden.
            inputBarBinding.editText.clearFocus()

            val fragment = value as GeneralInfoFragment
            val inputMethodManager = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Any view in the window supplies the window token, so the binding root stands in when
            // no view has focus.
            val view = fragment.requireActivity().currentFocus ?: fragment.binding!!.root as RelativeLayout
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

            app.chat.ProfileUtils.disableViewBriefly(v)

            val viewModel = (extra as FieldType).onClick!!
            viewModel.invoke()
        }
            1 -> {
            val imageDrawable = value as Drawable
            // The package name is read through the shared Ref at click time, so the value last
            // assigned to it is used, not the one present at construction.
            val packageName = (extra as Ref.ObjectRef<String>).element

            val fragment = owner as PhonePeFragment
            val dialog = fragment.openUpiAppBottomSheetDialog
            dialog.icon = imageDrawable
            // The dialog shows the tapped app's icon and is shown before the request is built. The
            // map's keys and the fixed values "intent" and "ANDROID" are what the view model
            // receives, so renaming one changes the request.
            app.chat.ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "Open Upi App bottom sheet dialog")

            val map = HashMap<String, Any>()
            map["plan_id"] = fragment.paymentArgs.phonepeId
            map["is_upgrade"] = fragment.paymentArgs.isUpgrade
            map["bought_from"] = fragment.paymentArgs.boughtFrom
            map["phone_pe_flow"] = "intent"
            map["target_app"] = packageName
            map["device_os"] = "ANDROID"
            fragment.viewModel.sendPhonePePaymentRequest(map)
        }
            2 -> {
            val holder = owner as EmiCardHolder
            val emiArgs = holder.checkoutRef
            val scheme = extra as Scheme

            val form = value as EmiCardForm
            // Java's split drops trailing empty parts
            val dateExp = form.expiryInput.text.toString().split("/").dropLastWhile { it.isEmpty() }
            // For input "08/27" the split gives ["08", "27"], so the month is "08" and the year is
            // "27".
            val cardMonth = dateExp[0]
            val cardYear = dateExp[1]
            val cardNo = CardUtil.getCardNumberSanitised(form.cardNumberInput.text.toString())
            val cardhold = form.cardHolderInput.text.toString()
            val cardCVV = form.cvvInput.text.toString()
            val bankName = holder.emiOption.nick
            val checkoutActivity = emiArgs.b as CashfreeNativeCheckoutActivity
            val cashfreePaymentUtil = checkoutActivity.b
            val map = EventParams()
            map["payment_mode"] = com.cashfree.pg.core.api.state.PaymentMode.EMI_CARD.name
            // The method label joins the option's nick and the tenure: a nick "ABC" with 6 months
            // gives "ABC-6".
            map["payment_method"] = bankName + "-" + scheme.months
            // The pay event is logged on every click before the builders validate anything, so
            // rejected attempts are logged too.
            com.cashfree.pg.core.api.utils.AnalyticsUtil.addEvent(com.cashfree.pg.core.hidden.analytics.UserEvents.cfevent_payment_pay, map)
            try {
                // Either builder can throw CFInvalidArgumentException for a field it rejects.
                // Every later step sits inside this try, so nothing is started in that case.
                val cardDetails = CFEMICard.CFEMICardBuilder()
                    .setCardHolderName(cardhold)
                    .setCardNumber(cardNo)
                    .setCardExpiryMonth(cardMonth)
                    .setCardExpiryYear(cardYear)
                    .setCVV(cardCVV)
                    .setBankName(bankName)
                    .setEMITenure(scheme.months)
                    .build()
                val emiCardPayment = CFEMICardPayment.CFEMICardPaymentBuilder()
                    .setSession(cashfreePaymentUtil.session)
                    .setCard(cardDetails)
                    .build()
                // The started event reuses the same map and is logged only after both objects are
                // built.
                com.cashfree.pg.core.api.utils.AnalyticsUtil.addEvent(com.cashfree.pg.core.hidden.analytics.UserEvents.cfevent_payment_started, map)
                checkoutActivity.h()
                cashfreePaymentUtil.paymentCore.doPayment(emiCardPayment, com.cashfree.pg.core.api.ui.PaymentInitiationData(com.cashfree.pg.core.api.state.PaymentMode.EMI_CARD))
            } catch (e: com.cashfree.pg.core.api.exception.CFInvalidArgumentException) {
                // A rejected card field ends the click here: the exception is printed, its message
                // is shown and no payment is made.
                e.printStackTrace()
                android.widget.Toast.makeText(v.context, e.message, android.widget.Toast.LENGTH_SHORT).show()
            }
        }
            else -> {
            val holder = owner as PaymentMethodHolder
            val upiApp = value as CFUPIApp
            val paymentUtil = holder.activity
            val map = EventParams()
            map["payment_mode"] = com.cashfree.pg.core.api.state.PaymentMode.UPI_INTENT.name
            map["payment_method"] = upiApp.appId
            com.cashfree.pg.core.api.utils.AnalyticsUtil.addEvent(com.cashfree.pg.core.hidden.analytics.UserEvents.cfevent_payment_method_select, map)

            // An exact, case-sensitive match on "More" marks the entry that opens the full list
            // instead of a real app.
            if (upiApp.appId.contentEquals("More")) {
                // The removal works on a copy, so taking out index 5 leaves the caller's list
                // unchanged.
                val oldUPIApps = ArrayList(extra as ArrayList<CFUPIApp>)
                oldUPIApps.removeAt(5)
                val existingSheet = paymentUtil.e0
                // A sheet still on screen is dismissed before e0 is overwritten, so this path
                // leaves at most one sheet open.
                if (existingSheet != null && existingSheet.isShowing) {
                    existingSheet.dismiss()
                }
                val upiWebLinks = paymentUtil.d0
                val checkoutAction = CheckoutAction(paymentUtil, 2)
                val payBy = holder.orderDetails
                paymentUtil.e0 = PaymentSheet(paymentUtil, oldUPIApps, payBy, upiWebLinks, checkoutAction)
                // Showing a dialog on a finishing or destroyed activity fails. The new sheet is
                // therefore stored either way but shown only while the activity is alive.
                if (!paymentUtil.isFinishing && !paymentUtil.isDestroyed) {
                    paymentUtil.e0!!.show()
                }
            } else {
                val id = upiApp.appId
                val base64 = upiApp.base64Icon
                val name = upiApp.displayName
                val saveMethod = holder.saveMethod
                // The request carries the tapped app's id, icon data, display name and the
                // holder's save setting.
                val upiIntentData = PaymentInitiationData(com.cashfree.pg.core.api.state.PaymentMode.UPI_INTENT)
                upiIntentData.id = id
                upiIntentData.imageRawData = base64
                upiIntentData.name = name
                upiIntentData.saveMethod = saveMethod
                paymentUtil.b.initiatePayment(upiIntentData)
            }
        }
            }
        }
    }
