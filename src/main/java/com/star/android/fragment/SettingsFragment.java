/*
 * Builds the settings screen from fragment_settings and, only when an activity is attached, wires
 * three groups of views: outbound link rows, notification switches and a font-size picker. The
 * switch and font groups each read their preference file once to set the starting view state. They
 * then register listeners that write string values back with commit(), "true"/"false" for switches
 * and "16"/"18"/"22" for font size. The master switch and the seven category switches drive each
 * other through their listeners, and every switch change ends with a call to Request.oneSignal.
 * The Facebook row builds its target through getFacebookPageURL, which reads static fields that
 * the click handler assigns just before the call.
 */
package com.star.android.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.star.android.R;
import com.star.android.api.Request;
import com.star.android.util.TWTextView;
import com.star.android.util.Utility;

/**
 * Settings screen that links to the news outlet's social accounts and store pages, and keeps the
 * notification category switches and font size choice in the "bildirimler" and "font" preference
 * files. Both files are opened in MODE_PRIVATE and store only strings.
 */
public class SettingsFragment extends Fragment {
    /**
     * Filled once in onCreateView with the installed versionName, or left empty if the package
     * lookup fails.
     */
    TWTextView txt_version;
    /**
     * Clickable rows wired in socialMedia(); each opens an external VIEW or SEND intent and none
     * of them changes stored state.
     */
    private RelativeLayout twitter, facebook, instagram, google_plus, oyla, paylas;
    /**
     * sw_bildirimler is the master switch stored under "tümü"; the seven others map to their own
     * keys in "bildirimler". Two keys are spelled differently from their fields: sw_tekneloji uses
     * "teknoloji" and sw_dünya uses "dunya".
     */
    private Switch sw_bildirimler, sw_sondakika, sw_spor, sw_siyaset, sw_tekneloji, sw_ekonomi, sw_dünya, sw_yasam;
    /**
     * Font-size choices for 16, 18 and 22; the chosen one is coloured black and the other two
     * fontcolor, so exactly one looks selected after any click.
     */
    TWTextView txt_onaltı, txt_onsekiz, txt_yirmiiki;
    /**
     * Static and shared by every instance; it is empty until the Facebook row is first clicked,
     * which assigns it right before getFacebookPageURL reads it.
     */
    public static String FACEBOOK_PAGE_ID;
    public static String FACEBOOK_URL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        twitter = v.findViewById(R.id.rl_twitter);
        facebook = v.findViewById(R.id.rl_facebook);
        instagram = v.findViewById(R.id.rl_instagram);
        google_plus = v.findViewById(R.id.rl_googlepls);
        oyla = v.findViewById(R.id.rl_oyla);
        paylas = v.findViewById(R.id.rl_paylas);
        txt_version = v.findViewById(R.id.txt_version);

        sw_bildirimler = v.findViewById(R.id.sw_bildirimler);
        sw_sondakika = v.findViewById(R.id.sw_sondakika);
        sw_spor = v.findViewById(R.id.sw_spor);
        sw_siyaset = v.findViewById(R.id.sw_siyaset);
        sw_tekneloji = v.findViewById(R.id.sw_tekneloji);
        sw_ekonomi = v.findViewById(R.id.sw_ekonomi);
        sw_dünya = v.findViewById(R.id.sw_dünya);
        sw_yasam = v.findViewById(R.id.sw_yasam);

        txt_onaltı = v.findViewById(R.id.txt_onaltı);
        txt_onsekiz = v.findViewById(R.id.txt_onsekiz);
        txt_yirmiiki = v.findViewById(R.id.txt_yirmiiki);

        // The three setup helpers call getActivity() without their own checks, so they run only
        // inside this guard; if it is null the inflated view comes back with no listeners and no
        // stored state shown.
        if (getActivity() != null) {
            try {
                // Looks up this app's own package with flags 0; the label is "Versiyon" followed
                // by two spaces and the versionName.
                txt_version.setText("Versiyon  " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup leaves the label blank rather than showing a partial string.
                txt_version.setText("");
            }

            // Each helper registers listeners on fields assigned above, so all findViewById calls
            // must come first.
            socialMedia();
            switchControl();
            fontSize();

            // Logs a screen view under the name "Ayarlar" through the shared Utility instance.
            Utility.INSTANCE.analyticsOnViewLog(getActivity(), "Ayarlar");
        }

        return v;
    }

