// Stand-in for androidx AppCompatActivity: toolbar as the framework action bar, up navigation, night mode.
package androidx.appcompat.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.applyNightMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppCompatDelegate.removeActivity(this);
        super.onDestroy();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /** The framework calls this when the home/up item is selected and not handled by onOptionsItemSelected. */
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    /** Goes to the parent activity if the manifest names one; otherwise returns false. */
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }
}
