/*
 * Shows the app's home screen: it inflates a layout of loan, calculator and info entries, routes
 * every tap through one click handler, and loads a banner ad. The two loan-form entries and the
 * web services entry are gated by the stored policy-acceptance flag and open the privacy policy
 * screen until that flag is set. The other entries open pages or swap in other screens. Pages go
 * through openCustomTabs, which picks a Custom Tabs browser or falls back to an in-app form, and
 * screen swaps go through loadFragment.
 */
package app.fenviro.com.paydayloans.fragments

import android.graphics.Color
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment

import app.fenviro.com.paydayloans.PrivacyPolicyActivity
import app.fenviro.com.paydayloans.R
import app.fenviro.com.paydayloans.Utils
import app.fenviro.com.paydayloans.WebFormActivity
import app.fenviro.com.paydayloans.utils.CustomTabsHelper
import app.fenviro.com.paydayloans.utils.ProfilePreference

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The fragment is its own click listener, so a single when-block on the view id handles every
 * tappable view registered in onCreateView.
 */
class MainFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        val paydayLoansButton = view.findViewById<Button>(R.id.paydayLoansButton)
        paydayLoansButton.setOnClickListener(this)

        val installmentButton = view.findViewById<Button>(R.id.installmentButton)
        installmentButton.setOnClickListener(this)

        val webServicesButton = view.findViewById<Button>(R.id.webServicesButton)
        webServicesButton.setOnClickListener(this)

        val calculatorButton = view.findViewById<Button>(R.id.calculatorButton)
        calculatorButton.setOnClickListener(this)

        val availabilityTextView = view.findViewById<TextView>(R.id.availabilityTextView)
        availabilityTextView.setOnClickListener(this)

        val aboutLoansTextView = view.findViewById<TextView>(R.id.aboutLoansTextView)
        aboutLoansTextView.setOnClickListener(this)

        val privacyPolicyTextView = view.findViewById<TextView>(R.id.privacyPolicyTextView)
        privacyPolicyTextView.setOnClickListener(this)

        val otherCountriesTextView = view.findViewById<TextView>(R.id.otherCountriesButton)
        otherCountriesTextView.setOnClickListener(this)

        // Read once when the view is built, so the tint shows the state at that moment; onClick
        // reads the flag again so navigation follows the current value.
        val acceptedPolicy = ProfilePreference.acceptedPolicy

        // Highlight the loan buttons once the privacy policy has been accepted
        if (acceptedPolicy) {
            paydayLoansButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#228B22"))
            installmentButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#228B22"))
            webServicesButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#228B22"))
        }

        val adView: AdView = view.findViewById(R.id.adView)
        // A new ad request is sent each time the view is recreated, for example after returning
        // from the back stack.
        adView.loadAd(AdRequest.Builder().build())

        return view
    }

    override fun onClick(v: View) {
        // Locale.US keeps the digits ASCII whatever the device locale; the pattern yields eight
        // zero-padded digits, so month 3 day 5 ends in 0305.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
        val currentDate = sdf.format(Date())

        when (v.id) {
            R.id.paydayLoansButton -> {
                val acceptedPolicy = ProfilePreference.acceptedPolicy
                if (acceptedPolicy) {
                    // The date goes in as a query parameter, so the form URL differs from one day
                    // to the next.
                    val paydayUrl = "https://app-forms.example/forms/app/payday.html?date=" + currentDate
                    openCustomTabs(paydayUrl)
                } else {
                    PrivacyPolicyActivity.start(requireContext())
                }
            }

            R.id.installmentButton -> {
                val acceptedPolicy = ProfilePreference.acceptedPolicy
                if (acceptedPolicy) {
                    val installmentUrl = "https://app-forms.example/forms/app/installment.html?date=" + currentDate
                    openCustomTabs(installmentUrl)
                } else {
                    PrivacyPolicyActivity.start(requireContext())
                }
            }

            R.id.webServicesButton -> {
                val acceptedPolicy = ProfilePreference.acceptedPolicy
                if (acceptedPolicy) {
                    // Unlike the two form entries, this one stays inside the app by swapping in
                    // another fragment.
                    loadFragment(WebServicesFragment.newInstance())
                } else {
                    PrivacyPolicyActivity.start(requireContext())
                }
            }

            R.id.calculatorButton -> loadFragment(CalculatorFragment.newInstance())

            R.id.availabilityTextView -> openCustomTabs("https://state-info.example/state-information/")

            R.id.aboutLoansTextView -> loadFragment(AboutFragment.newInstance())

            // These two links go through the shared browser helper rather than openCustomTabs, so
            // they never use the in-app form fallback.
            R.id.privacyPolicyTextView -> Utils.openUrlInBrowser(activity, "https://app-forms.example/privacy/privacy.html")

            R.id.otherCountriesButton -> Utils.openUrlInBrowser(activity, "https://worldwide-site.example/")
        }
    }

    /**
     * The safe-call chain makes this a silent no-op when the fragment is detached and activity is
     * null. The commit is asynchronous, and the null back-stack name lets Back return to this
     * screen.
     */
    private fun loadFragment(fragment: Fragment) {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.contentFrame, fragment, fragment.javaClass.simpleName)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * requireActivity throws IllegalStateException if this runs while the fragment is not
     * attached.
     */
    private fun openCustomTabs(url: String) {
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(false)
        val intent = builder.build()

        val packageName = CustomTabsHelper.getPackageNameToUse(requireActivity())

        // Fall back to the in-app web form when no Custom Tabs browser is available
        if (packageName == null) {
            WebFormActivity.start(requireActivity(), url)
        } else {
            // Pinning the package makes the tab open in the browser chosen by the helper instead
            // of showing a chooser.
            intent.intent.setPackage(packageName)
            intent.launchUrl(requireActivity(), Uri.parse(url))
        }
    }

    companion object {
        /**
         * The arguments bundle is empty but set, so arguments is never null for instances made
         * here.
         */
        fun newInstance(): MainFragment {
            val fragment = MainFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
