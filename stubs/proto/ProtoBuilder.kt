// Stand-in for an internal of Google's measurement (analytics) client, which has no public
// equivalent: the client that ProtoMessage hands out, opened for editing and cleared.
package proto

interface ProtoBuilder {
    fun beginEdit()
    fun resetFields()
}
