/*
 * Stand-in for the parser's XMLSchemaNode: not the vendor's parser, a small replacement in stubs/
 * that lists the global declarations and named types of one namespace.
 */
package oracle.xml.parser.schema;

import java.util.Vector;

import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSNamedMap;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSTypeDefinition;

public class XMLSchemaNode
{
  private XSModel m_model;
  private String m_ns;

  XMLSchemaNode(XSModel model, String ns)
  {
    m_model = model;
    m_ns = ns;
  }

  private XSDNode[] components(short kind, int typeCategory)
  {
    XSNamedMap map = m_model.getComponentsByNamespace(kind, m_ns);
    Vector nodes = new Vector();
    for (int i = 0; i < map.getLength(); i++)
    {
      XSObject o = map.item(i);
      if (kind != XSConstants.TYPE_DEFINITION)
        nodes.addElement(new XSDElement(o, false));
      else if (((XSTypeDefinition)o).getTypeCategory() == typeCategory)
        nodes.addElement(XSDNode.type((XSTypeDefinition)o));
    }
    XSDNode[] array = new XSDNode[nodes.size()];
    nodes.copyInto(array);
    return array;
  }

  public XSDNode[] getElementSet()
  {
    return components(XSConstants.ELEMENT_DECLARATION, 0);
  }

  public XSDNode[] getSimpleTypeSet()
  {
    return components(XSConstants.TYPE_DEFINITION, XSTypeDefinition.SIMPLE_TYPE);
  }

  public XSDNode[] getComplexTypeSet()
  {
    return components(XSConstants.TYPE_DEFINITION, XSTypeDefinition.COMPLEX_TYPE);
  }

  public XSDNode[] getAttributeSet()
  {
    return components(XSConstants.ATTRIBUTE_DECLARATION, 0);
  }
}
