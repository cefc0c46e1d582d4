package app.dialog

/**
 * The default of a dialog's or list's optional action: does nothing. kind tells the call sites
 * apart (1 likes received, 2 cancel, 3 send message, 5 chat dialog dismiss).
 */
class DismissListener(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
