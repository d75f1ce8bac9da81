/*
 * Shows an about screen whose description view is filled with the text of "about.html", read
 * through Utils.getFileText and parsed as HTML, with a banner and a native ad loaded into the same
 * layout. Eight article views share the fragment as their click listener. onClick maps the clicked
 * view's id to a title string, and loadFragment swaps an ArticleFragment built from that title
 * into the activity's content frame on the back stack. The back arrow in either screen then
 * returns here.
 */
package app.fenviro.com.paydayloans.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import app.fenviro.com.paydayloans.R
import app.fenviro.com.paydayloans.Utils

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd

/**
 * One listener serves all eight article views, so onClick has to tell them apart by view id.
 */
class AboutFragment : Fragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance() = AboutFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_about, container, false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // Popping undoes the most recent back-stack transaction, which is the one that brought
        // this screen in when it was opened through a transaction like loadFragment's.
        toolbar.setNavigationOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        val article1 = view.findViewById<TextView>(R.id.article1)
        val article2 = view.findViewById<TextView>(R.id.article2)
        val article3 = view.findViewById<TextView>(R.id.article3)
        val article4 = view.findViewById<TextView>(R.id.article4)
        val article5 = view.findViewById<TextView>(R.id.article5)
        val article6 = view.findViewById<TextView>(R.id.article6)
        val article7 = view.findViewById<TextView>(R.id.article7)
        val article8 = view.findViewById<TextView>(R.id.article8)

        // Each registration routes taps to onClick below; an article view left out here would
        // never open.
        article1.setOnClickListener(this)
        article2.setOnClickListener(this)
        article3.setOnClickListener(this)
        article4.setOnClickListener(this)
        article5.setOnClickListener(this)
        article6.setOnClickListener(this)
        article7.setOnClickListener(this)
        article8.setOnClickListener(this)

        val aboutDescriptionTextView = view.findViewById<TextView>(R.id.aboutDescriptionTextView)

        val adView = view.findViewById<AdView>(R.id.adView)
        adView.loadAd(AdRequest.Builder().build())

        // The native ad arrives asynchronously, and the callback looks up the template in the view
        // inflated in this call, so the ad fills this screen's layout.
        val adLoader = AdLoader.Builder(requireContext(), getString(R.string.native_ad_unit_id))
            .forNativeAd { ad: NativeAd ->
                val styles = NativeTemplateStyle.Builder().build()
                val template: TemplateView = view.findViewById(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(ad)
            }
            .build()
        adLoader.loadAd(AdManagerAdRequest.Builder().build())


        // Parsing as HTML shows the file's markup as styled text rather than raw tags.
        aboutDescriptionTextView.text = Html.fromHtml(Utils.getFileText(requireActivity(), "about.html"), Html.FROM_HTML_MODE_LEGACY)

        return view
    }

    override fun onClick(v: View) {
        // The title passed on is also the key ArticleFragment matches to pick its HTML file, so
        // these string resources and that lookup must stay in step; an id not listed does nothing.
        when (v.id) {
            R.id.article1 -> loadFragment(ArticleFragment.newInstance(getString(R.string.article1)))
            R.id.article2 -> loadFragment(ArticleFragment.newInstance(getString(R.string.article2)))
            R.id.article3 -> loadFragment(ArticleFragment.newInstance(getString(R.string.article3)))
            R.id.article4 -> loadFragment(ArticleFragment.newInstance(getString(R.string.article4)))
            R.id.article5 -> loadFragment(ArticleFragment.newInstance(getString(R.string.article5)))
            R.id.article6 -> loadFragment(ArticleFragment.newInstance(getString(R.string.article6)))
            R.id.article7 -> loadFragment(ArticleFragment.newInstance(getString(R.string.article7)))
            R.id.article8 -> loadFragment(ArticleFragment.newInstance(getString(R.string.article8)))
        }
    }

    /**
     * Every fragment shown this way gets the tag of its class's simple name, and
     * addToBackStack(null) lets popBackStack come back to this screen; with no attached activity
     * the safe calls skip the whole transaction.
     */
    private fun loadFragment(fragment: Fragment) {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.contentFrame, fragment, fragment::class.java.simpleName)
            ?.addToBackStack(null)
            ?.commit()
    }
}
