package oracle.xml.classgen;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.xml.comp.CXMLContext;
import oracle.xml.io.XMLObjectInput;
import oracle.xml.io.XMLObjectOutput;
import oracle.xml.parser.v2.AttrDecl;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.ElementDecl;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.xerces.util.XMLChar;
import org.w3c.dom.Entity;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * CGNode
 * The base of the classes generated from a DTD. A node holds its element, with the element's
 * attributes, text and the elements of its child nodes, and validates them against the DTD.
 */
public abstract class CGNode
{
  /** the owner of the elements of all nodes, so that any node may be added to another */
  private static XMLDocument m_owner = new XMLDocument();

  /** whether content and attribute values are checked against the DTD */
  protected boolean isValidating = true;

  private XMLElement m_element;
  /**
   * The CGNode objects of child elements added by addNode or wrapped by getNode; element children
   * of a tree read in have none until getNode wraps them.
   */
  private Vector m_children = new Vector();
  private CGDocument m_doc = null;
  /** the ID attributes set, with their values */
  private Hashtable m_ids = new Hashtable();
  /** the IDREF values set, as {attribute, value} */
  private Vector m_idrefs = new Vector();

  public CGNode(String elementName)
  {
    m_element = (XMLElement)m_owner.createElement(elementName);
  }

  /**
   * The DTD that the node is validated against.
   */
  public abstract DTD getDTDNode();

  public XMLElement getElementNode()
  {
    return m_element;
  }

  public void setElementNode(XMLElement elem)
  {
    m_element = elem;
  }

  /**
   * Recurses so the whole subtree gets the document; addNode calls it for a node added later.
   */
  public void setDocument(CGDocument doc)
  {
    m_doc = doc;
    for (int i = 0; i < m_children.size(); i++)
      ((CGNode)m_children.elementAt(i)).setDocument(doc);
  }

  protected CGDocument getCGDocument()
  {
    return m_doc;
  }

  protected void addData(String theData) throws InvalidContentException
  {
    m_element.appendChild(m_owner.createTextNode(theData));
  }

  protected void addCDATASection(String theData) throws InvalidContentException
  {
    m_element.appendChild(m_owner.createCDATASection(theData));
  }

  /**
   * Removes the first text or CDATA child that holds theData.
   */
  protected void deleteData(String theData) throws InvalidContentException
  {
    for (Node n = m_element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      // CDATA sections are Text too. Only the first child whose whole value equals theData goes;
      // adjacent text nodes are not merged.
      if (n instanceof Text && theData.equals(n.getNodeValue()))
      {
        m_element.removeChild(n);
        return;
      }
    }
  }

  /**
   * Adds a child node; when validating, the content model must name its element.
   */
  public void addNode(CGNode node) throws InvalidContentException
  {
    String tag = node.m_element.getTagName();
    if (isValidating)
    {
      // Only the child's name is checked here; order and counts are checked by validateContent.
      ElementDecl decl = getDTDNode().findElementDecl(m_element.getTagName());
      if (decl.getContentType() != ElementDecl.ANY && !decl.getContentElements().contains(tag))
        throw new InvalidContentException("Element " + tag + " is not allowed in element "
                                          + m_element.getTagName());
    }
    m_element.appendChild(node.m_element);
    m_children.addElement(node);
    // A node added before this one had a document gets it once this one is attached.
    if (m_doc != null)
      node.setDocument(m_doc);
  }

