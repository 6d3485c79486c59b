/*
 * Holds four arguments for a closure call and can be flattened into and restored from an Android
 * Parcel.
 */
package ashy.earl.task.closure;

import android.os.Parcel;
import android.os.Parcelable;

public class P4<Param1, Param2, Param3, Param4> extends Params {

    public final Param1 p1;
    public final Param2 p2;
    public final Param3 p3;
    public final Param4 p4;

    public P4(Param1 p1, Param2 p2, Param3 p3, Param4 p4) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    @Override
    public String toString() {
        return "P4{p1:" + p1 + ", p2:" + p2 + ", p3:" + p3 + ", p4:" + p4 + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue tags the value with its type, so the reader needs no type hints but must
        // follow this order, p1 to p4.
        dest.writeValue(this.p1);
        dest.writeValue(this.p2);
        dest.writeValue(this.p3);
        dest.writeValue(this.p4);
    }

    /**
     * Empty holder with all four arguments null.
     */
    public P4() {
        this.p1 = null;
        this.p2 = null;
        this.p3 = null;
        this.p4 = null;
    }

    protected P4(Parcel in) {
        // getClass() gives the runtime class, so a subclass's class loader resolves the values.
        this.p1 = (Param1) in.readValue(getClass().getClassLoader());
        this.p2 = (Param2) in.readValue(getClass().getClassLoader());
        this.p3 = (Param3) in.readValue(getClass().getClassLoader());
        this.p4 = (Param4) in.readValue(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<P4> CREATOR = new Parcelable.Creator<P4>() {
        @Override
        public P4 createFromParcel(Parcel source) {
            // CREATOR is the static field Android looks up to recreate a Parcelable; it returns a
            // raw P4.
            return new P4(source);
        }

        @Override
        public P4[] newArray(int size) {
            return new P4[size];
        }
    };
}
