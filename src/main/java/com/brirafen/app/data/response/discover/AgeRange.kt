package com.brirafen.app.data.response.discover

/**
 * An age range in years. The upper bound comes first in the constructor.
 */
data class AgeRange(
    var max_age: Int = 0,
    var min_age: Int = 0
)
