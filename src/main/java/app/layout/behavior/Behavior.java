package app.layout.behavior;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Interaction behaviour of a CoordinatorLayout child; a layout names its subclass, which is made
 * through the (Context, AttributeSet) constructor.
 */
public abstract class Behavior
{
    public Behavior()
    {
    }

    public Behavior( Context context, AttributeSet attributeSet )
    {
    }

    // Called when this behaviour is attached to the layout params of a child.
    public void onAttach( BehaviorLayoutParams params )
    {
    }

    // Called when the layout params drop this behaviour.
    public void onDetach()
    {
    }
}
