/*
 * Maps a File to a RedeemCallback holding its canonical absolute path. INSTANCE shares one
 * stateless mapper.
 */
package app.file

import java.io.File

class CanonicalPathMapper: Function1<File, RedeemCallback>{
    override fun invoke(p1: File): RedeemCallback {
        return RedeemCallback(p1.canonicalFile.absolutePath)
    }

    companion object {
        val INSTANCE = CanonicalPathMapper()
    }
}
