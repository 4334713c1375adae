/*
 * Holds one complaint status, an id and a display name, as a Parcelable so it can travel in an
 * Intent or Bundle. The Parcel constructor and CREATOR rebuild it by reading the fields back in
 * the order writeToParcel wrote them.
 */
package vigilance.moil.nic.in;

import android.os.Parcel;
import android.os.Parcelable;

public class CompStatus implements Parcelable {

    private int StatusID;
    private String StatusName;

    public CompStatus() {
    }

    /**
     * Reads the int before the string, matching writeToParcel; a different order would mix up the
     * fields.
     */
    public CompStatus(Parcel in) {
        this.StatusID = in.readInt();
        this.StatusName = in.readString();
    }

    public static final Parcelable.Creator<CompStatus> CREATOR = new Parcelable.Creator<CompStatus>() {
        @Override
        public CompStatus createFromParcel(Parcel in) {
            return new CompStatus(in);
        }

        @Override
        public CompStatus[] newArray(int size) {
            return new CompStatus[size];
        }
    };

    public int getStatusID() {
        return StatusID;
    }

    public void setStatusID(int statusID) {
        StatusID = statusID;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    //.. A spinner shows the status by name
    @Override
    public String toString() {
        return StatusName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.StatusID);
        out.writeString(this.StatusName);
    }
}
