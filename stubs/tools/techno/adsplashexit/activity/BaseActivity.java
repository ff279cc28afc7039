// Stand-in for the maker's ad library (tools.techno.adsplashexit), which can't be had:
// showAdmobAdvanceMedium puts a plain placeholder where the native ad would show.
package tools.techno.adsplashexit.activity;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseActivity extends AppCompatActivity {
    public void showAdmobAdvanceMedium(LinearLayout container) {
        TextView placeholder = new TextView(this);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setMinHeight(120);
        container.addView(placeholder);
    }
}
