// Stand-in for androidx ComponentActivity: activity-result registration over Activity.startActivityForResult.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public class ComponentActivity extends Activity {
    private static final int FIRST_REQUEST_CODE = 0x4000;
    // Index i handles request code FIRST_REQUEST_CODE + i; registration order is the same after recreation.
    private final ArrayList<BiConsumer<Integer, Intent>> resultHandlers = new ArrayList<>();

    /**
     * Request codes here run up from 0x4000 in call order and registration is allowed at any time;
     * androidx uses random codes and throws once the lifecycle is started.
     */
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        final int requestCode = FIRST_REQUEST_CODE + resultHandlers.size();
        resultHandlers.add((resultCode, data) -> callback.onActivityResult(contract.parseResult(resultCode, data)));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < resultHandlers.size()) {
            resultHandlers.get(index).accept(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
