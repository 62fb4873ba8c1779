// Stand-in for androidx Fragment (obfuscated r_2): android.app.Fragment whose callbacks also reach the short-named overrides.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class r_2 extends android.app.Fragment {
    /** Set by onDestroyView's base body (y()); checked as the framework checks its own flag. */
    public boolean O;

    public r_2() {
    }

    public FragmentActivity g() {
        return (FragmentActivity) getActivity();
    }

    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public View J() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        E(savedInstanceState);
    }

    public void E(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return w(inflater, container, savedInstanceState);
    }

    public View w(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        B(outState);
    }

    public void B(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        O = false;
        y();
        if (!O) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onDestroyView()");
        }
        super.onDestroyView();
    }

    public void y() {
        O = true;
    }
}
