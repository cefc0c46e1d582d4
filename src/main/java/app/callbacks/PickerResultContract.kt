/*
 * Implements several activity-result contracts in one class, with variant selecting both the
 * launch intent and how the returned code and intent are parsed. Variant 0 picks from MediaStore
 * images and yields a Uri. Variant 2 opens a document for given MIME types. Variant 3 requests
 * runtime permissions and yields a name-to-granted map. Variant 1, variant 4 and the rest start an
 * IntentSender or intent and yield a raw ActivityResult. getSynchronousResult lets variant 3
 * answer at once when every permission is already granted, so no request is launched.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

class PickerResultContract(private val variant: Int) : ActivityResultContract<Any?, Any?>() {

    override fun createIntent(context: Context, input: Any?): Intent {
        return when (variant) {
            0 -> {
                // The String input is only type-checked; the intent always targets external image
                // media.
                input as String?
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            }

            1 -> {
                // An options bundle found in the fill-in intent is moved to the outer launch
                // intent and removed from the fill-in, so it applies to the launch rather than
                // reaching the target.
                var request = input as IntentSenderRequest
                val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                val fillInIntent = request.fillInIntent
                if (fillInIntent != null) {
                    val options =
                        fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")
                    if (options != null) {
                        intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", options)
                        fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            // Drop the fill-in intent, keeping sender and flags
                            request = IntentSenderRequest.Builder(request.intentSender)
                                .setFillInIntent(null)
                                .setFlags(request.flagsValues, request.flagsMask)
                                .build()
                        }
                    }
                }
                intent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request)
                // Level 2 is Log.VERBOSE, so the intent is logged only when FragmentManager
                // verbose logging is on.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v(
                        "FragmentManager",
                        "CreateIntent created the following intent: $intent"
                    )
                }
                intent
            }

            2 -> {
                val mimeTypes = input as Array<String>
                Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                    .setType("*/*")
            }

            3 -> {
                val permissions = input as Array<String>
                Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
            }

            4 -> {
                // The given Intent is launched unchanged, and its result comes back as
                // ActivityResult.
                input as Intent
            }

            else -> {
                // Wraps the request directly, without variant 1's options-bundle handling.
                val request = input as IntentSenderRequest
                Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request)
            }
        }
    }

    override fun getSynchronousResult(
        context: Context,
        input: Any?
    ): ActivityResultContract.SynchronousResult<Any?>? {
        // Other variants use the base class, which returns null, so they always launch.
        return when (variant) {
            2 -> {
                input as Array<String>
                null
            }

            3 -> {
                val permissions = input as Array<String>
                // An empty permission array completes at once with an empty map, without
                // launching.
                if (permissions.isEmpty()) {
                    ActivityResultContract.SynchronousResult<Any?>(mapOf<String, Boolean>())
                } else {
                    // One ungranted permission returns null and the whole array is requested; for
                    // example, with CAMERA granted and READ_MEDIA_IMAGES denied, both are asked
                    // for.
                    for (permission in permissions) {
                        if (ContextCompat.checkSelfPermission(
                                context,
                                permission
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return null
                        }
                    }
                    ActivityResultContract.SynchronousResult<Any?>(
                        permissions.associateWith { true }
                    )
                }
            }

            else -> super.getSynchronousResult(context, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        return when (variant) {
            // A cancelled pick or a missing intent yields null; otherwise the picked content Uri.
            0 -> if (resultCode != Activity.RESULT_OK || intent == null) null else intent.data

            1 -> ActivityResult(resultCode, intent)

            2 -> if (resultCode == Activity.RESULT_OK) intent?.data else null

            3 -> {
                // A failed result code, a null intent or a missing extra each yield an empty map
                // rather than null.
                if (resultCode != Activity.RESULT_OK) return mapOf<String, Boolean>()
                if (intent == null) return mapOf<String, Boolean>()
                val stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
                val intArrayExtra =
                    intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                if (intArrayExtra == null || stringArrayExtra == null) return mapOf<String, Boolean>()
                // Names and results pair by position and zip stops at the shorter array, e.g.
                // [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] gives {CAMERA=true,
                // RECORD_AUDIO=false}.
                val permissionResultList = intArrayExtra.map { it == PackageManager.PERMISSION_GRANTED }
                stringArrayExtra.filterNotNull().zip(permissionResultList).toMap()
            }

            4 -> ActivityResult(resultCode, intent)

            else -> ActivityResult(resultCode, intent)
        }
    }
}
