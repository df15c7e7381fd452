/*
 * Fills one list row per NumberTracker with the number, coloured by DialogUtils.getNumberColor,
 * and its miss count. Rows are recycled through a holder kept in the view's tag, so findViewById
 * runs only when a row is first inflated. getView reads the same list object that the ArrayAdapter
 * superclass was given, so the superclass's getItem and getView always agree on order, including
 * after the list is re-sorted.
 */
package app.delays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.utils.DialogUtils;
import it.selnera.roulettemonitor.R;
import roulette.NumberTracker;

import java.util.ArrayList;

/**
 * One row per tracked number: the number in its colour and the spins since it last came up. The
 * list is shared with the ArrayAdapter superclass.
 */
public class NumberDelayAdapter extends ArrayAdapter<NumberTracker> {

    /**
     * The very list passed to super, not a copy, so any change of order made through one is seen
     * by the other.
     */
    private ArrayList<NumberTracker> items;

    public NumberDelayAdapter(Context context, int textViewResourceId, ArrayList<NumberTracker> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        NumberRowHolder holder;

        // A null convertView means there is no row to reuse: inflate one and cache its two
        // TextViews in a holder stored as the tag. A recycled row gets its holder back through
        // getTag instead.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.adapter_ritardo_numeri, null);

            holder = new NumberRowHolder();
            holder.numberText = v.findViewById(R.id.ritardoNumeriNumero);
            holder.delayText = v.findViewById(R.id.ritardoNumeriRitardo);
            v.setTag(holder);
        } else {
            holder = (NumberRowHolder) v.getTag();
        }

        NumberTracker tracker = items.get(position);
        holder.numberText.setText(tracker.getNumber());
        holder.numberText.setTextColor(DialogUtils.getNumberColor(tracker.getNumber()));
        // getMisses is an int, so it is turned into a string first; setText(int) would treat the
        // value as a resource id.
        holder.delayText.setText(String.valueOf(tracker.getMisses()));

        return v;
    }

    private class NumberRowHolder {
        TextView numberText;
        TextView delayText;
    }

}
