/*
 * Holds one argument for a closure call and can write it to and rebuild it from an Android Parcel.
 */
package ashy.earl.task.closure;

import android.os.Parcel;
import android.os.Parcelable;

public class P1<Param1> extends Params {


    /**
     * 参数.
     */
    public final Param1 p1;

    public P1(Param1 p1) {
        this.p1 = p1;
    }

    @Override
    public String toString() {
        return "P1{p1:" + p1 + "}";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue handles only types Parcel supports; any other type makes it throw.
        dest.writeValue(this.p1);
    }

    public P1() {
        this.p1 = null;
    }

    protected P1(Parcel in) {
        // Uses the class loader of the runtime class to resolve Parcelable or Serializable values.
        this.p1 = (Param1) in.readValue(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<P1> CREATOR = new Parcelable.Creator<P1>() {
        @Override
        public P1 createFromParcel(Parcel source) {
            return new P1(source);
        }

        @Override
        public P1[] newArray(int size) {
            return new P1[size];
        }
    };
}
