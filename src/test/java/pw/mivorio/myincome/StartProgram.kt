/*
 * Starts the app the way a launcher does and reports its first screen. It resolves the package's
 * MAIN/LAUNCHER activity, launches it through ActivityScenario and lets the main looper run for
 * about a second. It then walks the decor view to print every visible non-blank text, and draws
 * the view into a bitmap that it saves as a PNG. Native graphics mode makes the drawing real
 * pixels, and the qualifiers fix the screen size.
 */
package pw.mivorio.myincome

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the program as a launcher would: the application, then the activity the launcher intent
 * resolves to; prints the texts on the first screen and saves it as target/start-screen.png.
 * Run: mvn -B -ntp -o -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The package restriction keeps resolution to this app's own launcher activity.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // If the manifest declares no launcher activity, resolveActivity gives null and the !!
        // fails the run here.
        val component = context.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        val intent = Intent(launcher).setClassName(component.packageName, component.name)
        ActivityScenario.launch<android.app.Activity>(intent).use { scenario ->
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                println("Screen of ${activity.javaClass.name}:")
                texts(root).forEach { println("  $it") }
                // The bitmap matches the decor view's laid-out size: at w360dp-h640dp and xhdpi (2
                // px per dp) that is about 720 by 1280 pixels.
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // The relative path resolves against the working directory of the test run, and
                // mkdirs creates target/ if it is absent.
                val file = File("target/start-screen.png").apply { parentFile?.mkdirs() }
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: ${file.absolutePath}")
            }
        }
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and blank or null texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