    /**
     * Reads the saved size once to colour the three labels, then adds click handlers that recolour
     * them and save the new size. The stored value is read only for highlighting here; any other
     * effect of "fontSize" lies outside this fragment.
     */
    private void fontSize() {

        SharedPreferences sp = getActivity().getSharedPreferences("font", Context.MODE_PRIVATE);
        // A missing key returns the "" default, which falls into the else branch below.
        String fontSize = sp.getString("fontSize", "");

        // A stored value other than "16", "18" or "22" matches no inner branch, so the labels keep
        // their layout colours.
        if (fontSize != null && !fontSize.equals("")) {
            if (fontSize.equals("16")) {
                txt_onaltı.setTextColor(getResources().getColor(R.color.black));
                txt_onsekiz.setTextColor(getResources().getColor(R.color.fontcolor));
                txt_yirmiiki.setTextColor(getResources().getColor(R.color.fontcolor));
            } else if (fontSize.equals("18")) {
                txt_onaltı.setTextColor(getResources().getColor(R.color.fontcolor));
                txt_onsekiz.setTextColor(getResources().getColor(R.color.black));
                txt_yirmiiki.setTextColor(getResources().getColor(R.color.fontcolor));
            } else if (fontSize.equals("22")) {
                txt_onaltı.setTextColor(getResources().getColor(R.color.fontcolor));
                txt_onsekiz.setTextColor(getResources().getColor(R.color.fontcolor));
                txt_yirmiiki.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            // With nothing saved, 18 is shown as selected; this highlight is not written back, so
            // the key stays empty until a label is clicked.
            txt_onaltı.setTextColor(getResources().getColor(R.color.fontcolor));
            txt_onsekiz.setTextColor(getResources().getColor(R.color.black));
            txt_yirmiiki.setTextColor(getResources().getColor(R.color.fontcolor));
        }


        // Each of the three handlers does the same two steps for its own size: highlight this
        // label, then save its number as a string.
        txt_onaltı.setOnClickListener(view -> {
            txt_onaltı.setTextColor(getResources().getColor(R.color.black));
            txt_onsekiz.setTextColor(getResources().getColor(R.color.fontcolor));
            txt_yirmiiki.setTextColor(getResources().getColor(R.color.fontcolor));

            SharedPreferences sp1 = getActivity().getSharedPreferences("font", Context.MODE_PRIVATE);
            SharedPreferences.Editor userEdit = sp1.edit();
            userEdit.putString("fontSize", "16");
            // commit() writes synchronously, so the value is on disk before the handler returns
            // and a later read of "font" sees it.
            userEdit.commit();

        });

        txt_onsekiz.setOnClickListener(view -> {
            txt_onaltı.setTextColor(getResources().getColor(R.color.fontcolor));
            txt_onsekiz.setTextColor(getResources().getColor(R.color.black));
            txt_yirmiiki.setTextColor(getResources().getColor(R.color.fontcolor));

            SharedPreferences sp1 = getActivity().getSharedPreferences("font", Context.MODE_PRIVATE);
            SharedPreferences.Editor userEdit = sp1.edit();
            userEdit.putString("fontSize", "18");
            userEdit.commit();

        });

        txt_yirmiiki.setOnClickListener(view -> {
            txt_onaltı.setTextColor(getResources().getColor(R.color.fontcolor));
            txt_onsekiz.setTextColor(getResources().getColor(R.color.fontcolor));
            txt_yirmiiki.setTextColor(getResources().getColor(R.color.black));

            SharedPreferences sp1 = getActivity().getSharedPreferences("font", Context.MODE_PRIVATE);
            SharedPreferences.Editor userEdit = sp1.edit();
            userEdit.putString("fontSize", "22");
            userEdit.commit();

        });

    }

    /**
     * Restores the eight switches from "bildirimler", then attaches listeners. Listeners are added
     * only after the restore, so the setChecked calls here neither write preferences nor call
     * Request.oneSignal.
     */
    private void switchControl() {

        SharedPreferences sp = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
        // Every key defaults to "", which stands for never set; an unset key is treated as on.
        String tümü = sp.getString("tümü", "");
        String sondakika = sp.getString("sondakika", "");
        String spor = sp.getString("spor", "");
        String siyaset = sp.getString("siyaset", "");
        String teknoloji = sp.getString("teknoloji", "");
        String ekonomi = sp.getString("ekonomi", "");
        String dunya = sp.getString("dunya", "");
        String yasam = sp.getString("yasam", "");

        // An unset master value ("") counts as on. For example, on first launch every key is "",
        // so the master and all seven categories start checked.
        if (tümü.equals("true") || tümü == null || tümü.equals("")) {
            sw_bildirimler.setChecked(true);

            // Each category follows the same three-way rule: "true" checks it, "false" clears it,
            // and "" checks it. Any other stored string matches no branch and leaves the switch in
            // its layout state.
            if (!sondakika.equals("") && sondakika != null && sondakika.equals("true"))
                sw_sondakika.setChecked(true);

            else if (!sondakika.equals("") && sondakika != null && sondakika.equals("false"))
                sw_sondakika.setChecked(false);

            else if (sondakika.equals("") || sondakika == null)
                sw_sondakika.setChecked(true);


            if (!spor.equals("") && spor != null && spor.equals("true"))
                sw_spor.setChecked(true);

            else if (!spor.equals("") && spor != null && spor.equals("false"))
                sw_spor.setChecked(false);

            else if (spor.equals("") || spor == null)
                sw_spor.setChecked(true);

            if (!siyaset.equals("") && siyaset != null && siyaset.equals("true"))
                sw_siyaset.setChecked(true);

            else if (!siyaset.equals("") && siyaset != null && siyaset.equals("false"))
                sw_siyaset.setChecked(false);

            else if (siyaset.equals("") || siyaset == null)
                sw_siyaset.setChecked(true);

            if (!teknoloji.equals("") && teknoloji != null && teknoloji.equals("true"))
                sw_tekneloji.setChecked(true);
            else if (!teknoloji.equals("") && teknoloji != null && teknoloji.equals("false"))
                sw_tekneloji.setChecked(false);
            else if (teknoloji.equals("") || teknoloji == null)
                sw_tekneloji.setChecked(true);

            if (!ekonomi.equals("") && ekonomi != null && ekonomi.equals("true"))
                sw_ekonomi.setChecked(true);

            else if (!ekonomi.equals("") && ekonomi != null && ekonomi.equals("false"))
                sw_ekonomi.setChecked(false);

            else if (ekonomi.equals("") || ekonomi == null)
                sw_ekonomi.setChecked(true);


            if (!dunya.equals("") && dunya != null && dunya.equals("true"))
                sw_dünya.setChecked(true);

            else if (!dunya.equals("") && dunya != null && dunya.equals("false"))
                sw_dünya.setChecked(false);

            else if (dunya.equals("") || dunya == null)
                sw_dünya.setChecked(true);


            if (!yasam.equals("") && yasam != null && yasam.equals("true"))
                sw_yasam.setChecked(true);

            else if (!yasam.equals("") && yasam != null && yasam.equals("false"))
                sw_yasam.setChecked(false);

            else if (yasam.equals("") || yasam == null)
                sw_yasam.setChecked(true);

        } else if (tümü.equals("false")) {
            // A stored master "false" clears every category whatever its own key says. The
            // category keys themselves are not rewritten here, so they keep their stored values.
            sw_bildirimler.setChecked(false);
            sw_sondakika.setChecked(false);
            sw_spor.setChecked(false);
            sw_siyaset.setChecked(false);
            sw_tekneloji.setChecked(false);
            sw_ekonomi.setChecked(false);
            sw_yasam.setChecked(false);
            sw_dünya.setChecked(false);
        }


        // Turning the master on only stores "tümü"="true" and leaves the categories as they are.
        // Turning it off first clears all seven categories, and each of those that was on fires
        // its own listener and stores its own "false".
        sw_bildirimler.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked)  {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("tümü", "true");
                userEdit.commit();

            } else {

                // Each setChecked(false) here fires that category's listener only if it was
                // checked, so one master toggle can cause up to seven extra writes and
                // Request.oneSignal calls before the master's own write.
                sw_sondakika.setChecked(false);
                sw_spor.setChecked(false);
                sw_siyaset.setChecked(false);
                sw_tekneloji.setChecked(false);
                sw_ekonomi.setChecked(false);
                sw_yasam.setChecked(false);
                sw_dünya.setChecked(false);

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("tümü", "false");
                userEdit.commit();
            }

            // Called after the commit, so any read of "bildirimler" made during this call sees the
            // new value.
            Request.oneSignal(getActivity());
        });


        // The seven category listeners share one pattern. Turning a category on stores it as
        // "true", also stores "tümü"="true", and checks the master. Turning it off stores only
        // that category's "false" and leaves the master alone.
        sw_sondakika.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("sondakika", "true");
                userEdit.putString("tümü", "true");
                userEdit.commit();

                // Checking the master here fires its listener only if it was off; that listener
                // writes "tümü"="true" again and makes a second Request.oneSignal call.
                sw_bildirimler.setChecked(true);

            } else {
                // Turning the last category off does not switch the master off, so the master can
                // stay on with every category off.
                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("sondakika", "false");
                userEdit.commit();
            }

            // Reached on both branches, so each change to this switch causes at least one
            // Request.oneSignal call.
            Request.oneSignal(getActivity());
        });


        sw_spor.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("spor", "true");
                userEdit.putString("tümü", "true");
                userEdit.commit();

                sw_bildirimler.setChecked(true);
            } else {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("spor", "false");
                userEdit.commit();
            }

            Request.oneSignal(getActivity());
        });


        sw_siyaset.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("siyaset", "true");
                userEdit.putString("tümü", "true");
                userEdit.commit();

                sw_bildirimler.setChecked(true);
            } else {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("siyaset", "false");
                userEdit.commit();
            }

            Request.oneSignal(getActivity());
        });

        // Saved under "teknoloji", which is a different spelling from the field name.
        sw_tekneloji.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("teknoloji", "true");
                userEdit.putString("tümü", "true");
                userEdit.commit();

                sw_bildirimler.setChecked(true);
            } else {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("teknoloji", "false");
                userEdit.commit();
            }

            Request.oneSignal(getActivity());
        });


        sw_ekonomi.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("ekonomi", "true");
                userEdit.putString("tümü", "true");
                userEdit.commit();

                sw_bildirimler.setChecked(true);
            } else {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("ekonomi", "false");
                userEdit.commit();
            }

            Request.oneSignal(getActivity());
        });


        sw_yasam.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("yasam", "true");
                userEdit.putString("tümü", "true");
                userEdit.commit();

                sw_bildirimler.setChecked(true);
            } else {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("yasam", "false");
                userEdit.commit();
            }

            Request.oneSignal(getActivity());
        });


        // Saved under "dunya", without the ü that appears in the field name.
        sw_dünya.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("dunya", "true");
                userEdit.putString("tümü", "true");
                userEdit.commit();

                sw_bildirimler.setChecked(true);
            } else {

                SharedPreferences sp1 = getActivity().getSharedPreferences("bildirimler", Context.MODE_PRIVATE);
                SharedPreferences.Editor userEdit = sp1.edit();
                userEdit.putString("dunya", "false");
                userEdit.commit();
            }

            Request.oneSignal(getActivity());
        });

    }

    /**
     * Binds the six link rows. Only the Instagram row catches a missing handler; the other rows
     * call startActivity directly.
     */
    private void socialMedia() {

        instagram.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://www.instagram.com/_u/examplenews/");
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

            // Restricting the intent to the Instagram app's package makes startActivity throw
            // ActivityNotFoundException when that app is absent, which the catch below turns into
            // a plain web link.
            likeIng.setPackage("com.instagram.android");

            try {
                startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                // The fallback uses the profile URL without the "_u/" path segment and no package,
                // so any browser can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplenews/")));
            }
        });

        facebook.setOnClickListener(v -> {

            // Both statics are set on every click before getFacebookPageURL reads them. If they
            // were still null, string concatenation there would embed the text "null".
            FACEBOOK_URL = "https://www.facebook.com/examplenews/";
            FACEBOOK_PAGE_ID = "http://www.news.example/";

            Intent intent = new Intent(Intent.ACTION_VIEW);
            String facebookUrl = getFacebookPageURL(getActivity());
            intent.setData(Uri.parse(facebookUrl));
            startActivity(intent);
        });

        // This and the next two rows open fixed web URLs with no package restriction.
        twitter.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplenews"))));

        google_plus.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+examplenewspaper"))));

        // Opens this app's store listing page.
        oyla.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.newsapp"))));

        paylas.setOnClickListener(v -> {
            // The shared text is two store links joined by two spaces, sent as text/plain.
            String shareBody = "https://play.google.com/store/apps/details?id=com.example.newsapp" + "  " + "https://itunes.apple.com/us/app/example-news/idAPP_STORE_ID?ls=1&mt=8";
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Wrapping the intent in a chooser shows the app picker every time; the chooser title
            // is empty.
            startActivity(Intent.createChooser(sharingIntent, ""));

        });
    }

    /**
     * Picks a Facebook link form from the installed app's versionCode. It needs FACEBOOK_URL and
     * FACEBOOK_PAGE_ID set first, and it has no state of its own beyond those statics.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // A NameNotFoundException here means the Facebook app is not installed, which is
            // handled in the catch.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Without the app, the caller gets the https page URL, which a browser can open.
            return FACEBOOK_URL; //normal web url
        }
    }
}
