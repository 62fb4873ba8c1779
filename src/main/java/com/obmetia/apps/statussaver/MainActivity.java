/*
 * The main screen of a status viewer for WhatsApp or WhatsApp Business statuses, with three
 * swipeable tabs (images, videos, saved) and a navigation drawer. The static
 * StatusConfig.isBusiness flag selects the app. It is set in onCreate from the installed packages
 * or the saved state, and changed from the drawer. It then decides which package
 * isPackageInstalled checks and which saved folder grant hasStorageAccess reads. Storage access is
 * checked at startup. On Android 10 and below it is requested as a runtime permission. From
 * Android 11 the user picks the folder in the system folder picker, reached through
 * showPermissionDialog. The tab fragments are found by their tags "f0" to "f2" to refresh them or
 * to resize their grids on rotation.
 */
package com.obmetia.apps.statussaver;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.karumi.dexter.Dexter;

import app.status.ui.StatusPagerAdapter;
import callbacks.PageChangeCallback;
import config.StatusConfig;
import databinding.ActivityMainBinding;
import databinding.AppBarMainBinding;
import app.statuses.ImagesFragment;
import app.statuses.ImagesFragmentTask;
import app.statuses.SavedFragment;
import app.statuses.SavedFragmentTask;
import app.statuses.UiUpdater;
import app.statuses.VideosFragment;
import handlers.ReviewFlowListener;
import listeners.MainActivityCallbacks;
import listeners.StoragePermissionListener;
import listeners.TabSelectionListener;
import com.google.android.material.badge.BadgeDrawable;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Counts calls to requestInAppReview in this process. Being static, it survives activity
     * recreation and is not stored.
     */
    public static int launchCount;
    public static DrawerLayout drawerLayout;
    public static BadgeDrawable savedTabBadge;
    /**
     * Static, so it stays false for the rest of the process once onCreate has run, and
     * APP_LAUNCHES is raised at most once per process start.
     */
    public static boolean isFirstLaunch = true;
    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the activity result API requires. The picked folder URI is passed to MainActivityCallbacks.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new MainActivityCallbacks(this));
    public ViewPager2 viewPager;
    public StatusPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public NavigationView navigationView;
    public ActivityMainBinding binding;
    public Context appContext;
    public SharedPreferences preferences;
    /**
     * Orientation at the last grid layout, compared in onConfigurationChanged so that the grids
     * are only rebuilt when the orientation really changes.
     */
    public int lastOrientation;
    public ReviewManager reviewManager;

    public MainActivity() {
    }

    /**
     * The casts take the fragment tagged "f2" to be the saved tab. A missing fragment would fail
     * here, since its binding is read without a null check.
     */
    public final void refreshSavedTab() {
        final SavedFragment f = (SavedFragment) getSupportFragmentManager().findFragmentByTag("f2");
        // With a live binding, the task is posted to the swipe-refresh view so it runs on the UI
        // thread in mode 0. Without one, it runs on a new background thread in mode 1.
        if (f.binding != null) {
            f.binding.swipeRefresh.post(new SavedFragmentTask(f, 0));
        } else {
            new Thread(new SavedFragmentTask(f, 1)).start();
        }
    }

    public final void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);

        View view;
        TextView message;
        TextView howto;
        ImageView thumbnail;

        // The settings branch is taken only below Android 11 and only once the counter equals 1.
        // Only the other branch raises the counter, so a second request after one grant dialog
        // ends here instead of asking again.
        if (StatusConfig.permissionRequestCount == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            refreshAllTabs();
            view = LayoutInflater.from(MainActivity.this).inflate(R.layout.tips, null);
            message = view.findViewById(R.id.tips_title);
            howto = view.findViewById(R.id.tips_description);
            thumbnail = view.findViewById(R.id.tips_icon);
            thumbnail.setPadding(0,0,0,0);
            Glide.with(appContext).load(R.drawable.tips_e_g).into(thumbnail);

            message.setText(StatusConfig.fromHtml("Either you denied the permission twice in a row or permanently."));
            howto.setText(StatusConfig.fromHtml("You will have to manually grant the permission from the app settings."));

            builder.setView(view);
            builder.setTitle("Unable to Request Permission");

            builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's own settings page via a package: URI. If no activity
                    // handles that intent, the exception path opens the general list of
                    // applications instead.
                    try {
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }
                }
            });
        } else {
            view = LayoutInflater.from(MainActivity.this).inflate(R.layout.tips, null);
            message = view.findViewById(R.id.tips_title);
            howto = view.findViewById(R.id.tips_description);
            thumbnail = view.findViewById(R.id.tips_icon);
            thumbnail.setPadding(0,0,0,0);

            // Below Android 11 the runtime permission is asked for, so only the message is shown.
            // From Android 11 a picture and explanation of the folder grant are shown too.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                message.setText(Html.fromHtml("This app requires storage permission to read the WA Status on your device and cannot function without the permission."));

                howto.setVisibility(View.GONE);
                thumbnail.setVisibility(View.GONE);
            }  else {
                Glide.with(appContext).load(R.drawable.tips_b_g).into(thumbnail);

                message.setText(StatusConfig.fromHtml("From <b>Android 11+</b> all the apps requires manual permission for the .Statuses folder in WA."));
                howto.setText(StatusConfig.fromHtml("<b>Note:</b> We <b>DO NOT collect</b> any private/sensitive data. All of your WA Statuses remains on your device.<br/><br/>Click on the <b>Grant Permission</b> button to proceed."));
            }

            builder.setView(view);
            builder.setTitle("Permission Needed");

            builder.setPositiveButton(StatusConfig.fromHtml("<b>Grant Permission</b>"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // From Android 11 the folder picker is opened with no starting location, and
                    // the result is handled by MainActivityCallbacks. Older versions go back
                    // through the runtime permission request.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        resultLauncher.launch(null);
                    } else {
                        requestStoragePermission();
                    }
                }
            });

            StatusConfig.permissionRequestCount += 1;
        }

        builder.setNeutralButton(StatusConfig.fromHtml("<b>Cancel</b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons can only be looked up after show(), so the colours are applied
        // afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(appContext, R.color.accent));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(appContext, R.color.button_cancel_tint));
    }

    public final void requestInAppReview(boolean allowed) {
        launchCount += 1;
        // The combined bounds pass only when launchCount is 3, 4, 5 or 6, so at most four calls in
        // a process can reach the stored launch check.
        if (allowed && launchCount >= 3 && launchCount <= 10 && launchCount >= 2 && launchCount <= 6) {
            try {
                SharedPreferences sharedPreferences = MainActivity.this.getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                String IN_APP_REVIEW_OPENED_ONCE = "IN_APP_REVIEW_OPENED_ONCE";
                String APP_LAUNCHES = "APP_LAUNCHES";

                boolean isOpenedOnce = sharedPreferences.getBoolean(IN_APP_REVIEW_OPENED_ONCE, false);
                int appLaunch = sharedPreferences.getInt(APP_LAUNCHES, 0);

                // Example: with the review already shown once and 60 stored launches, 60 % 30 == 0
                // lets the flow start. Without it shown, any count of 2 or more does. The stored
                // count comes from onCreate.
                if ((isOpenedOnce && appLaunch % 30 == 0) || (!isOpenedOnce && appLaunch >= 2)) {
                    Context appContext = getApplicationContext();
                    if (appContext == null) {
                        appContext = MainActivity.this;
                    }
                    reviewManager = ReviewManagerFactory.create(appContext);

                    // The review flow request runs asynchronously. ReviewFlowListener gets the
                    // activity and the preferences editor when the request completes.
                    reviewManager.requestReviewFlow()
                            .addOnCompleteListener(new ReviewFlowListener(MainActivity.this, 11, editor));

                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation != lastOrientation) {
            int gridLayoutColumnSize = getGridColumns();

            // The tags "f0", "f1" and "f2" are cast to the image, video and saved fragments. With
            // an offscreen limit of 2 and three pages, all three stay created, so each lookup can
            // find its fragment.
            ImagesFragment imagesFragment = (ImagesFragment) getSupportFragmentManager().findFragmentByTag("f" + 0);
            imagesFragment.setupGrid(gridLayoutColumnSize);

            VideosFragment videosFragment = (VideosFragment) getSupportFragmentManager().findFragmentByTag("f" + 1);
            videosFragment.setupGrid(gridLayoutColumnSize);

            SavedFragment savedFragment = (SavedFragment) getSupportFragmentManager().findFragmentByTag("f" + 2);
            savedFragment.setupGrid(gridLayoutColumnSize);

            lastOrientation = newConfig.orientation;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate, so the theme is already in place when the
        // activity is created. The file name packageName + "_preferences" is the name the androidx
        // preference library uses for default preferences.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences sharedPref = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String defaultValue = "system";
            String mode = sharedPref.getString("theme", defaultValue);
            Log.d("DEBUG THEME", mode);

            if ("light".equals(mode)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else if ("dark".equals(mode)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        }

        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        FirebaseAnalytics.getInstance(MainActivity.this);
        appContext = getApplicationContext();
        preferences = getPreferences(MODE_PRIVATE);

        setSupportActionBar(binding.appBarMain.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StatusConfig.isBusiness = false;

        lastOrientation = getResources().getConfiguration().orientation;

        drawerLayout = binding.drawerLayout;
        navigationView = binding.navView;
        navigationView.setNavigationItemSelectedListener(this);

        int menuItemToCheck;
        // Business mode is chosen by default only when WhatsApp Business is installed and regular
        // WhatsApp is not. With both installed, regular WhatsApp wins.
        if (isPackageInstalled("com.whatsapp.w4b") && !isPackageInstalled("com.whatsapp")) {
            StatusConfig.isBusiness = true;
            menuItemToCheck = R.id.nav_b;
        } else {
            StatusConfig.isBusiness = false;
            menuItemToCheck = R.id.nav_n;
        }

        int currentTab = 0;
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("TAB_POSITION");
        }

        int currentNavItem = menuItemToCheck;
        // After recreation, the saved drawer item replaces the default chosen from the installed
        // packages.
        if (savedInstanceState != null) {
            currentNavItem = savedInstanceState.getInt("NAV_POSITION");
        }

        if (currentNavItem == R.id.nav_b) {
            StatusConfig.isBusiness = true;
        } else if (currentNavItem == R.id.nav_n) {
            StatusConfig.isBusiness = false;
        }

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, binding.appBarMain.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Syncs the hamburger icon with the drawer's current open or closed state. Registering the
        // toggle as a drawer listener keeps it in sync after that.
        toggle.syncState();

        drawerLayout.addDrawerListener(toggle);

        AppBarMainBinding binding2 = binding.appBarMain;
        tabLayout = binding2.tabLayout;
        viewPager = binding2.viewPager;

        pagerAdapter = new StatusPagerAdapter(MainActivity.this);
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, new MainActivityCallbacks(this)).attach();

        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 0));

        viewPager.registerOnPageChangeCallback(new PageChangeCallback(2, this));

        // A limit of 2 keeps up to two pages on each side alive. With three tabs, every page stays
        // created from any position, which the fragment lookups by tag rely on.
        viewPager.setOffscreenPageLimit(2);

        // Passing null checks the package matching the current isBusiness flag. Storage access is
        // only requested when that app is installed and access is missing.
        boolean needsWaPermission = isPackageInstalled(null) && !hasStorageAccess();
        if (needsWaPermission) {
            requestStoragePermission();
        }

        tabLayout.selectTab(tabLayout.getTabAt(currentTab), true);
        navigationView.setCheckedItem(currentNavItem);
        // Set again from the checked drawer item, so this value is the one in force after the tab
        // selection and permission request above.
        StatusConfig.isBusiness = currentNavItem == R.id.nav_b;

        if (isFirstLaunch) {
            isFirstLaunch = false;

            // Launches without storage access return early, so they are not counted toward
            // APP_LAUNCHES, which requestInAppReview reads.
            boolean noReviewRequest = !hasStorageAccess();
            if (noReviewRequest) {
                return;
            }

            SharedPreferences sharedPreferences = MainActivity.this.getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            String APP_LAUNCHES = "APP_LAUNCHES";

            int appLaunch = sharedPreferences.getInt(APP_LAUNCHES, 0);
            editor.putInt(APP_LAUNCHES, appLaunch + 1);

            editor.apply();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        int currentTab = tabLayout.getSelectedTabPosition();
        // The item id of the checked drawer entry is stored, not its position. onCreate compares
        // it directly with nav_b and nav_n.
        int currentNavItem = navigationView.getCheckedItem().getItemId();

        outState.putInt("TAB_POSITION", currentTab);
        outState.putInt("NAV_POSITION", currentNavItem);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        drawerLayout.closeDrawer(GravityCompat.START);
        return super.onSupportNavigateUp();
    }

    public final void requestStoragePermission() {
        try {
            // Android 10 and below use Dexter to request WRITE_EXTERNAL_STORAGE, and
            // StoragePermissionListener handles the result. Newer versions show the folder-grant
            // dialog instead, and only when no readable grant exists.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                Dexter.withContext(MainActivity.this)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new StoragePermissionListener(this)).check();
            } else {
                if (!(hasStorageAccess())) {
                    showPermissionDialog();
                }
            }
        } catch (Exception e2) {
            // Any exception in the request is shown to the user as a short snackbar anchored on
            // the drawer.
            showSnackbar(drawerLayout,"Something went wrong. Pull down from the top to refresh!");
        }
    }

    public final void showSnackbar(DrawerLayout l, String message) {
        Snackbar snackbar = Snackbar.make(l, message, Snackbar.LENGTH_SHORT);
        snackbar.setAction("Action", null);
        int color = getResources().getColor(R.color.accent);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(color);
        snackbar.show();
    }

    /**
     * Allows one column per 180 dp of width, with at least 2. Example: 1080 px at density 3 is 360
     * dp, giving 2 columns. Landscape at 2340 px is 780 dp, giving 4.
     */
    public final int getGridColumns() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidthPixels = displayMetrics.widthPixels;
        float screenDensity = displayMetrics.density;
        float screenWidthDp = screenWidthPixels / screenDensity;
        return Math.max((int) (screenWidthDp / 180), 2);
    }

    public final boolean isPackageInstalled(String packageName) {
        boolean found = true;
        PackageManager pm = getPackageManager();

        if (packageName == null) {
            // With null, the package follows the current isBusiness flag, so callers can check
            // whichever app is selected.
            packageName = StatusConfig.isBusiness ? "com.whatsapp.w4b" : "com.whatsapp";
        }

        // getPackageInfo throws NameNotFoundException for an absent package. That exception is the
        // only path that returns false.
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return found;
    }

    public final boolean hasStorageAccess() {
        boolean res = false;
        try {
            final boolean sdk30OrFurther = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            if (sdk30OrFurther) {
                // The saved folder URI is stored per app under WAB_TREE or WA_TREE. An empty or
                // missing value means no folder has been picked for that app.
                final String saved = preferences.getString(StatusConfig.isBusiness ? "WAB_TREE" : "WA_TREE", "");
                if (saved.equals("")) {
                    res = false;
                    return res;
                }
                final Uri savedTree = Uri.parse(saved);
                // The stored value is a tree URI. It is converted to the document URI of the
                // tree's root so DocumentFile can check that single directory.
                final Uri tree = DocumentsContract.buildDocumentUriUsingTree(
                        savedTree, DocumentsContract.getTreeDocumentId(savedTree));
                final DocumentFile doc = DocumentFile.fromSingleUri(appContext, tree);
                res = doc.exists() && doc.isDirectory();
                final DocumentFile directory = doc;
                // The tree can exist while the URI permission is gone, so also check the URI permission
                if (res) {
                    if (directory.canRead()) {
                        res = true;
                    } else {
                        res = false;
                        return res;
                    }
                }
            } else {
                // Below Android 11, access means READ_EXTERNAL_STORAGE has been granted.
                res = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Switching between nav_n and nav_b changes only the global flag. Later calls to
            // hasStorageAccess and isPackageInstalled(null) use the new app's key and package.
            case R.id.nav_n: {
                StatusConfig.isBusiness = false;
                break;
            }
            case R.id.nav_b: {
                StatusConfig.isBusiness = true;
                break;
            }
            case R.id.nav_howto: {
                showTutorialDialog();
                break;
            }
            case R.id.nav_settings: {
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            }
        }
        // The drawer is closed for every item. Returning true marks the tapped item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public final void showTutorialDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);

        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.tips, null);
        TextView tutor = view.findViewById(R.id.tips_title);
        TextView description = view.findViewById(R.id.tips_description);
        ImageView thumbnail = view.findViewById(R.id.tips_icon);
        Glide.with(appContext).load(R.drawable.how_to).into(thumbnail);
        // The height is changed on the existing layout params object of the thumbnail, giving the
        // tutorial image 900 px.
        ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
        params.height = 900;


        thumbnail.setPadding(0,0,0,0);

        // The wording names WhatsApp Business or WhatsApp depending on the current flag.
        tutor.setText(StatusConfig.fromHtml("Watch the <b>entire</b> status in " + (StatusConfig.isBusiness ? "WhatsApp Business" : "WhatsApp") + " and refresh this tab"));
        description.setText(StatusConfig.fromHtml("<b>Note</b>: If the status is a video, please ensure to watch the entire video"));

        builder.setView(view);

        builder.setTitle("Tutorial");

        builder.setPositiveButton(StatusConfig.fromHtml("<b>Close Tutorial</b>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(appContext, R.color.accent));
    }

    /**
     * Applies the same rule as refreshSavedTab to each of the three tabs.
     */
    public final void refreshAllTabs() {
        final ImagesFragment f1 = (ImagesFragment) getSupportFragmentManager().findFragmentByTag("f0");
        if (f1.binding != null) {
            f1.binding.swipeRefresh.post(new ImagesFragmentTask(f1, 0));
        } else {
            new Thread(new ImagesFragmentTask(f1, 1)).start();
        }

        final VideosFragment f2 = (VideosFragment) getSupportFragmentManager().findFragmentByTag("f1");
        if (f2.binding != null) {
            // The video tab uses UiUpdater with the same mode 0 (posted) and mode 1 (background
            // thread) split.
            f2.binding.swipeRefresh.post(new UiUpdater(f2, 0));
        } else {
            new Thread(new UiUpdater(f2, 1)).start();
        }

        final SavedFragment f3 = (SavedFragment) getSupportFragmentManager().findFragmentByTag("f2");
        if (f3.binding != null) {
            f3.binding.swipeRefresh.post(new SavedFragmentTask(f3, 0));
        } else {
            new Thread(new SavedFragmentTask(f3, 1)).start();
        }
    }
}
