/*
 * Read-only iterator that walks an array by index from 0 up to its size. Reading past the end
 * restores index and throws NoSuchElementException in place of the array's exception, and remove
 * always throws UnsupportedOperationException.
 */
package app.runtime

import java.util.NoSuchElementException

class ArrayIterator<T>(val array: Array<T>) : MutableIterator<T> {
    var index = 0

    override fun hasNext() = index < array.size

    override fun next() = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        index--
        throw NoSuchElementException(e.message)
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
