package com.dralanix.muline.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralanix.muline.R;

/**
 * The folder screen while there are no folders: it says so.
 */
public class FoldersEmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragm_folders_empty, container, false);
    }
}
