package util;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
* Runs a tool as a user would: a child JVM in the given folder.
**/

public class Tool {
    /**
    * Runs main with args in dir, checks its exit status and returns what it printed.
    **/
    public static String run(File dir, int status, String main, String... args) throws Exception {
        List cmd = new ArrayList(Arrays.asList(new String[] {
            System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), main }));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, status, p.waitFor());
        return out;
    }

    public static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.writeString(f.toPath(), text);
        return f;
    }
}
