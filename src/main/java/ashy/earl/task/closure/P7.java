/*
 * Holds seven typed values as one immutable bundle that can be printed, written to an Android
 * Parcel and rebuilt from one. writeToParcel writes p1 to p7 in order with writeValue, and the
 * Parcel constructor reads them back in that same order, so the two lists must change together.
 */
package ashy.earl.task.closure;

import android.os.Parcel;
import android.os.Parcelable;

public class P7<T1, T2, T3, T4, T5, T6, T7> extends Params {

    /**
     * Each field is final and set once by a constructor.
     */
    public final T1 p1;
    public final T2 p2;
    public final T3 p3;
    public final T4 p4;
    public final T5 p5;
    public final T6 p6;
    public final T7 p7;

    public P7(T1 p1, T2 p2, T3 p3, T4 p4, T5 p5, T6 p6, T7 p7) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
    }

    @Override
    public String toString() {
        // Prints every field, e.g. values 1, null, "a", … give "P7{p1:1, p2:null, p3:a, …}".
        return "P7{" +
                "p1:" + p1 +
                ", p2:" + p2 +
                ", p3:" + p3 +
                ", p4:" + p4 +
                ", p5:" + p5 +
                ", p6:" + p6 +
                ", p7:" + p7 +
                '}';
    }

    //--------------------- Parcelable ------------------------//

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor; writeValue
        // accepts only value types that Parcel knows how to write.
        dest.writeValue(this.p1);
        dest.writeValue(this.p2);
        dest.writeValue(this.p3);
        dest.writeValue(this.p4);
        dest.writeValue(this.p5);
        dest.writeValue(this.p6);
        dest.writeValue(this.p7);
    }

    /**
     * Leaves all seven values null.
     */
    public P7() {
        this.p1 = null;
        this.p2 = null;
        this.p3 = null;
        this.p4 = null;
        this.p5 = null;
        this.p6 = null;
        this.p7 = null;
    }

    protected P7(Parcel in) {
        // Each value is loaded with the runtime class's loader; the casts are unchecked, so a type
        // mismatch surfaces only later, where a field is used.
        this.p1 = (T1) in.readValue(getClass().getClassLoader());
        this.p2 = (T2) in.readValue(getClass().getClassLoader());
        this.p3 = (T3) in.readValue(getClass().getClassLoader());
        this.p4 = (T4) in.readValue(getClass().getClassLoader());
        this.p5 = (T5) in.readValue(getClass().getClassLoader());
        this.p6 = (T6) in.readValue(getClass().getClassLoader());
        this.p7 = (T7) in.readValue(getClass().getClassLoader());
    }

    /**
     * Rebuilds through the Parcel constructor as a raw P7, so readers must cast the fields to
     * their expected types.
     */
    public static final Parcelable.Creator<P7> CREATOR = new Parcelable.Creator<P7>() {
        @Override
        public P7 createFromParcel(Parcel source) {
            return new P7(source);
        }

        @Override
        public P7[] newArray(int size) {
            return new P7[size];
        }
    };
}
