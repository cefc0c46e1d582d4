/*
 * One class serves both as a preload failure logger and as a Firebase component factory, exposed
 * as three shared instances; MobileVisionBase uses componentInstance as the failure listener for
 * its attach call.
 */
package app.vision;

import app.dispatch.CommonUtils;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.tasks.OnFailureListener;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ModelPreloadListener implements OnFailureListener, ComponentFactory<Object> {
    public static final ModelPreloadListener failureListener = new ModelPreloadListener();
    public static final ModelPreloadListener componentInstance = new ModelPreloadListener();
    public static final ModelPreloadListener registrarInstance = new ModelPreloadListener();

    @Override
    public Object create(ComponentContainer container) {
        // Asks the container for every BasicInfoHolder component. An empty set lets create return
        // a new ModelPreloadListener, while any element ends in the error built by
        // CommonUtils.castError.
        Set dependencies = container.setOf(Qualified.unqualified(BasicInfoHolder.class));
        ModelPreloadListener componentRuntime = new ModelPreloadListener();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        Iterator it = dependencies.iterator();
        if (it.hasNext()) {
            throw CommonUtils.castError(it);
        }
        return componentRuntime;
    }

    @Override
    public void onFailure(Exception e) {
        GmsLogger log = MobileVisionBase.logger;
        // Logged at error level when loggable, with the logger's prefix before the message.
        log.e("MobileVisionBase", "Error preloading model resource", e);
    }
}
