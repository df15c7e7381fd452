/*
 * Shows the help string in a padded TextView inside a ScrollView built in code, so long text
 * scrolls without any layout resource. The tests read the text back as the scroll view's first
 * child.
 */
package ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import it.selnera.roulettemonitor.R;

/**
 * The app's help text.
 */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // Padding given in pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.help_text);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(text);
        return scroll;
    }
}
