/*
 * An abstract Android Service subclass that declares no members of its own.
 */
package app.player;

import android.app.Service;

public abstract class PlaybackService extends Service {
}
