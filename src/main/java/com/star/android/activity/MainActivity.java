/*
 * Hosts the app's main screen: a fragment container with a four-tab bottom bar, a slide-in search
 * bar and a left sliding menu showing weather, prayer-time and market figures. onCreate registers
 * for push messages and requests review info, then builds the interactive UI only when a
 * connection is available; otherwise it shows a no-connection dialog and wires nothing else. The
 * menu reads its data from static lists on Request, so those lists must be filled before this
 * activity is created. Tab clicks swap fragments in main_framelayout and recolour the bar so that
 * only the selected tab is dark.
 */
package com.star.android.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.star.android.R;
import com.star.android.adapter.CategoryBarAdapters;
import com.star.android.adapter.FinansAdapter;
import com.star.android.adapter.LeftAdapter;
import com.star.android.api.Request;
import com.star.android.fragment.AuthorFragment;
import com.star.android.fragment.GalleryFragment;
import com.star.android.fragment.HomeFragment;
import com.star.android.fragment.SettingsFragment;
import com.star.android.slidingmenu.SlidingMenu;
import com.star.android.util.DialogUtil;
import com.star.android.util.NavigationUtil;
import com.star.android.util.TWEditText;
import com.star.android.util.Utility;
import com.star.android.util.Validations;

/**
 * Most view fields are looked up in onCreate's connected branch, so they stay null when the device
 * is offline at launch.
 */
public class MainActivity extends AppCompatActivity {

    public static CategoryBarAdapters categoryBarAdapters;
    private LeftAdapter leftBarAdapters;
    private SlidingMenu menu;
    /**
     * Set true in onStart and false only in onDestroy, so it stays true while the activity is
     * stopped in the background.
     */
    static boolean active = false;
    ImageButton search_icon, menu_icon;
    private RelativeLayout relativelayout_topmenu;
    FrameLayout frameLayout;
    /**
     * Focus sink: search and cancel move focus here so the search field loses it.
     */
    private EditText clear_focus;
    FinansAdapter finansAdapter;
    private RelativeLayout relative_home,relative_author,relative_gallery,relative_settings;
    private ImageView iv_home,iv_author,iv_settings,iv_gallery,iv_cloud,iv_mosque;
    private TextView tv_home,tv_author,tv_gallery,tv_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        frameLayout = findViewById(R.id.main_framelayout);
        search_icon = findViewById(R.id.search_icon);
        relativelayout_topmenu = findViewById(R.id.relativelayout_topmenu);
        clear_focus = findViewById(R.id.clear_focus);

