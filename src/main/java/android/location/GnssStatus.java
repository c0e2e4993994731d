/*
 * Declares a Parcelable GNSS status type whose static initializer always throws, so any use of the
 * class fails when loading.
 */
package android.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class GnssStatus implements Parcelable {

    static {
        // Wrapping the throw in if (true) lets the static initializer compile, since Java rejects
        // initializers that cannot complete normally.
        if (true) {
            throw new NoClassDefFoundError();
        }
    }

    public native int getSatelliteCount();

    public int describeContents() {
        throw new NoClassDefFoundError();
    }
    public void writeToParcel(Parcel out, int flag) {
        throw new NoClassDefFoundError();
    }
}
