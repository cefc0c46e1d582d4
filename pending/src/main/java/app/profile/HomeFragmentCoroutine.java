package app.profile;

import androidx.lifecycle.i0_2;

import com.brirafen.app.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuation.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.result.ResultUtils;
import app.callbacks.ObserverFunctionAdapter;
import app.scope.CoroutineScope;

/**
 * Coroutine body with no suspension points; it registers an observer on the auth token and
 * completes.
 */
public final class HomeFragmentCoroutine extends SuspendLambda implements Function2 {
    public final HomeFragment fragment;

    public HomeFragmentCoroutine(HomeFragment homeFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new HomeFragmentCoroutine(this.fragment, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeFragmentCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        HomeFragment homeFragment = this.fragment;
        // Observed with the view's lifecycle owner, not the fragment's; each run of this coroutine
        // adds another observer.
        i0_2.a(homeFragment.getHomeFragmentViewModel().repository.getFirebaseAuthToken()).observe(homeFragment.getViewLifecycleOwner(), new ObserverFunctionAdapter(new HomeFragmentRef(homeFragment, 9), 5));
        return Unit.INSTANCE;
    }
}
