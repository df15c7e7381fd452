/*
 * Displays a sequence of entered numbers, one per row, each coloured by
 * DialogUtils.getNumberColor. Each row also shows the left and right gaps that CombinationMath
 * computes from the number before it. Rows are recycled through a holder kept in the view's tag,
 * so each bind must overwrite every field it shows.
 */
package app.delays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.selnera.roulettemonitor.R;
import app.utils.DialogUtils;
import roulette.CombinationMath;

import java.util.ArrayList;

public class CombinationInputAdapter extends ArrayAdapter<String> {

    private ArrayList<String> items;

    public CombinationInputAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        InputViewHolder holder;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.adapter_combinazioni_personali_inserimento, null);

            holder = new InputViewHolder();

            holder.numberText = v.findViewById(R.id.inserimentoCombinazioniNumero);
            holder.rightGapText = v.findViewById(R.id.inserimentoCombinazioniDistanzaDx);
            holder.leftGapText = v.findViewById(R.id.inserimentoCombinazioniDistanzaSx);
            v.setTag(holder);
        } else {
            holder = (InputViewHolder) v.getTag();
        }

        holder.numberText.setText(items.get(position));
        holder.numberText.setTextColor(DialogUtils.getNumberColor(items.get(position)));

        // The first row has no predecessor, so both gap fields are cleared. A recycled row may
        // still show gaps from an earlier position, and clearing them removes those stale values.
        if (position == 0) {
            holder.leftGapText.setText("");
            holder.rightGapText.setText("");
        } else {
            // Each gap is measured from items[position - 1] to items[position] and prefixed with >
            // or <. Changing the order of the list therefore changes every later gap.
            holder.leftGapText.setText(">" + CombinationMath.leftGap(items.get(position - 1), items.get(position)));
            holder.rightGapText.setText("<" + CombinationMath.rightGap(items.get(position - 1), items.get(position)));
        }

        return v;
    }

    private class InputViewHolder {
        TextView numberText;
        TextView leftGapText;
        TextView rightGapText;
    }

}
