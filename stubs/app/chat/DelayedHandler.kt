// Stand-in for kotlinx.coroutines' internal HandlerContext (the Android main dispatcher), named by
// library code merged into ResponseDispatcher: its handler is private to the library.
package app.chat

import android.os.Handler

class DelayedHandler(val handler: Handler)
