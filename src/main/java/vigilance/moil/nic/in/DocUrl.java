/*
 * Carries one document's name, title and link as a Parcelable, so a list of them can travel in an
 * Intent extra. The Parcel constructor reads the three strings in the exact order writeToParcel
 * writes them.
 */
package vigilance.moil.nic.in;

import android.os.Parcel;
import android.os.Parcelable;

public class DocUrl implements Parcelable {

    private String document_name;
    private String document_title;
    private String document_url;

    public DocUrl(String documentName, String documentTitle, String documentUrl) {
        this.document_name = documentName;
        this.document_title = documentTitle;
        this.document_url = documentUrl;
    }

    /**
     * The order is name, title, url, as in writeToParcel. All three are strings, so a mismatch
     * would not fail; it would only swap the values.
     */
    public DocUrl(Parcel in) {
        this.document_name = in.readString();
        this.document_title = in.readString();
        this.document_url = in.readString();
    }

    public static final Parcelable.Creator<DocUrl> CREATOR = new Parcelable.Creator<DocUrl>() {
        @Override
        public DocUrl createFromParcel(Parcel in) {
            return new DocUrl(in);
        }

        @Override
        public DocUrl[] newArray(int size) {
            return new DocUrl[size];
        }
    };

    /**
     * Policies passes this value as the Url extra when a row is tapped.
     */
    public String getDocument_url() {
        return document_url;
    }

    //.. A list shows the document by its name
    @Override
    public String toString() {
        return document_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.document_name);
        out.writeString(this.document_title);
        out.writeString(this.document_url);
    }
}
