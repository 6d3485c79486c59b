/*
 * A mutable, parcelable record of one screen's settings. writeToParcel and the Parcel constructor
 * must list the fields in the same order. Booleans travel as a byte of 1 or 0 and read back as
 * true for any non-zero byte. bindState is meant to hold one of the two BIND_STATE strings named
 * by the BindState annotation.
 */
package ashy.earl.ipc;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 屏幕信息，可跨进程传递
 */
public class IpcScreenInfo implements Parcelable {
	public String screenKey;
	public boolean horizontal;
	public long userId;
	public String bindState;
	public String screenName;
	public boolean supportRotate;
	public String env;

	public int runningLevel;
	public boolean autoStart;
	public String did;
    
    /**
     * Values for bindState, checked only at compile time through the source-retained BindState
     * annotation.
     */
    public static final String BIND_STATE_BIND = "bind";
    
    public static final String BIND_STATE_UNBIND = "unbind";

	@StringDef({BIND_STATE_BIND, BIND_STATE_UNBIND})
	@Retention(RetentionPolicy.SOURCE)
	@Target({ElementType.PARAMETER, ElementType.FIELD})
	public @interface BindState{}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Changing this order, or adding a field, requires the same change in the Parcel
		// constructor, or every later field is read from the wrong position.
		dest.writeString(this.screenKey);
		// Parcel has no boolean writer used here, so each boolean is one byte, 1 or 0.
		dest.writeByte(this.horizontal ? (byte) 1 : (byte) 0);
		dest.writeLong(this.userId);
		dest.writeString(this.bindState);
		dest.writeString(this.screenName);
		dest.writeByte(this.supportRotate ? (byte) 1 : (byte) 0);
		dest.writeString(this.env);
		dest.writeInt(this.runningLevel);
		dest.writeByte(this.autoStart ? (byte) 1 : (byte) 0);
		dest.writeString(this.did);
	}

	/**
	 * Leaves strings null, numbers zero and booleans false; callers fill in the public fields.
	 */
	public IpcScreenInfo() {
	}

	protected IpcScreenInfo(Parcel in) {
		this.screenKey = in.readString();
		// Any non-zero byte reads as true.
		this.horizontal = in.readByte() != 0;
		this.userId = in.readLong();
		this.bindState = in.readString();
		this.screenName = in.readString();
		this.supportRotate = in.readByte() != 0;
		this.env = in.readString();
		this.runningLevel = in.readInt();
		this.autoStart = in.readByte() != 0;
		this.did = in.readString();
	}

	public static final Parcelable.Creator<IpcScreenInfo> CREATOR = new Parcelable.Creator<IpcScreenInfo>() {
		@Override
		public IpcScreenInfo createFromParcel(Parcel source) {
			return new IpcScreenInfo(source);
		}

		@Override
		public IpcScreenInfo[] newArray(int size) {
			return new IpcScreenInfo[size];
		}
	};
}
