// Stand-in for kotlinx.coroutines' internal Mutex waiter (a continuation with its lock owner),
// named by library code merged into ResponseDispatcher.
package app.locks

class LockWaiter(val owner: Any?)
