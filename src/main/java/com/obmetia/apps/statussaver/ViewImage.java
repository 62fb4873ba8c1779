/*
 * Full-screen image viewer: reads a content address from the launching intent, has Glide load it
 * into the layout's image view, and shows a snackbar hint about zooming. The up arrow behaves like
 * back.
 */
package com.obmetia.apps.statussaver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import databinding.ViewImageBinding;

public class ViewImage extends AppCompatActivity {
    public ViewImageBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated through data binding with no parent; its root then becomes the content view, so
        // the binding's views are the ones on screen.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_view_image, null, false);
        setContentView(binding.mRoot);
        // The extra must be present, because Uri.parse throws NullPointerException on null.
        String path = getIntent().getStringExtra("documentFileUri");
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than this activity's.
        RequestManager requestManager = Glide.with(getApplicationContext());
        Uri uri = Uri.parse(path);
        Context context = requestManager.context;
        Glide glide = requestManager.glide;
        // Builds the Drawable request by hand; Glide loads the image asynchronously and sets it on
        // imageView when it is ready.
        new RequestBuilder(glide, requestManager, Drawable.class, context).load(uri).into(binding.imageView);
        Snackbar snackbar = Snackbar.make(binding.layout, "Double tap or pinch in/out for Zoom", Snackbar.LENGTH_LONG);
        snackbar.setAction("Action", null);
        int color = getResources().getColor(R.color.colorBackgroundHighContrast);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();

    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;

    }
}
