/*
 * Plays the match animation on a DiscoverFragment as a coroutine body: invoke makes a fresh copy
 * bound to the same fragment through create, then runs invokeSuspend on it with Unit.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body with no suspension points; each run plays the match drawable through
 * showImageAnimation once and completes.
 */
public final class MatchAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fragment shared by every copy that create makes.
     */
    public final DiscoverFragment owner;

    public MatchAnimationCoroutine(DiscoverFragment audioPlayerController, Continuation continuation2) {
        // Arity 2 matches the two arguments invoke takes, the scope and the continuation.
        super(2, continuation2);
        this.owner = audioPlayerController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new MatchAnimationCoroutine(this.owner, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MatchAnimationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the animation is not played after an error.
        ResultKt.throwOnFailure(obj);
        this.owner.showImageAnimation(com.brirafen.app.R.drawable.match_animation_koode);
        return Unit.INSTANCE;
    }
}
