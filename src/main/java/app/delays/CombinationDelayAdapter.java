/*
 * Binds a list of Bet objects to rows that show each bet's name and size, its numbers rendered
 * from HTML, and its delay string. getView inflates a row only when the list passes no recycled
 * view. The row's three TextViews are kept in a holder stored as the view's tag, so findViewById
 * runs once per inflated row.
 */
package app.delays;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.selnera.roulettemonitor.R;
import roulette.Bet;

import java.util.ArrayList;

public class CombinationDelayAdapter extends ArrayAdapter<Bet> {

    private ArrayList<Bet> items;

    public CombinationDelayAdapter(Context context, int textViewResourceId, ArrayList<Bet> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        DelayRowHolder holder;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.adapter_ritardo_conbinazioni, null);

            holder = new DelayRowHolder();
            holder.nameText = v.findViewById(R.id.ritardiCombinazioniNome);
            holder.numbersText = v.findViewById(R.id.ritardiCombinazioniNumeri);
            holder.delayText = v.findViewById(R.id.ritardiCombinazioniRitardo);
            v.setTag(holder);
        } else {
            holder = (DelayRowHolder) v.getTag();
        }

        Bet delay = items.get(position);

        // The size goes on its own line in brackets, so a bet named Red with size 18 shows as Red
        // over [18].
        holder.nameText.setText(delay.getName() + "\n[" + delay.getSize() + "]");
        // SPANNABLE keeps the styling that Html.fromHtml builds from the markup returned by
        // toHtml.
        holder.numbersText.setText(Html.fromHtml(delay.toHtml()), TextView.BufferType.SPANNABLE);
        holder.delayText.setText(delay.getDelayString());

        return v;
    }

    private class DelayRowHolder {
        TextView nameText;
        TextView numbersText;
        TextView delayText;
    }

}
