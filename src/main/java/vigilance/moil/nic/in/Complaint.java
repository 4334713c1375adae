/*
 * Holds one complaint record and lets Android pass it between screens as a Parcelable. The
 * constructors fill more and more of the fields, and any field not passed keeps its Java default
 * of null or 0. writeToParcel and the Parcel constructor handle the same fourteen fields, ints and
 * strings, in the same order. A new field must therefore be added at the same position in both, or
 * the values that follow it are read into the wrong fields. CREATOR is what Android uses to
 * rebuild instances, for example when ComplaintDetails calls getParcelableExtra.
 */
package vigilance.moil.nic.in;

import android.os.Parcel;
import android.os.Parcelable;

public class Complaint implements Parcelable {

    /**
     * Database key of the row. ComplaintDetails uses it in the WHERE clause of its update.
     */
    private int ComplaintID;
    private String ComplaintNo;
    private String NameOfComplainant;
    private String Address;
    private String Email;
    private String MobileNo;
    private String ComplaintAgainst;
    private String ComplaintDetail;
    private int ComplaintTypeID;
    /**
     * ComplaintDetails compares this with the status picked in its spinner to decide whether the
     * status changed.
     */
    private int ComplaintStatusID;
    /**
     * Officer ID, or 0 when no constructor that takes it was used. ComplaintDetails compares it
     * with the officer picked in its spinner.
     */
    private int AssignedToUserID;
    /**
     * Kept as text, not as a date type. ComplaintDetails shows it as the complaint date.
     */
    private String CreatedTime;
    private String UpdatedTime;
    private String Remark;

    /**
     * Sets only the ID. Every string stays null and every other int stays 0.
     */
    public Complaint(int compID) {
        ComplaintID = compID;
    }

    /**
     * Type, status and assignee stay 0, and the times and remark stay null. With assignee 0 the
     * details screen keeps its "--SELECT--" officer entry selected, unless an officer in the list
     * has ID 0.
     */
    public Complaint(int compID, String compNo, String nameofComplainant,
                     String address, String email, String mobNo,
                     String compAgainst, String compDetail) {
        this.ComplaintID = compID;
        this.ComplaintNo = compNo;
        this.NameOfComplainant = nameofComplainant;
        this.Address = address;
        this.Email = email;
        this.MobileNo = mobNo;
        this.ComplaintAgainst = compAgainst;
        this.ComplaintDetail = compDetail;
    }

    /**
     * Leaves CreatedTime, UpdatedTime and Remark null, so the details screen shows no date or
     * remark for these objects.
     */
    public Complaint(int compID, String compNo, String nameofComplainant,
                     String address, String email, String mobNo,
                     String compAgainst, String compDetail, int compTypeID,
                     int compStatusID, int assignedTo) {
        this.ComplaintID = compID;
        this.ComplaintNo = compNo;
        this.NameOfComplainant = nameofComplainant;
        this.Address = address;
        this.Email = email;
        this.MobileNo = mobNo;
        this.ComplaintAgainst = compAgainst;
        this.ComplaintDetail = compDetail;
        this.ComplaintTypeID = compTypeID;
        this.ComplaintStatusID = compStatusID;
        this.AssignedToUserID = assignedTo;
    }

    public Complaint(int compID, String compNo, String nameofComplainant,
                     String address, String email, String mobNo,
                     String compAgainst, String compDetail, int compTypeID,
                     int compStatusID, int assignedTo, String createdTime,
                     String updatedtime, String remark) {
        this.ComplaintID = compID;
        this.ComplaintNo = compNo;
        this.NameOfComplainant = nameofComplainant;
        this.Address = address;
        this.Email = email;
        this.MobileNo = mobNo;
        this.ComplaintAgainst = compAgainst;
        this.ComplaintDetail = compDetail;
        this.ComplaintTypeID = compTypeID;
        this.ComplaintStatusID = compStatusID;
        this.AssignedToUserID = assignedTo;
        this.CreatedTime = createdTime;
        this.UpdatedTime = updatedtime;
        this.Remark = remark;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. readInt and readString are
     * not interchangeable, so a change in order shifts every later value.
     */
    public Complaint(Parcel in){
        this.ComplaintID = in.readInt();
        this.ComplaintNo = in.readString();
        this.NameOfComplainant = in.readString();
        this.Address = in.readString();
        this.Email = in.readString();
        this.MobileNo = in.readString();
        this.ComplaintAgainst = in.readString();
        this.ComplaintDetail = in.readString();
        this.ComplaintTypeID = in.readInt();
        this.ComplaintStatusID = in.readInt();
        this.AssignedToUserID = in.readInt();
        this.CreatedTime = in.readString();
        this.UpdatedTime = in.readString();
        this.Remark = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Complaint objects from a
     * Parcel. newArray gives typed arrays of the right size.
     */
    public static final Parcelable.Creator<Complaint> CREATOR = new Parcelable.Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel in) {
            return new Complaint(in);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };

    public int getComplaintID() {
        return ComplaintID;
    }

    public void setComplaintID(int complaintID) {
        ComplaintID = complaintID;
    }

    public String getComplaintNo() {
        return ComplaintNo;
    }

    public void setComplaintNo(String complaintNo) {
        ComplaintNo = complaintNo;
    }

    public String getNameOfComplainant() {
        return NameOfComplainant;
    }

    public void setNameOfComplainant(String nameOfComplainant) {
        NameOfComplainant = nameOfComplainant;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getComplaintAgainst() {
        return ComplaintAgainst;
    }

    public void setComplaintAgainst(String complaintAgainst) {
        ComplaintAgainst = complaintAgainst;
    }

    public String getComplaintDetail() {
        return ComplaintDetail;
    }

    public void setComplaintDetail(String complaintDetail) {
        ComplaintDetail = complaintDetail;
    }

    public int getComplaintTypeID() {
        return ComplaintTypeID;
    }

    public void setComplaintTypeID(int complaintTypeID) {
        ComplaintTypeID = complaintTypeID;
    }

    public int getComplaintStatusID() {
        return ComplaintStatusID;
    }

    public void setComplaintStatusID(int complaintStatusID) {
        ComplaintStatusID = complaintStatusID;
    }

    public int getAssignedToUserID() {
        return AssignedToUserID;
    }

    public void setAssignedToUserID(int assignedToUserID) {
        AssignedToUserID = assignedToUserID;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getUpdatedTime() {
        return UpdatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        UpdatedTime = updatedTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.ComplaintID);
        out.writeString(this.ComplaintNo);
        out.writeString(this.NameOfComplainant);
        out.writeString(this.Address);
        out.writeString(this.Email);
        out.writeString(this.MobileNo);
        out.writeString(this.ComplaintAgainst);
        out.writeString(this.ComplaintDetail);
        out.writeInt(this.ComplaintTypeID);
        out.writeInt(this.ComplaintStatusID);
        out.writeInt(this.AssignedToUserID);
        out.writeString(this.CreatedTime);
        out.writeString(this.UpdatedTime);
        out.writeString(this.Remark);
    }
}
