/*
 * Stand-in for the parser's XSDGroup: not the vendor's parser, a small replacement in stubs/
 * over a model group (sequence, choice or all) of Xerces' XSModel.
 */
package oracle.xml.parser.schema;

import java.util.Vector;

import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;

public class XSDGroup extends XSDNode
{
  private XSModelGroup m_group;

  XSDGroup(XSModelGroup group)
  {
    super(group, 0);
    m_group = group;
  }

  /**
   * The element and group particles of group; wildcards are left out.
   */
  static XSDNode[] particles(XSModelGroup group)
  {
    XSObjectList list = group.getParticles();
    Vector nodes = new Vector();
    for (int i = 0; i < list.getLength(); i++)
    {
      Object term = ((XSParticle)list.item(i)).getTerm();
      if (term instanceof XSElementDeclaration)
        nodes.addElement(new XSDElement((XSElementDeclaration)term,
            ((XSElementDeclaration)term).getScope() == XSConstants.SCOPE_GLOBAL));
      else if (term instanceof XSModelGroup)
        nodes.addElement(new XSDGroup((XSModelGroup)term));
    }
    XSDNode[] array = new XSDNode[nodes.size()];
    nodes.copyInto(array);
    return array;
  }

  public Vector getNodeVector()
  {
    XSDNode[] nodes = particles(m_group);
    Vector v = new Vector();
    for (int i = 0; i < nodes.length; i++)
      v.addElement(nodes[i]);
    return v;
  }
}
