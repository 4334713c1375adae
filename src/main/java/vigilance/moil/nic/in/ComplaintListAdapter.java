/*
 * Builds each row of the complaint ListView from one Complaint, showing its number, the
 * complainant, the party complained against and the creation time. getView inflates a fresh row on
 * every call instead of reusing convertView. It reads the complaint at the given position from the
 * same list handed to the superclass. Each field is filled only if the row layout contains that
 * view.
 */
package vigilance.moil.nic.in;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ComplaintListAdapter extends ArrayAdapter<Complaint>
{
    private final Context context;
    private final ArrayList<Complaint> complaints;

    public ComplaintListAdapter(Context context, ArrayList<Complaint>_complaints)
    {
        // -1 stands in for a row layout resource, since getView is overridden and inflates
        // complaint_list_row itself.
        super(context, -1, _complaints);
        this.context = context;
        this.complaints = _complaints;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false gives the row the list's layout parameters but
        // leaves attaching it to the ListView.
        View rowView = inflater.inflate(R.layout.complaint_list_row, parent, false);

        //..  Complaint Number
        TextView tvComplaintNo = rowView.findViewById(R.id.tvComplaintNo);
        // The null checks let the row layout leave out any of the four views without failing.
        if(tvComplaintNo != null)
            tvComplaintNo.setText(complaints.get(position).getComplaintNo());

        //.. Complainant
        TextView tvComplainant = rowView.findViewById(R.id.tvComplainant);
        if(tvComplainant != null)
            tvComplainant.setText(complaints.get(position).getNameOfComplainant());

        //.. Against Complainant
        TextView tvComplainantAgainst = rowView.findViewById(R.id.tvComplainantAgainst);
        if(tvComplainantAgainst != null)
            tvComplainantAgainst.setText(complaints.get(position).getComplaintAgainst());

        //.. Complaint Date
        TextView tvComplaintDate = rowView.findViewById(R.id.tvComplaintDate);
        // The creation time is already formatted text, so it is shown as is.
        if(tvComplaintDate != null)
            tvComplaintDate.setText(complaints.get(position).getCreatedTime());

        return rowView;
    }
}
