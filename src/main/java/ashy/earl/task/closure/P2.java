/*
 * Holds two arguments for a closure call, written to and read back from an Android Parcel in field
 * order.
 */
package ashy.earl.task.closure;

import android.os.Parcel;
import android.os.Parcelable;

public class P2<Param1, Param2> extends Params {

    public final Param1 p1;
    public final Param2 p2;

    public P2(Param1 p1, Param2 p2) {
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public String toString() {
        return "P2{p1:" + p1 + ", p2:" + p2 + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // p1 is written before p2; the Parcel constructor must read in this same order or the
        // values swap.
        dest.writeValue(this.p1);
        dest.writeValue(this.p2);
    }

    /**
     * Empty holder with both arguments null.
     */
    public P2() {
        this.p1 = null;
        this.p2 = null;
    }

    protected P2(Parcel in) {
        this.p1 = (Param1) in.readValue(getClass().getClassLoader());
        this.p2 = (Param2) in.readValue(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<P2> CREATOR = new Parcelable.Creator<P2>() {
        @Override
        public P2 createFromParcel(Parcel source) {
            // Returns a raw P2, so element types are known only to whoever casts the fields.
            return new P2(source);
        }

        @Override
        public P2[] newArray(int size) {
            return new P2[size];
        }
    };
}
