/*
 * Stacks a TouchImageView under a full-size, centred loading layer that holds a large ProgressBar,
 * then fills the image from a URL through Glide. setUrl loads the URL as a bitmap. On success, the
 * bitmap is shown with MATRIX scaling and the loading layer is hidden. On failure, the scale type
 * becomes CENTER and the loading layer stays visible. The image view and the loading layer are
 * built once in initViews, which the constructor calls, and the Glide callbacks share them.
 */
package com.netease.pluginliveroom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.view.galleryviewpager.TouchImageView;
import com.netease.pluginliveroom.framework.PluginHost;

public class ProgressImageView extends FrameLayout{
    /**
     * Patch hook. When it is non-null and isNeedPatch accepts a method id, accessDispatch runs
     * instead of that method's body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    protected Context context;
    protected TouchImageView imageView;
    protected LinearLayout loadingContainer;
    protected ProgressBar progressBar;

    public ProgressImageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own field
     * initializers. The other members expect imageView and loadingContainer to be non-null once it
     * returns.
     */
    protected void initViews(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        imageView = new TouchImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageParams);
        // Added first, so it sits below the loading layer in the FrameLayout's drawing order.
        addView(imageView);

        loadingContainer = new LinearLayout(context);
        loadingContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        loadingContainer.setOrientation(LinearLayout.VERTICAL);
        loadingContainer.setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleLarge);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER_VERTICAL;
        // Margins are raw pixels, 30 on each side, and are not scaled for screen density.
        progressParams.setMargins(30,0,30,0);
        progressBar.setLayoutParams(progressParams);

        // A determinate bar with a range of 0 to 100.
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);

        loadingContainer.addView(progressBar);
        // Added last, so it covers the image until showBitmap hides it.
        addView(loadingContainer);
    }

    public TouchImageView getImageView(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 953872533, new Object[0])) {
            return (TouchImageView) $ledeIncementalChange.accessDispatch(this, 953872533, new Object[0]);
        } else {
            return imageView;
        }
    }

    public void setUrl(String url){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, -505501570, new Object[]{url});
            return;
        }
        // The request uses the application context from PluginHost, so Glide ties it to the
        // application's lifecycle rather than to the hosting activity.
        Glide.with(PluginHost.getInstance().getAppContext().getApplicationContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        if ($ledeIncementalChange != null
                                && $ledeIncementalChange.isNeedPatch(this, 1837150559, new Object[]{resource, glideAnimation})) {
                            $ledeIncementalChange.accessDispatch(this, 1837150559, new Object[]{resource, glideAnimation});
                            return;
                        }
                        showBitmap(resource, glideAnimation);

                    }
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if ($ledeIncementalChange != null
                                && $ledeIncementalChange.isNeedPatch(this, 1767699265, new Object[]{e, errorDrawable})) {
                            $ledeIncementalChange.accessDispatch(this, 1767699265, new Object[]{e, errorDrawable});
                            return;
                        }
                        // The loading layer is not hidden here, so it stays over the image after a
                        // failed load.
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                    }

                    public void showBitmap(Bitmap bitmap,GlideAnimation<? super Bitmap> glideAnimation){
                        if ($ledeIncementalChange != null
                                && $ledeIncementalChange.isNeedPatch(this, 927224423, new Object[]{bitmap, glideAnimation})) {
                            $ledeIncementalChange.accessDispatch(this, 927224423, new Object[]{bitmap, glideAnimation});
                            return;
                        }
                        // GONE removes the loading layer from layout. Nothing in this class makes
                        // it visible again, so a later setUrl on the same view shows no progress
                        // layer.
                        imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        imageView.setImageBitmap(bitmap);
                        loadingContainer.setVisibility(View.GONE);
                    }
                });
    }


}
