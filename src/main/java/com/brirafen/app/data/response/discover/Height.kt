package com.brirafen.app.data.response.discover

/**
 * A height range in inches. The upper bound comes first in the constructor.
 */
data class Height(
    var max_height: Int = 0,
    var min_height: Int = 0
) {
    /** min_height as feet and inches, e.g. 66 reads 5' 6". */
    val minHeight: String
        get() = "${min_height / 12}' ${min_height % 12}\""

    /** max_height as feet and inches, e.g. 72 reads 6' 0". */
    val maxHeight: String
        get() = "${max_height / 12}' ${max_height % 12}\""
}
