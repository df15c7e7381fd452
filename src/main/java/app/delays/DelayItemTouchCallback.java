/*
 * Lets the user swipe a delay row left or right to hide it, with drag-to-reorder turned off. A
 * swipe marks the row's Bet as invisible and redraws the DelayListAdapter, whose bind step then
 * collapses that row.
 */
package app.delays;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DelayItemTouchCallback extends ItemTouchHelper.Callback {

    private DelayListAdapter adapter;

    public  DelayItemTouchCallback(DelayListAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        DelayListAdapter.DelayViewHolder holder=(DelayListAdapter.DelayViewHolder)viewHolder;
        // The bet stays in the list; only its flag changes.
        holder.item.invisible=true;
        adapter.notifyDataSetChanged();

    }
}
