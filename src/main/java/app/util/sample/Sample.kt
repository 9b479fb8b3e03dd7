/*
 * Builds the same text three ways with apply, run and with; main reaches only the with version via
 * printListDefault.
 */
package app.util.sample

fun printList() {
    val items = listOf("a", "b", "c")
    // apply returns the builder, so toString follows the block; printed lines are "start ---a",
    // "b", "c", "end ---".
    val text = StringBuilder().apply {
        append("start ---")
        for (item in items) {
            append(item)
            append("\n")
        }
        append("end ---")
    }.toString()
    println(text)
}

fun printListDefault() {
    printListWith()
}

fun printListRun() {
    val items = listOf("a", "b", "c")
    val text = StringBuilder().run {
        append("start ---")
        for (item in items) {
            append(item)
            append("\n")
        }
        append("end ---")
        // run and with yield the last expression, so toString must come last.
        toString()
    }
    println(text)
}

fun printListWith() {
    val items = listOf("a", "b", "c")
    val text = with(StringBuilder()) {
        append("start ---")
        for (item in items) {
            append(item)
            append("\n")
        }
        append("end ---")
        toString()
    }
    println(text)
}

fun main(args: Array<String>) {
    printListDefault()
}

fun placeholder() = Unit
