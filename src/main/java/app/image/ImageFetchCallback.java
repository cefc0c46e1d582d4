/*
 * Callback contract for an image fetch that reports raw bytes or failure.
 */
package app.image;

public interface ImageFetchCallback {
   void onImageFetchSuccess(byte[] bytes);

   void onImageFetchFailure();
}
