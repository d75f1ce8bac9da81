/*
 * Collects the fixed web addresses the screens open: the privacy-policy page opened from the
 * consent screen, and the partner links opened from the web-services list. It also holds site,
 * form and article addresses.
 */
package app.fenviro.com.paydayloans;

/**
 * Urls class, is used for web content: web links, etc
 */

public class Urls {
    public final static String MAIN = "https://lender-app.example";
    public final static String LEGAL = "https://paydayloaninfo.org/state-information/";
    public final static String INSTALLMENT = "https://lender-app.example/forms/app/installment.html";
    public final static String PAYDAY = "https://lender-app.example/forms/app/payday.html";
    /**
     * Article entries are paths starting with a slash rather than complete addresses, so a host
     * must be put in front of them before they can be opened.
     */
    public final static String ARTICLE1 = "/payday-loans-key-aspects-5-things-to-be-known-by-the-first-time-borrowers/";
    public final static String ARTICLE2 = "/10-tips-bad-credit-score/";
    public final static String ARTICLE3 = "/5-main-advantages-borrowing-instant-money/";
    public final static String ARTICLE4 = "/payday-loans-pros-and-cons/";
    public final static String ARTICLE5 = "/top-4-cases-you-shouldnt-take-payday-loans/";
    public final static String ARTICLE6 = "/payday-loan-no-job-tips/";
    public final static String ARTICLE7 = "/how-to-get-credit-cards-with-bad-credit-history/";
    public final static String ARTICLE8 = "/tips-to-eliminate-financial-liabilities/";
    public final static String PRIVACY_POLICY = "https://lender-app.example/privacy/privacy.html";
    /**
     * Each partner link keeps its whole query string inside the constant, so those parameters
     * reach the partner exactly as written here.
     */
    public final static String WEB_LINK_1 = "https://partner-one.example/?aid=YOUR_AFFILIATE_ID&ref=fenviro";
    public final static String WEB_LINK_2 = "https://partner-two.example/?uuid=YOUR_PARTNER_UUID&source=fenviro";
    public final static String WEB_LINK_3 = "https://partner-three.example?cid=YOUR_CAMPAIGN_ID&source=paydayloans_app&reference=12345&s1=test1&s2=test2&s3=test3";
    public final static String WEB_LINK_4 = "https://partner-four.example/?a=fenviro&s=YOUR_SOURCE_ID";
    public final static String WEB_LINK_OTHER = "https://partner-other.example/";
}
