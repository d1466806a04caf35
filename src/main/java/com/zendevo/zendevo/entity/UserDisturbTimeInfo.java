/*
 * Carries a do-not-disturb setting between screens by flattening it into a Parcel and rebuilding
 * it through CREATOR.
 */
package com.zendevo.zendevo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's do-not-disturb time: from startTime to endTime ("HH:mm:ss"), whether it is on, and
 * the exception switch. Handed between screens as a Parcelable.
 */
public class UserDisturbTimeInfo implements Parcelable {
    public String userId;
    public String startTime;
    public String endTime;
    public boolean isOpen;
    public int exceptSwitch;

    public UserDisturbTimeInfo() {
    }

    /**
     * Leaves exceptSwitch at 0.
     */
    public UserDisturbTimeInfo(String userId, String startTime, String endTime, boolean isOpen) {
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isOpen = isOpen;
    }

    public UserDisturbTimeInfo(String userId, String startTime, String endTime, boolean isOpen, int exceptSwitch) {
        // Delegates the four shared fields, then sets exceptSwitch.
        this(userId, startTime, endTime, isOpen);
        this.exceptSwitch = exceptSwitch;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other would shift values into the wrong fields.
     */
    protected UserDisturbTimeInfo(Parcel in) {
        userId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // The boolean travels as one byte, and any nonzero byte reads as true.
        isOpen = in.readByte() != 0;
        exceptSwitch = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // true becomes byte 1 and false becomes byte 0, matching the nonzero check on reading.
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeInt(exceptSwitch);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android needs this public static field named CREATOR to recreate the object from a Parcel.
     */
    public static final Creator<UserDisturbTimeInfo> CREATOR = new Creator<UserDisturbTimeInfo>() {
        @Override
        public UserDisturbTimeInfo createFromParcel(Parcel in) {
            return new UserDisturbTimeInfo(in);
        }

        @Override
        public UserDisturbTimeInfo[] newArray(int size) {
            return new UserDisturbTimeInfo[size];
        }
    };
}
