// Stand-in for the collector a library flow operator hands to its upstream flow (kotlinx.coroutines
// / DataStore internals), named by TaggedWrapper.collect: each value goes on to the downstream
// collector unchanged.
package app.datastore

import kotlinx.coroutines.flow.FlowCollector

class ForwardingCollector(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
