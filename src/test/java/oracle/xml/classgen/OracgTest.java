/*
 * Checks the oracg command line by running it in a child JVM through Support.oracg, and calls
 * CGUtil's naming and file helpers directly in the test JVM. Each option test runs oracg in the
 * per-test temporary folder, then asserts on status 0 or 1 and on phrases in the combined output.
 * The naming test feeds awkward XML names through every identifier helper. The file test calls
 * openFile, tabPrint and closeFile in that order and checks that each class lands at the path its
 * package names.
 */
package oracle.xml.classgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.lang.model.SourceVersion;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command line's own jobs, and the naming and file rules of CGUtil that every generated
 * source rests on.
 */
class OracgTest
{
  /**
   * JUnit makes a fresh empty folder for each test; oracg uses it as its working folder and CGUtil
   * writes under it.
   */
  @TempDir
  File dir;

  @Test
  void noArgumentsAndHelpPrintUsage() throws Exception
  {
    // An empty argument list and -help must both print the usage and exit with 0, unlike the error
    // cases below, which exit with 1.
    for (String[] args : new String[][] { {}, { "-help" } })
    {
      Support.Result r = Support.oracg(dir, args);
      assertEquals(0, r.status);
      assertTrue(r.out.contains("Usage: oracg [-option] <filename>"), r.out);
    }
  }

  @Test
  void versionNamesStandInAndXerces() throws Exception
  {
    Support.Result r = Support.oracg(dir, "-version");
    assertEquals(0, r.status);
    assertTrue(r.out.startsWith("Release version: "), r.out);
    // The version text must carry the version of the Xerces jar on the test class path, read from
    // the same Version class.
    assertTrue(r.out.contains(org.apache.xerces.impl.Version.getVersion()), r.out);
  }

  @Test
  void dtdAndSchemaTogetherFail() throws Exception
  {
    // Setting both options is refused with status 1, and the message is followed by the usage
    // text.
    Support.Result r = Support.oracg(dir, "-dtd", "a.xml", "-schema", "b.xsd");
    assertEquals(1, r.status);
    assertTrue(r.out.contains("Error: Can not have both -dtd and -schema options set."), r.out);
    assertTrue(r.out.contains("Usage:"), r.out);
  }

  @Test
  void noInputFileFails() throws Exception
  {
    // Options without a file fail the same way, whether or not the option takes a value.
    for (String[] args : new String[][] { { "-comment" }, { "-outputDir", "out" } })
    {
      Support.Result r = Support.oracg(dir, args);
      assertEquals(1, r.status);
      assertTrue(r.out.contains("Error: DTD or Schema file is required"), r.out);
    }
  }

  @Test
  void namesAreJavaIdentifiers()
  {
    // A hyphen, a dot, a colon, a Java keyword, a leading digit and a lone underscore: none of
    // these names is a usable Java identifier as it stands.
    String[] xml = { "ship-to", "a.b", "x:y", "class", "2nd", "_" };
    for (String n : xml)
    {
      // SourceVersion.isName rejects keywords and malformed names, and the extra dot check keeps a
      // result from reading as a qualified name.
      for (String id : new String[] { CGUtil.className(n), CGUtil.variableName(n),
                                      CGUtil.getMethodParam(n), CGUtil.enumeratedName(n, n) })
        assertTrue(SourceVersion.isName(id) && !id.contains("."), n + " gave " + id);
      // A class name starts upper case, unless it starts with an underscore.
      assertTrue(Character.isUpperCase(CGUtil.className(n).charAt(0))
                 || CGUtil.className(n).charAt(0) == '_', n);
    }
    // Hyphens and dots become underscores after the prefix, so "ship-to" gives setShip_to and
    // "a.b" gives getA_b.
    assertEquals("setShip_to", CGUtil.setFunctionName("ship-to"));
    assertEquals("getA_b", CGUtil.getFunctionName("a.b"));
    assertEquals("C", CGUtil.getInnerClassName("a.b.C"));
    assertEquals("KIND_MIXED_CASE", CGUtil.enumeratedName("kind", "Mixed-Case"));
    assertEquals("KIND_RED", CGUtil.enumeratedName("kind", "red"));
    // a pattern keeps its backslashes and quotes inside a Java string literal
    assertEquals("\\\\d{3}-\\\"[A-Z]\\\"", CGUtil.parseFacet("\\d{3}-\"[A-Z]\""));
    // quoteString adds the enclosing quotes and turns the newline into backslash-n.
    assertEquals("\"a\\nb\"", CGUtil.quoteString("a\nb"));
  }

  @Test
  void filesLandWhereTheirPackageSays() throws Exception
  {
    String d = dir.getPath();
    // Each case pairs a package with the expected path: null and "" write into the folder itself,
    // a leading dot is dropped, and each further dot starts a subfolder.
    String[][] cases = { { null, "A.java" }, { "", "B.java" }, { "po", "po/C.java" },
                         { ".types", "types/D.java" }, { "po.types", "po/types/E.java" } };
    for (String[] c : cases)
    {
      // The class name is the one letter before ".java", so "po/C.java" gives "C".
      String cls = c[1].substring(c[1].length() - 6, c[1].length() - 5);
      CGUtil.openFile(d, c[0], cls);
      // Level 1 indents four spaces, and false leaves the line open, so the next call continues
      // the same line.
      CGUtil.tabPrint(1, "class " + cls, false);
      CGUtil.tabPrint(0, " {} // \u00e9");
      CGUtil.closeFile();
      assertEquals("    class " + cls + " {} // \\u00e9" + System.lineSeparator(),
                   Support.read(new File(dir, c[1])));
    }
  }
}
