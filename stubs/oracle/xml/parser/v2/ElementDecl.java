/*
 * Stand-in for the parser's ElementDecl: not the vendor's parser, a small replacement in stubs/
 * that keeps one <!ELEMENT> declaration, with its <!ATTLIST> declarations as AttrDecls.
 */
package oracle.xml.parser.v2;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementDefinitionImpl;
import org.w3c.dom.NamedNodeMap;

public class ElementDecl extends ElementDefinitionImpl
{
  public static final int EMPTY = 1;
  public static final int ANY = 2;
  public static final int MIXED = 3;
  public static final int ELEMENTS = 4;

  private String m_model;

  ElementDecl(CoreDocumentImpl owner, String name)
  {
    super(owner, name);
  }

  void setContentModel(String model)
  {
    m_model = model;
  }

  /**
   * The content model as declared, e.g. "(a,b?,(c|d)*)", "(#PCDATA|a)*", "EMPTY" or "ANY".
   */
  public String getContentModel()
  {
    return m_model;
  }

  /**
   * 1 EMPTY, 2 ANY, 3 mixed or #PCDATA, 4 element content.
   */
  public int getContentType()
  {
    if (m_model.equals("EMPTY"))
      return EMPTY;
    if (m_model.equals("ANY"))
      return ANY;
    if (m_model.indexOf("#PCDATA") >= 0)
      return MIXED;
    return ELEMENTS;
  }

  /**
   * The names in the content model, each once, in declaration order; "PCDATA" for #PCDATA.
   */
  public Vector getContentElements()
  {
    Vector names = new Vector();
    if (getContentType() == EMPTY || getContentType() == ANY)
      return names;
    StringTokenizer st = new StringTokenizer(m_model, "()|,?*+ \t\r\n");
    while (st.hasMoreTokens())
    {
      String name = st.nextToken();
      if (name.equals("#PCDATA"))
        name = "PCDATA";
      if (!names.contains(name))
        names.addElement(name);
    }
    return names;
  }

  public NamedNodeMap getAttrDecls()
  {
    return getAttributes();
  }
}
