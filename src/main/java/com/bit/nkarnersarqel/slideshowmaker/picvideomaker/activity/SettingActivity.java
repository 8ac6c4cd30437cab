/*
 * Settings screen for the slideshow maker that mainly launches outside destinations. onCreate
 * inflates the layout, binds every view, applies two asset fonts, gives each row a click listener
 * and shows the installed version name. Each listener calls one helper that builds an Intent for a
 * browser, mail app, share chooser, store page or social app. The mail, share, store and URL
 * helpers catch and log any failure, so a missing handler does not crash the screen. Entry and
 * exit both use the same fade animation pair.
 */
package com.bit.nkarnersarqel.slideshowmaker.picvideomaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bit.nkarnersarqel.slideshowmaker.picvideomaker.AndroidPlugin;
import com.bit.nkarnersarqel.slideshowmaker.picvideomaker.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

public class SettingActivity extends AppCompatActivity {

    /**
     * View references are assigned only in onCreate, after setContentView, and stay null until
     * then.
     */
    public TextView txtTitle, txtRateUs,txtShareApp, txtMoreApps, txtFeedback, txtVersion, vcode,txtCopyRightPolicy,txtTermsOfService,txtPrivacyPolicy,txtSongRequest,txtFollowUs,txtInstagram,txtFacebook,txtYouTube;
    public ImageView back, ishare, irate, ifeed, imore, icopy, iterms, iprivacy,iversion,isongRequest;
    public RelativeLayout shareapp,rateus, feedback, moreapps ,copyright ,terms, privacy,songRequest,facebook,instagram,youtube;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fade pair is applied on entry here, and onBackPressed applies the same pair when
        // leaving, so both transitions match.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_setting);

        // These lookups must follow setContentView, because findViewById before it returns null
        // and the setTypeface calls below would throw.
        txtTitle = findViewById(R.id.txtTitle);
        txtRateUs = findViewById(R.id.txtRateUs);
        txtShareApp = findViewById(R.id.txtShareApp);
        txtMoreApps = findViewById(R.id.txtMoreApps);
        txtFeedback = findViewById(R.id.txtFeedback);
        txtVersion = findViewById(R.id.txtVersion);
        vcode = findViewById(R.id.version_code);
        txtCopyRightPolicy = findViewById(R.id.txtCopyRightPolicy);
        txtTermsOfService = findViewById(R.id.txtTermsOfService);
        txtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);
        txtSongRequest = findViewById(R.id.txtSongRequest);
        txtFollowUs = findViewById(R.id.txtFollowUs);
        txtInstagram = findViewById(R.id.txtInstagram);
        txtFacebook = findViewById(R.id.txtFacebook);
        txtYouTube = findViewById(R.id.txtYouTube);

        back = findViewById(R.id.setting_back);
        ishare = findViewById(R.id.setting_share_icon);
        irate = findViewById(R.id.setting_rate_icon);
        ifeed = findViewById(R.id.setting_feedback_icon);
        imore = findViewById(R.id.setting_more_icon);
        icopy = findViewById(R.id.setting_copyright_icon);
        iterms = findViewById(R.id.setting_terms_icon);
        iprivacy = findViewById(R.id.setting_privacy_icon);
        isongRequest = findViewById(R.id.setting_SongRequest_icon);

        shareapp = findViewById(R.id.setting_share_rl);
        rateus = findViewById(R.id.setting_rate_rl);
        feedback = findViewById(R.id.setting_feedback_rl);
        moreapps = findViewById(R.id.setting_moreapps_rl);
        copyright = findViewById(R.id.setting_copyright_rl);
        terms = findViewById(R.id.setting_terms_rl);
        privacy = findViewById(R.id.setting_privacy_rl);
        iversion = findViewById(R.id.setting_version_icon);
        songRequest = findViewById(R.id.setting_SongRequest_rl);
        facebook = findViewById(R.id.setting_Facebook_rl);
        instagram = findViewById(R.id.setting_Instagram_rl);
        youtube = findViewById(R.id.setting_YouTube_rl);

        //        Title font
        Typeface t = Typeface.createFromAsset(getAssets(), "fonts/merriweather_bold.ttf");
        // A single Typeface per style is created and shared by every label, instead of one per
        // view.
        txtTitle.setTypeface(t, Typeface.BOLD);
//        Normal font
        Typeface tl = Typeface.createFromAsset(getAssets(), "fonts/merriweather.ttf");
        txtRateUs.setTypeface(tl, Typeface.NORMAL);
        txtShareApp.setTypeface(tl, Typeface.NORMAL);
        txtMoreApps.setTypeface(tl, Typeface.NORMAL);
        txtFeedback.setTypeface(tl, Typeface.NORMAL);
        txtVersion.setTypeface(tl, Typeface.NORMAL);
        vcode.setTypeface(tl, Typeface.NORMAL);
        txtCopyRightPolicy.setTypeface(tl, Typeface.NORMAL);
        txtTermsOfService.setTypeface(tl, Typeface.NORMAL);
        txtPrivacyPolicy.setTypeface(tl, Typeface.NORMAL);
        txtSongRequest.setTypeface(tl, Typeface.NORMAL);
        txtYouTube.setTypeface(tl, Typeface.NORMAL);
        txtFacebook.setTypeface(tl, Typeface.NORMAL);
        txtFollowUs.setTypeface(tl, Typeface.NORMAL);
        txtInstagram.setTypeface(tl, Typeface.NORMAL);

