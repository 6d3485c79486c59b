/*
 * Holds six arguments for a closure call and follows the same pattern as the other holders: final
 * public fields, a readable toString, and Parcel write and read code in the same field order.
 */
package ashy.earl.task.closure;

import android.os.Parcel;
import android.os.Parcelable;

public class P6<Param1, Param2, Param3, Param4, Param5, Param6> extends Params {

    public final Param1 p1;
    public final Param2 p2;
    public final Param3 p3;
    public final Param4 p4;
    public final Param5 p5;
    public final Param6 p6;

    public P6(Param1 p1, Param2 p2, Param3 p3, Param4 p4, Param5 p5, Param6 p6) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
    }

    @Override
    public String toString() {
        // Example: a, b, c, d, e, f print as P6{p1:a, p2:b, p3:c, p4:d, p5:e, p6:f}.
        return "P6{p1:" + p1 + ", p2:" + p2 + ", p3:" + p3 + ", p4:" + p4 + ", p5:" + p5 + ", p6:" + p6 + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go out p1 to p6, each with a type tag from writeValue; a value of a type Parcel
        // cannot write makes it throw.
        dest.writeValue(this.p1);
        dest.writeValue(this.p2);
        dest.writeValue(this.p3);
        dest.writeValue(this.p4);
        dest.writeValue(this.p5);
        dest.writeValue(this.p6);
    }

    /**
     * Empty holder with all six arguments null.
     */
    public P6() {
        this.p1 = null;
        this.p2 = null;
        this.p3 = null;
        this.p4 = null;
        this.p5 = null;
        this.p6 = null;
    }

    protected P6(Parcel in) {
        // Must read exactly six values in write order, or later fields receive the wrong values.
        this.p1 = (Param1) in.readValue(getClass().getClassLoader());
        this.p2 = (Param2) in.readValue(getClass().getClassLoader());
        this.p3 = (Param3) in.readValue(getClass().getClassLoader());
        this.p4 = (Param4) in.readValue(getClass().getClassLoader());
        this.p5 = (Param5) in.readValue(getClass().getClassLoader());
        this.p6 = (Param6) in.readValue(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<P6> CREATOR = new Parcelable.Creator<P6>() {
        @Override
        public P6 createFromParcel(Parcel source) {
            return new P6(source);
        }

        @Override
        public P6[] newArray(int size) {
            // Returns an array of the given size with null slots, as Parcelable.Creator requires.
            return new P6[size];
        }
    };
}
