/*
 * Companion holds a do-nothing function, exposed to Java as a static method.
 */
package app.util.sample

class NoOpHolder {
  companion object {
    @JvmStatic
    fun doNothing() = Unit
  }
}
