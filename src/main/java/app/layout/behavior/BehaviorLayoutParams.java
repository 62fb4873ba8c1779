/*
 * Layout parameters for a coordinator child. Beside the inherited size and margins, they hold
 * anchor, keyline, inset and dodge settings, three flags and an attached Behavior. The attribute
 * constructor reads these from the CoordinatorLayout_Layout styleable, builds the named Behavior
 * through resolveBehavior and attaches it after recycling the attributes. setBehavior swaps the
 * instance, detaching the old one before attaching the new one.
 */
package app.layout.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams
{
    public int anchorId;
    public View anchorView;
    public boolean behaviorResolved = false;
    public Behavior behavior;
    public boolean didBlockInteraction;
    public boolean didAcceptNestedScroll;
    public boolean didChangeTouch;
    public int keyline = 0;
    public int anchorGravity;
    public int insetEdge = 0;
    public int dodgeAnchorId = -1;
    public int resolvedAnchorId = View.NO_ID;
    public View dodgeView;
    public int dodgeInsetEdges = 0;
    public int anchorOffset = 0;
    public final Rect insetRect = new Rect();

    /**
     * Returns didBlockInteraction for 0 and didAcceptNestedScroll for 1; any other value gives
     * false.
     */
    public final boolean isBlockingAt( int at )
    {
        switch ( at )
        {
            case 0:
                return this.didBlockInteraction;
            case 1:
                return this.didAcceptNestedScroll;
            default:
                return false;
        }
    }

    public BehaviorLayoutParams()
    {
        super( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
    }

    public BehaviorLayoutParams( Context context, AttributeSet attributeSet )
    {
        super( context, attributeSet );
        // The integer arguments below are indexes into this styleable array, which is read only
        // before the recycle call further down.
        TypedArray ba = context.obtainStyledAttributes( attributeSet, androidx.coordinatorlayout.R.styleable.CoordinatorLayout_Layout );
        this.keyline = ba.getInteger( 0, 0 );
        this.resolvedAnchorId = ba.getResourceId( 1, View.NO_ID );
        this.insetEdge = ba.getInteger( 2, 0 );
        this.dodgeAnchorId = ba.getInteger( 6, -1 );
        this.dodgeInsetEdges = ba.getInt( 5, 0 );
        this.anchorOffset = ba.getInt( 4, 0 );
        // This becomes true whenever the attribute is present, even if its string is empty and
        // resolveBehavior returns null.
        this.behaviorResolved = ba.hasValue( 3 );
        if ( this.behaviorResolved )
        {
            String ga = ba.getString( 3 );
            this.behavior = BehaviorLayoutParams.resolveBehavior( context, attributeSet, ga, CoordinatorLayout.WIDGET_PACKAGE_NAME );
        }

        // Recycling comes before onAttach, so the Behavior receives params whose fields are
        // already filled in.
        ba.recycle();
        if ( this.behavior != null )
        {
            this.behavior.onAttach( this );
        }

    }

    // Instantiates the Behavior class named in the layout attributes, caching its constructor per thread
    static Behavior resolveBehavior( Context context, AttributeSet attributeSet, String string, String string2 )
    {
        // A null or empty name returns null before any class lookup or cache access.
        if ( TextUtils.isEmpty( string ) )
        {
            return null;
        }
        else
        {
            String string1;
            // ".Foo" gets the app package prefixed, a name containing a dot is used as
            // is, and a bare name gets string2 as its package. Example: package "p.q" and ".Foo"
            // give "p.q.Foo".
            if ( string.startsWith( "." ) )
            {
                string1 = context.getPackageName() + string;
            }
            else if (string.indexOf('.') >= 0) {
                string1 = string;
            } else if (!TextUtils.isEmpty(string2)) {
                // A bare name with a package: "a.b" and "Foo" give "a.b.Foo". With no package, the
                // bare name is used unchanged.
                string1 = string2 + '.' + string;
            } else {
                string1 = string;
            }

            try {
                // The cache map lives per thread and is created the first time this thread
                // resolves a name; it is keyed by the full class name.
                ThreadLocal<Map<String, Constructor<Behavior>>> constructors = CoordinatorLayout.sConstructors;
                Map<String, Constructor<Behavior>> map = constructors.get();
                if (map == null) {
                    map = new HashMap<>();
                    constructors.set(map);
                }

                Constructor<Behavior> c = map.get(string1);
                if (c == null) {
                    // The class is loaded through the context's class loader without initializing
                    // it. getConstructor finds only a public constructor with the
                    // CONSTRUCTOR_PARAMS types.
                    Class<Behavior> behaviorClass = (Class<Behavior>) Class.forName(string1, false, context.getClassLoader());
                    c = behaviorClass.getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                    c.setAccessible(true);
                    map.put(string1, c);
                }

                return c.newInstance(context, attributeSet);
            } catch (Exception error) {
                // A missing class, a missing constructor and a failing constructor all surface as
                // one RuntimeException naming the resolved class.
                throw new RuntimeException("Could not inflate Behavior subclass " + string1, error);
            }
        }
    }

    public BehaviorLayoutParams( ViewGroup.LayoutParams params )
    {
        super( params );
    }

    public BehaviorLayoutParams( ViewGroup.MarginLayoutParams params )
    {
        super( params );
    }

    /**
     * Like the other copy constructors, super copies only size and margins; the anchor, keyline,
     * flags and Behavior of source are not carried over.
     */
    public BehaviorLayoutParams( BehaviorLayoutParams source )
    {
        super( source );
    }

    public final void setBehavior( Behavior behavior2 )
    {
        // Passing the current instance does nothing, not even setting behaviorResolved.
        if ( this.behavior != behavior2 )
        {
            if ( this.behavior != null )
            {
                this.behavior.onDetach();
            }

            this.behavior = behavior2;
            // This is set even when behavior2 is null, so clearing the Behavior still counts as
            // resolved.
            this.behaviorResolved = true;
            if ( behavior2 != null )
            {
                behavior2.onAttach( this );
            }

        }
    }
}