  /**
   * The child node of the first child element tag. Where no child node holds that element (a
   * tree that was read in), one of the generated class for tag is made and kept.
   */
  protected CGNode getNode(String tag) throws InvalidContentException
  {
    for (Node n = m_element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      // Only the first child element named tag is looked at; the loop returns or throws on it.
      if (!(n instanceof XMLElement) || !n.getNodeName().equals(tag))
        continue;
      // An existing wrapper is reused, so each call returns the same object.
      for (int i = 0; i < m_children.size(); i++)
      {
        CGNode child = (CGNode)m_children.elementAt(i);
        if (child.m_element == n)
          return child;
      }
      String name = getClass().getName();
      // The class sits in this class's package: for tag "my-tag" under "p.Library" it is
      // "p.My_tag".
      name = name.substring(0, name.lastIndexOf('.') + 1) + CGUtil.className(tag);
      try
      {
        // The class needs a no-argument constructor; without one the ReflectiveOperationException
        // becomes InvalidContentException.
        CGNode child = (CGNode)Class.forName(name, true, getClass().getClassLoader())
                                    .getDeclaredConstructor().newInstance();
        // The new object takes the element that was read, not the one its constructor made.
        child.m_element = (XMLElement)n;
        child.setDocument(m_doc);
        m_children.addElement(child);
        return child;
      }
      catch (ReflectiveOperationException e)
      {
        throw new InvalidContentException("Element " + tag + " has no class " + name);
      }
    }
    throw new InvalidContentException("Element " + m_element.getTagName()
                                      + " has no child element " + tag);
  }

  /**
   * The attribute's value, null when it is not set.
   */
  protected String getAttribute(String name)
  {
    // DOM's getAttribute gives "" for an absent attribute, which hasAttribute tells apart from a
    // value set to "".
    return m_element.hasAttribute(name) ? m_element.getAttribute(name) : null;
  }

  protected void setAttribute(String name, String value)
  {
    m_element.setAttribute(name, value);
  }

  protected boolean validID(String value)
  {
    return value != null && XMLChar.isValidName(value);
  }

  protected boolean validNMTOKEN(String value)
  {
    return value != null && XMLChar.isValidNmtoken(value);
  }

  /**
   * Whether name is an unparsed entity of the DTD.
   */
  protected boolean validEntity(String name)
  {
    Entity entity = (Entity)getDTDNode().getEntities().getNamedItem(name);
    // Only an unparsed entity has a notation name; a parsed entity gives null and fails.
    return entity != null && entity.getNotationName() != null;
  }

  protected void storeID(String attr, String value)
  {
    // Keyed by attribute, so setting an ID attribute again replaces its old value.
    m_ids.put(attr, value);
  }

  protected void storeIDREF(String attr, String value)
  {
    // Values only accumulate; collectIDs drops those the attribute no longer holds.
    m_idrefs.addElement(new String[] { attr, value });
  }

  /**
   * Validates the element and its subtree against the DTD: each element's children against
   * its content model, its #REQUIRED attributes, and that no ID is given twice and each
   * IDREF names an ID.
   */
  public void validateContent() throws InvalidContentException
  {
    // IDs and IDREFs come from storeID and storeIDREF of this node and its child nodes, not from
    // attributes in the element tree.
    validateElement(m_element);
    Hashtable ids = new Hashtable();
    Vector refs = new Vector();
    collectIDs(ids, refs);
    for (int i = 0; i < refs.size(); i++)
    {
      String[] ref = (String[])refs.elementAt(i);
      // An IDREF must name an ID inside this subtree, so validating a child alone can fail where
      // the whole document passes.
      if (!ids.containsKey(ref[1]))
        throw new InvalidContentException("IDREF " + ref[1] + " of element " + ref[0]
                                          + " names no ID");
    }
  }

  private void collectIDs(Hashtable ids, Vector refs) throws InvalidContentException
  {
    String tag = m_element.getTagName();
    for (Enumeration e = m_ids.elements(); e.hasMoreElements(); )
    {
      String id = (String)e.nextElement();
      // ids maps each ID value to its element's tag; a value already seen on any earlier node is
      // rejected.
      if (ids.containsKey(id))
        throw new InvalidContentException("ID " + id + " of element " + tag + " is given twice");
      ids.put(id, tag);
    }
    for (int i = 0; i < m_idrefs.size(); i++)
    {
      String[] ref = (String[])m_idrefs.elementAt(i);
      // an IDREFS attribute that was set again keeps only the values it now holds
      String value = getAttribute(ref[0]);
      // The spaces make whole tokens match: "b1" is found in "b1 b12" as " b1 ", while "b" is not.
      if (value != null && (" " + value + " ").indexOf(" " + ref[1] + " ") >= 0)
        refs.addElement(new String[] { tag, ref[1] });
    }
    for (int i = 0; i < m_children.size(); i++)
      ((CGNode)m_children.elementAt(i)).collectIDs(ids, refs);
  }

