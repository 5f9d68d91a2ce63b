/*
 * Refresh indicator view for SmartRefreshLayout that loops a three-frame image animation while
 * refreshing. The constructor inflates the footer layout and builds the animation. Entering the
 * Refreshing state starts it, and onFinish stops it 200 ms later. Detaching from the window clears
 * the animation field, and the next refresh rebuilds it.
 */
package com.elsazo.mxos.modules.common.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elsazo.mxos.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class RefreshFooterView extends InternalAbstract {
  private AnimationDrawable animation;
  private ImageView imageView;
  public RefreshFooterView(Context context) {
    this(context, null);
  }

  public RefreshFooterView(Context context, AttributeSet attrs) {
    // Every constructor ends in the three-argument one, so the layout is inflated once whichever
    // is used.
    this(context, attrs, 0);
  }

  public RefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The layout is inflated into this view itself. img_anime must exist in it, or initAnimation
    // fails on a null imageView.
    imageView = LayoutInflater.from(context).inflate(R.layout.lottie_anime_footer, this).findViewById(R.id.img_anime);
    initAnimation();
  }

  private void initAnimation() {
    // Keeps an existing animation. After a detach has cleared it, the next call builds a new one
    // and sets it as the image background again.
    if (animation == null) {
      animation = new AnimationDrawable();
      // Each frame shows for 120 ms, so one loop of three frames lasts 360 ms. setOneShot(false)
      // repeats the loop until stop is called.
      animation.addFrame(getResources().getDrawable(R.mipmap.ic_loading_1), 120);
      animation.addFrame(getResources().getDrawable(R.mipmap.ic_loading_2), 120);
      animation.addFrame(getResources().getDrawable(R.mipmap.ic_loading_3), 120);
      animation.setOneShot(false);
      imageView.setBackground(animation);
    }

  }

  @Override
  protected void onDetachedFromWindow() {
    this.animation = null;
    super.onDetachedFromWindow();
  }

  @Override
  public int onFinish(@NonNull RefreshLayout layout, boolean success) {
    // The stop runs after 200 ms, matching the returned delay. It checks for null because a detach
    // in the meantime may have cleared the field.
    postDelayed(() -> {
      if (animation != null) {
        animation.stop();
      }

    }, 200L);
    // Tells the refresh layout to wait 200 ms before finishing.
    return 200;
  }

  @Override
  public void onStateChanged(@NonNull RefreshLayout layout,
                             @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    super.onStateChanged(layout, oldState, newState);
    switch (newState) {
      case Refreshing:
        // Rebuilds first, since a detach may have cleared the field; the start on the next line
        // then has an animation to act on.
        initAnimation();
        animation.start();
        break;
      default:
        break;
    }

  }
}
