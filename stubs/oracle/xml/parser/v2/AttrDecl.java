/*
 * Stand-in for the parser's AttrDecl: not the vendor's parser, a small replacement in stubs/
 * that keeps one attribute of an <!ATTLIST> declaration.
 */
package oracle.xml.parser.v2;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.dom.AttrImpl;
import org.apache.xerces.dom.CoreDocumentImpl;

public class AttrDecl extends AttrImpl
{
  public static final String[] TYPES = { "CDATA", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES",
                                         "NMTOKEN", "NMTOKENS", "NOTATION" };
  public static final int REQUIRED = 1;
  public static final int IMPLIED = 2;
  public static final int FIXED = 3;
  public static final int DEFAULT = 4;

  private String m_type;
  private String m_mode;
  private String m_default;

  /**
   * type, mode and value as a DeclHandler reports them: e.g. "ID", "NOTATION (a|b)" or "(x|y)";
   * "#REQUIRED", "#IMPLIED", "#FIXED" or null; the default value or null.
   */
  AttrDecl(CoreDocumentImpl owner, String name, String type, String mode, String value)
  {
    super(owner, name);
    m_type = type;
    m_mode = mode;
    m_default = value;
  }

  /**
   * 0 CDATA, 1 ID, 2 IDREF, 3 IDREFS, 4 ENTITY, 5 ENTITIES, 6 NMTOKEN, 7 NMTOKENS,
   * 8 NOTATION, 9 enumeration.
   */
  public int getAttrType()
  {
    if (m_type.startsWith("("))
      return 9;
    if (m_type.startsWith("NOTATION"))
      return 8;
    for (int i = 0; i < TYPES.length; i++)
      if (TYPES[i].equals(m_type))
        return i;
    return 0;
  }

  /**
   * 1 #REQUIRED, 2 #IMPLIED, 3 #FIXED, 4 a default value.
   */
  public int getAttrPresence()
  {
    if ("#REQUIRED".equals(m_mode))
      return REQUIRED;
    if ("#IMPLIED".equals(m_mode))
      return IMPLIED;
    if ("#FIXED".equals(m_mode))
      return FIXED;
    return DEFAULT;
  }

  /**
   * The values of a NOTATION or enumerated type, in declaration order.
   */
  public Vector getEnumerationValues()
  {
    Vector values = new Vector();
    int start = m_type.indexOf('(');
    if (start < 0)
      return values;
    StringTokenizer st = new StringTokenizer(m_type.substring(start), "()| \t\r\n");
    while (st.hasMoreTokens())
      values.addElement(st.nextToken());
    return values;
  }

  /**
   * The declaration as it stands in an <!ATTLIST>: name, type and default.
   */
  String toDeclaration()
  {
    String s = getNodeName() + " " + m_type;
    if (m_mode != null)
      s = s + " " + m_mode;
    if (m_default != null)
      s = s + " \"" + DTD.escape(m_default) + "\"";
    return s;
  }
}
