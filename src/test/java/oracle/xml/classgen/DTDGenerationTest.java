/*
 * Runs the generator with -dtd on input files copied into a fresh temporary directory, then checks
 * the Java sources and DTD text or serialized files it writes. Most tests copy inputs with
 * Support.copy, run Support.oracg, and require status 0, passing the generator's output as the
 * failure message. Generated sources are read as text and searched for expected declarations. DTD
 * files are checked by parsing them with DOMParser and comparing the printed declarations with
 * those of lib.dtd, so only the declared content has to match, not its layout.
 */
package oracle.xml.classgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * oracg -dtd: the sources and the DTD file it writes.
 */
class DTDGenerationTest
{
  /**
   * Kept in the order Arrays.sort gives the file names, so that assertClasses can compare both
   * lists as strings; a new element in lib.dtd needs its class name inserted here in that order.
   */
  static final String[] CLASSES = { "Author", "Book", "Cd", "Dvd", "Em", "Library", "Name",
                                    "Note", "Title" };

  /**
   * JUnit makes a new directory for each test, so no generated file from one test is seen by
   * another.
   */
  @TempDir
  File dir;

  static String decls(DTD dtd) throws Exception
  {
    // The declarations are printed into memory with printExternalDTD and decoded as UTF-8, giving
    // one comparable text whether the DTD came from a file, a generated text file or a
    // deserialized object.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dtd.printExternalDTD(out);
    return out.toString("UTF-8");
  }

  /** the declarations of lib.dtd, read from the DTD file itself */
  String libDecls() throws Exception
  {
    // lib.dtd parsed with root library is the reference that each generated DTD file must match.
    DOMParser p = new DOMParser();
    p.parseDTD(new File(dir, "lib.dtd").toURI().toURL(), "library");
    return decls(p.getDoctype());
  }

  String readBack(File txt, String root) throws Exception
  {
    // Reads a generated text file back as a DTD with the given root, so the comparison is of
    // declarations, not bytes.
    DOMParser p = new DOMParser();
    p.parseDTD(txt.toURI().toURL(), root);
    return decls(p.getDoctype());
  }

  void assertClasses(File out) throws Exception
  {
    // Only .java file names are listed, and list returns them in no set order, hence the sort.
    String[] files = new File(out, ".").list((d, n) -> n.endsWith(".java"));
    Arrays.sort(files);
    // For example, the files Author.java and Book.java give "[Author, Book]", the same text as the
    // list's toString.
    assertEquals(Arrays.asList(CLASSES).toString(),
                 Arrays.toString(files).replace(".java", ""));
  }

  @Test
  void documentWithExternalDTD() throws Exception
  {
    Support.copy(dir, "lib.dtd", "doc.xml");
    Support.Result r = Support.oracg(dir, "-dtd", "doc.xml");
    assertEquals(0, r.status, r.out);
    assertClasses(dir);
    String lib = Support.read(new File(dir, "Library.java"));
    String book = Support.read(new File(dir, "Book.java"));
    assertTrue(lib.contains("public class Library extends CGDocument implements Externalizable"));
    assertTrue(book.contains("public class Book extends CGNode implements Externalizable"));
    // the #REQUIRED attributes are the constructor's parameters
    assertTrue(book.contains("public Book(String isbn) throws InvalidContentException"));
    assertTrue(lib.contains("public Library(String id) throws InvalidContentException"));
    assertTrue(Support.read(new File(dir, "Author.java")).contains("public Author(String who)"));
    // one constant per enumerated value, NOTATION types too
    assertTrue(book.contains("public static final int FMT_GIF = 1;"));
    assertTrue(book.contains("public static final int FMT_JPG = 2;"));
    assertTrue(lib.contains("public static final int KIND_PUBLIC = 1;"));
    assertTrue(lib.contains("public static final int KIND_PRIVATE = 2;"));
    assertTrue(lib.contains("public static final int KIND_MIXED_CASE"));
    // the setters follow the attribute types
    assertTrue(book.contains("public void setRefs(String[] theData)"));
    // An attribute setter of the ENTITY types checks its value with validEntity, which needs an
    // unparsed entity of that name.
    assertTrue(book.contains("if (!validEntity(theData))"));
    assertTrue(lib.contains("public void setTags(String[] theData)"));
    // no setter or getter for the #FIXED attribute
    assertFalse(lib.contains("setVersion") || lib.contains("getVersion"));
    // mixed content gets the text methods and a constructor taking the text
    String title = Support.read(new File(dir, "Title.java"));
    assertTrue(title.contains("public Title(String theData)") && title.contains("addCDATASection"));
    // The Library_dtd.txt written beside the sources must declare the same as lib.dtd.
    assertEquals(libDecls(), readBack(new File(dir, "Library_dtd.txt"), "library"));
  }

