/*
 * Stand-in for the parser's XSDComplexType: not the vendor's parser, a small replacement in stubs/
 * over a complex type definition of Xerces' XSModel.
 */
package oracle.xml.parser.schema;

import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSTypeDefinition;

public class XSDComplexType extends XSDNode
{
  public static final int MIXED = 13;

  private XSComplexTypeDefinition m_type;

  XSDComplexType(XSComplexTypeDefinition type)
  {
    super(type, COMPLEX_TYPE);
    m_type = type;
  }

  /**
   * The base type's local name, "anyType" when none.
   */
  public String getRefLocalname()
  {
    XSTypeDefinition base = m_type.getBaseType();
    return base == null || base.getName() == null ? "anyType" : base.getName();
  }

  public XSDNode getBaseType()
  {
    return m_type.getBaseType() == null ? null : XSDNode.type(m_type.getBaseType());
  }

  /**
   * 1 extension, 2 restriction.
   */
  public int getDerivationMethod()
  {
    return m_type.getDerivationMethod();
  }

  /**
   * The attributes, inherited ones among them, as XSDElements.
   */
  public XSDNode[] getAttributeSet()
  {
    XSObjectList uses = m_type.getAttributeUses();
    XSDNode[] attrs = new XSDNode[uses.getLength()];
    for (int i = 0; i < attrs.length; i++)
    {
      XSAttributeUse use = (XSAttributeUse)uses.item(i);
      attrs[i] = new XSDElement(use.getAttrDeclaration(),
                                use.getAttrDeclaration().getScope() == XSConstants.SCOPE_GLOBAL);
    }
    return attrs;
  }

  /**
   * The particles of the content model: XSDElements, and XSDGroups for nested model groups.
   */
  public XSDNode[] getElementSet()
  {
    XSParticle particle = m_type.getParticle();
    if (particle == null || !(particle.getTerm() instanceof XSModelGroup))
      return new XSDNode[0];
    return XSDGroup.particles((XSModelGroup)particle.getTerm());
  }

  /**
   * 13 for mixed content, else Xerces' content type (0 empty, 1 simple, 2 elements).
   */
  public int getContent()
  {
    if (m_type.getContentType() == XSComplexTypeDefinition.CONTENTTYPE_MIXED)
      return MIXED;
    return m_type.getContentType();
  }
}
