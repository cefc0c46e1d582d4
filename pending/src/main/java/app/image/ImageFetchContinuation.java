/*
 * Runs two asynchronous flows through one object whose five fields are cast differently for each
 * role. As an image fetch callback, b passes non-null bytes straight to the image view. On null it
 * sends a JSON network request for the same url, and a p_2 listener built from the owner, config,
 * url and view receives the responses. As a Task continuation, then checks two installation tasks
 * in order and calls the fetcher's a with their results. It either returns that response directly
 * or chains it through the fetcher's e and c.
 */
package app.image;

import R4.A_2;

import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.network.f_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.p_2;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import l6.w_2;

import s7.g_2;

// Serves both as the image fetch callback and as the remote config fetch continuation;
// the fields hold different objects depending on which role is used.
public final class ImageFetchContinuation implements com.cashfree.pg.base.d_2, Continuation {
   public final Object config;
   public final Object imageView;

   public final Object networkChecks;
   public final Object owner;
   public final Object url;

   /**
    * Fields are cast only when used, so an argument of the wrong type shows up as a
    * ClassCastException inside b or then, not here.
    */
   public ImageFetchContinuation(Object owner, Object imageView, Object config, Object url, Object networkChecks) {
      super();
      this.owner = owner;
      this.imageView = imageView;
      this.config = config;
      this.url = url;
      this.networkChecks = networkChecks;

   }

   @Override
   public void b(Serializable result) {
      byte[] response = (byte[]) result;
      CFNetworkImageView imageView = (CFNetworkImageView) this.imageView;
      A_2 listener = (A_2) this.owner;

      // A null result does not reach onImageFetchFailure here; it starts a network request for the
      // url instead.
      if (response != null) {
         // getClass is called only for its side effect of throwing NullPointerException when owner
         // is null; the result is discarded.
         listener.getClass();
         imageView.onImageFetchSuccess(response);
      } else {
          listener.getClass();
          H2.b_2 fetchConfig = (H2.b_2) this.config;
          String url = (String) this.url;
          p_2 responseListener = new p_2(listener, fetchConfig, url, imageView);
          ExecutorService executorService = (ExecutorService) fetchConfig.c;
          com.cashfree.pg.network.a_2 contentType = com.cashfree.pg.network.a_2.APPLICATION_JSON;
          // The executor comes from the config's c field, so requests run on whatever pool that
          // config was built with.
          f_2 request = new N2.a_2(url, contentType, new com.cashfree.pg.network.c_2(1, false), executorService, 1);
          request.setResponseListener(responseListener);
          request.setNetworkChecks((H2.c_2) this.networkChecks);
          request.execute(url, null);
      }
   }

   @Override
   public Object then(Task task) {
       g_2 fetcher = (g_2) this.owner;
       fetcher.getClass();

       Task installationIdTask = (Task) this.imageView;
       // The ID task is checked before the token task, so when both failed the returned exception
       // wraps the ID failure.
       if (!installationIdTask.isSuccessful()) {
           return Tasks.forException(
                   new r7.c_2(
                           "Firebase Installations failed to get installation ID for fetch.",
                           installationIdTask.getException()));
       }

       Task installationTokenTask = (Task) this.config;
       if (!installationTokenTask.isSuccessful()) {
           return Tasks.forException(
                   new r7.c_2(
                           "Firebase Installations failed to get installation auth token for fetch.",
                           installationTokenTask.getException()));
       }

       String installationId = (String) installationIdTask.getResult();
       String installationToken = ((V6.a_2) installationTokenTask.getResult()).a;
       Date currentTime = (Date) this.url;
       HashMap networkChecksMap = (HashMap) this.networkChecks;

       try {
           s7.f_2 fetchResponse =
                   fetcher.a(installationId, installationToken, currentTime, networkChecksMap);
           // A nonzero a returns this response as is; zero passes its b to fetcher.e.d and, once
           // that succeeds, continues on fetcher.c through a w_2 holding the response.
           return fetchResponse.a != 0
                   ? Tasks.forResult(fetchResponse)
                   : fetcher.e.d(fetchResponse.b).onSuccessTask(fetcher.c, new w_2(fetchResponse, 2));
       } catch (r7.d_2 e) {
           // Only r7.d_2 is turned into a failed task; any other exception from fetcher.a is
           // thrown out of then.
           return Tasks.forException(e);
       }
   }
}
