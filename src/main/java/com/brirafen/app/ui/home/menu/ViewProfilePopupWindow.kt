package com.brirafen.app.ui.home.menu

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.Profile
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * A popup over the current screen with a profile's photo, name and location. In ViewType.NORMAL a
 * tap on it closes it and runs onClick; in ViewType.INFO it only shows the profile. A tap outside
 * closes it.
 */
class ViewProfilePopupWindow(private val context: Context) : PopupWindow(context) {

    fun show(profile: Profile, viewType: ViewType, onClick: () -> Unit) {
        val padding = ProfileUtils.dpToPx(context, 16)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
        val size = ProfileUtils.dpToPx(context, 96)
        val avatar = ImageView(context)
        content.addView(avatar, LinearLayout.LayoutParams(size, size))
        // Falls back to the first photo when there is no avatar.
        Glide.with(context)
            .load(profile.avatar ?: profile.photos.firstOrNull()?.photo)
            .transform(CenterCrop(), CircleCrop())
            .into(avatar)
        content.addView(TextView(context).apply {
            text = profile.general_information.first_name
            textSize = 18f
            setTextColor(ContextCompat.getColor(context, R.color.black))
        })
        content.addView(TextView(context).apply {
            text = profile.general_information.location?.summary
        })
        if (viewType == ViewType.NORMAL) {
            content.setOnClickListener {
                dismiss()
                onClick()
            }
        }
        contentView = content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        val activity = findActivity(context) ?: return
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    // A fragment's context may wrap its activity (Hilt's FragmentContextWrapper).
    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
