/*
 * Stand-in for the parser's DOMParser: not the vendor's parser, a small replacement in stubs/.
 * It hands the parsing to the JDK's SAX parser (not validating, namespaces off) and builds the
 * document on Xerces' DOM classes; the DTD's declarations come from a DeclHandler.
 */
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.xerces.dom.EntityImpl;
import org.apache.xerces.dom.NotationImpl;
import org.apache.xerces.impl.Version;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.ext.DefaultHandler2;

public class DOMParser
{
  public static final String VERSION = "1.0";

  private XMLDocument m_doc;

  public void parse(URL url) throws Exception
  {
    parse(new InputSource(url.toString()));
  }

  public void parse(InputStream in) throws Exception
  {
    parse(new InputSource(in));
  }

  /**
   * Reads a DTD file on its own, with root as the name of its document element.
   */
  public void parseDTD(URL url, String root) throws Exception
  {
    InputSource src = new InputSource(new StringReader(
        "<!DOCTYPE " + root + " SYSTEM \"" + url + "\"><" + root + "/>"));
    src.setSystemId(url.toString());
    parse(src);
  }

  private void parse(InputSource src) throws Exception
  {
    // The JDK's SAX parser is always set up here as not validating and not namespace-aware, and
    // the stub has no setting to change that, unlike the real parser, whose validation mode can be
    // set; element and attribute names are kept only as qualified names.
    SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
    factory.setNamespaceAware(false);
    factory.setValidating(false);
    SAXParser parser = factory.newSAXParser();
    Builder builder = new Builder();
    parser.setProperty("http://xml.org/sax/properties/lexical-handler", builder);
    parser.setProperty("http://xml.org/sax/properties/declaration-handler", builder);
    parser.parse(src, builder);
    m_doc = builder.m_doc;
  }

  public XMLDocument getDocument()
  {
    return m_doc;
  }

  public DTD getDoctype()
  {
    return m_doc == null ? null : (DTD)m_doc.getDoctype();
  }

  public String getReleaseVersion()
  {
    return "parser stand-in " + VERSION + " on " + Version.getVersion();
  }

  /**
   * Builds the document and its DTD from the SAX events.
   */
  private static class Builder extends DefaultHandler2
  {
    XMLDocument m_doc = new XMLDocument();
    private DTD m_dtd;
    private Hashtable m_decls = new Hashtable();
    private Node m_current = m_doc;
    private boolean m_inDTD = false;
    private boolean m_inCDATA = false;

    private ElementDecl decl(String name)
    {
      ElementDecl decl = (ElementDecl)m_decls.get(name);
      if (decl == null)
      {
        decl = new ElementDecl(m_doc, name);
        m_decls.put(name, decl);
      }
      return decl;
    }

    public void startDTD(String name, String publicId, String systemId)
    {
      m_dtd = new DTD(m_doc, name, publicId, systemId);
      m_inDTD = true;
    }

    public void endDTD()
    {
      m_inDTD = false;
      m_doc.appendChild(m_dtd);
    }

    public void elementDecl(String name, String model)
    {
      ElementDecl decl = decl(name);
      decl.setContentModel(model);
      m_dtd.getElements().setNamedItem(decl);
    }

    public void attributeDecl(String eName, String aName, String type, String mode, String value)
    {
      decl(eName).getAttributes().setNamedItem(new AttrDecl(m_doc, aName, type, mode, value));
    }

    public void internalEntityDecl(String name, String value)
    {
      if (name.startsWith("%"))
        return;
      m_dtd.getEntities().setNamedItem(new EntityImpl(m_doc, name));
      m_dtd.addEntityValue(name, value);
    }

    public void externalEntityDecl(String name, String publicId, String systemId)
    {
      unparsedEntityDecl(name, publicId, systemId, null);
    }

    public void unparsedEntityDecl(String name, String publicId, String systemId, String notation)
    {
      if (name.startsWith("%"))
        return;
      EntityImpl entity = new EntityImpl(m_doc, name);
      entity.setPublicId(publicId);
      entity.setSystemId(systemId);
      entity.setNotationName(notation);
      m_dtd.getEntities().setNamedItem(entity);
    }

    public void notationDecl(String name, String publicId, String systemId)
    {
      NotationImpl notation = new NotationImpl(m_doc, name);
      notation.setPublicId(publicId);
      notation.setSystemId(systemId);
      m_dtd.getNotations().setNamedItem(notation);
    }

    public void startElement(String uri, String localName, String qName, Attributes attrs)
    {
      XMLElement elem = (XMLElement)m_doc.createElement(qName);
      for (int i = 0; i < attrs.getLength(); i++)
        elem.setAttribute(attrs.getQName(i), attrs.getValue(i));
      m_current.appendChild(elem);
      m_current = elem;
    }

    public void endElement(String uri, String localName, String qName)
    {
      m_current = m_current.getParentNode();
    }

    public void characters(char[] ch, int start, int length)
    {
      String s = new String(ch, start, length);
      Node last = m_current.getLastChild();
      if (m_inCDATA && last instanceof CDATASection)
        ((CDATASection)last).appendData(s);
      else if (m_inCDATA)
        m_current.appendChild(m_doc.createCDATASection(s));
      else if (last instanceof Text && !(last instanceof CDATASection))
        ((Text)last).appendData(s);
      else
        m_current.appendChild(m_doc.createTextNode(s));
    }

    public void startCDATA()
    {
      m_inCDATA = true;
      m_current.appendChild(m_doc.createCDATASection(""));
    }

    public void endCDATA()
    {
      m_inCDATA = false;
    }

    public void comment(char[] ch, int start, int length)
    {
      if (!m_inDTD)
        m_current.appendChild(m_doc.createComment(new String(ch, start, length)));
    }

    public void processingInstruction(String target, String data)
    {
      if (!m_inDTD)
        m_current.appendChild(m_doc.createProcessingInstruction(target, data));
    }
  }
}
