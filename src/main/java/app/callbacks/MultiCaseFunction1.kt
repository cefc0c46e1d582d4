/*
 * Packs many small callbacks into one Function1, with variant selecting the body. Most variants
 * only cast the input to a type and return Unit. Several forward a nullable Int or a PNSortKey to
 * static helpers named a or b and return their result. Three unwrap a ContextWrapper to its base
 * context. The rest configure navigation builders or create a view model.
 */
package app.callbacks

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.AnimBuilder
import androidx.navigation.NavigationInternals
import androidx.navigation.PopUpToBuilder
import app.chat.Resource
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.pubnub.api.models.consumer.objects.PNSortKey
import com.pubnub.internal.crypto.CryptoModuleImpl
import com.pubnub.internal.crypto.cryptor.AesCbcCryptor
import com.pubnub.internal.crypto.cryptor.HeaderParser
import com.pubnub.internal.crypto.cryptor.LegacyCryptor
import com.pubnub.internal.endpoints.objects.internal.CollectionQueryParameters

/**
 * Every branch casts its input first, so pairing a variant with the wrong input type throws
 * ClassCastException before anything else runs.
 */
class MultiCaseFunction1(private val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (variant) {
            0 -> {
                // Variants 0 to 15 only assert the input's type and return Unit; a null input
                // fails these non-null casts.
                input as List<*>
                Unit
            }

            1 -> {
                input as Int
                Unit
            }

            2 -> {
                input as String
                Unit
            }

            3 -> {
                input as String
                Unit
            }

            4 -> {
                input as Boolean
                Unit
            }

            5 -> {
                input as ApiResponse<*>
                Unit
            }

            6 -> {
                input as ApiResponse<*>
                Unit
            }

            7 -> {
                input as Resource
                Unit
            }

            8 -> {
                input as ApiResponse<*>
                Unit
            }

            9 -> {
                input as Int
                Unit
            }

            10 -> {
                input as ApiResponse<*>
                Unit
            }

            11 -> {
                input as ApiResponse<*>
                Unit
            }

            12 -> {
                input as ApiResponse<*>
                Unit
            }

            13 -> {
                input as Int
                Unit
            }

            14 -> {
                input as ApiResponse<*>
                Unit
            }

            15 -> {
                input as ApiResponse<*>
                Unit
            }

            16 -> {
                // Variants 16 to 20 accept a null Int, unlike variants 1, 9 and 13, and return
                // whatever the named helper returns.
                CryptoModuleImpl.a(input as Int?)
            }

            17 -> {
                AesCbcCryptor.a(input as Int?)
            }

            18 -> {
                HeaderParser.a(input as Int?)
            }

            19 -> {
                LegacyCryptor.a(input as Int?)
            }

            20 -> {
                LegacyCryptor.b(input as Int?)
            }

            21 -> {
                input as ApiResponse<*>
                SplashActivity.instance
                // Error, Success and Loading all yield Unit, so variants 21 and 22 differ only in
                // reading SplashActivity.instance first.
                when (input) {
                    is ApiResponse.Error -> {
                        Unit
                    }

                    is ApiResponse.Success<*> -> {
                        Unit
                    }

                    is ApiResponse.Loading -> {
                        Unit
                    }
                }
            }

            22 -> {
                input as ApiResponse<*>
                when (input) {
                    is ApiResponse.Error -> {
                        Unit
                    }

                    is ApiResponse.Success<*> -> {
                        Unit
                    }

                    is ApiResponse.Loading -> {
                        Unit
                    }
                }
            }

            23 -> {
                CollectionQueryParameters.a(input as PNSortKey)
            }

            24 -> {
                // Unwraps one level only: an Activity or other ContextWrapper yields its
                // baseContext, which may itself be a wrapper, and a plain Context yields null.
                input as Context
                if (input is ContextWrapper) {
                    input.baseContext
                } else {
                    null
                }
            }

            25 -> {
                input as Context
                if (input is ContextWrapper) {
                    input.baseContext
                } else {
                    null
                }
            }

            26 -> {
                input as AnimBuilder
                // popEnter and popExit are left at their defaults.
                input.enter = 0
                input.exit = 0
                Unit
            }

            27 -> {
                input as PopUpToBuilder
                // inclusive also pops the popUpTo destination itself, not only those above it.
                input.inclusive = true
                Unit
            }

            28 -> {
                input as CreationExtras
                // The CreationExtras are only type-checked, not passed on.
                NavigationInternals.newClearEntryStateViewModel()
            }

            else -> {
                // Any variant above 28 or below 0 lands here and unwraps like variants 24 and 25.
                input as Context
                if (input is ContextWrapper) {
                    input.baseContext
                } else {
                    null
                }
            }
        }
    }
}
