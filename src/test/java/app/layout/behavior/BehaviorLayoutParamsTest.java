/*
 * Checks that BehaviorLayoutParams reads the keyline, dodge anchor and behavior class name from
 * layout attributes, builds the named Behavior and attaches itself to it. It also checks that
 * setBehavior detaches the old behavior before the new one is attached, and that an unknown class
 * name raises an exception. The last test checks that SparseSavedState round-trips its per-child
 * bundles through a Parcel. Recording has only a (Context, AttributeSet) constructor, so any
 * params that build it must pass a context and the attributes.
 */
package app.layout.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Parcel;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.AbsSavedState;

import com.obmetia.apps.statussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class BehaviorLayoutParamsTest {
    /**
     * Remembers the params it was attached to and whether it was detached, so the tests can see
     * which callbacks setBehavior sent.
     */
    public static class Recording extends Behavior {
        BehaviorLayoutParams attachedTo;
        boolean detached;

        public Recording(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onAttach(BehaviorLayoutParams params) {
            attachedTo = params;
        }

        @Override
        public void onDetach() {
            detached = true;
        }
    }

    /**
     * Every attribute set used here carries a width and a height, so the size attributes are
     * always present.
     */
    private static AttributeSetBuilder sized() {
        return Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content");
    }

    /**
     * The keyline "3" and dodge anchor "7" are plain integers, so the assertions can compare them
     * directly.
     */
    private static AttributeSet behaviorAttrs(String name) {
        return sized().addAttribute(R.attr.layout_keyline, "3")
                .addAttribute(R.attr.layout_dodgeAnchor, "7").addAttribute(R.attr.layout_behavior, name).build();
    }

    @Test
    public void xmlAttributesAreReadAndTheNamedBehaviourAttached() {
        Context context = RuntimeEnvironment.getApplication();
        BehaviorLayoutParams params = new BehaviorLayoutParams(context, behaviorAttrs(Recording.class.getName()));
        assertEquals(3, params.keyline);
        assertEquals(7, params.dodgeAnchorId);
        // No anchor attribute is given, so the resolved anchor stays at -1.
        assertEquals(-1, params.resolvedAnchorId);
        assertTrue(params.behaviorResolved);
        Recording first = (Recording) params.behavior;
        // Attaching happens while the params are being constructed, and the behavior receives
        // those same params.
        assertSame(params, first.attachedTo);

        // ".Name" is taken under the app's package
        Context inThisPackage = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                // With this package name, ".BehaviorLayoutParamsTest$Recording" resolves to the
                // nested class app.layout.behavior.BehaviorLayoutParamsTest$Recording; "$" is the
                // binary-name separator for nested classes.
                return "app.layout.behavior";
            }
        };
        Recording second = (Recording) new BehaviorLayoutParams(inThisPackage,
                behaviorAttrs(".BehaviorLayoutParamsTest$Recording")).behavior;

        // Swapping behaviors sends onDetach to the first and onAttach with the same params to the
        // second.
        params.setBehavior(second);
        assertTrue(first.detached);
        assertSame(params, second.attachedTo);
        // Passing null detaches the current behavior and leaves the field empty.
        params.setBehavior(null);
        assertTrue(second.detached);
        assertNull(params.behavior);
    }

    @Test
    public void unknownBehaviourFailsAndNoBehaviourIsNotResolved() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            new BehaviorLayoutParams(context, behaviorAttrs("Missing"));
            fail();
        } catch (RuntimeException e) {
            // a bare name is looked up in CoordinatorLayout's package
            assertEquals("Could not inflate Behavior subclass androidx.coordinatorlayout.widget.Missing",
                    e.getMessage());
        }
        // With no layout_behavior attribute, behaviorResolved stays false.
        assertFalse(new BehaviorLayoutParams(context, sized().build()).behaviorResolved);
    }

    @Test
    public void childStatesSurviveAParcel() {
        // The saved state is built on the empty superstate, so only the child bundles go into the
        // parcel.
        SparseSavedState state = new SparseSavedState(AbsSavedState.EMPTY_STATE);
        state.savedChildStates = new SparseArray<>();
        Bundle a = new Bundle();
        a.putString("k", "a");
        state.savedChildStates.put(5, a);
        // Key 2 is put after key 5, and the check that keyAt(0) is 2 confirms that both keys come
        // back.
        state.savedChildStates.put(2, new Bundle());
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The read has to start from the beginning of the data that was just written.
        parcel.setDataPosition(0);
        SparseSavedState back = SparseSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(2, back.savedChildStates.size());
        assertEquals(2, back.savedChildStates.keyAt(0));
        assertEquals("a", ((Bundle) back.savedChildStates.get(5)).getString("k"));
    }
}
