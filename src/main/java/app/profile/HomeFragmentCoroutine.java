/*
 * Coroutine body, run inside a CoroutineScope, that starts observing the repository's Firebase
 * auth token for a HomeFragment. invoke makes a fresh instance through create, bound to the same
 * fragment and the given continuation, and runs invokeSuspend at once; the body never suspends and
 * returns Unit.
 */
package app.profile;

import androidx.lifecycle.FlowLiveDataConversions;

import com.brirafen.app.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import app.callbacks.ObserverFunctionAdapter;
import kotlinx.coroutines.CoroutineScope;

public final class HomeFragmentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;

    public HomeFragmentCoroutine(HomeFragment homeFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new HomeFragmentCoroutine(this.fragment, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeFragmentCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the coroutine was resumed with a failure, so nothing is
        // observed in that case.
        ResultKt.throwOnFailure(obj);
        HomeFragment homeFragment = this.fragment;
        // The token flow becomes LiveData observed under the view lifecycle owner, so updates
        // reach HomeResponseHandler only while the fragment's view lives; the fragment must
        // already have a view, since getViewLifecycleOwner throws otherwise.
        FlowLiveDataConversions.asLiveData(homeFragment.getHomeFragmentViewModel().getRepository().getFirebaseAuthToken()).observe(homeFragment.getViewLifecycleOwner(), new ObserverFunctionAdapter(new HomeResponseHandler(homeFragment, 9), 5));
        return Unit.INSTANCE;
    }
}
