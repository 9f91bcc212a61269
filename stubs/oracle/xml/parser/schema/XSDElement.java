/*
 * Stand-in for the parser's XSDElement: not the vendor's parser, a small replacement in stubs/
 * over an element or attribute declaration of Xerces' XSModel.
 */
package oracle.xml.parser.schema;

import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSTypeDefinition;

public class XSDElement extends XSDNode
{
  private XSTypeDefinition m_type;
  private boolean m_ref;

  /**
   * decl is an XSElementDeclaration or XSAttributeDeclaration; ref tells that it stands in a
   * content model or attribute list through ref=.
   */
  XSDElement(XSObject decl, boolean ref)
  {
    super(decl, 0);
    if (decl instanceof XSElementDeclaration)
      m_type = ((XSElementDeclaration)decl).getTypeDefinition();
    else
      m_type = ((XSAttributeDeclaration)decl).getTypeDefinition();
    m_ref = ref;
  }

  /**
   * The referenced declaration's name for ref=, else the local name of the type (null when
   * anonymous).
   */
  public String getRefLocalname()
  {
    if (m_ref)
      return getName();
    return m_type.getAnonymous() ? null : m_type.getName();
  }

  public String getRefNamespace()
  {
    if (m_ref)
      return getTargetNS();
    return m_type.getNamespace() == null ? "" : m_type.getNamespace();
  }

  /**
   * 0 for a resolved ref=, 2 for a declaration with its own type.
   */
  public int getRefState()
  {
    return m_ref ? 0 : 2;
  }

  public XSDNode getType()
  {
    return XSDNode.type(m_type);
  }
}
