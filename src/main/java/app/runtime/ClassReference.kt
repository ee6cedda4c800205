package app.runtime

/**
 * Class reference used when Kotlin reflection is not available.
 */
class ClassReference(
        override val jClass: Class<*>
) : JavaClassContainer {
    /**
     * Equality and hash both follow jClass, so two references to one class compare equal.
     */
    override fun equals(other: Any?) = other is ClassReference && jClass == other.jClass

    override fun hashCode() = jClass.hashCode()

    override fun toString() = jClass.toString() + " (Kotlin reflection is not available)"
}
