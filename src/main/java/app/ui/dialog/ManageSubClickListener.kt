package app.ui.dialog

import android.view.View
import app.chat.ProfileUtils

/**
 * Action 1 sends subscription_id to the view model's update. Any other action calls dismiss(). Both
 * paths briefly disable the clicked view first.
 */
class ManageSubClickListener(
    private val fragment: SubscriptionCancelDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(action){
            1->{
                ProfileUtils.disableViewBriefly(p0!!)
                val map= HashMap<String,Any>()
                map["subscription_id"]=fragment.subscriptionId
                fragment.viewModel.update(map)
            }
            else->{
                ProfileUtils.disableViewBriefly(p0!!)
                fragment.dismiss()
            }
        }
    }
}
