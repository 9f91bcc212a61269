/*
 * Stand-in for the parser's XMLSchema: not the vendor's parser, a small replacement in stubs/
 * that holds Xerces' XSModel of the loaded schemas, one XMLSchemaNode per namespace.
 */
package oracle.xml.parser.schema;

import java.util.Hashtable;

import org.apache.xerces.xs.StringList;
import org.apache.xerces.xs.XSModel;

public class XMLSchema
{
  private Hashtable m_table = new Hashtable();
  private String[] m_namespaces;

  XMLSchema(XSModel model)
  {
    StringList list = model.getNamespaces();
    m_namespaces = new String[list.getLength()];
    for (int i = 0; i < list.getLength(); i++)
    {
      // the empty namespace is the literal "", which callers compare by reference
      m_namespaces[i] = list.item(i) == null ? "" : list.item(i);
      m_table.put(m_namespaces[i], new XMLSchemaNode(model, list.item(i)));
    }
  }

  /**
   * The schema of each namespace, keyed by namespace ("" for none).
   */
  public Hashtable getXMLSchemaNodeTable()
  {
    return m_table;
  }

  public XMLSchemaNode getSchemaByTargetNS(String ns)
  {
    return (XMLSchemaNode)m_table.get(ns);
  }

  /**
   * Every namespace of the loaded schemas, in the order Xerces lists them.
   */
  public String[] getAllTargetNS()
  {
    return m_namespaces;
  }
}
