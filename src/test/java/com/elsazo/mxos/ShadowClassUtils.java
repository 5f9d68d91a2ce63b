/*
 * Replaces ARouter's ClassUtils lookup with a class-path scan. For a package name, it asks the
 * class loader for every root that holds the package's directory and collects the class file names
 * found directly in it. Directory roots are listed from disk and jar roots from their entries;
 * roots with any other protocol are skipped. All names go into one set, so a class found in two
 * roots counts once.
 */
package com.elsazo.mxos;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The host's part of ARouter: on a device ARouter finds its generated route classes by scanning
 * the APK's dex files, which Robolectric has none of; here they are listed from the class path.
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classes = new HashSet<>();
        String dir = packageName.replace('.', '/');
        // Returns each class-path root that contains the directory, such as a folder of compiled
        // classes and any jar holding the same package.
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(dir);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                // Decoding turns escapes such as %20 back into the characters of the real file
                // path. listFiles gives null for a missing or unreadable directory, which is
                // treated as empty.
                File[] files = new File(URLDecoder.decode(root.getPath(), StandardCharsets.UTF_8.name())).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    // Only direct children are taken, since subdirectories are not visited. Nested
                    // class files such as A$B.class are included under their file names.
                    if (file.getName().endsWith(".class")) {
                        classes.add(packageName + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) root.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only entries directly inside the package, with no further slash after
                    // dir/. For dir a/b, a/b/C.class passes and a/b/c/D.class does not.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        // Drops the six-character .class suffix and turns slashes into dots.
                        classes.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return classes;
    }
}
