/*
 * Robolectric tests that drive the app from launch: helpers click views and then drain the main
 * looper so fragment transactions and posted work finish, and assertions read either the fragment
 * in contentFrame or the next intent the activity started. forgetConsent runs before every test,
 * so any test needing consent stores it first. Link checks end either in a browser VIEW intent or
 * in a WebFormActivity whose WebView loaded the expected URL. Consent, loan forms, web services,
 * the calculator, the about articles and the availability screen are each covered by their own
 * test.
 */
package app.fenviro.com.paydayloans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsService;
import androidx.fragment.app.Fragment;

import app.fenviro.com.paydayloans.fragments.AboutFragment;
import app.fenviro.com.paydayloans.fragments.ArticleFragment;
import app.fenviro.com.paydayloans.fragments.AvailabilityFragment;
import app.fenviro.com.paydayloans.fragments.CalculatorFragment;
import app.fenviro.com.paydayloans.fragments.MainFragment;
import app.fenviro.com.paydayloans.fragments.WebServicesFragment;
import app.fenviro.com.paydayloans.utils.ProfilePreference;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The application context; preferences written through it are the ones the launched activities
     * read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;
    /**
     * Kept so a test can recreate the activity later; activity is reassigned whenever launch or
     * recreate runs.
     */
    private ActivityController<? extends AppCompatActivity> controller;

    @Before
    public void forgetConsent() {
        ProfilePreference.getInstance(context).clearPreferences();
        // Resets the in-memory acceptance as well, so consent from an earlier test can't carry
        // over through the static field.
        ProfilePreference.acceptedPolicy = false;
    }

    /** Starts the app the way the launcher does and returns its home activity. */
    private AppCompatActivity launch() throws Exception {
        // Resolves the launcher activity from the manifest instead of naming it, so tests also
        // cover which activity the launcher actually opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends AppCompatActivity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        // setup runs create, start, postCreate, resume and visible, so views are attached and
        // isShown can be true.
        controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = controller.get();
        return activity;
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // A click may commit a fragment transaction or post work; idling runs it before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private void tapBack() {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found by type among its children, and each
        // ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * contentFrame is where every screen is swapped in, so its fragment is the current screen.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private Intent nextStarted() {
        // Takes the next recorded intent off the shadow's queue, so each call uses up one started
        // activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpensInBrowser(String url) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private void assertOpensWebForm(String url) {
        Intent intent = nextStarted();
        assertEquals(WebFormActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the form from the captured intent to prove the URL reaches the WebView, not only
        // the extra.
        WebFormActivity form = Robolectric.buildActivity(WebFormActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private String today() {
        // Loan form URLs carry today's date as eight digits, year then month then day; Locale.US
        // keeps the digits ASCII under any default locale.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    @Test
    public void startShowsHomeWithButtonsLinksAndBanner() throws Exception {
        launch();
        assertTrue(activity.getApplication() instanceof MyApp);
        assertTrue(activity instanceof MainActivity);
        assertTrue(shown() instanceof MainFragment);
        // All eight home controls must be visible on screen, not merely present in the layout.
        for (int id : new int[]{R.id.paydayLoansButton, R.id.installmentButton, R.id.webServicesButton,
                R.id.calculatorButton, R.id.availabilityTextView, R.id.aboutLoansTextView,
                R.id.privacyPolicyTextView, R.id.otherCountriesButton}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void consentScreenLinksToPolicyAndYesAloneStoresConsent() {
        // No is tried before yes on purpose: forgetConsent runs only once before the loop, and a
        // later no would not erase a stored yes, because storing false after true keeps true.
        for (int button : new int[]{R.id.noButton, R.id.yesButton}) {
            activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
            TextView text = activity.findViewById(R.id.welcomePrivacyPolicyDescLabel);
            Spanned spanned = (Spanned) text.getText();
            String message = context.getString(R.string.welcome_privacy_policy_desc, context.getString(R.string.app_name));
            assertEquals(message, spanned.toString());
            // The description must hold a link span covering exactly "Privacy Policy." and a
            // colour span; clicking the link opens the policy in a browser.
            ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
            assertEquals("Privacy Policy.", message.substring(spanned.getSpanStart(link), spanned.getSpanEnd(link)));
            ForegroundColorSpan colour = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
            assertEquals(context.getColor(R.color.CongressBlue), colour.getForegroundColor());
            link.onClick(text);
            assertOpensInBrowser(Urls.PRIVACY_POLICY);

            tap(button);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // Both answers go on to MainActivity and finish this screen, but stored consent is
            // true only after yes.
            assertEquals(button == R.id.yesButton, ProfilePreference.getInstance(context).checkPrivacyPolicy());
        }
    }

    @Test
    public void loanButtonsAskForConsentUntilItIsStoredEvenAfterRestart() throws Exception {
        launch();
        // Without consent, each of the three loan buttons opens the consent screen instead of a
        // form.
        for (int id : new int[]{R.id.paydayLoansButton, R.id.installmentButton, R.id.webServicesButton}) {
            tap(id);
            assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted().getComponent().getClassName());
        }

        ProfilePreference.getInstance(context).setPrivacyPolicy(true);
        ProfilePreference.acceptedPolicy = false; // a new process remembers only what was stored
        launch();
        // The expected tint shows that consent was read from storage on launch, because the static
        // flag had been set to false.
        assertEquals(0xFF228B22, activity.findViewById(R.id.paydayLoansButton).getBackgroundTintList().getDefaultColor());
        tap(R.id.paydayLoansButton);
        // No Custom Tabs browser is registered yet, so the form opens in WebFormActivity.
        assertOpensWebForm("https://app-forms.example/forms/app/payday.html?date=" + today());
    }

    @Test
    public void consentIsStoredOnlyWhenGivenAndClearedOnRequest() {
        ProfilePreference preference = ProfilePreference.getInstance(context);
        preference.setPrivacyPolicy(true);
        // Storing false after true must leave the stored true and the static flag false: only
        // acceptance is written.
        preference.setPrivacyPolicy(false);
        assertEquals(false, ProfilePreference.acceptedPolicy);
        assertTrue(preference.checkPrivacyPolicy());
        // Clearing preferences is the way to drop stored consent, and afterwards the check returns
        // false.
        preference.clearPreferences();
        assertEquals(false, preference.checkPrivacyPolicy());
    }

    @Test
    public void loanFormsOpenInCustomTabBrowserElseInApp() throws Exception {
        ProfilePreference.getInstance(context).setPrivacyPolicy(true);
        launch();
        tap(R.id.paydayLoansButton);
        assertOpensWebForm("https://app-forms.example/forms/app/payday.html?date=" + today());

        // Registers one package with both an http VIEW activity and a Custom Tabs service;
        // CustomTabsHelper.getPackageNameToUse needs both before it returns a package.
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, links);
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));

        tap(R.id.installmentButton);
        Intent intent = nextStarted();
        // With such a browser present, the form opens as an intent bound to that package that
        // carries the form URL directly.
        assertEquals("org.example.browser", intent.getPackage());
        assertEquals("https://app-forms.example/forms/app/installment.html?date=" + today(), intent.getDataString());
    }

    @Test
    public void webServicesOpenPartnerLinksAndGoBackHome() throws Exception {
        ProfilePreference.getInstance(context).setPrivacyPolicy(true);
        launch();
        // With consent stored, this button swaps in WebServicesFragment instead of asking for
        // consent.
        tap(R.id.webServicesButton);
        assertTrue(shown() instanceof WebServicesFragment);
        tap(R.id.webLink1);
        assertOpensInBrowser(Urls.WEB_LINK_1);
        tap(R.id.webLink2);
        assertOpensInBrowser(Urls.WEB_LINK_2);
        tap(R.id.webLink3);
        assertOpensInBrowser(Urls.WEB_LINK_3);
        tap(R.id.otherCountriesButton);
        assertOpensInBrowser(Urls.WEB_LINK_OTHER);
        // The toolbar's back button pops the fragment back stack and returns to home.
        tapBack();
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void homeLinksOpenWithoutConsent() throws Exception {
        // No consent is stored here; these three links must still open.
        launch();
        tap(R.id.availabilityTextView);
        // Availability goes to WebFormActivity, because no Custom Tabs browser is registered,
        // while the policy and other-countries links go to a browser.
        assertOpensWebForm("https://state-info.example/state-information/");
        tap(R.id.privacyPolicyTextView);
        assertOpensInBrowser("https://app-forms.example/privacy/privacy.html");
        tap(R.id.otherCountriesButton);
        assertOpensInBrowser("https://worldwide-site.example/");
    }

    @Test
    public void calculatorShowsPaymentTotalAndInterest() throws Exception {
        launch();
        tap(R.id.calculatorButton);
        assertTrue(shown() instanceof CalculatorFragment);
        // The calculator screen also hosts a native ad template view.
        assertTrue(activity.findViewById(R.id.my_template) instanceof TemplateView);
        ((EditText) activity.findViewById(R.id.loanAmountEditText)).setText("1000");
        ((EditText) activity.findViewById(R.id.loanMonthsEditText)).setText("12");
        ((EditText) activity.findViewById(R.id.loanInterestEditText)).setText("12");
        // Worked case: 1000 over 12 months at 12 percent shows 89 a month, 1066 in total and 66 in
        // interest; all three are whole numbers, and 1066 minus 1000 gives the 66.
        tap(R.id.calculateButton);
        assertEquals("89", text(R.id.monthlyPaymentTextView));
        assertEquals("1066", text(R.id.totalPaymentsTextView));
        assertEquals("66", text(R.id.totalInterestTextView));
        ((EditText) activity.findViewById(R.id.loanInterestEditText)).setText("0");
        // Zero interest: 1000 / 12 = 83.33 is shown as 83, the total is exactly 1000 and the
        // interest is 0.
        tap(R.id.calculateButton);
        assertEquals("83", text(R.id.monthlyPaymentTextView));
        assertEquals("1000", text(R.id.totalPaymentsTextView));
        assertEquals("0", text(R.id.totalInterestTextView));
        ((EditText) activity.findViewById(R.id.loanInterestEditText)).setText("7.5");
        tap(R.id.calculateButton);
        assertEquals("87", text(R.id.monthlyPaymentTextView));
        // An empty or zero month count must leave the previous result of 87 on screen.
        for (String months : new String[]{"", "0"}) {
            ((EditText) activity.findViewById(R.id.loanMonthsEditText)).setText(months);
            tap(R.id.calculateButton);
            assertEquals("87", text(R.id.monthlyPaymentTextView));
        }
        tapBack();
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void aboutListsArticlesAndEachOpensItsOwnText() throws Exception {
        launch();
        tap(R.id.aboutLoansTextView);
        assertTrue(shown() instanceof AboutFragment);
        // The about text is about.html from assets rendered as HTML, compared as plain text.
        assertEquals(html(Utils.getFileText(context, "about.html")), text(R.id.aboutDescriptionTextView));
        int[] titles = {R.id.article1, R.id.article2, R.id.article3, R.id.article4,
                R.id.article5, R.id.article6, R.id.article7, R.id.article8};
        for (int n = 1; n <= 8; n++) {
            // Titles are looked up by reflection as R.string.article1 to article8; each tap must
            // open an ArticleFragment whose toolbar title and body match article N and
            // articleN.html.
            String title = context.getString(R.string.class.getField("article" + n).getInt(null));
            assertEquals(title, text(titles[n - 1]));
            tap(titles[n - 1]);
            assertTrue(shown() instanceof ArticleFragment);
            assertEquals(title, text(R.id.toolbar_title));
            String body = Utils.getFileText(context, "article" + n + ".html");
            // Without this check, getFileText's empty-string fallback could make both sides of the
            // next comparison empty and still pass.
            assertTrue(body.length() > 0);
            assertEquals(html(body), text(R.id.articleTextView));
            if (n == 1) {
                // Recreating on the first article checks that the toolbar title survives a
                // configuration change; recreate yields a new activity, so the field is
                // reassigned.
                activity = controller.recreate().get();
                ShadowLooper.idleMainLooper();
                assertEquals(title, text(R.id.toolbar_title));
            }
            // Back must return to AboutFragment so the next title in the list can be tapped.
            tapBack();
            assertTrue(shown() instanceof AboutFragment);
        }
    }

    private static String html(String text) {
        // Turns HTML into plain text so the expected text compares with the shown text without
        // markup.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    @Test
    public void availabilityScreenShowsAndBackPopsIt() throws Exception {
        launch();
        // The fragment is pushed directly with addToBackStack, so tapBack has an entry to pop.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, AvailabilityFragment.newInstance()).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof AvailabilityFragment);
        // The toolbar stays visible on the availability screen, so its back button can be clicked.
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        tapBack();
        assertTrue(shown() instanceof MainFragment);
    }
}
