/*
 * Shows one article chosen by its title, which comes from the arguments set in newInstance. The
 * title is shown in the toolbar and compared against eight title strings to pick the HTML file
 * whose parsed text fills the article view. The screen also loads a banner and a native ad. Its
 * back arrow pops the back stack to whatever screen opened it.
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

class ArticleFragment : Fragment() {
    /**
     * Read from the arguments on every access; requireArguments throws if none were set, and a
     * missing key yields the given default.
     */
    private val article: String get() = requireArguments().getString("article", "")

    companion object {
        @JvmStatic
        fun newInstance(article: String) = ArticleFragment().apply {
            // The title travels in the arguments, so a re-created fragment keeps it.
            arguments = Bundle().apply { putString("article", article) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_article, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        val articleTextView = view.findViewById<TextView>(R.id.articleTextView)
        val toolbarTitle = view.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = article

        // Matching is against the resolved title strings, so the text AboutFragment passes must
        // equal these; for example getString(R.string.article3) selects article3.html, and any
        // other title falls to the else branch.
        val articleFile = when(article) {
            getString(R.string.article1) -> "article1.html"
            getString(R.string.article2) -> "article2.html"
            getString(R.string.article3) -> "article3.html"
            getString(R.string.article4) -> "article4.html"
            getString(R.string.article5) -> "article5.html"
            getString(R.string.article6) -> "article6.html"
            getString(R.string.article7) -> "article7.html"
            getString(R.string.article8) -> "article8.html"
            else -> ""
        }
        articleTextView.text = Html.fromHtml(Utils.getFileText(requireActivity(), articleFile), Html.FROM_HTML_MODE_LEGACY)

        val adView = view.findViewById<AdView>(R.id.adView)
        adView.loadAd(AdRequest.Builder().build())

        val adLoader = AdLoader.Builder(requireContext(), getString(R.string.native_ad_unit_id))
            .forNativeAd { ad: NativeAd ->
                val styles = NativeTemplateStyle.Builder().build()
                // Looked up when the ad arrives, in the view inflated by this call.
                val template: TemplateView = view.findViewById(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(ad)
            }
            .build()
        adLoader.loadAd(AdManagerAdRequest.Builder().build())


        return view
    }
}
