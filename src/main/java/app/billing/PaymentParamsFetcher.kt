package app.billing

import com.brirafen.app.viewmodels.BuySubscriptionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that asks the server for a Cashfree order of the plan in params ({"id":
 * cashfree_plan_id}) and posts each state of the call (loading, then the order or the error) to
 * the view model's order LiveData. The continuation argument is not used.
 */
class PaymentParamsFetcher(
    private val viewModel: BuySubscriptionViewModel,
    private val params: HashMap<String, String>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.createPaymentOrder(params).collect { viewModel.mutableOrder.postValue(it) }
    }
}