        // Fetches the push instance token asynchronously and only logs it; the listener is tied to
        // this activity's lifecycle.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            Log.e("newToken",newToken);
        });

        // Subscribes the device to the shared push topic on every launch and logs success only;
        // failures are not observed.
        FirebaseMessaging.getInstance().subscribeToTopic("starall-app").addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("TOPIC","Topic: Successfully Registered!");
            }
        });

        // Runs regardless of connectivity, before the connection check below.
        showRateApp();

        // The four setup calls run only when connected; homeFragment must precede clickFragments
        // because both rely on the same tab views and homeFragment paints the initial selection.
        if(Utility.INSTANCE.isConnected(this)){
            homeFragment();
            searchButton();
            clickFragments();
            setSlidingMenu();

        } else{
            // Offline path: no fragment, search, tab or menu listeners are installed, so the
            // screen stays inert.
            DialogUtil.showNoInternetConnectionDialog(MainActivity.this,null);
        }

    }

    // Requests the review info only; the review flow itself is not launched.
    public void showRateApp(){

        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The callback runs asynchronously after the request completes; on failure only a debug
        // log is written.
        request.addOnCompleteListener(task -> {

            if (task.isSuccessful()){
                ReviewInfo reviewInfo = task.getResult();
            }
            else{
                Log.d("degerlendirmeError","Değerlendirme gösterilemedi.");
            }
        });
    }

    /**
     * Builds the left sliding menu, binds its list to Request.leftMenuItemses and fills the header
     * widgets from the static weather, prayer and finance lists, each block skipped when its outer
     * list is empty.
     */
    public void setSlidingMenu() {

        menu = new SlidingMenu(this);
        menu.setMode(0);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.setShadowWidth(6);
        menu.attachToActivity(this, 1);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setMenu(R.layout.layout_slidingmenu);

        menu_icon = findViewById(R.id.menu_icon);
        // The hamburger icon opens or closes the menu; the lambda captures the menu field built
        // above.
        menu_icon.setOnClickListener(view -> menu.toggle());

        RecyclerView recyclerView = menu.findViewById(R.id.recyclerview_left);
        // Dropping cached rows and child views before attaching a fresh adapter avoids reusing row
        // views from an earlier binding.
        recyclerView.getRecycledViewPool().clear();
        recyclerView.removeAllViews();
        leftBarAdapters = new LeftAdapter(Request.leftMenuItemses, this,menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(leftBarAdapters);

        TextView tv_city_degree = menu.findViewById(R.id.tv_city_degree);
        TextView tv_city_name = menu.findViewById(R.id.tv_city_name);
        TextView tv_time_prayer_name = menu.findViewById(R.id.tv_time_prayer_name);
        TextView timePrayer = menu.findViewById(R.id.tv_time_prayer);
        TextView dolarTextView = menu.findViewById(R.id.dolar);
        TextView euroTextView = menu.findViewById(R.id.euro);
        TextView altinTextView = menu.findViewById(R.id.altin);
        TextView bisteTextView = menu.findViewById(R.id.bist);

        iv_cloud = menu.findViewById(R.id.iv_cloud);
        iv_mosque = menu.findViewById(R.id.iv_mosque);

        ImageView dolarArrow = menu.findViewById(R.id.img1);
        ImageView euroArrow = menu.findViewById(R.id.img2);
        ImageView altinArrow = menu.findViewById(R.id.img3);
        ImageView bistArrow = menu.findViewById(R.id.img4);

        // Only the first outer entry's first inner entry is shown; its inner list must not be
        // empty or get(0) throws.
        if (!Request.itemListHava.isEmpty()){

            Log.d("deneme",Request.itemListHava.get(0).itemListHava.get(0).sicaklik);
            tv_city_degree.setText(Request.itemListHava.get(0).itemListHava.get(0).sicaklik);
            tv_city_name.setText(Request.itemListHava.get(0).itemListHava.get(0).city);
            Glide.with(getApplicationContext()).load(Request.itemListHava.get(0).itemListHava.get(0).icon).into(iv_cloud);
        }
        // Shows the first prayer entry's name and time; same non-empty precondition on the inner
        // list as the weather block.
        if (!Request.itemListNamaz.isEmpty()){
            tv_time_prayer_name.setText(Request.itemListNamaz.get(0).itemListNamaz.get(0).vakit);
            timePrayer.setText(Request.itemListNamaz.get(0).itemListNamaz.get(0).zaman);
        }

        // Requires at least four inner entries, mapped by index: 0 dollar, 1 euro, 2 gold, 3 BIST.
        // Fewer than four throws IndexOutOfBoundsException.
        if (!Request.itemListFinans.isEmpty()){

            dolarTextView.setText(Request.itemListFinans.get(0).itemListFinans.get(0).kur);
            euroTextView.setText(Request.itemListFinans.get(0).itemListFinans.get(1).kur);
            altinTextView.setText(Request.itemListFinans.get(0).itemListFinans.get(2).kur);
            bisteTextView.setText(Request.itemListFinans.get(0).itemListFinans.get(3).kur);

            // A change string containing a minus anywhere, e.g. "-0,45", gives colorPrimary text
            // and a down arrow; anything else, e.g. "0,12" or an empty string, gives prayerColor
            // and an up arrow. The same rule repeats for each of the four rates.
            if (Request.itemListFinans.get(0).itemListFinans.get(0).change.contains("-")) {
                dolarTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                Glide.with(getApplicationContext()).load(R.drawable.ic_arrow_drop_down).into(dolarArrow);
            } else {
                dolarTextView.setTextColor(getResources().getColor(R.color.prayerColor));
                Glide.with(getApplicationContext()).load(R.drawable.ic_arrow_drop_up_black_24dp).into(dolarArrow);
            }
            if (Request.itemListFinans.get(0).itemListFinans.get(1).change.contains("-")) {
                euroTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                Glide.with(getApplicationContext()).load(R.drawable.ic_arrow_drop_down).into(euroArrow);
            } else {
                euroTextView.setTextColor(getResources().getColor(R.color.prayerColor));
                Glide.with(getApplicationContext()).load(R.drawable.ic_arrow_drop_up_black_24dp).into(euroArrow);
            }
            if (Request.itemListFinans.get(0).itemListFinans.get(2).change.contains("-")) {
                altinTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                Glide.with(getApplicationContext()).load(R.drawable.ic_arrow_drop_down).into(altinArrow);
            } else {
                altinTextView.setTextColor(getResources().getColor(R.color.prayerColor));
                Glide.with(getApplicationContext()).load(R.drawable.ic_arrow_drop_up_black_24dp).into(altinArrow);
            }
            if (Request.itemListFinans.get(0).itemListFinans.get(3).change.contains("-")) {
                bisteTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                Glide.with(getApplicationContext()).load(R.drawable.ic_arrow_drop_down).into(bistArrow);
            } else {
                bisteTextView.setTextColor(getResources().getColor(R.color.prayerColor));
                Glide.with(getApplicationContext()).load(R.drawable.ic_arrow_drop_up_black_24dp).into(bistArrow);
            }
        }

    }

    // The back key sends the app to the home screen instead of closing it.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key, so the default back handling never runs for this
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            return true;
        } else {
            // Other keys are reported unhandled, and super.onKeyDown is not called for them.
            return false;
        }
    }

    /**
     * Wires the search icon, the search field and its cancel button; the top bar
     * relativelayout_topmenu holds the search field.
     */
    private void searchButton() {
        search_icon.setOnClickListener(view -> {

            // Toggle: a visible bar is hidden at once with its animation cleared; a hidden bar is
            // shown and slides up.
            if (relativelayout_topmenu.getVisibility() == View.VISIBLE) {
                relativelayout_topmenu.clearAnimation();
                relativelayout_topmenu.setVisibility(View.GONE);
            } else {
                Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_up);
                relativelayout_topmenu.setVisibility(View.VISIBLE);
                relativelayout_topmenu.startAnimation(anim);
            }
        });

        TWEditText search_text = findViewById(R.id.search_text);
        ImageView search_cancel = findViewById(R.id.search_cancel);

        search_text.setOnEditorActionListener((v, actionId, event) -> {

            // && binds tighter than ||, so the Enter check is one grouped term. Because of
            // short-circuiting, event is read only when actionId is neither DONE nor SEARCH, and
            // only when the keyboard sent one.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_SEARCH ||
                    event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                // The raw text is used as is, so a query of only spaces is not empty here and is
                // passed on to the search.
                String durum = search_text.getText().toString();
                // Empty input keeps the bar open and shows a toast; the action is still consumed
                // by returning true.
                if (durum.equals("")) {
                    Toast.makeText(MainActivity.this, "Aranacak metni giriniz.", Toast.LENGTH_SHORT).show();
                } else {
                    relativelayout_topmenu.setVisibility(View.GONE);
                    NavigationUtil.search(MainActivity.this, durum);
                    // Moving focus away after navigating keeps the field from holding focus when
                    // the user returns.
                    clear_focus.requestFocus();
                }
                return true;

            }
            return false;
        });

        search_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (Validations.isEmpty(search_text.getText().toString())) {
                    search_cancel.setVisibility(View.VISIBLE);
                } else {
                    search_cancel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clears and closes the search bar, playing the slide-down animation on the now hidden
        // bar.
        search_cancel.setOnClickListener(v -> {

            // Focus moves first so hideKeyboard reads the window token from clear_focus.
            clear_focus.requestFocus();
            hideKeyboard();
            search_text.setText("");
            Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_down);
            relativelayout_topmenu.setVisibility(View.GONE);
            relativelayout_topmenu.startAnimation(anim);
        });

    }

    /**
     * Hides the soft keyboard for the focused view and keeps it hidden for this window; if no view
     * has focus, getCurrentFocus returns null and the resulting exception is caught, so nothing
     * happens.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }
    }
    /**
     * Looks up the bottom-bar views, shows HomeFragment and paints Home as the selected tab; used
     * once for the initial state.
     */
    private void homeFragment(){

        relative_home = findViewById(R.id.relative_home);
        relative_author = findViewById(R.id.relative_author);
        relative_gallery = findViewById(R.id.relative_gallery);
        relative_settings = findViewById(R.id.relative_settings);

        iv_home = findViewById(R.id.image_news);
        iv_author = findViewById(R.id.image_author);
        iv_settings = findViewById(R.id.image_settings);
        iv_gallery = findViewById(R.id.image_gallery);

        tv_home  =  findViewById(R.id.text_news);
        tv_author  =  findViewById(R.id.text_author);
        tv_gallery  =  findViewById(R.id.text_gallery);
        tv_settings  =  findViewById(R.id.text_settings);

        // Each transaction replaces whatever fragment is in main_framelayout and is added to the
        // back stack.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.main_framelayout,new HomeFragment());
        ft.addToBackStack(null);
        ft.commit();

        iv_home.setBackgroundResource(R.drawable.mainblack);
        iv_author.setBackgroundResource(R.drawable.writer);
        iv_gallery.setBackgroundResource(R.drawable.gallery);
        iv_settings.setBackgroundResource(R.drawable.settings);

        // Selected tab text is black (#000000); the others are grey (#555555).
        tv_home.setTextColor(Color.parseColor("#000000"));
        tv_author.setTextColor(Color.parseColor("#555555"));
        tv_gallery.setTextColor(Color.parseColor("#555555"));
        tv_settings.setTextColor(Color.parseColor("#555555"));

    }

    /**
     * Attaches click handlers to the four bottom-bar tabs. Each handler replaces the fragment and
     * sets every tab's icon and text colour, so the result does not depend on which tab was
     * selected before.
     */
    private void clickFragments(){

        // Repeats the lookups from homeFragment, so this method also works if called without it.
        relative_home = findViewById(R.id.relative_home);
        relative_author = findViewById(R.id.relative_author);
        relative_gallery = findViewById(R.id.relative_gallery);
        relative_settings = findViewById(R.id.relative_settings);

        iv_home = findViewById(R.id.image_news);
        iv_author = findViewById(R.id.image_author);
        iv_settings = findViewById(R.id.image_settings);
        iv_gallery = findViewById(R.id.image_gallery);

        tv_home  =  findViewById(R.id.text_news);
        tv_author  =  findViewById(R.id.text_author);
        tv_gallery  =  findViewById(R.id.text_gallery);
        tv_settings  =  findViewById(R.id.text_settings);

        // Home: dark home icon and black home text, the other three tabs reset to their plain
        // icons and grey text.
        relative_home.setOnClickListener(view -> {

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.main_framelayout,new HomeFragment());
            ft.addToBackStack(null);
            ft.commit();

            iv_home.setBackgroundResource(R.drawable.mainblack);
            iv_author.setBackgroundResource(R.drawable.writer);
            iv_gallery.setBackgroundResource(R.drawable.gallery);
            iv_settings.setBackgroundResource(R.drawable.settings);

            tv_home.setTextColor(Color.parseColor("#000000"));
            tv_author.setTextColor(Color.parseColor("#555555"));
            tv_gallery.setTextColor(Color.parseColor("#555555"));
            tv_settings.setTextColor(Color.parseColor("#555555"));

        });
        // Author tab: same pattern with AuthorFragment and the dark writer icon.
        relative_author.setOnClickListener(view -> {

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.main_framelayout, new AuthorFragment());
                ft.addToBackStack(null);
                ft.commit();

                iv_home.setBackgroundResource(R.drawable.main);
                iv_author.setBackgroundResource(R.drawable.writerblack);
                iv_gallery.setBackgroundResource(R.drawable.gallery);
                iv_settings.setBackgroundResource(R.drawable.settings);

                tv_home.setTextColor(Color.parseColor("#555555"));
                tv_author.setTextColor(Color.parseColor("#000000"));
                tv_gallery.setTextColor(Color.parseColor("#555555"));
                tv_settings.setTextColor(Color.parseColor("#555555"));

        });
        // Gallery tab: same pattern with GalleryFragment and the dark gallery icon.
        relative_gallery.setOnClickListener(view -> {

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.main_framelayout, new GalleryFragment());
                ft.addToBackStack(null);
                ft.commit();

                iv_home.setBackgroundResource(R.drawable.main);
                iv_author.setBackgroundResource(R.drawable.writer);
                iv_gallery.setBackgroundResource(R.drawable.galleryblack);
                iv_settings.setBackgroundResource(R.drawable.settings);

                tv_home.setTextColor(Color.parseColor("#555555"));
                tv_author.setTextColor(Color.parseColor("#555555"));
                tv_gallery.setTextColor(Color.parseColor("#000000"));
                tv_settings.setTextColor(Color.parseColor("#555555"));

        });
        // Settings tab: same pattern with SettingsFragment and the dark settings icon.
        relative_settings.setOnClickListener(view -> {

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.main_framelayout, new SettingsFragment());
                ft.addToBackStack(null);
                ft.commit();

                iv_home.setBackgroundResource(R.drawable.main);
                iv_author.setBackgroundResource(R.drawable.writer);
                iv_gallery.setBackgroundResource(R.drawable.gallery);
                iv_settings.setBackgroundResource(R.drawable.settingsblack);

                tv_home.setTextColor(Color.parseColor("#555555"));
                tv_author.setTextColor(Color.parseColor("#555555"));
                tv_gallery.setTextColor(Color.parseColor("#555555"));
                tv_settings.setTextColor(Color.parseColor("#000000"));

        });

    }

    /**
     * Marks the screen as active each time it becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    /**
     * Cleared only on destruction, not in onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

}
