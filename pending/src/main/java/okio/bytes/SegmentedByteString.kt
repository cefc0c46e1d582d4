/*
 * Presents bytes spread over several arrays as one ByteString without copying them. The directory
 * first holds the running end offset of each segment, then, at segments.size + i, where segment
 * i's bytes start in its array. For example, segments [a, b] with directory [3, 7, 2, 0] hold
 * a[2..5) then b[0..4), size 7. Each method maps a logical position through these two halves
 * segment by segment, and operations with no segment-aware form flatten to a plain ByteString
 * first.
 */
package okio.bytes

import java.security.MessageDigest
import kotlin.math.min
import okio.internal.segment

class SegmentedByteString(@Transient val segments: Array<ByteArray>, @Transient val directory: IntArray)
    : ByteString(ByteString.EMPTY.data) {

    override fun base64(): String = throw NullPointerException()
    /**
     * Feeds each slice to the digest in order, so no combined array is built.
     */
    override fun digest(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        var segmentOffset = 0
        for (idx in segments.indices) {
            val segmentPos = directory[segments.size + idx]
            val nextSegmentOffset = directory[idx]
            messageDigest.update(segments[idx], segmentPos, nextSegmentOffset - segmentOffset)
            segmentOffset = nextSegmentOffset
        }
        return ByteString(messageDigest.digest())
    }

    /**
     * The last running offset is the total length, which is 7 in the example.
     */
    override fun size() = directory[segments.size - 1]

    override fun utf8(): String = ByteString(flatten()).utf8()
    override fun toByteArray(): ByteArray = flatten()
    override fun equals(other: Any?): Boolean {
        when {
            other === this -> return true
            other is ByteString -> {
                // Equal sizes plus startsWith over the full length means every byte is compared.
                if (other.size() == size() && startsWith(size(), other)) return true
            }
        }
        return false
    }

    override operator fun get(pos: Int): Byte {
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)

        val segment = segment(pos)
        // For pos 5 in the example, which falls in segment 1, segmentOffset is 3 and the array
        // index is 5 − 3 + directory[3] = 2, giving b[2].
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = segments.size + segment

        return segments[segment][pos - segmentOffset + directory[segmentPos]]
    }

    override fun startsWith(offset: Int, other: ByteString): Boolean {
        if (size() - offset < 0) return false
        var segment = segment(0)
        var pos = 0
        var otherPos = 0
        while (pos < offset) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentPos = segments.size + segment
            val segmentSize = directory[segment] - segmentOffset

            // count stops at whichever comes first: offset or the end of this segment.
            val count = min(offset, segmentOffset + segmentSize) - pos
            if (other.rangeEquals(
                    otherPos, segments[segment], pos - segmentOffset + directory[segmentPos], count
                ).not()
            ) {
                return false
            }
            otherPos += count
            pos += count
            ++segment
        }
        return true
    }

    override fun hashCode(): Int {
        val result = hash
        // hash caches the result, and 0 means not yet computed, so a string whose hash really is 0
        // is rehashed on each call.
        if (result != 0) return result
        var hashCode = 1

        var segmentOffset = 0
        for (idx in segments.indices) {
            var segmentPos = directory[segments.size + idx]
            val nextSegmentOffset = directory[idx]
            val segmentArray = segments[idx]
            val stop = nextSegmentOffset - segmentOffset + segmentPos
            while (segmentPos < stop) {
                // Uses the same 31-based formula over signed bytes as for one contiguous array,
                // applied segment by segment.
                hashCode = 31 * hashCode + segmentArray[segmentPos]
                ++segmentPos
            }
            segmentOffset = nextSegmentOffset
        }
        hash = hashCode
        return hashCode
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        when {
            // Out-of-range offsets or counts return false instead of throwing.
            offset < 0 || offset > size() - byteCount -> return false
            otherOffset < 0 || otherOffset > other.size - byteCount -> return false
        }

        var segment = segment(offset)
        var pos = offset
        var otherPos = otherOffset
        val limit = offset + byteCount
        while (pos < limit) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentPos = segments.size + segment
            val segmentSize = directory[segment] - segmentOffset

            // Each pass compares up to the end of the current segment. For example, offset 2 and
            // byteCount 3 compare a[4..5) for one byte, then b[0..2).
            val count = min(limit, segmentOffset + segmentSize) - pos
            if (arrayRangeEquals(
                    segments[segment],
                    pos - segmentOffset + directory[segmentPos],
                    other, otherPos, count
                ).not()
            ) {
                return false
            }
            otherPos += count
            pos += count
            ++segment
        }

        return true
    }

    override fun toAsciiLowercase(): ByteString = ByteString(flatten()).toAsciiLowercase()

    override fun flatten(): ByteArray {
        val result = ByteArray(size())
        var segmentOffset = 0
        var pos = 0
        for (idx in segments.indices) {
            val offset = directory[segments.size + idx]
            val nextSegmentOffset = directory[idx]
            val segmentSize = nextSegmentOffset - segmentOffset
            // Copies each slice, in order, into one new array of size() bytes.
            segments[idx].copyInto(result, pos, offset, offset + segmentSize)
            pos += segmentSize
            segmentOffset = nextSegmentOffset
        }
        return result
    }

    override fun writeTo(buffer: Buffer, byteCount: Int) {
        var segment = segment(0)
        var pos = 0
        while (pos < byteCount) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentPos = segments.size + segment
            val segmentSize = directory[segment] - segmentOffset

            val count = min(byteCount, segmentOffset + segmentSize) - pos
            val start = pos - segmentOffset + directory[segmentPos]
            // Wraps the existing array range in a new Segment, so the buffer reads these bytes
            // without a copy.
            val segmentByteString = Segment(segments[segment],
                start, start + count, true, false)

            // An empty buffer gets a one-element circular list; otherwise the new segment is
            // pushed after the tail, which is head.prev.
            if (buffer.head == null) {
                segmentByteString.prev = segmentByteString
                segmentByteString.next = segmentByteString
                buffer.head = segmentByteString
            } else {
                buffer.head!!.prev!!.push(segmentByteString)
            }

            pos += count
            ++segment
        }
        // size is raised once, for all the bytes added.
        buffer.size += byteCount
    }

    override fun toString() = ByteString(flatten()).toString()

    /**
     * Java serialization writes a flat ByteString in place of this object, since segments and
     * directory are transient.
     */
    private fun writeReplace(): Any {
        return ByteString(flatten())
    }
}
