/*
 * Lists the combinations from RM whose delayToShow is zero or more, keeping them in a local copy
 * that can be re-sorted by accumulated delay or by name. Tapping either column header switches
 * sortMode. sortByMode then re-sorts the copy and moves the arrow marker between the headers, and
 * the adapter is told the data changed. Because the adapter wraps the same list object it was
 * built with, sorting in place is all a refresh needs, and the order of RM's own list is left as
 * it was.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.delays.CombinationDelayAdapter;
import it.selnera.roulettemonitor.R;
import it.selnera.roulettemonitor.RM;
import roulette.Bet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CombinationDelayFragment extends Fragment {

    private View rootView = null;
    private ListView listView = null;
    private CombinationDelayAdapter adapter = null;
    private TextView nameLabel = null;
    private TextView delayLabel = null;
    /**
     * Filtered copy built in onCreateView. The adapter holds this same instance, so it has to be
     * sorted in place; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Bet> combinations = null;

    /**
     * Modes 1 and 2 sort by delay and modes 3 and 4 sort by name, and each header toggles within
     * its own pair. The starting value of 1 means the list first opens with the largest delay on
     * top.
     */
    private int sortMode = 1;

    /**
     * Runs the sort for the current sortMode and adds an arrow to the active column header,
     * leaving the other header as plain text. It uses both labels, so it may only run after
     * onCreateView has looked them up. A sortMode outside 1 to 4 changes nothing.
     */
    public void sortByMode() {
        if (sortMode == 1) {
            sortByDelayDesc();
            delayLabel.setText(getString(R.string.adapterRitardi_delay) + "\u2191");//↑
            nameLabel.setText(getString(R.string.adapterRitardi_name));
        }
        if (sortMode == 2) {
            sortByDelayAsc();
            delayLabel.setText(getString(R.string.adapterRitardi_delay) + "\u2193");//↓
            nameLabel.setText(getString(R.string.adapterRitardi_name));
        }
        if (sortMode == 3) {
            sortByNameAsc();
            delayLabel.setText(getString(R.string.adapterRitardi_delay));
            nameLabel.setText(getString(R.string.adapterRitardi_name) + "\u2191");//↑
        }
        if (sortMode == 4) {
            sortByNameDesc();
            delayLabel.setText(getString(R.string.adapterRitardi_delay));
            nameLabel.setText(getString(R.string.adapterRitardi_name) + "\u2193");//↓
        }
    }

    /**
     * Puts the largest accumulated delay first, and equal delays fall back to name order. For
     * example, A, B and C with delays 7, 3 and 7 end up as A(7), C(7), B(3). Does nothing before
     * onCreateView has built the list.
     */
    public void sortByDelayDesc() {
        if (combinations != null) {
            Collections.sort(combinations, new Comparator<Bet>() {
                @Override
                public int compare(Bet b1, Bet b2) {
                    if (b1.getAccumulatedDelay() < b2.getAccumulatedDelay())
                        return 1;
                    else if (b1.getAccumulatedDelay() > b2.getAccumulatedDelay())
                        return -1;
                    else {
                        if (b1.getName().compareTo(b2.getName()) > 0)
                            return 1;
                        else
                            return -1;
                    }
                }
            });
        }
    }

    /**
     * Puts the smallest accumulated delay first, with ties again broken by ascending name.
     */
    public void sortByDelayAsc() {
        if (combinations != null) {
            Collections.sort(combinations, new Comparator<Bet>() {
                @Override
                public int compare(Bet b1, Bet b2) {
                    if (b1.getAccumulatedDelay() < b2.getAccumulatedDelay())
                        return -1;
                    else if (b1.getAccumulatedDelay() > b2.getAccumulatedDelay())
                        return 1;
                    else {
                        if (b1.getName().compareTo(b2.getName()) > 0)
                            return 1;
                        else
                            return -1;
                    }
                }
            });
        }
    }

    /**
     * Sorts alphabetically by getName using String.compareTo, which is case-sensitive, so
     * uppercase letters come before lowercase ones.
     */
    public void sortByNameAsc() {
        if (combinations != null) {
            Collections.sort(combinations, new Comparator<Bet>() {
                @Override
                public int compare(Bet b1, Bet b2) {
                    if (b1.getName().compareTo(b2.getName()) > 0)
                        return 1;
                    else
                        return -1;
                }
            });
        }
    }

    /**
     * Reverses the comparison of sortByNameAsc, so names run from last to first.
     */
    public void sortByNameDesc() {
        if (combinations != null) {
            Collections.sort(combinations, new Comparator<Bet>() {
                @Override
                public int compare(Bet b1, Bet b2) {
                    if (b1.getName().compareTo(b2.getName()) > 0)
                        return -1;
                    else
                        return 1;
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ritardo_combinazioni, container, false);
        listView = rootView.findViewById(R.id.listViewNumero);
        // Only combinations with a delayToShow of zero or more are copied in; a negative value
        // keeps a combination off this screen.
        combinations = new ArrayList<Bet>();
        for (Bet combination : RM.getInstance().combinations) {
            if (combination.getDelayToShow() >= 0) {
                combinations.add(combination);
            }
        }
        nameLabel = rootView.findViewById(R.id.RitardoCombinazioniLabelNome);
        delayLabel = rootView.findViewById(R.id.RitardoCombinazioniLabelRit);
        nameLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From either delay mode, the first tap on the name header selects 4
                // (sortByNameDesc); later taps switch between 4 and 3.
                if (sortMode == 4) {
                    sortMode = 3;//ascending
                } else
                    sortMode = 4;
                sortByMode();
                adapter.notifyDataSetChanged();
            }
        });
        delayLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any mode other than 1 switches to 1, so leaving name sorting always returns to
                // the largest delay first.
                if (sortMode == 1) {
                    sortMode = 2;
                } else
                    sortMode = 1;
                sortByMode();
                adapter.notifyDataSetChanged();
            }
        });
        // The list is sorted before the adapter is built, so the first drawing is already in order
        // and the headers already carry their arrow.
        sortByMode();
        adapter = new CombinationDelayAdapter(rootView.getContext(), R.layout.adapter_ritardo_conbinazioni, combinations);
        listView.setAdapter(adapter);
        return rootView;
    }

}
