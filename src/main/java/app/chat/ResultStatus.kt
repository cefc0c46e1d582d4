package app.chat

/** The state a Resource is in. */
enum class ResultStatus {
    SUCCESS,
    ERROR,
    LOADING
}
