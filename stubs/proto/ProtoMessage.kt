// Stand-in for an internal of Google's measurement (analytics) client, which has no public
// equivalent: a service host that hands out a client to edit.
package proto

interface ProtoMessage {
    fun newBuilder(): ProtoBuilder
}
