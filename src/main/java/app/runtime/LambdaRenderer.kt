/*
 * Renders a lambda as text through a replaceable factory, by default its first generic interface
 * type with the leading kotlin.jvm.functions. prefix removed.
 */
package app.runtime

interface JavaClassContainer {
    val jClass: Class<*>
}

fun interface LambdaRenderer {
    fun render(lambda: Lambda<*>): String

    companion object {
        var factory = LambdaRenderer {
            val type = it.javaClass.genericInterfaces.firstOrNull() ?: it.javaClass.genericSuperclass
            type.typeName.removePrefix("kotlin.jvm.functions.")
        }
    }
}
