package creationextras

import D9.d_2

public class MutableCreationExtras(initialExtras: d_2) : d_2(5, false) {

    /**
     * Initializes a new empty [MutableCreationExtras]
     */
    public constructor() : this(Empty)

    /**
     * Creates a new [MutableCreationExtras] and initializes it with [initialExtras]
     */
    init {
        // Starts with every entry of initialExtras.
        a.putAll(initialExtras.a)
    }
}
