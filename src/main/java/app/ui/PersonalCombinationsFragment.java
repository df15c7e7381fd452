/*
 * Builds the list of personal combinations. Each time the view is created, it empties RM's
 * savedCombinations and refills it with each entry of RM.combinations whose isPersonal is true,
 * then shows that list through a CombinationListAdapter stored on RM. The insert button opens
 * InserimentoCombinazioniActivity.
 */
package app.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import app.delays.CombinationListAdapter;
import it.selnera.roulettemonitor.InserimentoCombinazioniActivity;
import it.selnera.roulettemonitor.R;
import it.selnera.roulettemonitor.RM;
import roulette.Bet;

import java.util.ArrayList;

public class PersonalCombinationsFragment extends Fragment {

    private View rootView = null;
    private ListView listView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedCombinations is created on first use and reused afterwards, so RM and the adapter
        // built below share one list object.
        if (RM.getInstance().savedCombinations == null) {
            RM.getInstance().savedCombinations = new ArrayList<Bet>();
        }
        // Clearing before the refill stops a combination from appearing twice when the view is
        // created again.
        RM.getInstance().savedCombinations.clear();
        // every time I regenerate this fragment
        for (Bet combination : RM.getInstance().combinations) {
            if (combination.isPersonal()) {
                RM.getInstance().savedCombinations.add(combination);
            }
        }


        rootView = inflater.inflate(R.layout.fragment_mie_combinazioni, container, false);
        listView = rootView.findViewById(R.id.listViewMieCombinazioni);
        // The adapter is kept on RM rather than in this fragment, so code that holds RM can reach
        // it. Each view creation replaces it with a new one.
        RM.getInstance().combinationAdapter = new CombinationListAdapter(rootView.getContext(),
                R.layout.adapter_combinazioni_personali,
                RM.getInstance().savedCombinations);
        listView.setAdapter(RM.getInstance().combinationAdapter);

        Button insertButton = rootView.findViewById(R.id.mieCombinazioniButtonInsert);
        insertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), InserimentoCombinazioniActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

}
