/*
 * Starts the activity class given as reified type T, optionally letting the caller configure the
 * Intent before launch.
 */
package app.util.sample

import android.content.Context
import android.content.Intent

inline fun <reified T> startActivity(context: Context) {
  context.startActivity(Intent(context, T::class.java))
}

inline fun <reified T> startActivityWith(context: Context, block: Intent.() -> Unit) {
  val intent = Intent(context, T::class.java)
  intent.block()
  context.startActivity(intent)
}
