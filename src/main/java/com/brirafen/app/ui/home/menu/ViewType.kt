package com.brirafen.app.ui.home.menu

/** How ViewProfilePopupWindow shows a profile: NORMAL opens it on a tap, INFO only shows it. */
enum class ViewType {
    NORMAL,
    INFO,
}
