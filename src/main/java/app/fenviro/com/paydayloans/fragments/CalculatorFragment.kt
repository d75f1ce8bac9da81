/*
 * Computes fixed monthly loan payments. onCreateView binds the three input fields, the button and
 * the three result views into lateinit fields. The button's click goes through onClick to
 * calculateLoan, which reads the inputs, applies the annuity formula and writes rounded whole
 * numbers back. calculateLoan reads those fields directly, so it can only run after onCreateView
 * has assigned them. A native ad is loaded into the template in the same layout.
 */
package app.fenviro.com.paydayloans.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import app.fenviro.com.paydayloans.R

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd

import kotlin.math.pow
import kotlin.math.roundToInt

class CalculatorFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; reading any of these fields before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loanAmount: EditText
    private lateinit var loanMonths: EditText
    private lateinit var loanInterest: EditText
    private lateinit var calculateButton: Button
    private lateinit var monthlyPayment: TextView
    private lateinit var totalPayments: TextView
    private lateinit var totalInterest: TextView


    companion object {
        @JvmStatic
        fun newInstance() = CalculatorFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_calculator, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        loanAmount = view.findViewById(R.id.loanAmountEditText)
        loanMonths = view.findViewById(R.id.loanMonthsEditText)
        loanInterest = view.findViewById(R.id.loanInterestEditText)

        calculateButton = view.findViewById(R.id.calculateButton)

        monthlyPayment = view.findViewById(R.id.monthlyPaymentTextView)
        totalPayments = view.findViewById(R.id.totalPaymentsTextView)
        totalInterest = view.findViewById(R.id.totalInterestTextView)

        calculateButton.setOnClickListener(this)

        // The loader is built and its request sent in one chain; the callback fills the template
        // whenever an ad is delivered.
        AdLoader.Builder(
            requireContext(),
            getString(R.string.native_ad_unit_id)
        ).forNativeAd { ad: NativeAd ->
            val styles = NativeTemplateStyle.Builder().build()
            val template: TemplateView = view.findViewById(R.id.my_template)
            template.setStyles(styles)
            template.setNativeAd(ad)
        }.build().loadAd(AdManagerAdRequest.Builder().build())
        return view
    }

    /**
     * Only the calculate button is registered with this listener, and the id check ignores any
     * other view.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.calculateButton) {
            calculateLoan()
        }
    }

    /**
     * Inputs are read in the order amount, interest, months, and the first one that fails stops
     * the calculation before any result view is written.
     */
    private fun calculateLoan() {
        // Amount and months parse as Int, the percent as Double; an empty field or zero months
        // leaves the last results shown.
        val numAmount = loanAmount.text.toString().toIntOrNull() ?: return
        Log.d("Calculator", "numAmount: $numAmount")
        // For example, an annual 12 gives 12 / 12.0 / 100 = 0.01 per month.
        val monthlyRate = (loanInterest.text.toString().toDoubleOrNull() ?: return) / 12.0 / 100
        Log.d("Calculator", "monthlyRate: $monthlyRate")
        // The > 0 check keeps the month count from being zero, where both branches below would
        // divide by zero.
        val numMonths = loanMonths.text.toString().toIntOrNull()?.takeIf { it > 0 } ?: return

        // Annuity payment: P * r / (1 - (1 + r)^-n), or P / n at a zero rate
        val monthlyPaymentDouble = if (monthlyRate == 0.0) numAmount.toDouble() / numMonths else numAmount * monthlyRate / (1 - (1 + monthlyRate).pow(
            -numMonths.toDouble()
        ))
        // Example: 1000 at an annual 12 over 12 months gives r = 0.01 and about 88.85, shown as
        // 89; at a zero rate the same loan gives 1000 / 12 ≈ 83.33, shown as 83.
        val monthlyPaymentInt = monthlyPaymentDouble.roundToInt()
        monthlyPayment.text = "$monthlyPaymentInt"


        // The total uses the unrounded payment, so it need not equal the shown payment times
        // months: 12 * 88.85 ≈ 1066.19 shows as 1066, not 12 * 89 = 1068.
        val sumPayment = numMonths * monthlyPaymentDouble
        val sumPaymentInt = sumPayment.roundToInt()
        totalPayments.text = "$sumPaymentInt"

        // Interest is the total paid minus the principal, for example 1066.19 - 1000 ≈ 66.19,
        // shown as 66; at a zero rate it comes to about 0.
        val totalInterestDouble = sumPayment - numAmount
        val totalInterestInt = totalInterestDouble.roundToInt()
        totalInterest.text = "$totalInterestInt"
    }

    private fun loadFragment(fragment: Fragment) {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.contentFrame, fragment, fragment::class.java.simpleName)
            ?.addToBackStack(null)
            ?.commit()
    }
}
