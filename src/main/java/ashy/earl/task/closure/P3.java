/*
 * Holds three arguments for a closure call and serializes them through an Android Parcel.
 */
package ashy.earl.task.closure;

import android.os.Parcel;
import android.os.Parcelable;

public class P3<Param1, Param2, Param3> extends Params {

    public final Param1 p1;
    public final Param2 p2;
    public final Param3 p3;

    public P3(Param1 p1, Param2 p2, Param3 p3) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    @Override
    public String toString() {
        // Example: values a, 1, null print as P3{p1:a, p2:1, p3:null}.
        return "P3{p1:" + p1 + ", p2:" + p2 + ", p3:" + p3 + "}";
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no file descriptors among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order p1, p2, p3 is the wire format; the Parcel constructor reads back in the same
        // sequence.
        dest.writeValue(this.p1);
        dest.writeValue(this.p2);
        dest.writeValue(this.p3);
    }

    public P3() {
        this.p1 = null;
        this.p2 = null;
        this.p3 = null;
    }

    protected P3(Parcel in) {
        this.p1 = (Param1) in.readValue(getClass().getClassLoader());
        this.p2 = (Param2) in.readValue(getClass().getClassLoader());
        // The casts are unchecked; a value of another type fails only when that field is used.
        this.p3 = (Param3) in.readValue(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<P3> CREATOR = new Parcelable.Creator<P3>() {
        @Override
        public P3 createFromParcel(Parcel source) {
            return new P3(source);
        }

        @Override
        public P3[] newArray(int size) {
            return new P3[size];
        }
    };
}
