/*
 * Starts the system picker or the camera for an activity. A PickFragment without a view, added to
 * that activity, receives the result and passes one Uri to the activity's Callback. chooseImage
 * and takeImage build the intent, start attaches the fragment and launches the intent, and
 * onActivityResult removes the fragment and reports the image. For the camera the output Uri is
 * fixed before launch, so the result intent's data is not read.
 */
package com.elsazo.selectimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elsazo.service.ServiceProvider;

import java.io.File;
import java.util.Collections;

/**
 * When asked for SelectImageService, ServiceManager finds this class by the interface name plus
 * Impl. It checks that serviceApi matches and then loads servicePath, which here names this same
 * class.
 */
@ServiceProvider(serviceApi = SelectImageService.class, servicePath = "com.elsazo.selectimage.SelectImageServiceImpl")
public class SelectImageServiceImpl implements SelectImageService {

    @Override
    public void chooseImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        start(activity, intent, null);
    }

    @Override
    public void takeImage(Activity activity) {
        // Each photo gets a new file, named by the current millisecond, under the cache's camera
        // folder. A later shot therefore does not overwrite an earlier one unless both fall in the
        // same millisecond.
        File photo = new File(activity.getCacheDir(), "camera/" + System.currentTimeMillis() + ".jpg");
        photo.getParentFile().mkdirs();
        // The authority is the package name plus .fileprovider. A FileProvider with that authority
        // must be declared for the app, and it must cover this cache path.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, uri);
    }

    /**
     * output is null for the gallery, which tells the fragment to read the Uri from the result
     * intent. commitNow attaches the fragment before startActivityForResult is called on it. The
     * activity must be a FragmentActivity, or the cast throws.
     */
    private void start(Activity activity, Intent intent, Uri output) {
        PickFragment fragment = new PickFragment();
        fragment.output = output;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "select_image").commitNowAllowingStateLoss();
        fragment.startActivityForResult(intent, 1);
    }

    /**
     * A fragment without a view that receives the picked image and hands it to the activity.
     */
    public static class PickFragment extends Fragment {
        Uri output;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            Activity activity = getActivity();
            // Removed first, so that no fragment is left behind after any result, including a
            // cancel.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // For the camera, the preset output wins. For the gallery, the Uri is data.getData(),
            // or null when no intent came back.
            Uri uri = output != null ? output : data == null ? null : data.getData();
            // A cancelled pick, a missing Uri, or an activity that does not implement Callback
            // produces no call.
            if (resultCode == Activity.RESULT_OK && uri != null && activity instanceof Callback) {
                ((Callback) activity).onImagesSelected(Collections.singletonList(uri));
            }
        }
    }

    @Override
    public String serviceClassPath() {
        return SelectImageServiceImpl.class.getName();
    }

    @Override
    public int version() {
        return 1;
    }
}
