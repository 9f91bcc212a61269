/*
 * Runs the classes generated from lib.dtd the way a user program would: each test generates them
 * into gen, compiles them with DtdDriver, and runs DtdDriver with a job name and doc.xml, then
 * checks its output and the files it writes. Generation is skipped when gen already exists, so a
 * test may generate with its own settings first and run reuses those sources. Printed documents
 * are also parsed by a validating SAX parser against their internal subset.
 */
package oracle.xml.classgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.SAXParserFactory;

import oracle.xml.parser.v2.DOMParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The classes generated from a DTD, compiled and run with the run-time classes, as a user's
 * program runs them: DtdDriver builds, validates, prints and reads documents.
 */
class DTDRuntimeTest
{
  /**
   * A new directory per test means gen never exists on entry unless the test itself made it.
   */
  @TempDir
  File dir;

  /** what DtdDriver's getters read from a library read in: its book b1 and no note */
  static final String GETTERS = "isbn=b1 who=me em=Em same=true doc=true note=InvalidContentException";

  /** generates with oracg from lib.dtd, compiles with DtdDriver, and runs job */
  Support.Result run(String job, String... oracgOptions) throws Exception
  {
    Support.copy(dir, "lib.dtd", "doc.xml", "drivers/DtdDriver.java");
    // Skipped when gen exists, as after the generation with validation off in
    // withoutValidationNothingIsChecked.
    if (!new File(dir, "gen").exists())
    {
      // The six fixed options come first and the test's options after; run("serialize",
      // "-serialize") gives seven arguments ending in -serialize.
      String[] args = new String[oracgOptions.length + 6];
      System.arraycopy(new String[] { "-dtd", "-root", "library", "lib.dtd", "-outputDir", "gen" },
                       0, args, 0, 6);
      System.arraycopy(oracgOptions, 0, args, 6, oracgOptions.length);
      assertEquals(0, Support.oracg(dir, args).status);
    }
    Files.copy(new File(dir, "drivers/DtdDriver.java").toPath(),
               new File(dir, "gen/DtdDriver.java").toPath());
    Support.compile(new File(dir, "gen"), new File(dir, "classes"));
    // the output directory holds Library_dtd.txt, which the root class loads
    return Support.java(dir, "classes" + File.pathSeparator + "gen", "DtdDriver", job, "doc.xml");
  }

  /** parses file with a validating parser, which must find no error */
  static void assertValid(File file) throws Exception
  {
    SAXParserFactory f = SAXParserFactory.newDefaultInstance();
    // A validating parser passes validity errors to error, which DefaultHandler ignores;
    // overriding it to throw makes any such error fail the test.
    f.setValidating(true);
    f.newSAXParser().parse(file, new DefaultHandler()
    {
      public void error(SAXParseException e) throws SAXParseException
      {
        throw e;
      }
    });
  }

  @Test
  void buildAndPrintValidDocuments() throws Exception
  {
    Support.Result r = run("build");
    assertEquals("doc=true isbn=b1 name=Name kind=private title=true", r.out.trim());
    assertValid(new File(dir, "utf8.xml"));
    assertValid(new File(dir, "latin1.xml"));
    String utf8 = Support.read(new File(dir, "utf8.xml"));
    // Attributes print in the order the element holds them, an element with no child prints as an
    // empty tag like author, and the CDATA section is kept.
    assertTrue(utf8.contains("<book code=\"x-1\" cover=\"pic\" covers=\"pic pic2\" fmt=\"jpg\" "
        + "isbn=\"b1\" lang=\"de\" refs=\"L1\"><title>A <em>big</em> one<![CDATA[<x>]]></title>"
        + "<author who=\"me\"/></book><book isbn=\"b2\" ref=\"b1\"><title>Z\u00fcrich \u20ac</title>"), utf8);
    // Decoded as ISO-8859-1: ü is in that charset and stays a character, but the euro sign U+20AC
    // is not, so CGDocument.escape writes it as its decimal code point, 8364.
    byte[] latin1 = Files.readAllBytes(new File(dir, "latin1.xml").toPath());
    String text = new String(latin1, "ISO-8859-1");
    assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
    assertTrue(text.contains("Z\u00fcrich &#8364;"), text);
  }

  @Test
  void validationRules() throws Exception
  {
    // One line per check, in the order DtdDriver runs them, each the class name of the exception
    // thrown or ok.
    String expected = String.join(System.lineSeparator(),
        "missing=InvalidContentException", "order=InvalidContentException",
        "reqattr=InvalidContentException", "idref=InvalidContentException", "idrefsReset=ok",
        "dupid=InvalidContentException", "addnode=InvalidContentException",
        "nmtoken=IllegalArgumentException", "id=IllegalArgumentException",
        "entity=IllegalArgumentException", "enum=IllegalArgumentException", "valid=ok");
    assertEquals(expected, run("rules").out.trim());
  }

  @Test
  void unmarshalAFile() throws Exception
  {
    String out = run("unmarshal").out;
    String root = "<library id=\"L1\" kind=\"public\" version=\"1.0\"><name>City \u00a9 2026 &amp; \"x\"</name>"
        + "<book cover=\"pic\" isbn=\"b1\" lang=\"en\"><title>A <em>big</em> one<![CDATA[<x>]]>"
        + "</title><author who=\"me\"/></book><cd/></library>";
    // Splitting with limit -1 yields one more part than there are matches; "xAyAz" split on A
    // gives three parts, so the root must appear exactly twice.
    assertEquals(2, out.split(java.util.regex.Pattern.quote(root), -1).length - 1, out);
    assertEquals(2, out.split(GETTERS, -1).length - 1, out);
    assertTrue(out.trim().endsWith("malformed=UnmarshalException"), out);
  }

  @Test
  void externalizedRootPrintsTheSame() throws Exception
  {
    // DtdDriver separates its output with "----": the root printed before and after externalizing,
    // then the getters read back.
    String[] two = run("extern").out.split("----");
    assertTrue(two[0].contains("<library id=\"L1\" kind=\"private\""), two[0]);
    assertEquals(two[0].trim(), two[1].trim());
    assertEquals(GETTERS, two[2].trim());
  }

  @Test
  void withoutValidationNothingIsChecked() throws Exception
  {
    Support.copy(dir, "lib.dtd");
    DOMParser parser = new DOMParser();
    parser.parseDTD(new File(dir, "lib.dtd").toURI().toURL(), "library");
    // Generates into gen directly with validation off, so run finds gen and compiles these sources
    // instead.
    DTDClassGenerator generator = new DTDClassGenerator();
    generator.setOutputDirectory(new File(dir, "gen").getPath());
    generator.setValidationMode(false);
    generator.generate(parser.getDoctype(), "library");
    assertTrue(Support.read(new File(dir, "gen/Book.java")).contains("isValidating = false;"));
    Support.Result r = run("novalidate");
    // A library with only a cd and none of its #REQUIRED attributes prints without any check
    // failing.
    assertTrue(r.out.contains("<library><cd/></library>"), r.out);
  }

  @Test
  void serializedDTDIsLoadedFromTheWorkingDirectory() throws Exception
  {
    // With -serialize the DTD object file is written into dir, the directory given to
    // Support.java, and the driver still rejects a dangling IDREF.
    Support.Result r = run("serialize", "-serialize");
    assertTrue(new File(dir, "Library_dtd.ser").exists());
    assertTrue(r.out.contains("<!DOCTYPE library [") && r.out.contains("<cd/></library>"), r.out);
    assertTrue(r.out.trim().endsWith("idref=InvalidContentException"), r.out);
  }
}
