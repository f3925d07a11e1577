/*
 * Binds a list of Contact objects to folding RecyclerView rows, filling both the folded and
 * unfolded views and wiring each row's buttons. Both call buttons and the tappable number go
 * through requestCallPhonePerm, and the message button goes through makeSms. Edit opens
 * EditContactActivity with the contact's fields as extras. Delete shows a DeleteContactDialog, and
 * its dismissal removes the row only if the shared static contactDeleted flag was set in the
 * meantime. The adapter holds the caller's list directly, so a removal here also changes that
 * list.
 */
package com.landero.dosecare.Phone_Directory;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Dialogs.DeleteContactDialog;
import com.landero.dosecare.R;
import com.ramotion.foldingcell.FoldingCell;

import java.util.List;

public class AdapterContacts extends RecyclerView.Adapter<AdapterContacts.MyViewHolder> {

    /**
     * Must be an Activity, because requestCallPhonePerm casts it to Activity to request the
     * permission.
     */
    Context context;
    /**
     * This is the caller's list itself, not a copy, and delete removes entries from it in place.
     */
    List<Contact> contactList;
    /**
     * Static, so every adapter instance shares it. The dismiss listener removes the row only when
     * this is true, and it is reset before each delete dialog shows.
     */
    public static boolean contactDeleted=false;
    public AdapterContacts(Context context, List<Contact> contactList) {
        this.context=context;
        this.contactList=contactList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recylce_contacts,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Contact contact=contactList.get(position);

        holder.txtContName.setText(contact.getContactName());
        holder.txtContNameFold.setText(contact.getContactName());
        holder.txtContNoFold.setText(contact.getContactNO());
        holder.txtDesign.setText(contact.getContactDesgn());
        holder.txtAddress.setText(contact.getContactAddress());

        // Rows are recycled, so the cell is folded on every bind; otherwise a reused holder could
        // show an earlier contact's row still open.
        holder.fc.fold(true);
     holder.btnMessage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             makeSms(contact.getContactNO());
         }
     });

        holder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCallPhonePerm(contact.getContactNO());
            }
        });

        holder.txtContNoFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCallPhonePerm(contact.getContactNO());
            }
        });

        holder.btnCallFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCallPhonePerm(contact.getContactNO());
            }
        });

        holder.editCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes every field under the keys name, no, desgn, addr and contact_id, so the
                // receiving screen must read those same keys.
                Intent intent=new Intent(context,EditContactActivity.class);
                intent.putExtra("name",contact.getContactName());
                intent.putExtra("no",contact.getContactNO());
                intent.putExtra("desgn",contact.getContactDesgn());
                intent.putExtra("addr",contact.getContactAddress());
                intent.putExtra("contact_id",contact.getContactID());
                context.startActivity(intent);
            }
        });

        holder.dltCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The dialog gets only the contact id; updating the row is left to the dismiss
              // listener below.
              Dialog dialog=new DeleteContactDialog(context,contact.getContactID());
              contactDeleted=false;
              dialog.show();
              // Dismiss fires on any close, so the flag check is what tells a deletion apart from
              // a cancel. The position used is the index captured when this row was bound, and
              // notifyDataSetChanged then redraws every row.
              dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                if(contactDeleted){
                contactList.remove(position);
                notifyDataSetChanged();
                }
                  }
              });
            }
        });


    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }


    /**
     * Finds the row views once per inflated layout; tapping the folding cell itself switches it
     * between folded and unfolded.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        FoldingCell fc;
        ImageView btnMessage,btnCall,editCont,dltCont,btnCallFold;
        TextView txtContName,txtContNameFold,txtContNoFold,txtDesign,txtAddress;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtContName=(TextView) itemView.findViewById(R.id.cont_name_row_contacts);
            btnMessage=(ImageView) itemView.findViewById(R.id.icon_message);

            txtContNameFold=(TextView) itemView.findViewById(R.id.cont_name_row_contactsFold);
            txtContNoFold=(TextView) itemView.findViewById(R.id.contact_no_row_contactsFold);
            txtDesign=(TextView) itemView.findViewById(R.id.design_row_contactFold);
            txtAddress=(TextView) itemView.findViewById(R.id.addrss_row_contact_fold);

            btnCall=(ImageView) itemView.findViewById(R.id.imag_call_row_contacts);
            editCont=(ImageView) itemView.findViewById(R.id.editContact_row);
            dltCont=(ImageView) itemView.findViewById(R.id.deletContact_row);
            btnCallFold=(ImageView) itemView.findViewById(R.id.iconCall_rowContactFold);
            fc=(FoldingCell) itemView.findViewById(R.id.folding_cell);
            fc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fc.toggle(false);
                }
            });
        }
    }

    /**
     * Opens a messaging app addressed to the number through an ACTION_VIEW smsto URI. Below
     * Android O, the intent also carries the MIME type vnd.android-dir/mms-sms with the same data.
     */
    private void makeSms(String phoneNumber) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto: "+phoneNumber));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            smsIntent.setDataAndType(smsIntent.getData(), "vnd.android-dir/mms-sms");
        }
        context. startActivity(smsIntent);
    }
    /**
     * Places a call at once with ACTION_CALL when CALL_PHONE is granted. If it is not granted, it
     * only requests the permission with request code 123 and returns without calling, so the user
     * has to tap again after granting; this class has no handler for the permission result.
     */
    private void requestCallPhonePerm(String phoneNumber) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //check permission

            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CALL_PHONE}, 123);

        } else {
            final Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(i);

        }
    }
}
