/*
 * Lists the user's saved combinations, each with its name, size, HTML-rendered numbers and buttons
 * to edit or delete it. Edit opens InserimentoCombinazioniActivity with the bet's name under the
 * extra nomeDaEditare. Delete first asks for confirmation through DialogUtils. On confirmation it
 * removes the bet from this adapter's list and from RM's combinations, then redraws. Finally it
 * either clears the stored data or saves what remains.
 */
package app.delays;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import it.selnera.roulettemonitor.InserimentoCombinazioniActivity;
import it.selnera.roulettemonitor.R;
import it.selnera.roulettemonitor.RM;
import app.utils.DialogUtils;
import roulette.Bet;

import java.util.ArrayList;

public class CombinationListAdapter extends ArrayAdapter<Bet> {

    private ArrayList<Bet> items;
    /**
     * Kept for the save and clear calls that run later, from inside the delete confirmation.
     */
    private Context context;

    public CombinationListAdapter(Context context, int textViewResourceId, ArrayList<Bet> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.context = context;
    }

    /**
     * Only the bet's name travels in the intent; the editor gets no other reference to the bet.
     */
    private void openEditor(View v, Bet bet) {
        Intent intent = new Intent(v.getContext(), InserimentoCombinazioniActivity.class);
        intent.putExtra("nomeDaEditare", bet.getName());
        v.getContext().startActivity(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        CombinationViewHolder holder;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.adapter_combinazioni_personali, null);

            holder = new CombinationViewHolder();
            holder.nameText = v.findViewById(R.id.ritardiCombinazioniNome);
            holder.numbersText = v.findViewById(R.id.ritardiCombinazioniNumeri);

            holder.deleteButton = v.findViewById(R.id.mieCombinazioniButtonDelete);
            holder.editButton = v.findViewById(R.id.mieCombinazioniButtonEdit);
            v.setTag(holder);
        } else {
            holder = (CombinationViewHolder) v.getTag();
        }

        // The bet is final so the two click listeners below can capture it. Both listeners are set
        // again on every bind, so a recycled row's buttons act on the bet it now shows.
        final Bet bet = items.get(position);

        holder.nameText.setText(bet.getName() + "\n[" + bet.getSize() + "]");
        holder.numbersText.setText(Html.fromHtml(bet.toHtml()), TextView.BufferType.SPANNABLE);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(v, bet);
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(v, bet);
            }
        });

        return v;

    }

    private void confirmDelete(View view, final Bet bet) {
        DialogUtils.showConfirm(view.getContext(), bet.getName(), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                // ArrayList.remove(Object) drops the first element equal to the bet. The following
                // notifyDataSetChanged makes the list redraw without that row.
                items.remove(bet);
                RM.getInstance().combinations.remove(bet);
                notifyDataSetChanged();
                // Once the last combination is gone, the stored data is cleared rather than saved
                // as an empty list. Otherwise the remaining combinations are written back.
                if (items.size() <= 0) {
                    RM.getInstance().clearSaved(context);
                } else {
                    RM.getInstance().saveCombinations(context);
                }
            }

        }, null);

    }

    private class CombinationViewHolder {
        TextView nameText;
        TextView numbersText;
        Button deleteButton;
        Button editButton;
    }

}
