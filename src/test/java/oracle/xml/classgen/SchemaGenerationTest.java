/*
 * Runs oracg -schema on schema files copied from the test resources, then reads the generated
 * sources as text and asserts on their package lines, signatures and setFacet calls. po() is the
 * shared setup: it copies po.xsd, maps its target namespace to package po and writes under gen.
 * Global elements land in the package itself, named types in its types subpackage and global
 * attributes in attributes. One test also compiles the output. The failing cases check exit status
 * 1, the message, and that no output folder is created.
 */
package oracle.xml.classgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * oracg -schema: the sources it writes, in the packages of their namespaces.
 */
class SchemaGenerationTest
{
  @TempDir
  File dir;

  /**
   * Reads the generated source for a slash-separated path under gen; "po/types/SKU" reads
   * gen/po/types/SKU.java.
   */
  String src(String path) throws Exception
  {
    return Support.read(new File(dir, "gen/" + path + ".java"));
  }

  Support.Result po() throws Exception
  {
    Support.copy(dir, "po.xsd");
    // -package takes one name per target namespace; po.xsd has one namespace, so it gets one name.
    return Support.oracg(dir, "-schema", "po.xsd", "-package", "po", "-outputDir", "gen");
  }

  @Test
  void targetNamespaceWithPackage() throws Exception
  {
    assertEquals(0, po().status);
    String[] files = { "po/PurchaseOrder", "po/Comment", "po/Letter", "po/attributes/Lang",
                       "po/types/PurchaseOrderType", "po/types/Address", "po/types/USAddress",
                       "po/types/Items", "po/types/SKU", "po/types/StateCode",
                       "po/types/Currency", "po/types/Letter" };
    // The expected package is the path minus its last segment, with slashes turned to dots:
    // "po/types/SKU" must start with "package po.types;".
    for (String f : files)
      assertTrue(src(f).startsWith("package " + f.substring(0, f.lastIndexOf('/')).replace('/', '.')
                                   + ";"), f);
    String order = src("po/PurchaseOrder");
    assertTrue(order.contains("public class PurchaseOrder extends CGXSDElement"));
    // The root element's class names its complex type fully qualified, from the types subpackage.
    assertTrue(order.contains("public void setType(po.types.PurchaseOrderType  elemtype)"));
    String pot = src("po/types/PurchaseOrderType");
    // A local element becomes an inner class of the type that declares it, while the global
    // comment element is named as po.Comment.
    assertTrue(pot.contains("public void addShipTo(PurchaseOrderType.ShipTo shipTo)"));
    assertTrue(pot.contains("public void addComment(po.Comment comment)"));
    assertTrue(pot.contains("public void setOrderDate(String orderDate)"));
    // derived by extension: the base's class, and only the elements and attributes it adds
    String us = src("po/types/USAddress");
    assertTrue(us.contains("public class USAddress extends Address"));
    assertTrue(us.contains("public void addZip(USAddress.Zip zip)") && us.contains("addState")
               && us.contains("addCity") && us.contains("setCountry(String country)"));
    // Name and street belong to the base Address, so USAddress must not declare adders for them
    // again.
    assertFalse(us.contains("addName") || us.contains("addStreet"));
    // a local element of anonymous complex type, and the facets of the simple types
    String items = src("po/types/Items");
    assertTrue(items.contains("public static class Item_Type extends CGXSDElement"));
    assertTrue(items.contains("public void setPartNum(po.types.SKU partNum)"));
    // Facets are emitted as setFacet calls with string arguments; here the 100 bound lets the
    // runtime test accept 99 and reject 100.
    assertTrue(items.contains("stype.setFacet(\"maxExclusive\",\"100\");"));
    // The pattern's backslash is doubled inside the Java string literal, as parseFacet does.
    assertTrue(src("po/types/SKU").contains("stype.setFacet(\"pattern\",\"\\\\d{3}-[A-Z]{2}\");"));
    assertTrue(src("po/types/StateCode").contains("stype.setFacet(\"length\",\"2\");"));
    String cur = src("po/types/Currency");
    assertTrue(cur.contains("stype.setFacet(\"enumeration\",\"USD\");")
               && cur.contains("stype.setFacet(\"enumeration\",\"EUR\");"));
    assertTrue(cur.contains("XSDSimpleType baseType = (XSDSimpleType)h.get(\"string\");"));
    // mixed content
    String letter = src("po/types/Letter");
    // Mixed content gets adders for text and CDATA alongside the adders for element children.
    assertTrue(letter.contains("public void addText(String text)") && letter.contains("addCDATA"));
  }

