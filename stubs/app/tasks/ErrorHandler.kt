// Stand-in for a library error callback that MultiHandler implements to ignore errors.
package app.tasks

interface ErrorHandler {
    fun ignoreError(exception: Exception)
}
