/*
 * Replaces ARouter's ClassUtils.getFileNameByPackageName under Robolectric. It finds every
 * class-path root holding the package's directory and lists the class names lying directly in it,
 * from plain directories and from jars alike. Subpackages are left out in both cases. Nested
 * classes keep their $ names as compiled.
 */
package me.tallaro.android.secretaries.app;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for ARouter's scan of the APK's dex files, which a JVM host has none of: lists the
 * classes of the asked package from the class path, so ARouter.init loads the route tables of
 * com.alibaba.android.arouter.routes.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classNames = new HashSet<>();
        // For example, com.alibaba.android.arouter.routes becomes
        // com/alibaba/android/arouter/routes, the resource name that getResources looks up in
        // every root.
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            // Roots of any protocol other than file or jar add nothing.
            if ("file".equals(root.getProtocol())) {
                File[] files = new File(root.toURI()).listFiles();
                // listFiles gives null when the path is not a readable directory, and such a root
                // is skipped.
                if (files == null) continue;
                for (File file : files) {
                    String name = file.getName();
                    if (name.endsWith(".class")) {
                        // Drops the six characters of ".class": for example, Foo.class becomes
                        // packageName.Foo. Subdirectories are not entered.
                        classNames.add(packageName + "." + name.substring(0, name.length() - 6));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only entries lying directly under the package, because no slash may
                    // follow "path/". For example, path/A.class passes and path/sub/B.class does
                    // not.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        // Empty when no root holds the package. The set keeps a name found in several roots only
        // once.
        return classNames;
    }
}
