/*
 * Shows a list of function entries as RecyclerView rows, each with a title and an icon, and passes
 * row taps back to the caller. The caller builds the adapter from the list and then registers a
 * listener through setOnClickListener. When a row is tapped, the handler finds the row's holder
 * through the view tag and reports the row's current position and entry.
 */
package com.galbetor.principal.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.principal.ModelClass.PrincipalAllFunctionsList;

import java.util.List;

public class PrincipalAllfunctionsadapter extends RecyclerView.Adapter<PrincipalAllfunctionsadapter.MyViewHolder> {

    private List<PrincipalAllFunctionsList> allFunctionsLists;
    Context context;
    /**
     * Set only through setOnClickListener. The row click handler calls it without a null check, so
     * it must be set before any row can be tapped.
     */
    private PrincipalAllfunctionsadapter.OnClickListner mClickListenr;

    public interface OnClickListner {
        void onClick(int position, PrincipalAllFunctionsList functionsList);
    }

    public PrincipalAllfunctionsadapter(List<PrincipalAllFunctionsList> allFunctionsLists, Context context) {
        this.context=context;
        this.allFunctionsLists = allFunctionsLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.principal_all_functions_recyclerview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PrincipalAllFunctionsList allFunctionsList = allFunctionsLists.get(position);

        holder.title.setText(allFunctionsList.getTitle());
        // getIcon is passed to setImageResource, so it must hold a drawable resource id.
        holder.imageView.setImageResource(allFunctionsList.getIcon());

        // Storing the holder as the view's tag lets the click handler get it back from the clicked
        // view.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder viewHolder=(MyViewHolder)v.getTag();
                // getAdapterPosition is read at tap time instead of using the bound position. This
                // keeps the reported entry matched to the row's place after items shift without a
                // rebind.
                mClickListenr.onClick(viewHolder.getAdapterPosition(),allFunctionsLists.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return allFunctionsLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        private final ImageView imageView;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view=view;
            title=view.findViewById(R.id.title);
            imageView=view.findViewById(R.id.profile_imageforfaculty);
        }

    }

    public void setOnClickListener(OnClickListner listener) {
        mClickListenr = listener;
    }
}
