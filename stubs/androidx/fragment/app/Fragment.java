// Stand-in for androidx Fragment: android.app.Fragment with the require* checks.
package androidx.fragment.app;

import android.content.Context;
import android.view.View;

public class Fragment extends android.app.Fragment {
    public Fragment() {
    }

    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }
}
