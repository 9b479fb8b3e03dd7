/*
 * Singleton with one do-nothing function, static for Java callers via JvmStatic.
 */
package app.util.sample

object NoOpObject {
  @JvmStatic
  fun noOp() = Unit
}
