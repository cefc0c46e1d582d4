// Stand-in for kotlinx.coroutines' internal ThreadState (the accumulator of thread-context folds
// that PubNubResultMapper's merged branch passes through); no member of it is called.
package threading

class ModelHolder
