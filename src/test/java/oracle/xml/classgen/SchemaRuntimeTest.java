/*
 * Generates classes from a schema, copies a driver program in beside them, compiles both together
 * and runs the driver in a child JVM. The tests then check what the driver prints. run chains
 * these steps in that order, each through Support. assertValid checks printed XML against the same
 * schema with the platform's validator, so the output must be both as expected and valid against
 * the schema.
 */
package oracle.xml.classgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The classes generated from a schema, compiled and run with the run-time classes, as a user's
 * program runs them.
 */
class SchemaRuntimeTest
{
  @TempDir
  File dir;

  /** generates from schema with options, compiles with driver, and runs it with job */
  Support.Result run(String schema, String driver, String job, String... options) throws Exception
  {
    // The driver keeps its drivers/ subpath when copied into dir.
    Support.copy(dir, schema, "drivers/" + driver + ".java");
    // The four fixed arguments come first, then the caller's options; {"-package","po"} gives six
    // arguments in all.
    String[] args = new String[options.length + 4];
    System.arraycopy(new String[] { "-schema", schema, "-outputDir", "gen" }, 0, args, 0, 4);
    System.arraycopy(options, 0, args, 4, options.length);
    assertEquals(0, Support.oracg(dir, args).status);
    // The driver is copied into gen so that a single compile of gen builds the driver and the
    // generated classes together.
    Files.copy(new File(dir, "drivers/" + driver + ".java").toPath(),
               new File(dir, "gen/" + driver + ".java").toPath());
    Support.compile(new File(dir, "gen"), new File(dir, "classes"));
    return Support.java(dir, "classes", driver, job);
  }

  void assertValid(String schema, String xml) throws Exception
  {
    // validate throws a SAXException on invalid content, which fails the test.
    SchemaFactory.newDefaultInstance().newSchema(new File(dir, schema)).newValidator()
        .validate(new StreamSource(new StringReader(xml)));
  }

  @Test
  void printedPurchaseOrderIsValid() throws Exception
  {
    String xml = run("po.xsd", "SchemaDriver", "print", "-package", "po").out;
    assertTrue(xml.startsWith("<purchaseOrder xmlns=\"urn:po\" orderDate=\"2026-12-12\">"), xml);
    // Local elements are written with xmlns="" while the global comment element stays in urn:po,
    // and & and < in text are escaped.
    assertTrue(xml.contains("<street xmlns=\"\">1 Main &amp; &lt;St&gt;</street>"), xml);
    assertTrue(xml.contains("<item xmlns=\"\" partNum=\"123-AB\" currency=\"EUR\" grade=\"B\">"), xml);
    assertTrue(xml.contains("<comment xmlns=\"urn:po\">rush</comment>"), xml);
    assertValid("po.xsd", xml);
  }

  @Test
  void facetsAndBaseTypesCheckValues() throws Exception
  {
    // Each line is type:value=result, the result being either the value read back or the
    // exception's simple name, in the order the facets job prints them.
    String expected = String.join(System.lineSeparator(), "SKU:123-AB=123-AB",
        "SKU:12-AB=InvalidContentException", "Quantity:99=99",
        "Quantity:100=InvalidContentException", "Quantity:abc=InvalidContentException",
        "Quantity:0=InvalidContentException", "Currency:GBP=InvalidContentException",
        "StateCode:CAL=InvalidContentException", "Grade:D=InvalidContentException",
        "Note:abcdef=InvalidContentException", "Note:abc=abc");
    assertEquals(expected, run("po.xsd", "SchemaDriver", "facets", "-package", "po").out.trim());
  }

  @Test
  void childrenInTheOrderAdded() throws Exception
  {
    // getChildElements lists the children in the order the driver added them; inner classes show
    // their $ names.
    assertEquals("po.types.PurchaseOrderType$ShipTo po.types.PurchaseOrderType$BillTo po.Comment "
                 + "po.types.PurchaseOrderType$Items 2026-12-12 123-AB",
                 run("po.xsd", "SchemaDriver", "children", "-package", "po").out.trim());
  }

  @Test
  void mixedContentWithoutNamespaceIsValid() throws Exception
  {
    String xml = run("nons.xsd", "NonsDriver", "print").out;
    // Text, element and CDATA content appear in the order added, with the CDATA's < and & escaped
    // as text.
    assertEquals("<note xmlns=\"\" prio=\"3\"><to xmlns=\"\">Ann</to><body xmlns=\"\">Hello "
                 + "<em xmlns=\"\">dear</em> &lt;friend&gt; &amp; co</body></note>", xml);
    assertValid("nons.xsd", xml);
  }
}
