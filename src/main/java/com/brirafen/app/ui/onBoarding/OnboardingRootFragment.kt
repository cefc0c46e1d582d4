package com.brirafen.app.ui.onBoarding

import androidx.fragment.app.Fragment
import com.brirafen.app.R

// Start destination of the onboarding navigation graph.
class OnboardingRootFragment : Fragment(R.layout.onboarding_root_fragment)
