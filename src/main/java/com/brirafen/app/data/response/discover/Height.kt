package com.brirafen.app.data.response.discover

/**
 * A height range in inches. The upper bound comes first in the constructor.
 */
data class Height(
    var max_height: Int = 0,
    var min_height: Int = 0
)
