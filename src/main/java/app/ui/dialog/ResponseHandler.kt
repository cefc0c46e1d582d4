/*
 * Handles results for SubscriptionCancelDialog. Code 0 expects an ApiResponse.Success holding a
 * BooleanResponse, and on a true status passes false to subCancelled and updateCancelState. Any
 * other code reads its input as a loading flag and shows or hides the binding's layout.
 */
package app.ui.dialog

import android.view.View
import android.widget.LinearLayout
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.BooleanResponse

class ResponseHandler(
    private val fragment: SubscriptionCancelDialog,
    private val action: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {

        when(action){
           0->{
                val response = (p1 as ApiResponse.Success<*>?)?.data as BooleanResponse?
                // fails if the view binding has not been set up yet
                fragment.binding
                // A null input or null data throws here, and an ApiResponse that is not a Success
                // already throws at the cast above.
                if (response!!.status) {
                    fragment.subCancelled?.invoke(false)
                    fragment.updateCancelState(false)
                }
           }
            else->{
                val loading = p1 as Boolean
                (fragment.binding.layout as LinearLayout).setVisibility(if (loading) View.VISIBLE else View.GONE)

            }
        }
      return Unit
    }
}
