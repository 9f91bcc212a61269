/*
 * Stand-in for the parser's DTD: not the vendor's parser, a small replacement in stubs/ built
 * on Xerces' DOM document type. It holds the element declarations (ElementDecl), the entities
 * and the notations that DOMParser read, and prints them back as an external DTD.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Hashtable;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentTypeImpl;
import org.w3c.dom.Entity;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Notation;

public class DTD extends DocumentTypeImpl implements XMLNode
{
  /** replacement text of the internal entities, by name */
  private Hashtable m_values = new Hashtable();

  DTD(CoreDocumentImpl owner, String name, String publicId, String systemId)
  {
    super(owner, name, publicId, systemId);
  }

  void addEntityValue(String name, String value)
  {
    m_values.put(name, value);
  }

  public ElementDecl findElementDecl(String name)
  {
    return (ElementDecl)getElements().getNamedItem(name);
  }

  public NamedNodeMap getElementDecls()
  {
    return getElements();
  }

  /**
   * Writes the declarations, in UTF-8, so that DOMParser.parseDTD reads them back: elements
   * with their attribute lists, entities and notations.
   */
  public void printExternalDTD(OutputStream out) throws IOException
  {
    Writer w = new OutputStreamWriter(out, "UTF-8");
    NamedNodeMap elements = getElementDecls();
    for (int i = 0; i < elements.getLength(); i++)
    {
      ElementDecl decl = (ElementDecl)elements.item(i);
      w.write("<!ELEMENT " + decl.getNodeName() + " " + decl.getContentModel() + ">\n");
      NamedNodeMap attrs = decl.getAttrDecls();
      for (int j = 0; j < attrs.getLength(); j++)
        w.write("<!ATTLIST " + decl.getNodeName() + " "
                + ((AttrDecl)attrs.item(j)).toDeclaration() + ">\n");
    }
    NamedNodeMap entities = getEntities();
    for (int i = 0; i < entities.getLength(); i++)
    {
      Entity e = (Entity)entities.item(i);
      w.write("<!ENTITY " + e.getNodeName() + " ");
      String value = (String)m_values.get(e.getNodeName());
      if (value != null)
        w.write("\"" + escape(value) + "\"");
      else
        w.write(externalId(e.getPublicId(), e.getSystemId()));
      if (e.getNotationName() != null)
        w.write(" NDATA " + e.getNotationName());
      w.write(">\n");
    }
    NamedNodeMap notations = getNotations();
    for (int i = 0; i < notations.getLength(); i++)
    {
      Notation n = (Notation)notations.item(i);
      w.write("<!NOTATION " + n.getNodeName() + " "
              + externalId(n.getPublicId(), n.getSystemId()) + ">\n");
    }
    w.flush();
  }

  private static String externalId(String publicId, String systemId)
  {
    if (publicId == null)
      return "SYSTEM \"" + systemId + "\"";
    return "PUBLIC \"" + publicId + "\"" + (systemId == null ? "" : " \"" + systemId + "\"");
  }

  /**
   * s inside a quoted literal of a declaration: '&amp;', '%', '"' and '&lt;' as character
   * references.
   */
  static String escape(String s)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '&' || c == '%' || c == '"' || c == '<')
        buf.append("&#" + (int)c + ";");
      else
        buf.append(c);
    }
    return buf.toString();
  }
}
