/*
 * Lets callers read and write creation extras by typed key, starting from another extras object's
 * entries or from the empty one.
 */
package app.viewmodel

class MutableCreationExtras : ViewModelCreationExtras {
    constructor(initialExtras: ViewModelCreationExtras) : super() {
        this.map.putAll(initialExtras.map)
    }

    constructor(): this(ViewModelCreationExtras.EmptyCreationExtras)

    operator fun <T> get(key: ViewModelCreationExtras.CreationExtrasKey<T>): T? {
        // The cast is unchecked and trusts the key's type; a missing key gives null.
        return map[key] as T?
    }

    operator fun <T> set(key: ViewModelCreationExtras.CreationExtrasKey<T>, t: T) {
        map[key] = t
    }
}
