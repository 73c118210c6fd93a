/*
 * Turns image pipeline callbacks for one host view into ImageEvent objects and hands each to the
 * React Native dispatcher through its a method. Start, success, failure and drawable level changes
 * each emit events, and the other callbacks do nothing. Every event carries the value a9.c_2.z
 * returns for the host, plus the host's view id.
 */
package image

import android.graphics.drawable.Animatable
import com.facebook.react.uimanager.events.EventDispatcher

// Event types: 1 error, 2 load, 3 load end, 4 load start, 5 progress
class ImageLoadListener(
    val dispatcher: EventDispatcher,
    val target: ImageHostView


) : g9.f_2(ImageListenerSet()), d9.h_2 {
    override fun a(info: Any?, id: String) {

    }


    override fun k(id: String) {
    }

    /**
     * A success with null info, or a host with no image source, emits nothing. Otherwise a load
     * event with the image's width and height is sent first, followed by a load-end event.
     */
    override fun e(id: String, imageInfo: Any?, animatable: Animatable?) {
        (imageInfo as ka.j?)?.let {
            target.imageSource?.let { _ ->
                val evt = ImageEvent(
                    a9.c_2.z(target),
                    target.id,
                    2,
                    null,
                    target.imageSource?.url,
                    it.width,
                    it.height,
                    0,
                    0
                )
                dispatcher.a(evt)

                dispatcher.a(ImageEvent(
                    a9.c_2.z(target),
                    target.id,
                    3
                ))
            }
        }
    }

    /**
     * A failure sends only the error event with the throwable's message, and no load-end event
     * follows here.
     */
    override fun h(id: String, throwable: Throwable) {
        dispatcher.a(ImageEvent(
            a9.c_2.z(target),
            target.id,
            1,
            throwable.message,
            null,
            0,
            0,
            0,
            0
        ))
    }

    override fun i(info: Any?, id: String) {
        dispatcher.a(ImageEvent(
            a9.c_2.z(target),
            target.id,
            4
        ))
    }

    override fun o(id: String, throwable: Throwable) {

    }

    /**
     * Reports progress as the drawable level out of 10000, the full range of Android drawable
     * levels; for example, level 2500 means a quarter. Nothing is sent when the host has no image
     * source, and the superclass result is still returned.
     */
    public override fun onLevelChange(level: Int): Boolean {
        target.imageSource?.let { _ ->
            val evt = ImageEvent(
                a9.c_2.z(target),
                target.id,
                5,
                null,
                target.imageSource?.url,
                0,
                0,
                level,
                10000
            )
            dispatcher.a(evt)
        }
        return super.onLevelChange(level)
    }
}
