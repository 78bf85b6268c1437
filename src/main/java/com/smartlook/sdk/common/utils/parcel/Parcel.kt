/*
 * Serializes values into a growable byte array and reads them back, with one position cursor
 * shared by reads and writes. Writers advance the cursor and grow the buffer through
 * ensureCapacity, and toByteArray returns only the bytes written so far. Nullable values carry a
 * marker: either a boolean byte ahead of the value, or -1 in place of a length or ordinal. No type
 * information is stored, so a reader must call the read methods in the same order and of the same
 * kinds the writer used.
 */
package com.smartlook.sdk.common.utils.parcel

class Parcel {
    /**
     * The backing buffer may be longer than the content, whose end is marked by position.
     */
    private var data: ByteArray
    /**
     * This is the next byte to read or write.
     */
    private var position = 0

    constructor(capacity: Int) {
        data = ByteArray(capacity)
    }

    constructor(buffer: ByteArray) {
        data = buffer
    }

    private fun ensureCapacity(size: Int) {
        // The buffer grows by half, or to just past the needed end if that is larger. For example,
        // size 10 with position 8 and a 4-byte write gives max(15, 13) = 15. Only the bytes before
        // position are copied.
        if ((position + size) >= data.size) {
            val newData = ByteArray(maxOf(data.size + (data.size / 2), position + size + 1))
            data.copyInto(newData, endIndex = position)
            data = newData
        }
    }

    fun toByteArray(): ByteArray {
        // The copy is trimmed to the written length, so spare capacity is not returned.
        val finalData = ByteArray(position)
        data.copyInto(finalData, endIndex = finalData.size)
        return finalData
    }

    /* Reading */
    fun readBoolean() = read() != 0.toByte()

    fun readNullableBoolean(): Boolean? {
        val value = read()
        return when {
            // Writers store null as -1 and false as 0. Any negative byte reads as null, and any
            // positive byte reads as true.
            value < 0 -> null
            value == 0.toByte() -> false
            else -> true
        }
    }

    fun readFloat(): Float {
        return Float.fromBits(readInt())
    }

    fun readNullableFloat(): Float? {
        return readNullableInt()?.let { Float.fromBits(it) }
    }

    fun readChar(): Char {
        return readInt().toChar()
    }

    /**
     * The value is little-endian: the first byte read holds the lowest eight bits, matching
     * writeInt.
     */
    fun readInt() = (read().toInt() and 0xFF or
            (read().toInt() and 0xFF shl 8) or
            (read().toInt() and 0xFF shl 16) or
            (read().toInt() and 0xFF shl 24))

    fun readNullableInt(): Int? {
        // One marker byte comes first, and only a true marker is followed by four value bytes.
        return if (readNullableBoolean() == true) {
            readInt()
        } else {
            null
        }
    }

    /**
     * Unlike ints, longs are big-endian: the first byte read fills bits 56 to 63, matching
     * writeLong.
     */
    fun readLong(): Long {
        var value = 0L
        for (b in 0 until 8) {
            val shift = (7 - b) * 8
            value = value or (0xFFL and read().toLong() shl shift)
        }
        return value
    }

    fun readNullableLong(): Long? = if (readNullableBoolean() == true) readLong() else null

    /**
     * Enums are stored by ordinal, so reordering the constants changes what existing data decodes
     * to.
     */
    inline fun <reified T : Enum<T>> readEnum() = enumValues<T>()[readInt()]

    inline fun <reified T : Enum<T>> readNullableEnum(): T? = when (val value = readInt()) {
        -1 -> null
        else -> enumValues<T>()[value]
    }

    fun readNullableString(): String? {
        val size = readInt()
        // Each character takes four bytes, as written by writeChar. A negative length means null.
        return if (size < 0) null else CharArray(size) { readChar() }.concatToString()
    }

    fun <T> readNullableList(mapper: () -> T): List<T>? {
        val size = readInt()
        // A negative count means null. The mapper runs once per element and must read exactly what
        // the writer's mapper wrote.
        return if (size < 0) null else ArrayList<T>().apply { repeat(size) { add(mapper()) } }
    }

