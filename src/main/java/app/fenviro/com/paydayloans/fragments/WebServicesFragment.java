/*
 * Presents a list of partner lending sites, where each of four buttons opens one fixed address
 * from Urls in the browser. A banner ad is requested every time the view is created. The toolbar's
 * navigation button pops the fragment back stack.
 */
package app.fenviro.com.paydayloans.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.fenviro.com.paydayloans.R;
import app.fenviro.com.paydayloans.Urls;
import app.fenviro.com.paydayloans.Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WebServicesFragment extends Fragment implements View.OnClickListener {

    public static WebServicesFragment newInstance() {
        Bundle args = new Bundle();
        WebServicesFragment fragment = new WebServicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_services, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        // These ids must exist in fragment_web_services; otherwise findViewById returns null and
        // the setOnClickListener call that follows throws.
        Button webLink1Button = view.findViewById(R.id.webLink1);
        Button webLink2Button = view.findViewById(R.id.webLink2);
        Button webLink3Button = view.findViewById(R.id.webLink3);
        Button otherCountriesButton = view.findViewById(R.id.otherCountriesButton);
        // All four buttons share this fragment as their listener, so onClick tells them apart by
        // view id.
        webLink1Button.setOnClickListener(this);
        webLink2Button.setOnClickListener(this);
        webLink3Button.setOnClickListener(this);
        otherCountriesButton.setOnClickListener(this);
        AdView adView = view.findViewById(R.id.adView);
        // A new default ad request is built and loaded on each onCreateView, so coming back to
        // this screen fetches a fresh banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each id maps to exactly one constant, and a click from any other view passes through the
        // switch with no action.
        switch (v.getId()) {
            case R.id.webLink1:
                Utils.openUrlInBrowser(getActivity(), Urls.WEB_LINK_1);
                break;
            case R.id.webLink2:
                Utils.openUrlInBrowser(getActivity(), Urls.WEB_LINK_2);
                break;
            case R.id.webLink3:
                Utils.openUrlInBrowser(getActivity(), Urls.WEB_LINK_3);
                break;
            case R.id.otherCountriesButton:
                Utils.openUrlInBrowser(getActivity(), Urls.WEB_LINK_OTHER);
                break;

        }
    }
}
