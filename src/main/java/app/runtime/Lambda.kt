package app.runtime

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase

/**
 * Base class for lambdas compiled to classes.
 */
abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
    /**
     * Rendering is delegated to whatever LambdaRenderer.factory currently holds.
     */
    override fun toString(): String = LambdaRenderer.factory.render(this)
}
