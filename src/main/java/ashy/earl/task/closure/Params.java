package ashy.earl.task.closure;

import android.os.Parcelable;

/**
 * Base of the closure argument packs {@link P1} … {@link P7}; parcelable so that a pack can
 * cross an IPC call.
 */
public abstract class Params implements Parcelable {
}