    fun<T> readNullableObject(mapper: () -> T): T? = if(readNullableBoolean() == true) mapper() else null

    fun readIntArray(): IntArray {
        val size = readInt()
        return IntArray(size) { readInt() }
    }

    private fun read(): Byte {
        // There is no bounds check, so reading past data.size throws
        // ArrayIndexOutOfBoundsException.
        val result = data[position]
        position++
        return result
    }

    /* Writing */
    fun writeBoolean(value: Boolean): Parcel {
        ensureCapacity(1)
        data[position++] = if (value) {
            1
        } else {
            0
        }
        return this
    }

    fun writeNullableBoolean(value: Boolean?): Parcel {
        ensureCapacity(1)
        data[position++] = when (value) {
            null -> -1
            false -> 0
            true -> 1
        }
        return this
    }

    fun writeFloat(value: Float): Parcel {
        writeInt(value.toBits())
        return this
    }

    fun writeNullableFloat(value: Float?): Parcel {
        writeNullableInt(value?.toBits())
        return this
    }

    fun writeChar(value: Char): Parcel {
        writeInt(value.toInt())
        return this
    }

    fun writeInt(value: Int): Parcel {
        ensureCapacity(4)

        // The low byte is written first, and toByte keeps only the lowest eight bits of each
        // shifted value.
        data[position] = value.toByte()
        data[position + 1] = (value shr 8).toByte()
        data[position + 2] = (value shr 16).toByte()
        data[position + 3] = (value shr 24).toByte()
        position += 4

        return this
    }

    fun writeNullableInt(value: Int?): Parcel {
        return if (value != null) {
            writeNullableBoolean(true)
            writeInt(value)
            this
        } else {
            writeNullableBoolean(false)
            this
        }
    }

    fun writeLong(value: Long): Parcel {
        ensureCapacity(8)
        var temp = value
        for (b in 0 until 8) {
            // Slots are filled from the last one backwards, so the most significant byte ends up
            // first.
            data[position + 7 - b] = (0xFFL and temp).toByte()
            temp = temp shr 8
        }
        position += 8
        return this
    }

    fun writeNullableLong(value: Long?): Parcel {
        return if (value != null) {
            writeNullableBoolean(true)
            writeLong(value)
            this
        } else {
            writeNullableBoolean(false)
            this
        }
    }

    fun <T : Enum<T>> writeEnum(value: T) {
        writeInt(value.ordinal)
    }

    fun <T : Enum<T>> writeNullableEnum(value: T?) {
        // A null value is written as -1, which readNullableEnum reads back as null.
        writeInt(value?.ordinal ?: -1)
    }

    fun writeNullableString(value: String?): Parcel {
        return if (value != null) {
            // The string "ab" takes 4 length bytes plus 4 per char, 12 bytes in all.
            writeInt(value.length)
            value.forEach { writeChar(it) }
            this
        } else {
            writeInt(-1)
            this
        }
    }

    fun <T> writeNullableList(value: List<T>?, mapper: (T) -> Unit): Parcel {
        return if (value != null) {
            writeInt(value.size)
            value.forEach { mapper(it) }
            this
        } else {
            writeInt(-1)
            this
        }
    }

    fun <T> writeNullableObject(value: T?, mapper: (T) -> Unit): Parcel {
        return if (value != null) {
            writeNullableBoolean(true)
            mapper(value)
            this
        } else {
            writeNullableBoolean(false)
            this
        }
    }

    fun writeIntArray(value: IntArray) {
        // Room for the size and every element is reserved at once, though each writeInt still
        // checks again.
        ensureCapacity(value.size * 4 + 4)
        writeInt(value.size)
        value.forEach { writeInt(it) }
    }

    fun reset() {
        // Only the cursor moves and the bytes stay, so the next write overwrites from the start or
        // the next read starts over.
        position = 0
    }
}
