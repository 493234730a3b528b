/*
 * Binds each assigned module's exam name and date into a card, and reports a tap on the card, with
 * the module behind it, to the listener set through setOnClickListener. The date text is first set
 * to the raw value and replaced only when it parses as a yyyy-MM-dd date. The click handler calls
 * the listener directly, so setOnClickListener has to be called before the cards can be tapped.
 */
package com.galbetor.faculty.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.faculty.ModelClasses.AssignedModuleList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the modules assigned for a subject with their dates. Tapping a row reports the module, so
 * the screen can open its result analysis.
 */
public class AssignedModuleAdapter extends RecyclerView.Adapter<AssignedModuleAdapter.ViewHolder> {

    private List<AssignedModuleList> moduleList;
    Context context;
    private OnClickListner mClickListenr;

    public AssignedModuleAdapter(List<AssignedModuleList> moduleList, Context context) {
        this.moduleList = moduleList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final CardView cardview;
        private final TextView tvExamName;
        private final TextView tvExamDate;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            cardview = view.findViewById(R.id.cardview_assigned_module);
            tvExamName = view.findViewById(R.id.tv_exam_name);
            tvExamDate = view.findViewById(R.id.tv_exam_date);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_module_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AssignedModuleList module = moduleList.get(position);
        holder.tvExamName.setText(module.getExamName());

        // A yyyy-MM-dd date is shown as "05 Mar 2024"; any other value is shown as it came.
        holder.tvExamDate.setText(module.getDate());
        try {
            // SimpleDateFormat follows the device's default locale, so the month abbreviation
            // comes out in that language.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(module.getDate());
            holder.tvExamDate.setText(new SimpleDateFormat("dd MMM yyyy").format(date));
        } catch (ParseException e) {
            // A value that does not fit the pattern lands here, and the raw text set just before
            // stays on screen; the stack trace is only logged.
            e.printStackTrace();
        }

        // The holder rides in the tag so the click reads the card's current position, which can
        // differ from the position bound here once items move.
        holder.cardview.setTag(holder);
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                mClickListenr.onClick(viewHolder.getAdapterPosition(), moduleList.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return moduleList.size();
    }

    public interface OnClickListner {
        void onClick(int position, AssignedModuleList assignedModuleList);
    }

    public void setOnClickListener(OnClickListner mClickListenr) {
        this.mClickListenr = mClickListenr;
    }
}
