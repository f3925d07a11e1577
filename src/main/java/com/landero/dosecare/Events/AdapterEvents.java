/*
 * Shows events in a RecyclerView of folding cells. The collapsed face of each cell shows the title
 * and start date, and the unfolded face shows the title, description, start date and time. The
 * edit icon starts EditEventActivity with the event's fields as extras. The delete icon opens
 * DialogDeleteEvent; after it closes, the row is removed only if the dialog set the shared static
 * eventDeleted flag. The list is the caller's own object, so removals here change it for the
 * caller too.
 */
package com.landero.dosecare.Events;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Dialogs.DialogDeleteEvent;
import com.landero.dosecare.R;
import com.ramotion.foldingcell.FoldingCell;

import java.util.List;

public class AdapterEvents  extends RecyclerView.Adapter<AdapterEvents.MyViewHolder> {
    /**
     * Held by reference, not copied; removing a row removes it from the caller's list as well.
     */
    List<Event> eventList;
    Context context;
    Event event;
    /**
     * Static and shared by every adapter instance. Reset before each delete dialog shows;
     * DialogDeleteEvent writes it just before dismissing, and the dismiss listener reads it to
     * decide whether to drop the row.
     */
    public static  boolean eventDeleted;

    /**
     * The adapter only reads and shrinks this list; it never adds items.
     */
    public AdapterEvents(Context context, List<Event> eventList) {
       this.eventList=eventList;
       this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        View viewCenter = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recycle_event,
                parent, false);
        return new MyViewHolder(viewCenter);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
         // Holders are recycled, so each bind folds the cell back. Without this, a row bound into
         // a holder that was unfolded for another event would start open.
         holder.fc.fold(true);
         final  Event event=eventList.get(position);
        // The collapsed face gets only the title and start date; the hidden fields below fill the
        // unfolded face.
        holder.eventTitleRow.setText(event.getEventTitle());
        holder.eventStartDate.setText(event.getEventStartDate());

        holder.txtTitlHidden.setText(event.getEventTitle());
        holder.txtDesHiddn.setText(event.getEventDescription());
        holder.txtStartTimeHidden.setText(event.getEventStartTime());
        holder.txtstartDtHidden.setText(event.getEventStartDate());

         holder.edtEvent.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Sends every field plus the id, so the edit screen can show the current values
                 // and know which row to update.
                 Intent intent = new Intent(context,EditEventActivity.class);
                     intent.putExtra("event_title", event.getEventTitle());
                     intent.putExtra("event_des",event.getEventDescription());
                     intent.putExtra("event_start_date",event.getEventStartDate());
                     intent.putExtra("event_start_time",event.getEventStartTime());
                     intent.putExtra("event_id",event.getEventID());
                     context.startActivity(intent);
             }
         });
         holder.deletEvent.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            // The id is read from the event captured for this position at bind time.
            final Dialog dialogDelEvent = new DialogDeleteEvent(context,event.getEventID());
            AdapterEvents.eventDeleted=false;
            dialogDelEvent.show();
            // The listener runs after the user's choice sets eventDeleted; a back press or outside
            // tap leaves it false.
            dialogDelEvent.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (AdapterEvents.eventDeleted) {
                        // Removes by the position captured at bind time. notifyDataSetChanged then
                        // rebinds every row, so the remaining rows get fresh positions. For
                        // example, deleting index 1 of 4 moves the old rows 2 and 3 to indexes 1
                        // and 2, and their new listeners capture those indexes.
                        eventList.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
             }
         });
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }
    /**
     * Looks up every child view once per inflated row, so binding only sets text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  eventTitleRow, eventStartDate;
        ImageView edtEvent,deletEvent;

        TextView txtTitlHidden,txtDesHiddn, txtstartDtHidden ,txtStartTimeHidden;
        FoldingCell fc;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            fc = (FoldingCell) itemView.findViewById(R.id.folding_cell);
            // Tapping anywhere on the cell flips it between folded and unfolded; toggle(false)
            // lets it animate.
            fc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // toggle fold on click
                    fc.toggle(false);
                }
            });
            edtEvent=itemView.findViewById(R.id.editevent_row);
            deletEvent=itemView.findViewById(R.id.deletEvent_row);

            eventTitleRow=itemView.findViewById(R.id.txt_eventTitle_row);
            eventStartDate=itemView.findViewById(R.id.txtEvent_start_date_row);

            txtTitlHidden=itemView.findViewById(R.id.txt_eventTitle_row_hidden);
            txtDesHiddn=itemView.findViewById(R.id.txtEventDes_row_hidden);
            txtstartDtHidden=itemView.findViewById(R.id.txt_start_date_event_row_hidden);
            txtStartTimeHidden=itemView.findViewById(R.id.txt_start_time_event_row_hidden);
        }
    }
}
