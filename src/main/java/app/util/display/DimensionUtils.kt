package app.util.display

import android.content.Context

object DimensionUtils {
  /** 像素密度转换 */
  fun dpToPx(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds non-negative values: 3dp at density 1.5 gives 4.5,
    // becoming 5.
    return (dpValue * scale + 0.5f).toInt()
  }

  fun spToPx(context: Context, spValue: Float): Int {
    // scaledDensity also reflects the user's font size setting.
    val fontScale = context.resources.displayMetrics.scaledDensity
    return (spValue * fontScale + 0.5f).toInt()
  }

  /** True when the char is tab, LF or CR or lies inside one of the listed ranges. */
  fun isValidXmlChar(codePoint: Char): Boolean {
    return (codePoint != '\u0000') && ((codePoint == '\t') || (codePoint == '\n') || (codePoint == '\r') ||
        (' ' <= codePoint && '\ud7ff' >= codePoint) ||
        ('\ue000' <= codePoint && '\ufffd' >= codePoint) ||
        codePoint.isSurrogate() ||
        (65536 <= codePoint.code && 1114111 >= codePoint.code))
  }
}
