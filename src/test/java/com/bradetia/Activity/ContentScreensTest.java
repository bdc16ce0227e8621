/*
 * Robolectric tests for the content screens: the terms page, the terms popup, the website view,
 * the loyalty cards list and the image gallery. Each screen is built by open with the given Intent
 * extras and run through setup. It is then checked by the URL its web view last loaded, its header
 * text and its navigation. assertHomeAndBack is the shared check that the home icon starts the
 * home page while leaving the screen open, and that back finishes it.
 */
package com.bradetia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradetia.pojo.ImageDetails;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import net.minby.drammen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        // setup runs create, start, resume and visible, so views and any dialogs opened during
        // creation exist when it returns.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
    }

    private static String loadedUrl(Activity activity) {
        // Every web screen tested here uses the same web view id, so one helper serves all of
        // them.
        return shadowOf((WebView) activity.findViewById(R.id.webview_terms_conditions)).getLastLoadedUrl();
    }

    /** Home opens the home page on top; back finishes. */
    private static void assertHomeAndBack(Activity activity, int home, int back) {
        activity.findViewById(home).performClick();
        // Home has to start the next screen on top of this one, hence the check that this one is
        // not finishing.
        assertEquals(HomePageActivity_Asker.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        activity.findViewById(back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsPageByLanguageClosesProgressWhenLoaded() {
        TermsConditionActivity english = open(TermsConditionActivity.class, new Intent());
        assertEquals("Terms of use", ((TextView) english.findViewById(R.id.txtheadername)).getText().toString());
        assertEquals("https://www.citycard.example/personvern-og-vilkar-til-bruk-eng/", loadedUrl(english));
        // The progress dialog opened with the page has to stay showing until the web view client
        // reports that the page finished.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        WebView web = english.findViewById(R.id.webview_terms_conditions);
        shadowOf(web).getWebViewClient().onPageFinished(web, loadedUrl(english));
        assertFalse(progress.isShowing());
        assertHomeAndBack(english, R.id.imghome, R.id.imgBack);

        // Changing the default locale to nb makes a newly opened screen pick the Norwegian
        // document.
        Locale.setDefault(new Locale("nb"));
        assertEquals("https://www.citycard.example/personvern-og-vilkar-til-bruk-nor/", loadedUrl(open(TermsConditionActivity.class, new Intent())));
    }

    @Test
    public void popupPicksDocumentAndLanguage() {
        // Each row holds the locale, the popupmodule extra and the expected document, covering
        // both languages for both documents.
        String[][] cases = {
                {"en", "termsconditions", "https://www.citycard.example/personvern-og-vilkar-til-bruk-eng/"},
                {"nb", "termsconditions", "https://www.citycard.example/personvern-og-vilkar-til-bruk-nor/"},
                {"en", "pushnotifications", "https://www.citycard.example/messaging-terms-eng/"},
                {"nb", "pushnotifications", "https://www.citycard.example/meldingsbetingelser-nor/"}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale(c[0]));
            TermsConditionPopupActivity popup = open(TermsConditionPopupActivity.class, new Intent().putExtra("popupmodule", c[1]));
            assertEquals(c[2], loadedUrl(popup));
            popup.findViewById(R.id.img_popup_close).performClick();
            assertTrue(popup.isFinishing());
        }
    }

    @Test
    public void websiteLoadsGivenUrl() {
        // The websiteurl extra is loaded unchanged.
        WebsiteActivity site = open(WebsiteActivity.class, new Intent().putExtra("websiteurl", "https://www.city-portal.example/shops"));
        assertEquals("https://www.city-portal.example/shops", loadedUrl(site));
        assertHomeAndBack(site, R.id.imghome, R.id.imgBack);
    }

    @Test
    public void loyaltyCardsTitleAndUp() {
        LoyaltyCardsActivity cards = open(LoyaltyCardsActivity.class, new Intent());
        ActionBar bar = cards.getSupportActionBar();
        assertEquals("Loyalty Cards", bar.getTitle().toString());
        // Up has to be enabled in the action bar, and its home item finishes the screen.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(cards).clickMenuItem(android.R.id.home);
        assertTrue(cards.isFinishing());
    }

    @Test
    public void galleryPagesStartAtGivenPosition() {
        ArrayList<ImageDetails> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The items carry only image_medium_path, the path the gallery adapter tries first.
            images.add(new Gson().fromJson("{\"image_medium_path\":\"https://www.city-portal.example/" + i + ".png\"}", ImageDetails.class));
        }
        // img_list carries the Parcelable image list, and pos gives the starting page.
        GalleryImageViewActivity gallery = open(GalleryImageViewActivity.class, new Intent().putExtra("img_list", images).putExtra("pos", 2));
        ViewPager pager = gallery.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Gallery", ((TextView) gallery.findViewById(R.id.txtheadernamegallery)).getText().toString());
        assertHomeAndBack(gallery, R.id.imghomegallery, R.id.imgBackgallery);

        // Without pos, the pager starts at page 0.
        ViewPager first = open(GalleryImageViewActivity.class, new Intent().putExtra("img_list", images)).findViewById(R.id.viewPager);
        assertEquals(0, first.getCurrentItem());
    }
}
