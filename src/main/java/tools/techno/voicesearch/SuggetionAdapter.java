/*
 * List adapter that shows one string per row in the voice_adapter_quickapp layout, binding rows
 * the same way as DialogListAdapter.
 */
package tools.techno.voicesearch;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SuggetionAdapter extends ArrayAdapter<String> {
    ArrayList<String> alallapp =  new ArrayList<>();
    Context cn;
    String cob;
    Dialog dialog;

    public SuggetionAdapter(Context context, int resId, ArrayList<String> alApp) {
        super(context, resId, alApp);
        cn=context;
        alallapp=alApp;
    }
    int id;
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled row to hand back.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.voice_adapter_quickapp,null);
        TextView setappnamequick=(TextView)convertView.findViewById(R.id.setappnamequick);
        // The row text is read from the constructor's list at the same position.
        setappnamequick.setText(alallapp.get(position));

        return convertView;
    }
}
