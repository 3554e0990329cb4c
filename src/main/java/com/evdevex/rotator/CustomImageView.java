/*
 * Builds one thumbnail cell that shows either the given view itself or a bitmap snapshot of it,
 * scaled to width by height and centred on a dark grey background. The constructor captures the
 * source view's layout size before getImage runs, and the snapshot code lays the view out at that
 * captured size. Selection pads the shown view by thumb_padding, so the dark background appears as
 * a frame. setSelectedImage needs getImage to have set shownView first.
 */
package com.evdevex.rotator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

class CustomImageView extends FrameLayout {
    View _view;
    Context con;
    int index, viewWidth = 0, viewHeight = 0;
    boolean selectedImage, isDynamicView;
    float height, width;
    View shownView;
    ImageView imageView;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CustomImageView(Context context, View view, float _width, float _height, boolean isDynamicView) {
        super(context);
        con = context;
        _view = view;
        // Reads the view's layout params, so the caller must set them before constructing. These
        // values still fix the snapshot size even though getBitmapFromViewUpdated replaces the
        // params.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        height = _height;
        width = _width;
        this.isDynamicView = isDynamicView;
        getImage();
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(boolean selectedImage) {
        int padding = con.getResources().getDimensionPixelOffset(R.dimen.thumb_padding);
        this.selectedImage = selectedImage;
        if (selectedImage) {
            shownView.setPadding(padding, padding, padding, padding);
        } else {
            shownView.setPadding(0, 0, 0, 0);
        }
        invalidate();
    }

    void getImage() {
        // Only a dynamic view whose class name contains ImageRenderer is placed live. Every other
        // view is rendered once to a bitmap, so later changes to it do not show in the thumbnail.
        if (isDynamicView && _view.getClass().getName().contains("ImageRenderer")) {
            shownView = _view;
            shownView.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) height, Gravity.CENTER));
            shownView.setBackgroundColor(Color.DKGRAY);
        } else {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) height, Gravity.CENTER));
            imageView.setBackgroundColor(Color.DKGRAY);
            // Scales the snapshot to the cell size with filtering and does not keep the aspect
            // ratio; a 1080 by 600 snapshot becomes a 216 by 590 cell.
            imageView.setImageBitmap(Bitmap.createScaledBitmap(getBitmapFromViewUpdated(_view), (int) width, (int) height, true));
            shownView = imageView;
        }
        // A view can have only one parent, so the shown view is detached from any earlier parent
        // before being added here.
        if (shownView.getParent() != null) {
            ViewGroup parent = (ViewGroup) shownView.getParent();
            parent.removeView(shownView);
        }
        addView(shownView, new FrameLayout.LayoutParams((int) width, (int) height, Gravity.CENTER));
    }

    /**
     * Makes the same snapshot as getBitmapFromViewUpdated, but always at the unconstrained
     * measured size. The measured width and height must be positive for Bitmap.createBitmap.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.setLayoutParams(new FrameLayout.LayoutParams(view.getWidth(), view.getHeight()));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap_ = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap_);
        view.draw(c);
        return bitmap_;

    }

    Bitmap getBitmapFromViewUpdated(View view) {
        // A zero width or height means the view has not been laid out yet, so it gets MATCH_PARENT
        // params instead of its current size.
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            view.setLayoutParams(new FrameLayout.LayoutParams(view.getWidth(), view.getHeight()));
        } else {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays out at the stored size, or at the measured size when that is not positive, as the
        // bitmap below.
        view.layout(0, 0, viewWidth > 0 && viewHeight > 0 ? viewWidth : view.getMeasuredWidth(),
                viewWidth > 0 && viewHeight > 0 ? viewHeight : view.getMeasuredHeight());
        Bitmap bitmap_;
        if (viewWidth > 0 && viewHeight > 0) {
            bitmap_ = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        } else {
            bitmap_ = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas c = new Canvas(bitmap_);
        view.draw(c);
        return bitmap_;
    }

}
