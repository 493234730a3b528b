/*
 * Shows one image, whose path or URL arrives in the load_file argument, loaded by Picasso into the
 * layout's ImageView.
 */
package com.galbetor.student.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.galbetor.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class FileDetailsFragment extends Fragment {

    private View view;

    public FileDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_file_details, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imgv_load_img);

        // Arguments must be supplied by whoever creates this fragment. Picasso's documented
        // behavior for a null path is to show the placeholder without making a request.
        String imagePath = getArguments().getString("load_file");

        // fit() waits for the ImageView to be measured and then resizes the image to its bounds.
        // The same drawable is used while loading and on error.
        Picasso.get().
                load(imagePath).
                placeholder(R.drawable.digital_edu).
                fit().
                error(R.drawable.digital_edu).
                into(imageView);

        return view;
    }

}
