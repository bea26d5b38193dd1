package com.obnevia.qreader

import android.media.MediaDrm
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's DRM module, which Robolectric leaves out (its properties read as null): the
 * device's unique id is this host's.
 */
@Implements(MediaDrm::class)
class ShadowMediaDrm {
    @Implementation
    fun getPropertyByteArray(propertyName: String): ByteArray = "robolectric-host:$propertyName".toByteArray()
}