  private void validateElement(XMLElement elem) throws InvalidContentException
  {
    String tag = elem.getTagName();
    ElementDecl decl = getDTDNode().findElementDecl(tag);
    if (decl == null)
      throw new InvalidContentException("Element " + tag + " is not declared in the DTD");
    int type = decl.getContentType();
    StringBuffer children = new StringBuffer();
    for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling())
    {
      // Every element child is checked, whether or not a CGNode wraps it.
      if (n instanceof XMLElement)
      {
        // Each name ends with a space, the form that contentPattern matches.
        children.append(n.getNodeName()).append(' ');
        validateElement((XMLElement)n);
      }
      else if (n instanceof Text && (type == ElementDecl.EMPTY
               || (type == ElementDecl.ELEMENTS && n.getNodeValue().trim().length() > 0)))
        throw new InvalidContentException("Element " + tag + " may hold no text");
    }
    // For EMPTY the pattern is "", which only an element without child elements matches.
    if (type != ElementDecl.ANY && !children.toString().matches(contentPattern(decl)))
      throw new InvalidContentException("Content of element " + tag + " does not match "
                                        + decl.getContentModel());
    NamedNodeMap attrs = decl.getAttrDecls();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      AttrDecl attr = (AttrDecl)attrs.item(i);
      // Only the presence of #REQUIRED attributes is checked here, not their values.
      if (attr.getAttrPresence() == AttrDecl.REQUIRED && !elem.hasAttribute(attr.getNodeName()))
        throw new InvalidContentException("Element " + tag + " lacks the #REQUIRED attribute "
                                          + attr.getNodeName());
    }
  }

  /**
   * The content model as a regular expression over the child element names, each followed by
   * a space: "(a,b?,(c|d)*)" matches "a c d c ".
   */
  private static String contentPattern(ElementDecl decl)
  {
    if (decl.getContentType() == ElementDecl.EMPTY)
      return "";
    StringBuffer re = new StringBuffer();
    // Delimiters come back as tokens, so brackets and operators are copied into the pattern.
    StringTokenizer st = new StringTokenizer(decl.getContentModel(), "(),|?*+", true);
    while (st.hasMoreTokens())
    {
      String t = st.nextToken().trim();
      // A comma is concatenation and #PCDATA adds nothing, so "(#PCDATA|em)*" becomes "(?:|(?:\Qem
      // \E))*", any number of em. Names are quoted with their space, so "b" cannot match the start
      // of "book ".
      if (t.equals("("))
        re.append("(?:");
      else if (t.length() == 1 && "|)?*+".indexOf(t) >= 0)
        re.append(t);
      else if (t.length() > 0 && !t.equals(",") && !t.equals("#PCDATA"))
        re.append("(?:" + Pattern.quote(t + " ") + ")");
    }
    return re.toString();
  }

  /**
   * Writes the node's element tree.
   */
  protected void writeExternal(XMLObjectOutput out, CXMLContext context) throws IOException
  {
    // Only the element tree is written; child nodes and stored IDs and IDREFs are not, so child
    // wrappers come back through getNode.
    m_element.writeExternal(out);
  }

  /**
   * Reads the node's element tree that writeExternal wrote.
   */
  protected void readExternal(XMLObjectInput in, CXMLContext context)
    throws IOException, ClassNotFoundException
  {
    m_element.readExternal(in);
  }
}
