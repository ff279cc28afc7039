/*
 * Adapter for the language picker: each row shows a language name and a radio icon that is on only
 * for the row whose index equals the pos given at construction.
 */
package tools.techno.voicesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private List<String> title = null;
    Context mContext;
    LayoutInflater inflater = null;
    int pos;

    /**
     * list holds display names; q is the index of the selected row.
     */
    public LanguageAdapter(Context context, List<String> list, int q) {
        mContext = context;
        title = list;
        pos=q;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the language string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null);
        }

        TextView txt_lang = (TextView) convertView.findViewById(R.id.txt_lang);
        ImageView img_sel = (ImageView) convertView.findViewById(R.id.img_sel);

        // Scales the radio icon from 60x60 on a 1080x1920 reference, e.g. 720*60/1080 = 40 by
        // 1280*60/1920 = 40 px on a 720x1280 screen.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 60/1080, mContext.getResources().getDisplayMetrics().heightPixels * 60/1920);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_sel.setLayoutParams(p);

        txt_lang.setText(title.get(position));
        // The selection is fixed for the adapter's life; a tap closes the dialog rather than
        // moving the radio.
        img_sel.setImageResource(pos == position ? R.mipmap.radio_on : R.mipmap.radio_off);

        return convertView;
    }

}
