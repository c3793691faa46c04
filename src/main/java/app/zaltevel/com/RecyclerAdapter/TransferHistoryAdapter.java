/*
 * Binds a list of MyData ledger entries into rows of the ledger_dialog_recycler_ui layout for a
 * RecyclerView. onCreateViewHolder inflates a row and its ViewHolder looks up the text views once;
 * onBindViewHolder then fills them from the entry at the bound position. An entry's amount goes in
 * the credit column when its status is exactly "Credit" and in the debit column otherwise, with
 * the other column set to "0.0". The adapter stores the caller's list reference and reads it
 * directly.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;

import java.util.ArrayList;

public class TransferHistoryAdapter extends RecyclerView.Adapter<TransferHistoryAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MyData> list;

    public TransferHistoryAdapter(Context context, ArrayList<MyData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public TransferHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ledger_dialog_recycler_ui, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransferHistoryAdapter.ViewHolder holder, int position) {
        // The status check is case-sensitive: "Debit", "credit" or any other value takes the else
        // branch, and a null status would throw on equals.
        MyData data = list.get(position);

        //used for credit and debit
        if (data.getStatus().equals("Credit")){
            holder.ledger_credit.setText(data.getAmount());
            // Both branches write both columns because rows are recycled; otherwise a row reused
            // from a credit entry for a debit entry would keep showing the old credit amount.
            holder.ledger_debit.setText("0.0");
        }else{
            holder.ledger_debit.setText(data.getAmount());
            holder.ledger_credit.setText("0.0");
        }

        holder.ledger_income_type.setText(data.getType());
        holder.ledger_si_no.setText(data.getSiNo());

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so changes made to it elsewhere only appear after
        // a notify call.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView ledger_si_no, ledger_income_type, ledger_debit, ledger_credit, ledger_balance;

        /**
         * Views are looked up once per holder here instead of on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ledger_debit = itemView.findViewById(R.id.ledger_debit);
            ledger_credit = itemView.findViewById(R.id.ledger_credit);
            ledger_income_type = itemView.findViewById(R.id.ledger_income_type);
            ledger_si_no = itemView.findViewById(R.id.ledger_si_no);

        }
    }
}
