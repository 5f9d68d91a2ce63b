/*
 * Splash screen that opens with no transition and sizes its image to the screen width by twice
 * that width. After a random short delay it opens the home path and closes itself.
 */
package com.elsazo.mxos.modules.splash;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elsazo.mxbase.util.ScreenUtils;
import com.elsazo.mxos.R;
import com.elsazo.mxos.base.BaseActivity;
import com.elsazo.mxos.modules.router.MxRouter;

import java.util.Random;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去除进入动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return 2131361839;
    }

    @Override
    protected void initViews() {
        // Shifting left by one doubles the width, so a 1080-pixel-wide screen gives a 1080 by 2160
        // image.
        ScreenUtils.setViewSize(findViewById(R.id.image), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() << 1);
    }

    @Override
    protected void initActivityData() {
        super.initActivityData();

        // nextFloat is in [0,1), so the cast gives 0 to 499 and the delay runs from 100 to 599 ms;
        // for example, 0.42 gives 210 + 100 = 310.
        int delayTime = (int) (new Random().nextFloat() * 500) + 100;
        postToMainDelayed(this::navigateToHome, delayTime);
    }

    private void navigateToHome() {
        MxRouter.navigateToPath("/home/index");
        // finish takes the splash off the back stack, so Back from home does not return to it.
        finish();
    }
}
