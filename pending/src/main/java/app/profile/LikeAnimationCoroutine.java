package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuation.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.result.ResultUtils;
import app.scope.CoroutineScope;

/**
 * Coroutine body with no suspension points; each run plays the like drawable through
 * animateResultImage once and completes.
 */
public final class LikeAnimationCoroutine extends SuspendLambda implements Function2 {
    public final AudioPlayerController owner;

    public LikeAnimationCoroutine(AudioPlayerController audioPlayerController, Continuation2 continuation2) {
        super(2, continuation2);
        this.owner = audioPlayerController;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new LikeAnimationCoroutine(this.owner, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh copy through create, so every launch has its own continuation.
        return ((LikeAnimationCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        AudioPlayerController.animateResultImage(this.owner, com.brirafen.app.R.drawable.like_animation_koode);
        return Unit.INSTANCE;
    }
}
