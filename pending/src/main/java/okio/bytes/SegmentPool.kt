/*
 * Recycles segments through LOCK_COUNT lock-free stacks, choosing one by masking the current
 * thread id. Both take and recycle swap EMPTY into the chosen head as a lock. A caller that finds
 * EMPTY already there bypasses the pool, and otherwise the head is restored afterwards. While a
 * segment is pooled, the head's limit holds the stack's total bytes.
 */
package okio.bytes

import java.util.concurrent.atomic.AtomicReference

object SegmentPool {
    /**
     * Rounds 2 × cores − 1 down to a power of two, so LOCK_COUNT − 1 works as a bit mask. For
     * example, 6 cores give 11, which rounds down to 8.
     */
    val LOCK_COUNT: Int = java.lang.Integer.highestOneBit(
        Runtime.getRuntime().availableProcessors() * 2 - 1)
    val heads: Array<AtomicReference<Segment?>> =
        Array(LOCK_COUNT) { AtomicReference() }
    val EMPTY: Segment = Segment(ByteArray(0), 0, 0, false, false)

    fun take(): Segment {
        val hashBucket = (Thread.currentThread().id and (LOCK_COUNT - 1).toLong()).toInt()
        val head = heads[hashBucket]
        val result = head.getAndSet(EMPTY)
        when {
            result === EMPTY -> return Segment() // Pool is locked.
            result == null -> {                  // Pool is empty.
                heads[hashBucket].set(null)
                return Segment()
            }
            else -> {                            // Pool holds a segment. Use it.
                heads[hashBucket].set(result.next)
                result.next = null
                // While pooled, limit held the running total, so it is cleared before the segment
                // is reused.
                result.limit = 0
                return result
            }
        }
    }

    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.
        val hashBucket = (Thread.currentThread().id and (LOCK_COUNT - 1).toLong()).toInt()
        val head = heads[hashBucket]
        val oldHead = head.getAndSet(EMPTY)
        when {
            oldHead === EMPTY -> return // Pool is locked.
            oldHead != null && oldHead.limit >= 64 * 1024 -> {
                // Pool is full.
                head.set(oldHead)
                return
            }
            else -> {                    // Pool takes the segment.
                segment.next = oldHead
                segment.pos = 0
                // Each pooled segment adds 8192. The eighth one brings the head to 65536, so any
                // later recycle into that bucket takes the full branch.
                segment.limit = (oldHead?.limit ?: 0) + 8192
                head.set(segment)
            }
        }
    }
}
