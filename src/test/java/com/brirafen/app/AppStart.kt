package com.brirafen.app

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start command (README): starts the backend stand-in, launches SplashActivity under
 * Robolectric, lets it settle, saves target/app-start.png and prints the texts on screen.
 * Not a test (its name is outside Surefire's test patterns); run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @get:Rule
    val running = RunningBackend()

    @Test
    fun start() {
        val activity = AppHost.launch().get()
        AppHost.settle(50)
        val png = File("target/app-start.png")
        AppHost.screenshot(activity.window.decorView, png)
        println("Screen saved to ${png.absolutePath}")
        println("Texts on screen:")
        AppHost.texts(activity.window.decorView).forEach { println("  $it") }
    }
}
