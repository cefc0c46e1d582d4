package app.callbacks;

import android.net.Uri;

import P8.c_2;

public final class SuspendContinuation extends c_2 {

    public Uri uri;

    public ImagePickerFragment owner;

    public int index;

    public int flags;

    public final ImagePickerFragment outer;

    public Object result;

    public SuspendContinuation(ImagePickerFragment imagePickerFragment, c_2 completion) {

        super(completion);

        this.outer = imagePickerFragment;
    }

    public final Object invokeSuspend(Object obj) {

        this.result = obj;

        // Setting the sign bit marks this continuation as resumed, so uploadImage continues from
        // its saved state instead of starting over.
        this.flags |= Integer.MIN_VALUE;

        return this.outer.uploadImage(null, false, 0, this);
    }
}
