/*
 * Builds a list of function tiles from AllFunctionsList models and passes taps to a listener
 * registered through setOnClickListener. RecyclerView calls onCreateViewHolder to inflate a row
 * and then onBindViewHolder to copy one model's title, text color, icon and background color into
 * it. The listener must be set before the first tap, because the click handler calls it without
 * checking for null.
 */
package com.galbetor.student.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.R;
import com.galbetor.student.ModelClass.AllFunctionsList;

import java.util.List;

public class AllFunctionsAdapter extends RecyclerView.Adapter<AllFunctionsAdapter.MyViewHolder> {

    private OnClickListner mClickListenr;
    Context context;
    private List<AllFunctionsList> allFunctionsLists;

    public AllFunctionsAdapter(List<AllFunctionsList> allFunctionsLists, Context context) {
        this.context = context;
        this.allFunctionsLists = allFunctionsLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_allfunctions_recyclerview, parent, false);
        return new MyViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        final AllFunctionsList allFunctionsList = allFunctionsLists.get(i);
        myViewHolder.title.setText(allFunctionsList.getTitle());
        // Both color strings go through Color.parseColor, so they must be in a format it accepts,
        // such as "#RRGGBB". Any other value throws IllegalArgumentException while the row is
        // bound.
        myViewHolder.title.setTextColor(Color.parseColor(allFunctionsList.getTextColor()));
        myViewHolder.imageView.setImageResource(allFunctionsList.getIcon());
        myViewHolder.linearSetColor.setBackgroundColor(Color.parseColor(allFunctionsList.getColor()));

        // The holder is stored as the view's tag so the click handler can read the holder's
        // adapter position when the tap happens. A position captured at bind time could be out of
        // date after items are inserted or removed.
        myViewHolder.view.setTag(myViewHolder);
        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder holder = (MyViewHolder) v.getTag();
                mClickListenr.onClick(holder.getAdapterPosition(),allFunctionsLists.get(holder.getAdapterPosition()) );
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor. The adapter keeps a reference
        // to that list, so changes the caller makes to it show up here.
        return allFunctionsLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView  title;
        private final ImageView imageView;
        private final CardView cardViewFunction;
        private final LinearLayout linearSetColor;
        public View view;


        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);

            this.view = itemView;

            title = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.profile_imageforfaculty);
            cardViewFunction = itemView.findViewById(R.id.cardview_functions);
            linearSetColor = itemView.findViewById(R.id.linear_color);


        }


    }

    public interface OnClickListner{
        /**
         * Receives the tapped row's current adapter position together with the model at that
         * position.
         */
        void onClick(int position, AllFunctionsList allFunctionsList);
    }



    public void setOnClickListener(OnClickListner mClickListenr){
        this.mClickListenr = mClickListenr;

    }


}
