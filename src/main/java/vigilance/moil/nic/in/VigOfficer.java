/*
 * Holds an officer's id, name and mobile number as a Parcelable. The Parcel constructor rebuilds
 * it by reading the fields in the order writeToParcel writes them, and toString supplies the name
 * for display.
 */
package vigilance.moil.nic.in;

import android.os.Parcel;
import android.os.Parcelable;

public class VigOfficer implements Parcelable {

    private int OfficerID;
    private String OfficerName;
    private String MobileNo;

    public VigOfficer() {
    }

    /**
     * Reads the id, then the name, then the mobile, mirroring writeToParcel. The name and the
     * mobile are both strings, so swapping them would not fail but would mix them up.
     */
    public VigOfficer(Parcel in) {
        this.OfficerID = in.readInt();
        this.OfficerName = in.readString();
        this.MobileNo = in.readString();
    }

    public static final Parcelable.Creator<VigOfficer> CREATOR = new Parcelable.Creator<VigOfficer>() {
        @Override
        public VigOfficer createFromParcel(Parcel in) {
            return new VigOfficer(in);
        }

        @Override
        public VigOfficer[] newArray(int size) {
            return new VigOfficer[size];
        }
    };

    public int getOfficerID() {
        return OfficerID;
    }

    public void setOfficerID(int officerID) {
        OfficerID = officerID;
    }

    public void setOfficerName(String officerName) {
        OfficerName = officerName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    //.. A spinner shows the officer by name
    @Override
    public String toString() {
        return OfficerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.OfficerID);
        out.writeString(this.OfficerName);
        out.writeString(this.MobileNo);
    }
}
