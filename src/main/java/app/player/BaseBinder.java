/*
 * An abstract Binder subclass that declares no members of its own.
 */
package app.player;

import android.os.Binder;

public abstract class BaseBinder extends Binder {
}
