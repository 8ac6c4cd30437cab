/*
 * Robolectric tests that open SettingActivity through the package's launch intent and check what
 * each row does. The helpers click a row and pop the next intent the shadow recorded, so the tests
 * check intents without opening other apps. The tests cover fonts and version, fade on back,
 * banner sharing, store and policy links, feedback and theme-request mail, the Facebook and
 * Instagram app-or-web choice, and pausing Glide when the screen is destroyed.
 */
package com.bit.nkarnersarqel.slideshowmaker.picvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.bit.nkarnersarqel.slideshowmaker.picvideomaker.AndroidPlugin;
import com.bit.nkarnersarqel.slideshowmaker.picvideomaker.R;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTypeface;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The package name appears in the store links and in the FileProvider authority checked below,
     * so it must match the app id.
     */
    private static final String PACKAGE = "com.bit.nkarnersarqel.slideshowmaker.picvideomaker";
    /**
     * Both the share intent and the mail subjects use this subject, and the theme request adds a
     * suffix to it.
     */
    private static final String SUBJECT = "App: Pic Video Maker : Slideshow Maker Music Bit Master";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen as the launcher does, through the app's launch intent. */
    private ActivityController<SettingActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        // This proves the manifest makes SettingActivity the launcher entry before anything else
        // is checked.
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // setup() moves the activity through create, start and resume, so click listeners and
        // fonts are in place.
        return Robolectric.buildActivity(SettingActivity.class, intent).setup();
    }

    private static Intent click(SettingActivity activity, View row) {
        row.performClick();
        // Each call takes the recorded intent off the queue, so repeated clicks in one test see
        // their own intent; it gives null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ShadowTypeface.FontDesc font(Typeface typeface) {
        return shadowOf(typeface).getFontDescription();
    }

    @Test
    public void launcherOpensSettingsWithFontsAndVersion() {
        SettingActivity activity = launch().get();

        assertEquals("1.0", activity.vcode.getText().toString());
        // The title must use the bold asset with the BOLD style, while other rows only need the
        // regular family path.
        assertEquals(new ShadowTypeface.FontDesc("fonts/merriweather_bold.ttf", Typeface.BOLD),
                font(activity.txtTitle.getTypeface()));
        assertEquals("fonts/merriweather.ttf", font(activity.txtInstagram.getTypeface()).getFamilyName());
    }

    @Test
    public void backIconAndSystemBackFinishWithFade() {
        SettingActivity byIcon = launch().get();
        // The recorded transition is reset to 0,0 first, so the fade assertion passes only if the
        // back handling itself sets fade_in and fade_out.
        byIcon.overridePendingTransition(0, 0);
        byIcon.back.performClick();
        assertFinishedWithFade(byIcon);

        SettingActivity bySystem = launch().get();
        bySystem.overridePendingTransition(0, 0);
        bySystem.onBackPressed();
        assertFinishedWithFade(bySystem);
    }

    private static void assertFinishedWithFade(SettingActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void shareAppWritesBannerAndSharesItThroughChooser() {
        File banner = new File(AndroidPlugin.GetImagePath() + "PicVideoMakerBanner.jpg");
        // The banner is deleted before launch, so a non-zero length afterward shows that the click
        // wrote the file.
        banner.delete();
        SettingActivity activity = launch().get();

        Intent chooser = click(activity, activity.shareapp);

        assertTrue(banner.length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(SUBJECT, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + PACKAGE));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI from the app's FileProvider with a read grant, not
        // as a file path.
        assertEquals("content", stream.getScheme());
        assertEquals(PACKAGE + ".fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/PicVideoMakerBanner.jpg"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void rateUsOpensStoreListing() {
        SettingActivity activity = launch().get();

        Intent intent = click(activity, activity.rateus);

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, intent.getDataString());
    }

    @Test
    public void linksOpenTheirPages() {
        SettingActivity activity = launch().get();

        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                click(activity, activity.moreapps).getDataString());
        assertEquals("https://app-policies.example/app/copyright_policy.html",
                click(activity, activity.copyright).getDataString());
        assertEquals("https://app-policies.example/app/terms_of_service.html",
                click(activity, activity.terms).getDataString());
        assertEquals("https://app-policies.example/app/privacy_policy.html",
                click(activity, activity.privacy).getDataString());
        assertEquals(AndroidPlugin.YouTube, click(activity, activity.youtube).getDataString());
    }

    @Test
    public void linkWithNoAppToOpenItIsOnlyLogged() {
        SettingActivity activity = launch().get();
        // With activity checks on, starting an intent that no activity resolves throws; the screen
        // catches it, so nothing is recorded and an "error" log appears.
        shadowOf(app).checkActivities(true);

        assertNull(click(activity, activity.privacy));
        assertFalse(ShadowLog.getLogsForTag("error").isEmpty());
    }

    @Test
    public void feedbackMailsVersionAndDevice() {
        // The locale and time zone are set before launch because the mail body records them, for
        // example "Language: Deutsch" and "TimeZone: Asia/Tokyo".
        Locale.setDefault(Locale.GERMANY);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        SettingActivity activity = launch().get();

        Intent intent = click(activity, activity.feedback);

        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // No spaces means the subject and body are encoded in the mailto URI, which MailTo.parse
        // then decodes for the checks below.
        assertFalse(intent.getDataString().contains(" "));
        MailTo mail = MailTo.parse(intent.getDataString());
        assertEquals("feedback@mail.example", mail.getTo());
        assertEquals(SUBJECT, mail.getSubject());
        assertTrue(mail.getBody().contains(" Version : 1.0\n Android OS : " + Build.VERSION.RELEASE
                + "\n Language: Deutsch\n TimeZone: Asia/Tokyo"));
    }

    @Test
    public void themeRequestMailsRequestSubjectAndBody() {
        SettingActivity activity = launch().get();

        Intent intent = click(activity, activity.songRequest);

        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        MailTo mail = MailTo.parse(intent.getDataString());
        assertEquals("feedback@mail.example", mail.getTo());
        assertEquals(SUBJECT + " New Theme Request", mail.getSubject());
        assertTrue(mail.getBody().contains("Write theme name or category name here"));
    }

    @Test
    public void facebookOpensAppOnlyWhenInstalledAndEnabled() {
        SettingActivity activity = launch().get();
        String web = "https://www.facebook.com/example.page";
        assertEquals(web, click(activity, activity.facebook).getDataString());

        installFacebook(false);
        assertEquals(web, click(activity, activity.facebook).getDataString());

        // Installing again under the same package name replaces the disabled entry.
        installFacebook(true);
        assertEquals("fb://page/000000000000000", click(activity, activity.facebook).getDataString());
    }

    private void installFacebook(boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void instagramOpensAppElseWeb() {
        SettingActivity activity = launch().get();
        // Without activity checks, the package-targeted intent counts as started, so the
        // app-specific "_u" link is recorded.
        Intent inApp = click(activity, activity.instagram);
        assertEquals("com.instagram.android", inApp.getPackage());
        assertEquals("http://instagram.com/_u/example_account", inApp.getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example_account"));
        // Only the plain web URL gets a resolve entry; once checks are on, the package-targeted
        // intent fails and the screen falls back to the web intent with no package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        Intent fallback = click(activity, activity.instagram);
        assertNull(fallback.getPackage());
        assertEquals("http://instagram.com/example_account", fallback.getDataString());
    }

    @Test
    public void leavingScreenPausesAppGlideRequests() {
        ActivityController<SettingActivity> controller = launch();
        assertFalse(Glide.with(app).isPaused());

        // Running the full teardown is what leads to the application-scoped Glide requests being
        // paused, as the next assertion checks.
        controller.pause().stop().destroy();

        assertTrue(Glide.with(app).isPaused());
    }
}
