// Stand-in for androidx ActivityResultLauncher: starts the registered contract's intent for a result.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
