package exceptions

import java.lang.reflect.Method
import kotlin.random.Random

/**
 * Adds suppressed exceptions through reflection when Throwable.addSuppressed
 * is available.
 */
open class SuppressedExceptions  {
    open fun createRandom(): Random {
        return Random.Default
    }


    /**
     * As a Kotlin object, the lookup runs once on first access and the result is shared.
     * addSuppressedMethod stays null when no public addSuppressed(Throwable) exists.
     */
    object SuppressedMethodHolder {

        val addSuppressedMethod: Method?

        init {
            val methods =
                Throwable::class.java.methods

            // Only the addSuppressed overload taking a single Throwable
            addSuppressedMethod = methods.firstOrNull{ method ->
                    method.name == "addSuppressed" &&
                            method.parameterTypes.size == 1 &&
                            method.parameterTypes[0] == Throwable::class.java
                }
            // The getSuppressed lookup result is not used
            methods.firstOrNull { method -> method.name == "getSuppressed" }
        }
    }
    /**
     * Adds an exception as suppressed exception if addSuppressed was found.
     *
     * @param cause The throwable to which the suppressed exception is added
     *
     * @param exception The exception to add
     */
    open fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        try {
            val addSuppressed =
                SuppressedMethodHolder.addSuppressedMethod
            // With a null method nothing is added and no error is raised. Reflective failures
            // propagate unchanged.
            addSuppressed?.invoke(cause, exception)
        } catch (t: Throwable) {
            throw t
        }
    }
}
