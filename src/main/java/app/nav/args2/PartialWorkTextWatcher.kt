/*
 * Copies edits from the work and education fields into partial_work on the fragment's profile
 * response. Each kind writes one field: 0 the industry, 1 the college, 2 the graduation year, and
 * any other kind the work title. Only afterTextChanged does anything; the other two callbacks are
 * empty for every kind.
 */
package app.nav.args2

import android.text.Editable
import com.brirafen.app.data.model.PartialWork
import com.brirafen.app.ui.home.menu.GeneralInfoFragment

class PartialWorkTextWatcher(
    val fragment: GeneralInfoFragment,
    val kind: Int,
) : android.text.TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            when (kind) {
                0 -> {
                    val binding = fragment
                    // partial_work is created on the first edit, so a profile that had none gets
                    // an object holding only the fields typed so far.
                    if (binding.profileResponse.user.partial_work == null) {
                        binding.profileResponse.user.partial_work = PartialWork()
                    }
                    // A null s is stored as the text "null", because Kotlin's toString accepts a
                    // null receiver.
                    binding.profileResponse.user.partial_work!!.industry = s.toString()
                }
        
                1 -> {
                    val binding = fragment
                    if (binding.profileResponse.user.partial_work == null) {
                        binding.profileResponse.user.partial_work = PartialWork()
                    }
                    binding.profileResponse.user.partial_work!!.college = s.toString()
                }
        
                2 -> {
                    val binding = fragment
                    if (binding.profileResponse.user.partial_work == null) {
                        binding.profileResponse.user.partial_work = PartialWork()
                    }
                    // The year is kept as the typed text, with no number parsing.
                    binding.profileResponse.user.partial_work!!.graduation_year = s.toString()
                }
        
                else -> {
                    val binding = fragment
                    if (binding.profileResponse.user.partial_work == null) {
                        binding.profileResponse.user.partial_work = PartialWork()
                    }
                    binding.profileResponse.user.partial_work!!.work_title = s.toString()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            when (kind) {
                else -> { }
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when (kind) {
                else -> { }
            }
        }
    }
