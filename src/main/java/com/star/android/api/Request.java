/*
 * Runs the app's startup loading as a chain of asynchronous Retrofit calls that fill public static
 * lists, then opens the news screen. versionControl checks the server versions and either shows an
 * update dialog or calls leftMenuItems. leftMenuItems builds the side menu and the hava, namaz and
 * finans lists, then calls authorItemsList, which calls homeNewsItems; that maps the home sections
 * into HomeModels and navigates. Within the chain each step starts only from the previous step's
 * successful callback, and a null body or a network failure shows an error dialog and ends the
 * chain. oneSignal runs on its own: it reads saved notification choices and turns the push
 * subscription and topic tags on or off.
 */
package com.star.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.onesignal.OneSignal;
import com.star.android.R;
import com.star.android.model.AuthorItemList;
import com.star.android.model.AuthorItems;
import com.star.android.model.Category;
import com.star.android.model.CategoryItems;
import com.star.android.model.HomeModels;
import com.star.android.model.News;
import com.star.android.model.Version;
import com.star.android.model.VersionList;
import com.star.android.util.DialogUtil;
import com.star.android.util.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Request {
    /**
     * Created once when the class loads and used for the category, author item and home page
     * requests.
     */
    public static RetroBaseApi retroBaseApi = RetroBaseService.INSTANCE.getService();
    /**
     * Separate service used here only for the version request.
     */
    public static RetroAksamApi retroAksamApi = RetroAksamService.INSTANCE.getService();
    /**
     * Cleared at the start of each authorItemsList call, so a reader sees an empty list until that
     * response arrives.
     */
    public static ArrayList<AuthorItemList> authorItemLists = new ArrayList<>();
    /**
     * The first entry is always a locally built title-only item; the rest mirror the server
     * categories in response order.
     */
    public static ArrayList<CategoryItems> leftMenuItemses = new ArrayList<>();
    /**
     * Null until the first successful home response, then replaced by a new list on each one.
     */
    public static ArrayList<HomeModels> homeModelsList;
    /**
     * Reassigned for every section that has an itemList, and each section keeps its own reference,
     * so after the loop this field holds only the last such section's items.
     */
    public static ArrayList<HomeModels.Itemlist> itemLists;
    /**
     * This list and the next two are replaced only when the category response carries them;
     * otherwise the previous contents stay.
     */
    public static List<Category.Hava> itemListHava = new ArrayList<>();
    public static List<Category.Namaz> itemListNamaz = new ArrayList<>();
    public static List<Category.Finans> itemListFinans = new ArrayList<>();
    public static ArrayList<VersionList> versionLists = new ArrayList<>();
    /**
     * Compares the installed versionName with the versions returned by the server and either asks
     * about an update (optional or required) or continues straight to loading the menu.
     */
    public static void versionControl(Activity activity) {
        // versiyon controlleri yaptım
        String installedVersionName = "";
        try {
            // Looks up this app's own package with no flags, which is enough to read versionName.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            installedVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Versions are compared part by part as numbers (see isNewer), so "1.10.0" counts as newer
        // than "1.9.0".
        String appVersion = installedVersionName;
        versionLists.clear();
        Call<Version> call = retroAksamApi.getVersion(2);
        // The request is queued and this method returns at once; the dialog or the next loading
        // step happens later in the callback.
        call.enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                // Retrofit leaves body() null for unsuccessful HTTP responses, so those end up in
                // the error branch below.
                if (response.body() != null) {
                    Version body = response.body();
                    // Example: installed "1.9.0" and server data ["1.8.0", "1.10.0"]; the first
                    // entry is not newer, the second is, so the dialog uses the second entry's
                    // require flag.
                    for(int i=0; i<body.data.size(); i++){

                        // The first server version greater than the installed one leads to the
                        // update dialog. When none is, the loading chain continues once, directly.
                        if(isNewer(body.data.get(i).version, appVersion)){
                            // Built inside the callback, so the activity must still be showing
                            // when the response arrives.
                            AlertDialog.Builder alert = new AlertDialog.Builder(activity,R.style.DialogTheme);
                            alert.setTitle(activity.getString(R.string.app_name));
                            // The dialog cannot be dismissed by back or outside touch, so the
                            // user has to pick one of its buttons.
                            alert.setCancelable(false);
                            alert.setMessage(activity.getString(R.string.version));
                            // Only an update that is not required offers "later". In that case
                            // the chain resumes only through that button.
                            if(!body.data.get(i).require){
                                alert.setNegativeButton(activity.getString(R.string.sonra), (dialog, which) -> {
                                    dialog.dismiss();
                                    Request.leftMenuItems(activity);
                                });
                            }
                            // Pressing update opens the store URL resource and does not call
                            // leftMenuItems, so loading does not go on from this dialog.
                            alert.setPositiveButton(activity.getString(R.string.update), (dialog, which) -> {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(activity.getString(R.string.google_play))));
                            });
                            alert.show();
                            // Returning here stops later entries from opening a second dialog and
                            // skips the direct call below.
                            return;
                        }
                    }
                    // Reached only when no entry is newer, including when data is empty.
                    Request.leftMenuItems(activity);
                } else {
                    DialogUtil.showErrorDialog(activity, activity.getString(R.string.unknown_error_occured));
                }
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                // A request that never gets a response also shows the error dialog and ends the
                // chain.
                DialogUtil.showErrorDialog(activity, activity.getString(R.string.unknown_error_occured));
            }
        });
    }

    /**
     * True when version is greater than installed, comparing the dot-separated parts as numbers
     * from the left; a missing part counts as 0.
     */
    private static boolean isNewer(String version, String installed) {
        // split takes a regular expression, so the dot must be escaped; a bare "." would match
        // every character and leave no parts.
        String[] versionParts = version.split("\\.");
        String[] installedParts = installed.split("\\.");
        // Example: "1.10" against "1.9.0" gives 1 = 1, then 10 > 9, so true. "2.0" against "2.0.0"
        // is equal in all three parts, so false.
        for (int i = 0; i < Math.max(versionParts.length, installedParts.length); i++) {
            // Each part must be a plain decimal integer, since Integer.parseInt throws
            // NumberFormatException on anything else, such as "1.0-beta".
            int versionPart = i < versionParts.length ? Integer.parseInt(versionParts[i]) : 0;
            int installedPart = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
            if (versionPart != installedPart) {
                return versionPart > installedPart;
            }
        }
        // Equal versions do not count as newer, so no dialog is shown for them.
        return false;
    }

    /**
     * Rebuilds the side menu from the category response and stores the hava, namaz and finans
     * lists before author items are requested.
     */
    public static void leftMenuItems(Activity activity) { // Sol menüde bulunan elemanların tekrarlanmadan alındığı method
        // Cleared before the request so that calling this again does not append a second copy of
        // every entry.
        leftMenuItemses.clear();

        Call<Category> call = retroBaseApi.getCategory();

        call.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {

                if (response.body() != null) {

                    Category body = response.body();
                    // This first entry gets only a title from resources; no category id, slug or
                    // path is set on it.
                    CategoryItems categoryItemsAll = new CategoryItems();
                    categoryItemsAll.setTitle(activity.getString(R.string.gündem));
                    leftMenuItemses.add(categoryItemsAll);

                    // Only the listed fields are copied from each server category into a new menu
                    // item.
                    for(int i=0; i<body.data.size(); i++){

                        CategoryItems categoryItems = new CategoryItems();
                        categoryItems.setCategoryId(body.data.get(i).categoryId);
                        categoryItems.setColor(body.data.get(i).color);
                        categoryItems.setHasSeperatorBelow(body.data.get(i).hasSeperatorBelow);
                        categoryItems.setIcon(body.data.get(i).icon);
                        categoryItems.setSlug(body.data.get(i).slug);
                        categoryItems.setTitle(body.data.get(i).title);
                        categoryItems.setPath(body.data.get(i).path);
                        leftMenuItemses.add(categoryItems);
                    }
                    // A fresh list is made before the copy, so code still holding the old list
                    // does not see it change.
                    if(body.hava != null){
                        itemListHava = new ArrayList<>();
                        itemListHava.addAll(body.hava);
                    }
                    if(body.namaz != null){
                        itemListNamaz = new ArrayList<>();
                        itemListNamaz.addAll(body.namaz);
                    }
                    if(body.finans != null){
                        itemListFinans = new ArrayList<>();
                        itemListFinans.addAll(body.finans);
                    }
                    // Author items are requested once if at least one of hava, namaz or finans
                    // is present. Without any of them the chain ends here.
                    if(body.hava != null || body.namaz != null || body.finans != null){
                        authorItemsList(activity);
                    }
                } else{
                    // A null body shows the error dialog, and author items and the home page are
                    // then not loaded.
                    DialogUtil.showErrorDialog(activity, activity.getString(R.string.unknown_error_occured));
                }
            }
            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                DialogUtil.showErrorDialog(activity, activity.getString(R.string.unknown_error_occured));
            }
        });
    }

    public static void authorItemsList(Activity activity) { //left menünün authorItems ını alan method

        // Cleared before the request, so repeated calls do not add duplicates.
        authorItemLists.clear();
        Call<AuthorItems> call;
        call = retroBaseApi.getAuthorItems();
        call.enqueue(new Callback<AuthorItems>() {
            @Override
            public void onResponse(Call<AuthorItems> call, Response<AuthorItems> response) {
                if (response.body() != null)
                {
                    AuthorItems body = response.body();

                    // Only cId, slug and title are copied for each author item.
                    for(int i=0; i<body.data.size(); i++){
                        AuthorItemList authorItemList = new AuthorItemList();
                        authorItemList.setcId(body.data.get(i).cId);
                        authorItemList.setSlug(body.data.get(i).slug);
                        authorItemList.setTitle(body.data.get(i).title);

                        authorItemLists.add(authorItemList);
                    }
                    // The home page is requested only after the author items are stored, even when
                    // data is empty.
                    homeNewsItems(activity);
                }else{
                    // On a null body the chain stops here and the news screen is not opened.
                    DialogUtil.showErrorDialog(activity, activity.getString(R.string.unknown_error_occured));
                }
            }

            @Override
            public void onFailure(Call<AuthorItems> call, Throwable t) {
                DialogUtil.showErrorDialog(activity, activity.getString(R.string.unknown_error_occured));
            }
        });
    }


    public static void homeNewsItems(Activity activity) { // home sections istek attığımız method

        // Fixed paging values: every call asks for 30 records from offset 0.
        int Skip = 0;
        int Take = 30;
        Call<News> call;
        call = retroBaseApi.getHomePage(Skip, Take);
        call.enqueue(new Callback<News>() {

            @Override
            public void onResponse(Call<News> call, Response<News> response) {
                if (response.body() != null) {
                    News body = response.body();
                    // A new list is assigned instead of clearing the old one, so anything still
                    // holding the previous list keeps it unchanged.
                    homeModelsList = new ArrayList<>();

                    for (int x = 0; x < body.data.size(); x++) {
                        HomeModels homeModels = new HomeModels();
                        homeModels.setSectionType(body.data.get(x).sectionType);
                        homeModels.setAdUnit(body.data.get(x).adUnit);
                        homeModels.setItemCountInRow(body.data.get(x).itemCountInRow);
                        homeModels.setLazyLoadingEnabled(body.data.get(x).lazyLoadingEnabled);
                        homeModels.setRepeatType(body.data.get(x).repeatType);
                        homeModels.setSectionBgColor(body.data.get(x).sectionBgColor);
                        homeModels.setSectionHeight(body.data.get(x).sectionHeight);
                        homeModels.setSectionWidth(body.data.get(x).sectionWidth);
                        homeModels.setTitle(body.data.get(x).title);
                        homeModels.setTitleBgColor(body.data.get(x).titleBgColor);
                        homeModels.setTitleColor(body.data.get(x).titleColor);
                        homeModels.setTitleVisible(body.data.get(x).titleVisible);
                        homeModels.setTotalRecords(body.data.get(x).totalRecords);
                        homeModels.setExternalLink(body.data.get(x).extarnalLink);

                        // When externaltype is null the setter is skipped and the model keeps
                        // whatever value it already has.
                        if (body.data.get(x).externaltype != null) {
                            homeModels.setExternaltype(body.data.get(x).externaltype);
                        }
                        homeModels.setFontSize(body.data.get(x).fontsize);
                        homeModels.setHeight(body.data.get(x).height);
                        homeModels.setImagePath(body.data.get(x).imagePath);

                        // A section without itemList gets no item list set at all.
                        if (body.data.get(x).itemList != null) {
                            // A fresh list for each section is needed because each section stores
                            // this reference; reusing one list would give every section the same
                            // items.
                            itemLists = new ArrayList<>();

                            for (int i = 0; i < body.data.get(x).itemList.size(); i++) {
                                HomeModels.Itemlist itemlist = new HomeModels.Itemlist();
                                itemlist.setChange(body.data.get(x).itemList.get(i).change);
                                itemlist.setCity(body.data.get(x).itemList.get(i).city);
                                itemlist.setColumnistName(body.data.get(x).itemList.get(i).columnistName);
                                itemlist.setDay(body.data.get(x).itemList.get(i).day);
                                itemlist.setDurum(body.data.get(x).itemList.get(i).durum);
                                itemlist.setExternalUrl(body.data.get(x).itemList.get(i).externalUrl);
                                itemlist.setfLike(body.data.get(x).itemList.get(i).fLike);
                                itemlist.setHasPhotoGallery(body.data.get(x).itemList.get(i).hasPhotoGallery);
                                itemlist.setHasVideo(body.data.get(x).itemList.get(i).hasVideo);
                                itemlist.setHavaRuzgarHiz(body.data.get(x).itemList.get(i).havaRuzgarHiz);
                                itemlist.setIcon(body.data.get(x).itemList.get(i).icon);
                                itemlist.setImageUrl(body.data.get(x).itemList.get(i).imageUrl);
                                itemlist.setImageUrl2(body.data.get(x).itemList.get(i).imageUrl2);
                                itemlist.setImageUrl3(body.data.get(x).itemList.get(i).imageUrl3);
                                itemlist.setItemId(body.data.get(x).itemList.get(i).itemId);
                                itemlist.setItemType(body.data.get(x).itemList.get(i).itemType);
                                itemlist.setKur(body.data.get(x).itemList.get(i).kur);
                                itemlist.setPublishDate(body.data.get(x).itemList.get(i).publishDate);
                                itemlist.setRelativeDate(body.data.get(x).itemList.get(i).relativeDate);
                                itemlist.setFullPath(body.data.get(x).itemList.get(i).fullPath);
                                itemlist.setShortText(body.data.get(x).itemList.get(i).shortText);
                                itemlist.setSicaklik(body.data.get(x).itemList.get(i).sicaklik);
                                itemlist.setTime(body.data.get(x).itemList.get(i).time);
                                itemlist.setTitle(body.data.get(x).itemList.get(i).title);
                                itemlist.setTitle2(body.data.get(x).itemList.get(i).title2);
                                itemlist.setTitleVisible(body.data.get(x).itemList.get(i).titleVisible);
                                itemlist.setType(body.data.get(x).itemList.get(i).type);
                                itemlist.setImage(body.data.get(x).itemList.get(i).image); // Haberlerin fotoğrafı
                                itemlist.setVakit(body.data.get(x).itemList.get(i).vakit);
                                itemlist.setVideoUrl(body.data.get(x).itemList.get(i).videoUrl);
                                itemlist.setZaman(body.data.get(x).itemList.get(i).zaman);

                                // The nested category is copied only when present; otherwise the
                                // item's category stays unset.
                                if (body.data.get(x).itemList.get(i).category != null) {
                                    HomeModels.Itemlist.Category category = new HomeModels.Itemlist.Category();
                                    category.setCategoryId(body.data.get(x).itemList.get(i).category.categoryId);
                                    category.setColor(body.data.get(x).itemList.get(i).category.color);
                                    category.setSlug(body.data.get(x).itemList.get(i).category.slug);
                                    category.setTitle(body.data.get(x).itemList.get(i).category.title);
                                    itemlist.setCategory(category);
                                }
                                itemLists.add(itemlist);
                            }
                            homeModels.setItemlists(itemLists);
                        }
                        homeModelsList.add(homeModels);
                    }
                    // Called only after every section has been mapped, so the next screen finds
                    // homeModelsList complete.
                    NavigationUtil.navigateToNews(activity);

                }else{
                    DialogUtil.showErrorDialog(activity, activity.getString(R.string.unknown_error_occured));
                }
            }

            @Override
            public void onFailure(Call<News> call, Throwable t) {
                DialogUtil.showErrorDialog(activity, activity.getString(R.string.unknown_error_occured));
            }
        });
    }

    /**
     * Applies saved notification choices to OneSignal, first the master key "tümü", then one key
     * per topic. Stored values are the strings "true" or "false"; a missing key reads as "" and is
     * treated as on.
     */
    public static void oneSignal(Activity activity) { // OneSignal
        SharedPreferences notificationPrefs = activity.getSharedPreferences("bildirimler", Context.MODE_PRIVATE);

        // getString returns the "" default when the key was never saved.
        String bildirimler = notificationPrefs.getString("tümü", "");
        String sondakika = notificationPrefs.getString("sondakika", "");
        String spor = notificationPrefs.getString("spor", "");
        String siyaset = notificationPrefs.getString("siyaset", "");
        String teknoloji = notificationPrefs.getString("teknoloji", "");
        String ekonomi = notificationPrefs.getString("ekonomi", "");
        String dunya = notificationPrefs.getString("dunya", "");
        String yasam = notificationPrefs.getString("yasam", "");

        // Empty, meaning never set, and "true" take the same path: subscribe and send all seven
        // topic tags.
        if (bildirimler.equals("") || bildirimler == null) {
            OneSignal.setSubscription(true);
            OneSignal.sendTag("sondakika", "sondakika");
            OneSignal.sendTag("spor", "spor");
            OneSignal.sendTag("siyaset", "siyaset");
            OneSignal.sendTag("teknoloji", "teknoloji");
            OneSignal.sendTag("ekonomi", "ekonomi");
            OneSignal.sendTag("dunya", "dunya");
            OneSignal.sendTag("yasam", "yasam");
        } else {
            // A value other than "", "true" or "false" leaves the subscription and tags unchanged
            // in this block.
            if (bildirimler.equals("true")) {
                OneSignal.setSubscription(true);
                OneSignal.sendTag("sondakika", "sondakika");
                OneSignal.sendTag("spor", "spor");
                OneSignal.sendTag("siyaset", "siyaset");
                OneSignal.sendTag("teknoloji", "teknoloji");
                OneSignal.sendTag("ekonomi", "ekonomi");
                OneSignal.sendTag("dunya", "dunya");
                OneSignal.sendTag("yasam", "yasam");
            } else if (bildirimler.equals("false")) {
                // Master off unsubscribes and deletes all seven topic tags.
                OneSignal.setSubscription(false);
                OneSignal.deleteTag("sondakika");
                OneSignal.deleteTag("spor");
                OneSignal.deleteTag("siyaset");
                OneSignal.deleteTag("teknoloji");
                OneSignal.deleteTag("ekonomi");
                OneSignal.deleteTag("dunya");
                OneSignal.deleteTag("yasam");
            }
        }

        // The topic blocks run after the master block and can override it: with "tümü" "false" and
        // "sondakika" "", the sondakika tag is deleted above and sent again here.
        if (sondakika.equals("") || sondakika == null) {
            // Each tag's value is the same string as its key.
            OneSignal.sendTag("sondakika", "sondakika");
        } else {
            if (sondakika.equals("true")) {
                OneSignal.sendTag("sondakika", "sondakika");
            } else if (sondakika.equals("false")) {
                OneSignal.deleteTag("sondakika");
            }
        }

        // Same rule for spor: empty or "true" sends the tag, "false" deletes it, anything else
        // does nothing.
        if (spor.equals("") || spor == null) {
            OneSignal.sendTag("spor", "spor");
        } else {
            if (spor.equals("true")) {
                OneSignal.sendTag("spor", "spor");
            } else if (spor.equals("false")) {
                OneSignal.deleteTag("spor");
            }
        }

        if (siyaset.equals("") || siyaset == null) {
            OneSignal.sendTag("siyaset", "siyaset");
        } else {
            if (siyaset.equals("true")) {
                OneSignal.sendTag("siyaset", "siyaset");
            } else if (siyaset.equals("false")) {
                OneSignal.deleteTag("siyaset");
            }
        }

        // Same rule for teknoloji; a tag deleted by the master switch comes back here unless this
        // key is "false".
        if (teknoloji.equals("") || teknoloji == null) {
            OneSignal.sendTag("teknoloji", "teknoloji");
        } else {
            if (teknoloji.equals("true")) {
                OneSignal.sendTag("teknoloji", "teknoloji");
            } else if (teknoloji.equals("false")) {
                OneSignal.deleteTag("teknoloji");
            }
        }

        if (ekonomi.equals("") || ekonomi == null) {
            OneSignal.sendTag("ekonomi", "ekonomi");
        } else {
            if (ekonomi.equals("true")) {
                OneSignal.sendTag("ekonomi", "ekonomi");
            } else if (ekonomi.equals("false")) {
                OneSignal.deleteTag("ekonomi");
            }
        }

        // Same rule for dunya.
        if (dunya.equals("") || dunya == null) {
            OneSignal.sendTag("dunya", "dunya");
        } else {
            if (dunya.equals("true")) {
                OneSignal.sendTag("dunya", "dunya");
            } else if (dunya.equals("false")) {
                OneSignal.deleteTag("dunya");
            }
        }

        // yasam is the last topic, so after this block each tag reflects its own key whenever that
        // key is "", "true" or "false".
        if (yasam.equals("") || yasam == null) {
            OneSignal.sendTag("yasam", "yasam");
        } else {
            if (yasam.equals("true")) {
                OneSignal.sendTag("yasam", "yasam");
            } else if (yasam.equals("false")) {
                OneSignal.deleteTag("yasam");
            }
        }
    }



}
