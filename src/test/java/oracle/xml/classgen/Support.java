/*
 * Runs programs in a child JVM whose working folder is a test's temporary folder, copies test
 * resources into it, reads files back as UTF-8 and compiles generated sources with the platform
 * compiler. The child's class path is an optional folder placed before the test's own class path,
 * so oracg and the compiled drivers see the same libraries. compile asserts success and shows the
 * compiler's messages when it fails.
 */
package oracle.xml.classgen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * Runs oracg and the generated classes as a user does: in a child JVM, from a work folder.
 */
class Support
{
  /**
   * The test JVM's class path, reused for every child JVM and for the compiler.
   */
  static final String CP = System.getProperty("java.class.path");

  /**
   * The exit status of a child JVM and its stdout and stderr combined.
   */
  static class Result
  {
    int status;
    String out;
  }

  /** runs main of class main in a child JVM in dir, with cp before the test class path */
  static Result java(File dir, String cp, String main, String... args) throws Exception
  {
    // A relative cp such as "classes" resolves against dir, the child's working folder; null puts
    // nothing before CP.
    List<String> cmd = new ArrayList<>(Arrays.asList(
        System.getProperty("java.home") + "/bin/java", "-cp",
        (cp == null ? "" : cp + File.pathSeparator) + CP, main));
    cmd.addAll(Arrays.asList(args));
    // Merging stderr into stdout lets one read drain both; the read finishes before waitFor, so a
    // child that fills the pipe can't stall.
    Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    Result r = new Result();
    r.out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    r.status = p.waitFor();
    return r;
  }

  static Result oracg(File dir, String... args) throws Exception
  {
    return java(dir, null, "oracle.xml.classgen.oracg", args);
  }

  /** copies test resources into dir */
  static void copy(File dir, String... names) throws IOException
  {
    for (String name : names)
      try (InputStream in = Support.class.getResourceAsStream("/" + name))
      {
        // A name may hold a subpath such as "drivers/SchemaDriver.java", so mkdirs creates those
        // folders first; an existing file is overwritten.
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
  }

  static String read(File f) throws IOException
  {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  /** compiles every source under src into classes */
  static void compile(File src, File classes) throws IOException
  {
    List<String> files;
    try (Stream<java.nio.file.Path> s = Files.walk(src.toPath()))
    {
      // Collects .java files at any depth, so sources in package subfolders are included.
      files = s.map(Object::toString).filter(n -> n.endsWith(".java")).collect(Collectors.toList());
    }
    List<String> args = new ArrayList<>(Arrays.asList("-nowarn", "-cp", CP, "-d", classes.getPath()));
    args.addAll(files);
    java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
    // The compiler's output and errors both go to err, which becomes the assertion message when rc
    // isn't 0.
    int rc = ToolProvider.getSystemJavaCompiler().run(null, err, err, args.toArray(new String[0]));
    assertTrue(rc == 0, err.toString());
  }
}
