/*
 * Runs DimensionUtils and the sample launcher helpers under Robolectric at xhdpi, where the
 * density is 2, so dp and sp sizes double. It also checks which chars count as valid XML and that
 * the startActivity helpers start the named activity with any extras added in their block. Finally
 * it checks that the sample main prints its list between two marker lines, capturing System.out to
 * read the output.
 */
package app.util

import android.app.Activity
import android.content.Intent
import app.util.display.DimensionUtils
import app.util.sample.main
import app.util.sample.startActivity
import app.util.sample.startActivityWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The library-level helpers of app.util. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class UtilHelpersTest {

  @Test
  fun dimensionsConvertAtTheScreenDensity() {
    val context = Robolectric.buildActivity(Activity::class.java).get()
    assertEquals(20, DimensionUtils.dpToPx(context, 10f))
    // 1.25 dp is 2.5 px at density 2 and must come out as 3, so the conversion rounds rather than
    // truncates.
    assertEquals(3, DimensionUtils.dpToPx(context, 1.25f))
    assertEquals(28, DimensionUtils.spToPx(context, 14f))
  }

  @Test
  fun validXmlCharsAreThoseXmlAllows() {
    for (c in listOf('\t', '\n', '\r', ' ', 'a', '中', '\ud7ff', '\ud800', '\udfff', '\ue000', '\ufffd')) {
      assertTrue("$c", DimensionUtils.isValidXmlChar(c))
    }
    for (c in listOf('\u0000', '\u0001', '\u001f', '\ufffe', '\uffff')) {
      assertFalse("${c.code}", DimensionUtils.isValidXmlChar(c))
    }
  }

  @Test
  fun launcherStartsTheNamedActivityWithTheBlockApplied() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    startActivity<Activity>(activity)
    assertEquals(Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    startActivityWith<Activity>(activity) { putExtra("page", 3) }
    val intent: Intent = shadowOf(activity).nextStartedActivity
    assertEquals(Activity::class.java.name, intent.component!!.className)
    assertEquals(3, intent.getIntExtra("page", 0))
  }

  @Test
  fun sampleMainPrintsItsList() {
    val out = ByteArrayOutputStream()
    val old = System.out
    System.setOut(PrintStream(out, true, "UTF-8"))
    try {
      main(arrayOf())
    } finally {
      // Restored in finally, so a throwing main cannot leave System.out redirected for later
      // tests.
      System.setOut(old)
    }
    // Line endings are normalised, so the expected text holds on systems that print \r\n.
    assertEquals("start ---a\nb\nc\nend ---\n", out.toString("UTF-8").replace("\r\n", "\n"))
  }
}