  @Test
  void anonymousAttributeTypesCompile() throws Exception
  {
    po();
    String items = src("po/types/Items");
    // Anonymous types of attributes and local elements become classes nested along the element's
    // class chain, as in Items.Item.Item_Type.Grade.
    assertTrue(items.contains("public void setGrade(Items.Item.Item_Type.Grade grade)"));
    assertTrue(items.contains("public void setNote(Items.Item.Item_Type.Note note)"));
    assertTrue(items.contains("public void addQuantity(Items.Item.Item_Type.Quantity quantity)"));
    File classes = new File(dir, "classes");
    // Compiling proves that the nested names resolve; each $ in the class file name marks one
    // level of nesting.
    Support.compile(new File(dir, "gen"), classes);
    assertTrue(new File(classes, "po/types/Items$Item$Item_Type$Note.class").exists());
  }

  @Test
  void noTargetNamespaceUsesTheDefaultPackage() throws Exception
  {
    Support.copy(dir, "nons.xsd");
    assertEquals(0, Support.oracg(dir, "-schema", "nons.xsd", "-outputDir", "gen").status);
    // With no target namespace, the root element class sits in the default package, so its source
    // opens with imports and has no package line.
    assertTrue(src("Note").startsWith("import "));
    assertTrue(src("Note").contains("public void setType(types.Note  elemtype)"));
    assertTrue(src("types/Note").startsWith("package types;"));
    assertTrue(src("types/Prio").contains("stype.setFacet(\"maxInclusive\",\"5\");"));
    // a ref= in an element's own type names the global element's class in the default package
    assertTrue(src("Memo").contains("public void addNote(Note note)"));
  }

  @Test
  void twoNamespacesTakeTwoPackages() throws Exception
  {
    Support.copy(dir, "main.xsd", "b.xsd");
    // Two package names for the two target namespaces: Order lands in pa, and Person, from b.xsd,
    // in pb.
    Support.Result r = Support.oracg(dir, "-schema", "main.xsd", "-package", "pa", "pb",
                                     "-outputDir", "gen");
    assertEquals(0, r.status, r.out);
    assertTrue(src("pa/Order").startsWith("package pa;"));
    assertTrue(src("pb/Person").startsWith("package pb;"));
    assertTrue(src("pb/types/Person").startsWith("package pb.types;"));
    // A type in pa refers to pb's type by its fully qualified name.
    assertTrue(src("pa/types/Order").contains("setType(pb.types.Person  elemtype)"));
  }

  @Test
  void targetNamespaceWithoutPackageFails() throws Exception
  {
    Support.copy(dir, "po.xsd");
    // Without -package there are no package names for the one target namespace, and oracg stops
    // with status 1.
    Support.Result r = Support.oracg(dir, "-schema", "po.xsd");
    assertEquals(1, r.status);
    assertTrue(r.out.contains("do not match the number of target"), r.out);
  }

  @Test
  void unreadableSchema() throws Exception
  {
    Support.Result r = Support.oracg(dir, "-schema", "missing.xsd", "-outputDir", "gen");
    assertEquals(1, r.status, r.out);
    assertTrue(r.out.contains("Error: Schema Class Generator failed"), r.out);
    // A schema that can't be read must fail before any output, so the gen folder is never created.
    assertFalse(new File(dir, "gen").exists());
  }
}
