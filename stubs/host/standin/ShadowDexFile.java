// Host stand-in: Robolectric has no dex files. ARouter finds its route classes by listing the APK's
// dex with dalvik.system.DexFile; this shadow lists the classes of the app and its libraries from
// the class path instead, so ARouter.init finds the routes as on a phone.
package standin;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {
    private static List<String> classNames;

    /**
     * The file name is ignored: unlike DexFile, which opens the named dex, every instance lists
     * the same class-path classes, gathered once.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> classNames() {
        if (classNames == null) {
            classNames = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File file = new File(entry);
                try {
                    if (file.isDirectory()) {
                        try (Stream<Path> paths = Files.walk(file.toPath())) {
                            paths.map(p -> file.toPath().relativize(p).toString()).forEach(ShadowDexFile::add);
                        }
                    } else if (file.getName().endsWith(".jar")) {
                        try (ZipFile zip = new ZipFile(file)) {
                            zip.stream().forEach(e -> add(e.getName()));
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return classNames;
    }

    private static void add(String path) {
        if (path.endsWith(".class")) {
            classNames.add(path.substring(0, path.length() - 6).replace(File.separatorChar, '.').replace('/', '.'));
        }
    }
}
