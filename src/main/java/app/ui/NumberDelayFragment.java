/*
 * Shows one row per NumberTracker held by RM with that number's miss count, and lets the user
 * re-sort the rows by misses or by number value from the column headers. No copy is made: every
 * sort reorders RM's numberTrackers list directly, and the adapter wraps that same list. A header
 * tap changes sortMode, sortByMode runs the matching sort and moves the arrow marker, and
 * notifyDataSetChanged redraws the rows.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.delays.NumberDelayAdapter;
import it.selnera.roulettemonitor.R;
import it.selnera.roulettemonitor.RM;
import roulette.NumberTracker;

import java.util.Collections;
import java.util.Comparator;

/**
 * Per-number misses from RM numberTrackers, sortable by misses or number value via the column
 * headers.
 */
public class NumberDelayFragment extends Fragment {

    private View rootView = null;
    private ListView listView = null;
    private NumberDelayAdapter adapter = null;
    private TextView numberLabel = null;
    private TextView delayLabel = null;

    /**
     * Modes 1 and 2 order by misses, descending then ascending. Modes 3 and 4 order by number
     * value, descending then ascending. The starting value of 1 puts the most misses first.
     */
    private int sortMode = 1;

    /**
     * Runs the sort chosen by sortMode and marks that column header with an arrow, writing the
     * other header as plain text. Both labels are used, so this must follow their lookup in
     * onCreateView; any value outside 1 to 4 leaves the list and the labels untouched.
     */
    public void sortByMode() {
        if (sortMode == 1) {
            sortByDelayDesc();
            delayLabel.setText(getString(R.string.adapterRitardi_delay) + "\u2191");//↑
            numberLabel.setText(getString(R.string.adapterRitardi_numeber));
        }
        if (sortMode == 2) {
            sortByDelayAsc();
            delayLabel.setText(getString(R.string.adapterRitardi_delay) + "\u2193");//↓
            numberLabel.setText(getString(R.string.adapterRitardi_numeber));
        }
        if (sortMode == 3) {
            sortByNumberDesc();
            delayLabel.setText(getString(R.string.adapterRitardi_delay));
            numberLabel.setText(getString(R.string.adapterRitardi_numeber) + "\u2191");//↑
        }
        if (sortMode == 4) {
            sortByNumberAsc();
            delayLabel.setText(getString(R.string.adapterRitardi_delay));
            numberLabel.setText(getString(R.string.adapterRitardi_numeber) + "\u2193");//↓
        }
    }

    /**
     * Sorts RM numberTrackers itself, not a copy, so the new order is seen by everything that
     * iterates that list.
     */
    public void sortByDelayDesc() {
        // Skips the sort when RM has no tracker list, so nothing is reordered.
        if (RM.getInstance().numberTrackers != null) {
            Collections.sort(RM.getInstance().numberTrackers, new Comparator<NumberTracker>() {
                @Override
                public int compare(NumberTracker b1, NumberTracker b2) {
                    if (b1.getMisses() < b2.getMisses())
                        return 1;
                    else if (b1.getMisses() > b2.getMisses())
                        return -1;
                    else {
                        // Equal misses fall back to number value, lowest first. For example,
                        // trackers for 17 and 3 that both have 4 misses end up with 3 before 17.
                        if (b1.getNumberValue() > b2.getNumberValue())
                            return 1;
                        else if (b1.getNumberValue() < b2.getNumberValue())
                            return -1;
                        else
                            return 0;
                    }
                }
            });
        }
    }

    /**
     * Puts the fewest misses first, and equal misses are ordered by ascending number value. The
     * comparator returns 0 only when both keys match.
     */
    public void sortByDelayAsc() {
        if (RM.getInstance().numberTrackers != null) {
            Collections.sort(RM.getInstance().numberTrackers, new Comparator<NumberTracker>() {
                @Override
                public int compare(NumberTracker b1, NumberTracker b2) {
                    if (b1.getMisses() < b2.getMisses())
                        return -1;
                    else if (b1.getMisses() > b2.getMisses())
                        return 1;
                    else {
                        // Uses the same tie rule as sortByDelayDesc, so the number order inside
                        // one miss count is the same in both directions.
                        if (b1.getNumberValue() > b2.getNumberValue())
                            return 1;
                        else if (b1.getNumberValue() < b2.getNumberValue())
                            return -1;
                        else
                            return 0;
                    }
                }
            });
        }
    }

    /**
     * Orders by getNumberValue, highest first, with ties ordered by misses.
     */
    public void sortByNumberDesc() {
        if (RM.getInstance().numberTrackers != null) {
            Collections.sort(RM.getInstance().numberTrackers, new Comparator<NumberTracker>() {
                @Override
                public int compare(NumberTracker b1, NumberTracker b2) {
                    if (b1.getNumberValue() < b2.getNumberValue())
                        return 1;
                    else if (b1.getNumberValue() > b2.getNumberValue())
                        return -1;
                    else {
                        // Two trackers with the same number value are ordered with the fewer
                        // misses first.
                        if (b1.getMisses() > b2.getMisses())
                            return 1;
                        else if (b1.getMisses() < b2.getMisses())
                            return -1;
                        else
                            return 0;
                    }
                }
            });
        }
    }

    /**
     * Puts the lowest number value first; trackers with equal values fall back to the fewer misses
     * first.
     */
    public void sortByNumberAsc() {
        if (RM.getInstance().numberTrackers != null) {
            Collections.sort(RM.getInstance().numberTrackers, new Comparator<NumberTracker>() {
                @Override
                public int compare(NumberTracker b1, NumberTracker b2) {
                    if (b1.getNumberValue() < b2.getNumberValue())
                        return -1;
                    else if (b1.getNumberValue() > b2.getNumberValue())
                        return 1;
                    else {
                        if (b1.getMisses() > b2.getMisses())
                            return 1;
                        else if (b1.getMisses() < b2.getMisses())
                            return -1;
                        else
                            return 0;
                    }
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ritardo_numeri, container, false);
        listView = rootView.findViewById(R.id.listViewNumero);

        numberLabel = rootView.findViewById(R.id.RitardoNumeroLabelNum);
        delayLabel = rootView.findViewById(R.id.RitardoNumeroLabelRit);
        numberLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From either delay mode, the first tap selects 4, which puts the lowest number
                // first; further taps switch between 4 and 3.
                if (sortMode == 4) {
                    sortMode = 3;
                } else
                    sortMode = 4;
                sortByMode();
                adapter.notifyDataSetChanged();
            }
        });
        delayLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any other mode returns to 1, so coming back from number sorting always starts
                // with the most misses on top.
                if (sortMode == 1) {
                    sortMode = 2;
                } else
                    sortMode = 1;
                sortByMode();
                adapter.notifyDataSetChanged();
            }
        });
        // The shared numberTrackers list is sorted before the adapter wraps it. Later sorts reorder
        // the same list, so notifyDataSetChanged is enough.
        sortByMode();
        adapter = new NumberDelayAdapter(rootView.getContext(), R.layout.adapter_ritardo_numeri, RM.getInstance().numberTrackers);
        listView.setAdapter(adapter);
        return rootView;
    }

}
