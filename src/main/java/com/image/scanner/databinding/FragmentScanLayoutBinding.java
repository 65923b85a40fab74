/*
 * Binds the scan page layout's views in one pass: inflate() builds the view tree and hands its
 * root to bind(), which looks up the four required children by id. It either returns a binding
 * holding all of them or throws, so a binding that exists has every view.
 */
package com.image.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.image.scanner.R;

/** View binding of res/layout/fragment_scan_layout.xml, as the Android build generates it. */
public final class FragmentScanLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView scanTab;

    private FragmentScanLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
            @NonNull ImageView ivBack, @NonNull RecyclerView recyclerView, @NonNull TextView scanTab) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.scanTab = scanTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to a
        // container itself, and the root's layout_ attributes are not applied here.
        View root = inflater.inflate(R.layout.fragment_scan_layout, null, false);
        return bind(root);
    }

    @NonNull
    private static FragmentScanLayoutBinding bind(@NonNull View rootView) {
        // Each lookup reuses id, so on failure it still holds the first id not found. For example,
        // if iv_back is missing, the message names iv_back's resource.
        int id = R.id.fl_container;
        FrameLayout flContainer = rootView.findViewById(id);
        if (flContainer != null) {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = rootView.findViewById(id);
                if (recyclerView != null) {
                    id = R.id.scanTab;
                    TextView scanTab = rootView.findViewById(id);
                    if (scanTab != null) {
                        // The cast expects the layout's root to be a LinearLayout; any other root
                        // type throws ClassCastException here.
                        return new FragmentScanLayoutBinding((LinearLayout) rootView, flContainer, ivBack,
                                recyclerView, scanTab);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
