/*
 * Stand-in for the parser's XSDNode: not the vendor's parser, a small replacement in stubs/
 * over one of Xerces' schema components.
 */
package oracle.xml.parser.schema;

import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSSimpleTypeDefinition;
import org.apache.xerces.xs.XSTypeDefinition;

public class XSDNode
{
  public static final int COMPLEX_TYPE = 1;
  public static final int SIMPLE_TYPE = 2;

  private String m_name;
  private String m_targetNS;
  private int m_nodeType;

  XSDNode(XSObject o, int nodeType)
  {
    m_name = o.getName();
    m_targetNS = o.getNamespace() == null ? "" : o.getNamespace();
    m_nodeType = nodeType;
  }

  /**
   * The wrapper of a type definition: an XSDComplexType or an XSDSimpleType.
   */
  static XSDNode type(XSTypeDefinition t)
  {
    if (t.getTypeCategory() == XSTypeDefinition.COMPLEX_TYPE)
      return new XSDComplexType((XSComplexTypeDefinition)t);
    return new XSDSimpleType((XSSimpleTypeDefinition)t);
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * The namespace, "" for none.
   */
  public String getTargetNS()
  {
    return m_targetNS;
  }

  /**
   * 1 complex type, 2 simple type, 0 others.
   */
  public int getNodeType()
  {
    return m_nodeType;
  }
}
