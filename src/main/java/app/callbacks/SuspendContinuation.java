/*
 * Keeps the state of a suspended ImagePickerFragment.uploadImage call and re-enters that method
 * when the coroutine resumes.
 */
package app.callbacks;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public Uri uri;

    public ImagePickerFragment owner;

    public int index;

    public int flags;

    public final ImagePickerFragment outer;

    public Object result;

    public SuspendContinuation(ImagePickerFragment imagePickerFragment, Continuation<Object> completion) {

        super(completion);

        this.outer = imagePickerFragment;
    }

    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // Setting the sign bit tells uploadImage it is being resumed with this object, so it reads
        // the saved state instead of starting over.
        this.flags |= Integer.MIN_VALUE;

        return this.outer.uploadImage(null, false, 0, this);
    }
}