//        backbutton
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow goes through onBackPressed, so it finishes with the
                // same fade as the system back key.
                onBackPressed();
            }
        });
//        shareapp
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareapp();
            }
        });
//        rateus
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUs();
            }
        });
//        feedback
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback();
            }
        });
//        moreapps
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store, policy and YouTube links all go through gotourl, which logs a failure
                // such as no browser instead of crashing.
                gotourl("https://play.google.com/store/apps/developer?id=Example+Developer");
            }
        });
//        copyright
        copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotourl("https://app-policies.example/app/copyright_policy.html");
            }
        });
//        terms
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotourl("https://app-policies.example/app/terms_of_service.html");
            }
        });
//        privacy
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotourl("https://app-policies.example/app/privacy_policy.html");
            }
        });
        //        songRequest
        songRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songRequest();
            }
        });
        //        facebook
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFacebookInstalled())
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/example.page"));
                    startActivity(intent);

                }
            }
        });
        //        instagram
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://instagram.com/_u/example_account");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Pinning the package makes the Intent resolve only to the Instagram app, and the
                // _u path opens the profile inside it.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/example_account")));
                }
            }
        });
        //        youtube
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target URL is the AndroidPlugin.YouTube constant rather than a literal like
                // the other rows.
                gotourl(AndroidPlugin.YouTube);
            }
        });
        //    Version
        try {
            // Flag 0 requests no extra package details, since only versionName is needed. If the
            // lookup fails, the label keeps whatever text the layout gave it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            vcode.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the Facebook package exists and its enabled flag is set, so a
     * disabled app falls back to the web link.
     */
    public boolean isFacebookInstalled()
    {
        boolean installed = false;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            installed = info.enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide.with on the application context returns the app-wide request manager, so this
        // pauses image requests across the app rather than only this screen.
        Glide.with(getApplicationContext()).pauseRequests();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called after finish so that the fade applies to the closing
        // transition of this activity.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opens any string as an ACTION_VIEW URI. A parse or resolution failure is caught and logged,
     * and nothing is shown to the user.
     */
    public void gotourl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
//Feedback
    public void feedback() {
        try {
            // The version name is read again here instead of from the vcode label, so the mail
            // body does not depend on onCreate's lookup having succeeded.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            // ACTION_SENDTO with a mailto: URI limits the choice to email apps. Recipient, subject
            // and body are each percent-encoded separately before being joined into the query.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // The body adds diagnostics after the prompt: app version, Android release, the
            // default locale's display language and the time zone ID. For example, an English
            // locale gives "English" and a zone like UTC gives "UTC".
            String uriText = "mailto:" + Uri.encode("feedback@mail.example") + "?subject=" +
                    Uri.encode("App: Pic Video Maker : Slideshow Maker Music Bit Master") + "&body=" +
                    Uri.encode
                            (
                                    "Give Your Valuable Feedback \n\n\n\n" +
                                            " Version : " + version + "\n" +
                                            " Android OS : " + Build.VERSION.RELEASE + "\n" +
                                            " Language: " + Locale.getDefault().getDisplayLanguage() + "\n" +
                                            " TimeZone: " + TimeZone.getDefault().getID()
                            );

            uriText = uriText.replaceAll("\\n", "\n");
            emailIntent.setData(Uri.parse(uriText));
            startActivity(emailIntent);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
//    NEW THEME REQUEST MAIL VIA SETTINGS PAGE
    public void songRequest() {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // Works like feedback, except that " New Theme Request" is appended to the encoded
            // subject as raw text, and the body carries no device details.
            String uriText = "mailto:" + Uri.encode("feedback@mail.example") + "?subject=" +
                    Uri.encode("App: Pic Video Maker : Slideshow Maker Music Bit Master") + " New Theme Request&body=" +
                    Uri.encode(String.valueOf(Html.fromHtml("Write theme name or category name here \n\n\n")));
            uriText = uriText.replaceAll("\\n", "\n");
            emailIntent.setData(Uri.parse(uriText));
            startActivity(emailIntent);

        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    public void shareapp() {
        // The banner image is expected in AndroidPlugin's image folder. When the file is missing,
        // AndroidPlugin.loadimage is asked to provide it before the share Intent is built.
        String fullPath = AndroidPlugin.GetImagePath() + "PicVideoMakerBanner.jpg";
        File mediaFile = new File(fullPath);
        if (!mediaFile.exists())
        {
            AndroidPlugin.loadimage(SettingActivity.this);
        }
        try {
            // The authority must equal the package name plus ".fileprovider" as declared for the
            // provider. getUriForFile throws if the path is outside the provider's configured
            // paths, and that is caught below.
            Uri uriToImage = FileProvider.getUriForFile(SettingActivity.this, getPackageName() + ".fileprovider", new File(fullPath));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/jpg");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "App: Pic Video Maker : Slideshow Maker Music Bit Master");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "App: Pic Video Maker : Slideshow Maker Music Bit Master" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() +  "\n");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            // createChooser always shows the picker, even when a default share target is set.
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
//    rateus
public void rateUs() {
    try {
        // The listing URL is built from the runtime package name, so for a package a.b the link
        // ends in details?id=a.b. An https link opens in the store app when it handles such links,
        // and otherwise in a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    } catch (Exception e) {
        Log.e("error", e.toString());
    }
}
}
