/*
 * Stack-like pool of arbitrary objects in a fixed array: release pushes while there is room, and
 * acquire pops the most recently released object, returning null when the pool is empty. The
 * size-taking constructor enables an identity check for duplicates.
 */
package pool

class ObjectPool {
    /**
     * 缓存池大小
     */
    var size: Int = 0
    /**
     * 为0时检测instance重复放入池中
     */
    val check: Int

    /**
     * 缓存的对象
     */
    val items: Array<Any?>

    /**
     * Here check = 1 disables the duplicate scan.
     */
    constructor() {
        // 无指定大小的缓存池，默认最大256
        check = 1
        this.items = arrayOfNulls(256)
    }

    constructor(maxSize: Int) {
        // 指定缓存池大小时，检测重复放入
        check = 0
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.items = arrayOfNulls(maxSize)
    }

    fun acquire(): Any? {
        // 池中有缓存数据：取对象
        if (size > 0) {
            val result = items[size - 1]
            // 取出对象后置空引用，方式内存泄漏
            items[size - 1] = null
            size--
            return result
        }
        // A released null comes back the same way as an empty pool.
        return null
    }

    fun release(instance: Any?){
        when(check){
            1->{
                // A full pool drops the instance silently.
                if (size < items.size) {
                    items[size] = instance
                    size++
                }
            }
            else->{
                var inPool = false
                for (i in 0 until size) {
                    if (items[i] === instance) {
                        inPool = true
                        break
                    }
                }
                // Throws IllegalStateException when the same reference (===) is already held.
                check(!inPool) { "Already in the pool!" }
                if (size < items.size) {
                    items[size] = instance
                    size++
                }
            }
        }
    }
}
