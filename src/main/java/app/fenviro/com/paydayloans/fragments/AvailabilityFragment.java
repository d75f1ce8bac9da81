/*
 * Displays a fixed availability layout under a toolbar. The only behavior is the toolbar's
 * navigation button, which returns to the previous back-stack entry.
 */
package app.fenviro.com.paydayloans.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.fenviro.com.paydayloans.R;

public class AvailabilityFragment extends Fragment {

    /**
     * Attaches an empty arguments bundle; nothing is read from it.
     */
    public static AvailabilityFragment newInstance() {
        Bundle args = new Bundle();
        AvailabilityFragment fragment = new AvailabilityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_availability, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // popBackStack runs asynchronously and only leaves this screen if its transaction was
        // added to the back stack.
        toolbar.setNavigationOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        return view;
    }
}
