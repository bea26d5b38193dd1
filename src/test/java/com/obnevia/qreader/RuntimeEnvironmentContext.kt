package com.obnevia.qreader

import android.app.Application
import org.robolectric.RuntimeEnvironment

/** The application the tests run in. */
object RuntimeEnvironmentContext {
    fun get(): Application = RuntimeEnvironment.getApplication()
}