  @Test
  void documentWithInternalSubset() throws Exception
  {
    Support.copy(dir, "internal.xml");
    Support.Result r = Support.oracg(dir, "-dtd", "internal.xml");
    assertEquals(0, r.status, r.out);
    String memo = Support.read(new File(dir, "Memo.java"));
    // prio is an enumerated #REQUIRED attribute, so the constructor takes it as an int constant.
    assertTrue(memo.contains("public Memo(int prio) throws InvalidContentException"));
    assertTrue(memo.contains("public static final int PRIO_HIGH = 2;"));
    assertTrue(new File(dir, "To.java").exists() && new File(dir, "Body.java").exists());
    String txt = readBack(new File(dir, "Memo_dtd.txt"), "memo");
    assertTrue(txt.contains("<!ELEMENT memo (to+,body?)>"), txt);
    assertTrue(txt.contains("<!ATTLIST memo prio (low|high) #REQUIRED>"), txt);
  }

  @Test
  void dtdFileWithRootIntoOutputDirWithComments() throws Exception
  {
    Support.copy(dir, "lib.dtd");
    Support.Result r = Support.oracg(dir, "-dtd", "-root", "library", "lib.dtd",
                                     "-outputDir", "gen", "-comment");
    assertEquals(0, r.status, r.out);
    File gen = new File(dir, "gen");
    assertClasses(gen);
    assertTrue(Support.read(new File(gen, "Book.java")).contains(" * Sets the value of attribute"));
    assertEquals(libDecls(), readBack(new File(gen, "Library_dtd.txt"), "library"));
    // without -comment no javadoc is written
    Support.oracg(dir, "-dtd", "-root", "library", "lib.dtd", "-outputDir", "bare");
    assertFalse(Support.read(new File(dir, "bare/Book.java")).contains("/**"));
  }

  @Test
  void serializeWritesTheDTDObject() throws Exception
  {
    Support.copy(dir, "lib.dtd");
    Support.Result r = Support.oracg(dir, "-dtd", "-root", "library", "lib.dtd",
                                     "-serialize", "-outputDir", "gen");
    assertEquals(0, r.status, r.out);
    // With -serialize no text file is written; the source names Library_dtd.ser, and that file is
    // found in dir, outside the output directory gen.
    assertFalse(new File(dir, "gen/Library_dtd.txt").exists());
    assertTrue(Support.read(new File(dir, "gen/Library.java")).contains("\"Library_dtd.ser\""));
    try (ObjectInputStream in = new ObjectInputStream(
             new FileInputStream(new File(dir, "Library_dtd.ser"))))
    {
      DTD dtd = (DTD)in.readObject();
      assertEquals("library", dtd.getNodeName());
      assertEquals(libDecls(), decls(dtd));
    }
  }

  @Test
  void packageNameGoesToTheSources() throws Exception
  {
    Support.copy(dir, "lib.dtd", "doc.xml");
    Support.Result r = Support.oracg(dir, "-dtd", "doc.xml", "-package", "p.q", "-outputDir", "gen");
    assertEquals(0, r.status, r.out);
    // -package p.q places the sources in gen/p/q and starts each with its package line, while the
    // DTD text file stays in gen itself.
    assertClasses(new File(dir, "gen/p/q"));
    assertTrue(Support.read(new File(dir, "gen/p/q/Book.java")).trim().startsWith("package p.q;"));
    assertTrue(new File(dir, "gen/Library_dtd.txt").exists());
  }

  @Test
  void documentNotWellFormedOrWithoutDoctype() throws Exception
  {
    // bad.xml has a mismatched end tag, and nodtd.xml is well formed but has no DOCTYPE; both must
    // end with status 1, the error message, and no .java file in dir.
    Files.writeString(new File(dir, "bad.xml").toPath(), "<a><b></a>");
    Files.writeString(new File(dir, "nodtd.xml").toPath(), "<a><b/></a>");
    for (String name : new String[] { "bad.xml", "nodtd.xml" })
    {
      Support.Result r = Support.oracg(dir, "-dtd", name);
      assertEquals(1, r.status, r.out);
      assertTrue(r.out.contains("Error: DTD Class Generator failed to generate classes."), r.out);
    }
    assertEquals(0, new File(dir, ".").list((d, n) -> n.endsWith(".java")).length);
  }
}
