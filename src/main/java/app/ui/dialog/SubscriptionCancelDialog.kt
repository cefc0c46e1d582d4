/*
 * Displays a full-screen bottom sheet for cancelling a subscription, in either a question state or
 * a cancelled state. It shares ManageSubViewModel with its activity. Button taps go to
 * ManageSubClickListener, and the view model's cancelResult and isLoading are observed through
 * ResponseHandler, which receives this dialog. Callers set message and isCancelled before the view
 * is created, since onViewCreated reads them only once.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import app.ui.binding.GenericTwoButtonIconTitleBinding
import com.brirafen.app.R
import com.brirafen.app.viewmodels.ManageSubViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubscriptionCancelDialog(): BottomSheetDialogFragment() {
    val viewModel: ManageSubViewModel by activityViewModels()
    /**
     * Assigned in onViewCreated; calling updateCancelState before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: GenericTwoButtonIconTitleBinding
    /**
     * Starting state passed to updateCancelState. With the default false the sheet opens in the
     * cancelled state and shows only the okay button, so callers set true to ask the question
     * first.
     */
    var isCancelled = false
    var subscriptionId = ""
    var subCancelled: (Boolean) -> Any? = {}
    var message = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view: View = inflater.inflate(
            R.layout.generic_two_button_icon_title,
            container,
            false
        )
        return view
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog?.window ?: return
        val params: WindowManager.LayoutParams = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.windowAnimations = R.style.DialogAnimation
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = GenericTwoButtonIconTitleBinding.bind(view)
        binding.messageTv.text = message
        // The okay and keep buttons get white text when app_name equals either of the two names,
        // black otherwise. The cancel button keeps its layout color.
        val stringId = if(resources.getString(R.string.app_name) == "Neetho" || resources.getString(R.string.app_name) == "Anbe") R.color.white else R.color.black
        val defaultColor = resources.getColor(stringId, null)
        binding.apply {
            buttonOkay.setTextColor(defaultColor)
            keepBtn.setTextColor(defaultColor)
        }
        binding.buttonOkay.setOnClickListener(ManageSubClickListener(this,0))
        binding.cancelBtn.setOnClickListener(ManageSubClickListener(this,1))
        binding.keepBtn.setOnClickListener(ManageSubClickListener(this,2))
        // Both observers are tied to viewLifecycleOwner, so they stop once the view is destroyed
        // and are registered again with each new view.
        viewModel.cancelResult.observe(viewLifecycleOwner, ResponseHandler(this,0)::invoke)
        viewModel.isLoading.observe(viewLifecycleOwner, ResponseHandler(this,1)::invoke)
        updateCancelState(isCancelled)
    }

    // true shows the confirmation question, false the cancelled result
    fun updateCancelState(cancelled: Boolean){
        // Example: cancelled = true selects icon_cancel_sub, shows buttonLayout and hides
        // buttonOkay. false selects the success icon and reverses both visibilities.
        val image = if(cancelled) R.drawable.icon_cancel_sub else R.drawable.icon_cancel_sub_success
        binding.imageBackground.setImageResource(image)
        val visibilityButtons = if(cancelled) View.VISIBLE else View.GONE
        binding.buttonLayout.visibility = visibilityButtons
        val visibilityOkayBtn = if(cancelled) View.GONE else View.VISIBLE
        binding.buttonOkay.visibility = visibilityOkayBtn
        val title = if(cancelled) "Cancel \n Subscription?" else "Subscription \n Cancelled"
        binding.titleTv.text = title
    }
}
