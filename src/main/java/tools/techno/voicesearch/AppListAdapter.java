/*
 * Grid adapter that pairs each ModelApp with the drawable id at the same index of a parallel icon
 * array, so MainActivity's grid shows one icon per search target.
 */
package tools.techno.voicesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.techno.voicesearchforall.llc.Model.ModelApp;

import java.util.ArrayList;

public class AppListAdapter extends ArrayAdapter<ModelApp> {
    int id;
    Context cn;
    ArrayList<ModelApp> alallapp =  new ArrayList<>();
    int aicon[];
    public AppListAdapter(Context context, int resId,ArrayList<ModelApp> alApp,int icon[]) {
        super(context, resId, alApp);
        aicon=icon;
        cn=context;
        alallapp=alApp;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is built on each call; convertView is not reused.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.voice_adapter_grid,null);
        TextView setappname=(TextView)convertView.findViewById(R.id.setappname);
        // The name text is hidden, so only the icon shows even though the text is still set below.
        setappname.setVisibility(View.GONE);
        ImageView seticon=(ImageView) convertView.findViewById(R.id.seticon);
        setappname.setText(alallapp.get(position).getAppname());
        // aicon is indexed by the same position as the list, so it needs at least as many entries
        // as the list (18 each in MainActivity).
        seticon.setImageResource(aicon[position]);
        return convertView;
    }
}
