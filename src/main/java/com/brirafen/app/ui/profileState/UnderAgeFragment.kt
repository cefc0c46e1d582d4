/*
 * Fragment that only inflates the under-age layout, with no logic of its own.
 */
package com.brirafen.app.ui.profileState

import androidx.fragment.app.Fragment

import com.brirafen.app.R

class UnderAgeFragment : Fragment(R.layout.fragment_under_age)
