/*
 * Shows a five-star rating bottom sheet and reacts to the chosen score. onViewCreated binds the
 * view, then attaches a RatingStarClickListener with its index to each star and a
 * RateButtonClickListener to two panels. onStarSelected lights up to three stars and, after a
 * half-second pause, asks for feedback on improvements and reveals panelThree. requestReview
 * lights four or five stars, starts the Play in-app review flow and then reveals panelFour. Both
 * paths store SHOW_LIKED_LOCK as true in the injected DataStore.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.chat.AppInfoProvider
import app.chat.ProfileUtils
import app.ui.binding.DialogRateAppBinding
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RateAppDialog : BottomSheetDialogFragment() {

    /**
     * These are lateinit injected fields, so reading either one before injection has run throws.
     */
    @Inject
    lateinit var appInfo: AppInfoProvider

    @Inject
    lateinit var dataStore: DataStore

    /**
     * The binding is non-null only between onViewCreated and onDestroyView.
     */
    private var binding: DialogRateAppBinding? = null
    lateinit var navController: NavController
    var pendingMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Window features must be requested before content is added, so this runs before the
        // layout is inflated and returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.rate_app_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val params = attributes
            // The width is the screen width less ProfileUtils.dpToPx(context, 60), which leaves a
            // side margin. The height follows the content.
            params.width = context.resources.displayMetrics.widthPixels - ProfileUtils.dpToPx(context, 60)
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = R.style.DialogAnimation
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.binding = DialogRateAppBinding.bind(view)
        navController = NavHostFragment.findNavController(this)
        val binding = this.binding!!
        binding.ratingStar1.setOnClickListener(RatingStarClickListener(this, binding, 0))
        binding.ratingStar2.setOnClickListener(RatingStarClickListener(this, binding, 1))
        binding.ratingStar3.setOnClickListener(RatingStarClickListener(this, binding, 2))
        binding.ratingStar4.setOnClickListener(RatingStarClickListener(this, binding, 3))
        binding.ratingStar5.setOnClickListener(RatingStarClickListener(this, binding, 4))
        binding.panelThree.setOnClickListener(RateButtonClickListener(this,0))
        binding.panelFour.setOnClickListener(RateButtonClickListener(this,1))
    }

    fun onStarSelected(view: View) {
        val binding = this.binding!!
        binding.run {
            // rate_3 fills three stars and rate_2 fills two. Any other view id fills only the
            // first star.
            when(view.id){
                R.id.rate_3 -> {
                    ratingStar1.setImageResource(R.drawable.purple_star)
                    ratingStar2.setImageResource(R.drawable.purple_star)
                    ratingStar3.setImageResource(R.drawable.purple_star)
                }
                R.id.rate_2 -> {
                    ratingStar1.setImageResource(R.drawable.purple_star)
                    ratingStar2.setImageResource(R.drawable.purple_star)
                }
                else -> {
                    ratingStar1.setImageResource(R.drawable.purple_star)
                }
            }
        }
        // After the delay, the local binding captured above is used. The text swap therefore
        // targets the same view objects even if the field has been cleared in the meantime.
        lifecycleScope.launch {
            delay(500)
            binding.run {
                text.text = "Thank you. Please take a minute to tell us how we can improve."
                text.isVisible = true
                rateLine.isVisible = true
                rateMessage.isVisible = false
                rateTheApp.isVisible = false
                panelThree.isVisible = true
                dataStore.setValue(DataStore.SHOW_LIKED_LOCK,true)
            }
        }
    }

    fun requestReview(view: View) {
        binding!!.run {
            ratingStar1.setImageResource(R.drawable.purple_star)
            ratingStar2.setImageResource(R.drawable.purple_star)
            ratingStar3.setImageResource(R.drawable.purple_star)
            // rate_4 fills four stars, and any other view id fills all five.
            if(view.id==R.id.rate_4){
                ratingStar4.setImageResource(R.drawable.purple_star)
            }else{
                ratingStar4.setImageResource(R.drawable.purple_star)
                ratingStar5.setImageResource(R.drawable.purple_star)
            }
        }
        dataStore.setValue(DataStore.SHOW_LIKED_LOCK,true)
        activity?.let {
            val manager = ReviewManagerFactory.create(it)
            val request = manager.requestReviewFlow()
            // The review flow is launched only if the request task succeeds. A failed request
            // shows no review UI, but the thank-you text below still appears.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    manager.launchReviewFlow(it, reviewInfo)
                }
            }
        }
        lifecycleScope.launch {
            delay(500)
            // After the half-second delay the binding field is read again, the rating prompt is
            // hidden, and panelFour with the store-review request is shown.
            binding!!.run {
                text.text = "Thank you! Could you take a minute to leave us a review on Google Play Store? \ud83d\ude4f"
                rateMessage.isVisible = false
                text.isVisible = true
                rateLine.isVisible = true
                rateTheApp.isVisible = false
                panelFour.isVisible = true
            }
        }
    }
}
