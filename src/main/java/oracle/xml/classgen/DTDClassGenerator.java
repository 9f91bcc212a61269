/*
 * Generates Java source for one class per element declared in a parsed DTD, then writes the DTD
 * out so the generated document class can load it at run time. generate stores the DTD and the
 * document-type class name, calls createClass for each element declaration in turn, and then
 * either serializes the DTD or prints it as text. createClass opens an output file through CGUtil
 * and runs a fixed sequence of print helpers that emit the package, imports, class header,
 * constructors, child and attribute accessors and shared methods, then closes the class and the
 * file. The helpers share per-class state in m_elementName and m_className, and compare
 * m_className with m_doctype to decide which class becomes the document class. The setters must be
 * called before generate, because the m_b flags, package and directory are read while the text is
 * emitted.
 */
package oracle.xml.classgen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import oracle.xml.parser.v2.AttrDecl;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.ElementDecl;

import org.w3c.dom.NamedNodeMap;

/**
 * DTDClassGenerator
 * This class generates java classes based on the XML DTD.
 */
public class DTDClassGenerator 
{
  /**
   * The DTD being processed, set by generate; supplies the element declarations and the root name
   * written into the document class's static initializer.
   */
  private DTD m_dtd;
  /**
   * Class name derived from the docType argument through CGUtil.className. Every helper compares
   * m_className with it to choose between document-class and node-class output.
   */
  private String m_doctype;
  /**
   * Chooses between the binary _dtd.ser file and the text _dtd.txt file, both for what generate
   * writes and for what the generated static initializer reads back.
   */
  boolean m_bSerialize;
  /**
   * When true, each print helper emits a javadoc block ahead of the member it generates.
   */
  boolean m_bComments = true;
  /**
   * Decides the value assigned to isValidating in every generated constructor, and whether the ID,
   * IDREF, ENTITY and NMTOKEN setters include their checking and storing calls.
   */
  boolean m_bValidate = true;
  /**
   * Output directory handed to CGUtil.openFile and used by printDTD; when null, printDTD writes to
   * a path relative to the working directory.
   */
  String m_dirName;
  /**
   * When null, printPackage emits no package statement.
   */
  String m_packageName;
  /**
   * Class currently being generated; set at the start of createClass and used for the file name,
   * the class header and the constructor names.
   */
  String m_className;
  /**
   * Raw element name of the class being generated; it is passed as a string literal to the
   * generated super constructors and is cleared once the class is finished.
   */
  String m_elementName;

  /**
   * Creates the generator with serialization turned off.
   */
  public DTDClassGenerator() 
  {
    // Keeps DTD output in text form unless setSerializationMode(true) is called before generate.
    m_bSerialize = false;
  }

  /**
   * Generate a class for a specified element
   */
  private void createClass(String elementName) throws Exception
  {
    // The name always comes from the DTD's own element declarations when generate calls this, so
    // the lookup is expected to find a declaration.
    ElementDecl elementDecl = m_dtd.findElementDecl(elementName);      
    // May be null when the element declares no attributes; both attribute loops below test for
    // that.
    NamedNodeMap attrDecls = elementDecl.getAttrDecls();
    m_elementName = elementName;
    // The class name also names the output file opened next and the constructors emitted later.
    m_className = CGUtil.className(elementName);

    // Everything the print helpers below emit goes between this call and CGUtil.closeFile at the
    // end, so the order of calls here is the order of members in the generated class.
    CGUtil.openFile(m_dirName,m_packageName, m_className);

    // print the package statement
    printPackage();

    // print the java code imports
    printImports();
    
    // print the class definition
    printClassDef();

    // now get all the required attributes
    Vector requiredAttrs = null;
    // Gathers the REQUIRED attributes so they can become constructor parameters, keeping their
    // declaration order.
    if (attrDecls != null)
    { 
      int len = attrDecls.getLength();
      for (int i=0; i<len; i++)
      {
        AttrDecl attrDecl = (AttrDecl)attrDecls.item(i);
        // Only required attributes become constructor parameters.
        if (attrDecl.getAttrPresence() == AttrDecl.REQUIRED)
        {
          // The Vector is created only on the first required attribute, so null afterwards means
          // there are none; printConstructors and printPCDATAConstructors both rely on that.
          if (requiredAttrs == null)
            requiredAttrs = new Vector();
          requiredAttrs.addElement(attrDecl);
        }
      }
    }
    
    // construct the default constructor for this class
    printConstructors();
    // The constructor taking the required attributes is emitted only when at least one exists;
    // otherwise it would duplicate the default constructor.
    if (requiredAttrs != null)
      printConstructors(requiredAttrs);

    // Mixed content, handled in the switch below, also gets a constructor that takes the text
    // data.
    if (elementDecl.getContentType() == ElementDecl.MIXED)
      printPCDATAConstructors(requiredAttrs);

    // The content type selects which child accessors are generated. A content type not named in
    // the cases falls to default and gets no child methods.
    switch (elementDecl.getContentType())
    {
      // content that may contain #PCDATA
      case ElementDecl.MIXED:
        // The content elements of a mixed model are names; the text entry appears among them
        // alongside child element names.
        Enumeration elements = elementDecl.getContentElements().elements();
        while (elements.hasMoreElements())
        {
          String childNode = (String)elements.nextElement();
          // The literal "PCDATA" entry stands for text content, so it produces the four text
          // methods instead of add, set and get node methods.
          if (childNode.equals("PCDATA"))
          {
            printAddDataMethod();
            printDeleteDataMethod();
            printCDATASectionMethod();
            printDeleteCDATASectionMethod();
          }
          else
          {
            // add, set and get methods for each child
            printAddNodeMethod(CGUtil.className(childNode));
            printSetChildNodeMethod(CGUtil.className(childNode));
            printGetChildNodeMethod(childNode);
          }
        }
        break;

      // any element of the DTD may be a child
      case ElementDecl.ANY:
        // ANY content allows any declared element as a child, so accessors are generated for
        // every element of the DTD, including this element itself.
        NamedNodeMap elementDecls = m_dtd.getElementDecls();
        // The loop runs over the whole DTD's declarations, not over this element's content list.
        int length = elementDecls.getLength();
        for (int j = 0; j < length; j++)
        {
           String childNode = ((ElementDecl)elementDecls.item(j)).getNodeName();
           // add, set and get methods for each child
           printAddNodeMethod(CGUtil.className(childNode));
           printSetChildNodeMethod(CGUtil.className(childNode));
           printGetChildNodeMethod(childNode);
        }
        break;

      // generate an addchild functionality
      case ElementDecl.ELEMENTS:
        // Reuses the elements variable declared under MIXED. It shares the switch block's scope,
        // so it is assigned here rather than declared again.
        elements = elementDecl.getContentElements().elements();
        while (elements.hasMoreElements())
        {
          String childNode = (String)elements.nextElement();
          // add, set and get methods for each child
          printAddNodeMethod(CGUtil.className(childNode));
          printSetChildNodeMethod(CGUtil.className(childNode));
          printGetChildNodeMethod(childNode);
        }
        break;
        
      default:
        break;
    }

    // Print all the attribute set and get methods
    if (attrDecls != null)
    { 
      // Loops over all declared attributes, not only the required ones.
      int len = attrDecls.getLength();
      for (int i=0; i<len; i++)
      {
        AttrDecl attrDecl = (AttrDecl)attrDecls.item(i);
        // #FIXED attributes are skipped; every other attribute gets a setter and a getter.
        if (attrDecl.getAttrPresence() != AttrDecl.FIXED)
        {
          // Each setter and getter pair is emitted right after the child accessors.
          printSetMethod(attrDecl);
          printGetMethod(attrDecl);
        }
      }
    }
    
    // print the document class, basic methods.
    if (m_className.equals(m_doctype))
      printDocumentMethods();
    
    // print the validate method
    printMiscMethods();

    // print unmarshal and externalizable methods
    printUnmarshalMethods();
    
    // Closes the class body opened by printClassDef.
    CGUtil.tabPrint(0, "}");
    CGUtil.closeFile();   
    
    // Cleared so that no element name is left over from the last generated class after the call
    // returns.
    m_elementName  = null;
  }

  /**
   * Generates a class for every element of the DTD and writes out the DTD.
   */
  public void generate(DTD dtd, String docType) throws Exception
  {
    int length;

    // Must be set before createClass runs, since every helper reads m_dtd.
    m_dtd = dtd;
    // Converted with the same CGUtil.className that createClass uses, so the element whose name
    // maps to the docType's class name becomes the document class.
    m_doctype = CGUtil.className(docType);

    // Any failure stops generation of the remaining classes; it is reported here, the file opened
    // by CGUtil.openFile is closed, and the exception goes on to the caller.
    try 
    {
      // Get the element definitions
      NamedNodeMap elementDecls = m_dtd.getElementDecls();
      // Each element declaration yields exactly one generated class.
      length = elementDecls.getLength();
        
      // Iterate for all elements
      for (int i = 0; i < length; i++)
        createClass(((ElementDecl)elementDecls.item(i)).getNodeName());
        
      // Print the DTD
      if (m_bSerialize)
          serializeDTD();
      else
          printDTD();
    }
    catch (Exception e) 
    {
      // Reports the failure on standard output and prints the stack trace before closing the file
      // and rethrowing.
      System.out.println("A error occurred generating the classes: "+e.toString());
      e.printStackTrace();
      CGUtil.closeFile();
      throw e;
    }
  }

  /**
   * print the addData method
   */
  private void printAddDataMethod()
     
  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Add  a text node to <code>" + m_elementName + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the text node");
     CGUtil.tabPrint(1, " * @exception InvalidContentException  if the value of the text node is invalid");
     CGUtil.tabPrint(1, " */");
    }
   
    // The generated method only forwards the text to the base class; the InvalidContentException
    // it declares comes from there.
    CGUtil.tabPrint(1, "public void addData(String theData) throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "super.addData(theData);");
    CGUtil.tabPrint(1, "}");
    // The argument-free tabPrint call that ends each emitted member separates it from the next.
    CGUtil.tabPrint();
  }

  /**
   * print the AddNode method for a particular child element
   */
  private void printAddNodeMethod(String nodeName)
     
  {
    // Uses the first character of the class name as the parameter name, for example "Book" gives
    // parameter "B". For a one-character name such as "A" the parameter would clash with the type,
    // so it becomes "theA". An empty name would make substring throw.
    String shortName = nodeName.substring(0,1);
    if (shortName.equals(nodeName))
      shortName = "the" + shortName;

    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Add <code>" + nodeName + "</code> to <code>" + CGUtil.initCaps(m_elementName) + "</code>");
     CGUtil.tabPrint(1, " * @param " + shortName + " Node of type <code>" + nodeName +"</code>");
     CGUtil.tabPrint(1, " * @exception InvalidContentException  if node cannot be added as per ");
     CGUtil.tabPrint(1, " *            the Content model of the element.");
     // Points readers of the generated javadoc to the set method that printSetChildNodeMethod
     // emits with the same CGUtil.setFunctionName naming.
     CGUtil.tabPrint(1, " * @deprecated Use the " +CGUtil.setFunctionName(nodeName) +"method instead. ");
     CGUtil.tabPrint(1, " */");
    }
   
    // The method is overloaded by parameter type, so one addNode is emitted for each child class.
    CGUtil.tabPrint(1, "public void addNode(" + nodeName + " " + shortName
                                   + ") throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "super.addNode(" + shortName + ");");
    
    // Set Document if this is the doc tag
    if (m_className.equals(m_doctype))
      CGUtil.tabPrint(2, shortName + ".setDocument("
                                    + "this);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * print the addCDATASection method
   */
  private void printCDATASectionMethod()
     
  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Add  a CDATA node to <code>" + m_elementName + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the CDATA node");
     CGUtil.tabPrint(1, " * @exception InvalidContentException  if the value of the text node is invalid");
     CGUtil.tabPrint(1, " */");
    }
   
    // Like addData, the generated method only delegates to the base class with the given text.
    CGUtil.tabPrint(1, "public void addCDATASection(String theData) throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "super.addCDATASection(theData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * prints the class definition
   */
  private void printClassDef()
  {
    // is this the doc tag
    if (m_className.equals(m_doctype))
    {
      //print the javadoc style comments
      if (m_bComments)
      {
        CGUtil.tabPrint(0, "/**");
        CGUtil.tabPrint(0, " * The Document Class (for the root element "+CGUtil.initCaps(m_doctype)+")");
        CGUtil.tabPrint(0, " */");
      }
      
      CGUtil.tabPrint(0, "public class "
                              + m_className
                              + " extends CGDocument "
                              + "implements Externalizable");
      CGUtil.tabPrint(0, "{");
      CGUtil.tabPrint();
      // The static fields globalDTD and parser must be declared here, because the constructors,
      // getDTDNode and unmarshal methods emitted later refer to them.
      printStaticInitializers();
    }
    else
    {
      //print the javadoc style comments
      if (m_bComments)
      {
        CGUtil.tabPrint(0, "/**");
        CGUtil.tabPrint(0, " * The Node Class (for the root element "+CGUtil.initCaps(m_className)+")");
        CGUtil.tabPrint(0, " */");
      }
      
      CGUtil.tabPrint(0, "public class "
                              + m_className
                              + " extends CGNode"
                              + " implements Externalizable");
      CGUtil.tabPrint(0, "{");
    }
    CGUtil.tabPrint();
  }

  /**
   * print the default constructor
   */
  private void printConstructors()

  {
    
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Default Constructor");
     CGUtil.tabPrint(1, " */");
    }
    
    // The constructor name must equal m_className for the generated code to compile as a
    // constructor.
    CGUtil.tabPrint(1, "public " + m_className + "()");
    CGUtil.tabPrint(1, "{");

    // is this the doc tag
    if (m_className.equals(m_doctype))
      CGUtil.tabPrint(2, "super("+CGUtil.quoteString(m_elementName) + ","
                               +" globalDTD);");
    else
      CGUtil.tabPrint(2, "super("+CGUtil.quoteString(m_elementName) + ");");

    // should we have validation on with this
    if (m_bValidate)
      CGUtil.tabPrint(2, "isValidating = true;"); 
    else
      CGUtil.tabPrint(2, "isValidating = false;"); 
    
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }
 
  /**
   * print the constructor taking the required attributes
   */
  private void printConstructors(Vector requiredAttrs)
  {
    // Builds a constructor whose parameters follow the order of the required attributes collected
    // in createClass.
    int len = requiredAttrs.size();
    
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Constructor with the required Attributes");
     // Writes one @param line per required attribute, named with the same CGUtil.variableName
     // conversion used for the parameters below.
     for (int i=0; i<len; i++)
     {
       String name = ((AttrDecl)requiredAttrs.elementAt(i)).getNodeName();
       CGUtil.tabPrint(1, " * @param "+CGUtil.variableName(name)
                                      +" for the Attribute " + name);
       CGUtil.tabPrint(1, 
                       " * @exception InvalidContentException if invalid"
                       +" value is specified for an attribute");
     }
     CGUtil.tabPrint(1, " */");
    }

    // The calls that pass false build the signature in pieces on one line, and the closing ")
    // throws" call below ends it.
    CGUtil.tabPrint(1, "public " + m_className + "(", false);

    for (int i=0; i<len; i++)
    {
      // A comma goes before every parameter except the first; with attributes a and b this yields
      // "String a, String b" after name conversion.
      if (i>0)
        CGUtil.tabPrint(0, ", ", false);

      // Generate the parameters for the attribute
      AttrDecl attrDecl = (AttrDecl)requiredAttrs.elementAt(i);
      String attrName = attrDecl.getNodeName();
      // Maps the attribute type code to the Java parameter type: codes 0, 1, 2, 4 and 6 take a
      // String, 3, 5 and 7 take a String[], and 8 and 9 take an int. These types match the setters
      // printSetMethod emits for the same codes.
      switch (attrDecl.getAttrType())
      {
        case 0: // CDATA
        case 1: // ID
        case 2: // IDREF
        case 4: // ENTITY
        case 6: // NMTOKEN
          CGUtil.tabPrint(0, "String "+CGUtil.variableName(attrName), false);
          break;

        case 3: // IDREFS
        case 5: // ENTITIES
        case 7: // NMTOKENS
          CGUtil.tabPrint(0, "String[] "+CGUtil.variableName(attrName), false);
          break;

        case 8:
        case 9:
          CGUtil.tabPrint(0, "int "+CGUtil.variableName(attrName), false);
          break;
      }
    } 
    CGUtil.tabPrint(0, ") throws InvalidContentException");
    CGUtil.tabPrint(1, "{");

    // The super call must be the first statement of the generated constructor, before any
    // attribute is set.
    if (m_className.equals(m_doctype))
      CGUtil.tabPrint(2, "super("+CGUtil.quoteString(m_elementName) + ","
                               + " globalDTD);");
    else
      CGUtil.tabPrint(2, "super("+CGUtil.quoteString(m_elementName) + ");");

    
    // The generated setters for checked types throw IllegalArgumentException. Wrapping the calls
    // turns that into the InvalidContentException the constructor declares.
    CGUtil.tabPrint(2,"try");
    CGUtil.tabPrint(2,"{");
    
    for (int i=0; i<len; i++)
    {
      // Print the method to set each particular attribute
      String name = ((AttrDecl)requiredAttrs.elementAt(i)).getNodeName();
      // Setter names come from the same CGUtil.setFunctionName used by the printSet helpers, so
      // each call resolves to a generated setter.
      CGUtil.tabPrint(3, CGUtil.setFunctionName(name)+"("
                                            + CGUtil.variableName(name)+");");
    }
    CGUtil.tabPrint(2,"}");
    CGUtil.tabPrint(2,"catch (IllegalArgumentException e) { ");
    CGUtil.tabPrint(3, "throw new InvalidContentException(\"Invalid "
                                             + "Attribute value specified\"); }");

    // should we have validation on with this
    if (m_bValidate)
      CGUtil.tabPrint(2, "isValidating = true;"); 
    else
      CGUtil.tabPrint(2, "isValidating = false;"); 
    
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }
 
  /**
   * Prints out the DTD to the &lt;DOCTYPE&gt;_dtd.txt file.
   */

  private void printDTD() throws IOException
  {
    try 
    {
      File dtdFile;
      // The name is doctype plus "_dtd.txt", the file the document class's static initializer
      // looks up when serialization is off.
      String dtdName = m_doctype + "_dtd.txt";
      
      // With no output directory set, the file is created relative to the current working
      // directory.
      if (m_dirName != null)
        dtdFile = new File(m_dirName,dtdName);
      else
        dtdFile = new File(dtdName);
      
      FileOutputStream out = new FileOutputStream(dtdFile);
      // The finally block closes the stream even when printExternalDTD or flush throws.
      try
      {
        m_dtd.printExternalDTD(out);
        out.flush();
      }
      finally
      {
        out.close();
      }
    } 
    catch (IOException e) 
    {
      // Logs and rethrows, so generate's own catch reports the failure again and passes it on to
      // the caller.
      System.out.println("XML Class Generator: Error writing DTD: "+e.toString());
      throw e;
    }
  }                                                                                           
  /**
   * print the deleteCDATASection method
   */
  private void printDeleteCDATASectionMethod()
     
  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Add  a CDATA node to <code>" + m_elementName + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the CDATA node");
     CGUtil.tabPrint(1, " * @exception InvalidContentException  if the value of the text node is invalid");
     CGUtil.tabPrint(1, " */");
    }
   
    // As with the other text methods, the generated body forwards the given text to a base-class
    // method.
    CGUtil.tabPrint(1, "public void deleteCDATASection(String theData) throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "super.deleteData(theData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * print the deleteData method
   */
  private void printDeleteDataMethod()
     
  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Delete the text node from <code>" + m_elementName + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the text node");
     CGUtil.tabPrint(1, " * @exception InvalidContentException  if the value of the text node is invalid");
     CGUtil.tabPrint(1, " */");
    }
   
    // The generated method forwards the text to the base class's deleteData.
    CGUtil.tabPrint(1, "public void  deleteData(String theData) throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "super.deleteData(theData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }
 
  /**
   * print the print methods for the Document class
   */
  private void printDocumentMethods()

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Prints the document to the specified OutputStream");
     CGUtil.tabPrint(1, " * @param out Java outputstream.");
     CGUtil.tabPrint(1, " * @exception InvalidContentException  if the document is not valid");
     CGUtil.tabPrint(1, " */");
    }
   
    // Both print overloads generated here delegate to CGDocument, so they are emitted only for the
    // document class.
    CGUtil.tabPrint(1, "public void print(OutputStream out) "
                                   + "throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "super.print(out);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();

    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Prints the document to the specified OutputStream");
     CGUtil.tabPrint(1, " * in the given encoding");
     CGUtil.tabPrint(1, " * @param out Java outputstream.");
     CGUtil.tabPrint(1, " * @exception InvalidContentException  if the document is not valid");
     CGUtil.tabPrint(1, " */");
    }
   
    CGUtil.tabPrint(1, "public void print(OutputStream out, String enc) "
                                   + "throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "super.print(out, enc);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * print the writeExternal and readExternal methods
   */
  private void printExternalizableMethods()

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Saves the state of the object by creating a binary compressed ");
     CGUtil.tabPrint(1, " * stream with information about the object. ");
     CGUtil.tabPrint(1, " * @param out The ObjectOutput stream used to write the  compressed stream. ");
     CGUtil.tabPrint(1, " * @exception IOException is thrown when there is an exception ");
     CGUtil.tabPrint(1, "              in writing the compressed stream. ");
     CGUtil.tabPrint(1, " */");
    }
   
    // The generated writeExternal wraps the ObjectOutput in an XMLObjectOutput and creates a new
    // CXMLContext on each call, then hands both to the base class. readExternal below does the
    // same with XMLObjectInput. printImports emits these imports for every class.
    CGUtil.tabPrint(1, "public void writeExternal(ObjectOutput out)");
    CGUtil.tabPrint(1, "            throws IOException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "XMLObjectOutput xout = new XMLObjectOutput(out);");
    CGUtil.tabPrint(2, "CXMLContext cxmlContext = new CXMLContext();");
    CGUtil.tabPrint(2, "super.writeExternal(xout, cxmlContext);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();

    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Reads the information written in the compressed stream and  restores the object. ");
     CGUtil.tabPrint(1, " * @param in the ObjectInput stream used for reading the  compressed stream");
     CGUtil.tabPrint(1, " * @exception IOException is thrown when there is an error in ");
     CGUtil.tabPrint(1, "              reading the input stream.");
     CGUtil.tabPrint(1, " * @exception ClassNotFoundException is thrown when the class is not found");
     CGUtil.tabPrint(1, " */");
    }
    CGUtil.tabPrint(1, "public void readExternal(ObjectInput in)");
    CGUtil.tabPrint(1, "          throws IOException, ClassNotFoundException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "XMLObjectInput xin = new XMLObjectInput(in);");
    CGUtil.tabPrint(2, "CXMLContext cxmlContext = new CXMLContext();");
    CGUtil.tabPrint(2, "super.readExternal(xin, cxmlContext);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }
 
  /**
   * print the GetNode method for a particular child element
   */
  private void printGetChildNodeMethod(String nodeName)

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Get the child node of the element " + CGUtil.initCaps(m_elementName));
     CGUtil.tabPrint(1, " * @param " + nodeName + " Node of type " + nodeName);
     CGUtil.tabPrint(1, " * @exception InvalidContentException if the node cannot be found ");
     CGUtil.tabPrint(1, " */");
    }
   
    // nodeName is the raw element name here. The return type and method name use its class form,
    // while the lookup passes the raw name as a string literal, so element "book" becomes
    // super.getNode("book") cast to className("book").
    CGUtil.tabPrint(1, "public " + CGUtil.className(nodeName) + " "
                    + CGUtil.getFunctionName(CGUtil.className(nodeName)) + "()"
                    + " throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "return (" + CGUtil.className(nodeName) + ")"
                    + "super.getNode(" + CGUtil.quoteString(nodeName) + ");");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }
  
  /**
   * print the GetData method
   */
  private void printGetDataMethod()
     
  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Get  a text node from <code>" + m_elementName + "</code>");
     CGUtil.tabPrint(1, " * @exception InvalidContentException  if the value of the text node is invalid");
     CGUtil.tabPrint(1, " */");
    }
   
    // Returns whatever the base class holds as the element's text.
    CGUtil.tabPrint(1, "public String getData() throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "return super.getData();");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * print the GetXXX method for a particular attribute.
   */
  private void printGetMethod(AttrDecl attrDecl)

  {
    String attrName = attrDecl.getNodeName();

    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Gets the value of attribute <code>" + attrName + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the attribute");
     CGUtil.tabPrint(1, " */");
    }
   
    // The generated getter always returns String, even for attributes whose setter takes a
    // String[] or an int. The raw attribute name is passed as a string literal to getAttribute.
    CGUtil.tabPrint(1, "public String " + CGUtil.getFunctionName(attrName)+"() ");
    CGUtil.tabPrint();
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "return super.getAttribute("
                                   + CGUtil.quoteString(attrName) + ");");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * print the Imports for the class.
   */
  private void printImports()

  {
    // The document class needs the parser, document, stream and URL imports used by its static
    // initializer and unmarshal methods. Node classes import only what their constructors,
    // accessors and externalizable methods use.
    if (m_className.equals(m_doctype))
    { 
      CGUtil.tabPrint(0, "import oracle.xml.parser.v2.DTD;");
      CGUtil.tabPrint(0, "import oracle.xml.parser.v2.XMLDocument;");
      CGUtil.tabPrint(0, "import oracle.xml.parser.v2.XMLElement;");
      CGUtil.tabPrint(0, "import oracle.xml.parser.v2.XMLNode;");
      CGUtil.tabPrint(0, "import oracle.xml.parser.v2.DOMParser;");

      CGUtil.tabPrint(0, "import oracle.xml.io.XMLObjectInput;");
      CGUtil.tabPrint(0, "import oracle.xml.io.XMLObjectOutput;");

      CGUtil.tabPrint(0, "import oracle.xml.comp.CXMLContext;");
   
      CGUtil.tabPrint(0, "import oracle.xml.classgen.CGNode;");
      CGUtil.tabPrint(0, "import oracle.xml.classgen.CGDocument;");
      CGUtil.tabPrint(0, "import oracle.xml.classgen.InvalidContentException;");
      CGUtil.tabPrint(0, "import oracle.xml.classgen.UnmarshalException;");
      CGUtil.tabPrint();
      CGUtil.tabPrint(0, "import java.io.InputStream;");
      CGUtil.tabPrint(0, "import java.io.OutputStream;");
      CGUtil.tabPrint(0, "import java.io.FileInputStream;");
      CGUtil.tabPrint(0, "import java.io.FileOutputStream;");
      CGUtil.tabPrint(0, "import java.io.ObjectInput;");
      CGUtil.tabPrint(0, "import java.io.ObjectOutput;");
      CGUtil.tabPrint(0, "import java.io.ObjectInputStream;");
      CGUtil.tabPrint(0, "import java.io.ObjectOutputStream;");
      CGUtil.tabPrint(0, "import java.io.Externalizable;");
      CGUtil.tabPrint(0, "import java.io.IOException;");
      CGUtil.tabPrint(0, "import java.net.URL;");
      CGUtil.tabPrint();
    }
    else
    {
      CGUtil.tabPrint(0, "import oracle.xml.parser.v2.DTD;");
      CGUtil.tabPrint(0, "import oracle.xml.io.XMLObjectInput;");
      CGUtil.tabPrint(0, "import oracle.xml.io.XMLObjectOutput;");
      CGUtil.tabPrint(0, "import oracle.xml.comp.CXMLContext;");
      CGUtil.tabPrint(0, "import oracle.xml.classgen.CGNode;");
      CGUtil.tabPrint(0, "import oracle.xml.classgen.InvalidContentException;");
      CGUtil.tabPrint(0, "import java.io.ObjectInput;");
      CGUtil.tabPrint(0, "import java.io.ObjectOutput;");
      CGUtil.tabPrint(0, "import java.io.IOException;");
      CGUtil.tabPrint(0, "import java.io.Externalizable;");
    }
  }
 
  /**
   * print the Misc Methods for the class.
   */
  private void printMiscMethods()

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/** ");
     CGUtil.tabPrint(1, " * Returns the "+CGUtil.initCaps(m_doctype)+" DTD.");
     CGUtil.tabPrint(1, " * @return the DTD");
     CGUtil.tabPrint(1, " * @see oracle.xml.parser.v2.DTD");
     CGUtil.tabPrint(1, " */");
    }
   
    // The document class returns its own static globalDTD. Node classes reach it through the
    // document class by name, so every generated class shares the one DTD loaded by that class's
    // static initializer.
    CGUtil.tabPrint(1, "public DTD getDTDNode()");
    CGUtil.tabPrint(1, "{");
    if (m_className.equals(m_doctype))
      CGUtil.tabPrint(2, "return globalDTD;");
    else
      CGUtil.tabPrint(2, "return " + m_doctype + ".globalDTD;");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();

    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Validate contents of element <code>" + m_className + "</code>");
     CGUtil.tabPrint(1, " * @return true if valid contents, else false");
     CGUtil.tabPrint(1, " * @exception InvalidContentException  if the document is not valid");
     CGUtil.tabPrint(1, " */");
    }
   
    // The generated method throws through the base class rather than returning a value.
    CGUtil.tabPrint(1, "public void validateContent() throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "super.validateContent();");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();

    // Only node classes get getDocument, which casts the base class's CGDocument to the document
    // class; the link is set by the setDocument calls emitted in the document class's add and set
    // methods.
    if (!m_className.equals(m_doctype))
    {
      //print the javadoc style comments
      if (m_bComments)
      {
       CGUtil.tabPrint(1, "/**");
       CGUtil.tabPrint(1, " * Get Document Class <code>" + CGUtil.initCaps(m_doctype) + "</code>");
       CGUtil.tabPrint(1, " * @return <code>" + CGUtil.initCaps(m_doctype) + "</code> class");
       CGUtil.tabPrint(1, " */");
      }
     
      CGUtil.tabPrint(1, "public " + CGUtil.initCaps(m_doctype) + " getDocument()");
      CGUtil.tabPrint(1, "{");
      CGUtil.tabPrint(2, "return ("+CGUtil.initCaps(m_doctype) + ")super.getCGDocument();");
      CGUtil.tabPrint(1, "}");
    }
    CGUtil.tabPrint();
  }

  /**
   * print the constructor taking #PCDATA
   */
  private void printPCDATAConstructors(Vector requiredAttrs)
  {
    // len stays 0 when there are no required attributes, so the attribute loops below do not run.
    int len = 0;

    // here are some required attributes, print a constructor with those attrs.
    if (requiredAttrs != null)
    {
     len = requiredAttrs.size();

     //print the javadoc style comments
     if (m_bComments)
     {
      CGUtil.tabPrint(1, "/**");
      CGUtil.tabPrint(1, " * Constructor with the required Attributes and <code>#PCDATA</code>");
      for (int i=0; i<len; i++)
      {
       String name = ((AttrDecl)requiredAttrs.elementAt(i)).getNodeName();
       CGUtil.tabPrint(1, " * @param "+CGUtil.variableName(name)
                                      +" for the Attribute " + name);
       CGUtil.tabPrint(1, " * @exception InvalidContentException  if "
                                    +" invalid value is specified for an attribute");
       CGUtil.tabPrint(1, " *           or <code>theData</code> is invalid");
      }
      CGUtil.tabPrint(1, " */");
     }

     // The text parameter comes first, followed by one parameter per required attribute, each
     // preceded by a comma line.
     CGUtil.tabPrint(1, "public " + m_className + "(String theData");
     for (int i=0; i<len; i++)
     {
       CGUtil.tabPrint(1, ",");

       AttrDecl attrDecl = (AttrDecl)requiredAttrs.elementAt(i);
       String attrName = attrDecl.getNodeName();

       // Generate the parameters for the attribute
       switch (attrDecl.getAttrType())
       {
        case 0: // CDATA
        case 1: // ID
        case 2: // IDREF
        case 4: // ENTITY
        case 6: // NMTOKEN
          CGUtil.tabPrint(0, "String "+CGUtil.variableName(attrName));
          break;

        case 3: // IDREFS
        case 5: // ENTITIES
        case 7: // NMTOKENS
          CGUtil.tabPrint(0, "String[] "+CGUtil.variableName(attrName));
          break;

        case 8:
        case 9:
          CGUtil.tabPrint(0, "int "+CGUtil.variableName(attrName));
          break;
      }
    } 
    CGUtil.tabPrint(1, ") throws InvalidContentException");
   }
   // this is just a constructor with just #PCDATA
   else
   { 
     //print the javadoc style comments
     if (m_bComments)
     {
      CGUtil.tabPrint(1, "/**");
      CGUtil.tabPrint(1, " * Constructor taking <code>#PCDATA</code>");
      CGUtil.tabPrint(1, " * @param theData  text for the Element");
      CGUtil.tabPrint(1, " * @exception InvalidContentException   <code>theData</code> is invalid");
      CGUtil.tabPrint(1, " */");
     }
    
    // Without required attributes the constructor takes only the text.
    CGUtil.tabPrint(1, "public " + m_className + "(String theData) "
                       + " throws InvalidContentException");
   }
   CGUtil.tabPrint(1, "{");
   // Java requires this(...) to be the first statement of a constructor, so the call to the
   // required-attribute constructor or the default constructor comes before the text is added.
   if (requiredAttrs != null)
   {
     CGUtil.tabPrint(2, "this(");
     for (int i=0; i<len; i++)
     {
       if (i>0)
        CGUtil.tabPrint(1, ", ");
       // Passes the parameters on in the same order, matching the signature
       // printConstructors(Vector) emitted for the same Vector.
       CGUtil.tabPrint(1, 
           CGUtil.variableName(((AttrDecl)requiredAttrs.elementAt(i)).getNodeName()));
     } 
     CGUtil.tabPrint(0, ");");
   }
   else
     CGUtil.tabPrint(2, "this();");
    
   // The text is added only after the chained constructor has run.
   CGUtil.tabPrint(2, "super.addData(theData);");

   // The attribute setters run again inside the same IllegalArgumentException wrapper used by the
   // required-attribute constructor.
   if (requiredAttrs != null)
   {
     CGUtil.tabPrint(2,"try");
     CGUtil.tabPrint(2,"{");
    
     for (int i=0; i<len; i++)
     {
      // Print the method to set each particular attribute
      String name = ((AttrDecl)requiredAttrs.elementAt(i)).getNodeName();
      CGUtil.tabPrint(3, CGUtil.setFunctionName(name)+"("
                                            + CGUtil.variableName(name)+");");
     }
     CGUtil.tabPrint(2,"}");
     CGUtil.tabPrint(2,"catch (IllegalArgumentException e) { ");
     CGUtil.tabPrint(3, "throw new InvalidContentException(\"Invalid "
                                             + "Attribute value specified\"); }");
   }

   // should we have validation on with this
   if (m_bValidate)
     CGUtil.tabPrint(2, "isValidating = true;"); 
   else
     CGUtil.tabPrint(2, "isValidating = false;"); 
    
   CGUtil.tabPrint(1, "}");
   CGUtil.tabPrint();
  }
 
 
  /**
   * print the Package Name for the class.
   */
  private void printPackage()

  {
    // Without a package name the generated class lands in the default package.
    if (m_packageName != null)
    {      
      CGUtil.tabPrint(1, "package " + m_packageName + ";");
      CGUtil.tabPrint();
    }
  }

  /**
   * print the SetXXX method for a particular attribute.
   */
  private void printSetCData(String attrNode, AttrDecl attrDecl)

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Sets the value of attribute <code>" + attrNode + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the attribute");
     CGUtil.tabPrint(1, " */");
    }
   
    // CDATA values are stored as given: no check is emitted, whatever m_bValidate says.
    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(attrNode)+"(String theData) ");
    CGUtil.tabPrint();
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "setAttribute(" + CGUtil.quoteString(attrNode) + ", "
                                                                 + "theData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }
  

   /**
   * print the SetNode method for a particular child element
   */
  private void printSetChildNodeMethod(String nodeName)
     
  {
    // Follows the same naming rule as printAddNodeMethod, for example "Book" gives parameter "B"
    // and "A" gives "theA".
    String shortName = nodeName.substring(0,1);
    if (shortName.equals(nodeName))
      shortName = "the" + shortName;

    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Add the child node to the element " + CGUtil.initCaps(m_elementName));
     CGUtil.tabPrint(1, " * @param " + shortName + " Node of type " + nodeName);
     CGUtil.tabPrint(1, " * @exception InvalidContentException if node cannot be added as per");
     CGUtil.tabPrint(1, " *            the Content model of the elemnt. ");
     CGUtil.tabPrint(1, " */");
    }
   
    // The set method emits the same super.addNode call as the add method, under the
    // CGUtil.setFunctionName name.
    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(nodeName)
                                   + "(" + nodeName + "  " + shortName+")"
                                   + "throws InvalidContentException");
    CGUtil.tabPrint(1, "{");
    CGUtil.tabPrint(2, "super.addNode(" + shortName + ");");
    
    // Set Document if this is the doc tag
    if (m_className.equals(m_doctype))
      CGUtil.tabPrint(2, shortName + ".setDocument("
                                    + "this);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

 
  /**
   * print the SetXXX method for a particular Entities attribute.
   */
  private void printSetEntities(String attrNode, AttrDecl attrDecl)

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Sets the value of attribute <code>" + attrNode + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the attribute");
     CGUtil.tabPrint(1, " * @exception IllegalArgumentException  ");
     CGUtil.tabPrint(1, " *           if the one of the entities in the attribute (ENTITIES) is not valid");
     CGUtil.tabPrint(1, " */");
    }
   
    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(attrNode)
                       + "(String[] theData) throws IllegalArgumentException");
    CGUtil.tabPrint(1, "{");

    // The generated code appends each value with a trailing space and trims the result, so
    // {"a","b"} is stored as "a b" and an empty array as an empty string.
    CGUtil.tabPrint(2, "String concatenatedData = new String();");
    CGUtil.tabPrint();
    CGUtil.tabPrint(2, "for (int i=0; i < theData.length; i++)");
    CGUtil.tabPrint(2, "{");
    // With validation on, any value that validEntity rejects stops the setter before the attribute
    // is set.
    if (m_bValidate)
    {
      CGUtil.tabPrint(3, "if (!validEntity(theData[i]))");
      CGUtil.tabPrint(4, "throw new IllegalArgumentException("
                             +CGUtil.quoteString("An entity has not been "
                                                  + "declared in the DTD.")+");");
    }

    CGUtil.tabPrint(3, "concatenatedData = "
                        + "concatenatedData.concat(theData[i] + \" \");");
    CGUtil.tabPrint(3, "}");
    CGUtil.tabPrint(2, "concatenatedData = concatenatedData.trim();");
    CGUtil.tabPrint(2, "setAttribute(" + CGUtil.quoteString(attrNode) + ", "
                                                     + "concatenatedData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }
  
  /**
   * print the SetXXX method for a particular Entity attribute.
   */
  private void printSetEntity(String attrNode, AttrDecl attrDecl)

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Sets the value of attribute <code>" + attrNode + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the attribute");
     CGUtil.tabPrint(1, " * @exception IllegalArgumentException  ");
     CGUtil.tabPrint(1, " *           if the value of the attribute (ENTITY) is not a valid ENTITY");
     CGUtil.tabPrint(1, " */");
    }
   
    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(attrNode)
                       + "(String theData) throws IllegalArgumentException");
    CGUtil.tabPrint(1, "{");
    // The check is emitted only when validation is on; otherwise the value is stored unchecked.
    if (m_bValidate)
    {
      CGUtil.tabPrint(2, "if (!validEntity(theData))");
      CGUtil.tabPrint(3, "throw new IllegalArgumentException("
                             +CGUtil.quoteString("An entity has not been "
                                                   + "declared in the DTD.")+");");
    }
    CGUtil.tabPrint(2, "setAttribute(" + CGUtil.quoteString(attrNode) + ", "
                                                                 + "theData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * print the SetXXX method for a particular attribute.
   */
  private void printSetEnumeration(String attrNode, AttrDecl attrDecl)

  {
    
    // Constants are numbered from 1 in the order getEnumerationValues returns them, so values red,
    // green and blue become 1, 2 and 3 under names built by CGUtil.enumeratedName.
    int counter = 1;
    Enumeration values = attrDecl.getEnumerationValues().elements();
    while (values.hasMoreElements())
    {
     String enumValue = (String)values.nextElement();
    
     //print the javadoc style comments
     if (m_bComments)
     {
      CGUtil.tabPrint(1, "/**");
      CGUtil.tabPrint(1, " * Constant for enumerated value <code>" + enumValue
                           +"</code> for Attribute <code>"+attrNode +"</code>");
      CGUtil.tabPrint(1, " */");
     }

     CGUtil.tabPrint(1, "public static final int "
                        + CGUtil.enumeratedName(attrNode, enumValue) + " = " 
                                                       + counter + ";");
     counter++;
    }
    CGUtil.tabPrint();

    String shortAttrName = CGUtil.variableName(attrNode);
    
    //print the javadoc style comments
    if (m_bComments)
    {
      CGUtil.tabPrint(1, "/**");
      CGUtil.tabPrint(1, " * Sets the value of attribute <code>" + attrNode + "</code>");
      CGUtil.tabPrint(1, " * @param "+shortAttrName+" value of the attribute");
      CGUtil.tabPrint(1, " * @exception IllegalArgumentException  ");
      CGUtil.tabPrint(1, " *           if the value is out of range");
      CGUtil.tabPrint(1, " */");
    }

    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(attrNode) + "(int "
                    + shortAttrName +") throws IllegalArgumentException");
    CGUtil.tabPrint(1, "{");
    // After the first loop counter is one past the last constant, so for three values MAX_VALUE is
    // 3 and the generated check rejects 0 and 4.
    CGUtil.tabPrint(2, "int MAX_VALUE = " + (counter-1) + ";");
    CGUtil.tabPrint(2, "if ((" + shortAttrName +">MAX_VALUE) || ("
                       + shortAttrName + "<1))");
    CGUtil.tabPrint(3, "throw new IllegalArgumentException();");
    CGUtil.tabPrint();
    CGUtil.tabPrint(2, "switch ("+shortAttrName+")");
    CGUtil.tabPrint(2, "{");

    counter=1;
    // The values are read again in the same order, so each case label names the constant declared
    // for it above.
    values = attrDecl.getEnumerationValues().elements();
    while (values.hasMoreElements())
    {
     String enumValue = (String)values.nextElement();
     CGUtil.tabPrint(3, "case(" + CGUtil.enumeratedName(attrNode, enumValue)
                                                                 + "):");
     // Each case stores the enumeration value's text, so an int argument of 2 in the example sets
     // the attribute to "green".
     CGUtil.tabPrint(4, "setAttribute(" + CGUtil.quoteString(attrNode)
                                  + ", "  + CGUtil.quoteString(enumValue) + ");");
     CGUtil.tabPrint(4, "break;");
    }
    CGUtil.tabPrint(2, "}");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * print the SetXXX method for a particular ID attribute.
   */
  private void printSetID(String attrNode, AttrDecl attrDecl)

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Sets the value of attribute <code>" + attrNode + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the attribute");
     CGUtil.tabPrint(1, " * @exception IllegalArgumentException ");
     CGUtil.tabPrint(1, " *            if the value of the attribute (ID) is invalid");
     CGUtil.tabPrint(1, " */");
    }
   
    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(attrNode)
                       + "(String theData) throws IllegalArgumentException");
    CGUtil.tabPrint(1, "{");
    // With validation on, the value must pass validID and is recorded with storeID under the
    // attribute name before it is set.
    if (m_bValidate)
    {
      CGUtil.tabPrint(2, "if (!validID(theData))");
      CGUtil.tabPrint(3, "throw new IllegalArgumentException();");
      CGUtil.tabPrint(2, "storeID(" + CGUtil.quoteString(attrNode)
                                                      + ", theData);");
    }
    CGUtil.tabPrint(2, "setAttribute(" + CGUtil.quoteString(attrNode) + ", "
                                                                 + "theData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }
  
  /**
   * print the SetXXX method for a particular IDREF attribute.
   */
  private void printSetIDREF(String attrNode, AttrDecl attrDecl)

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Sets the value of attribute <code>" + attrNode + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the attribute");
     CGUtil.tabPrint(1, " * @exception IllegalArgumentException ");
     CGUtil.tabPrint(1, " *           if the value of the attribute (IDREF) is not a valid ID");
     CGUtil.tabPrint(1, " */");
    }
   
    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(attrNode)
                       + "(String theData) throws IllegalArgumentException");
    CGUtil.tabPrint(1, "{");
    // IDREF values go through the same validID check and are recorded with storeIDREF rather than
    // storeID.
    if (m_bValidate)
    {
      CGUtil.tabPrint(2, "if (!validID(theData))");
      CGUtil.tabPrint(3, "throw new IllegalArgumentException("
                             +CGUtil.quoteString("Invalid ID has been "
                                                          + "specified")+");");
      // store the IDREF
      CGUtil.tabPrint(2, "storeIDREF(" + CGUtil.quoteString(attrNode)
                                                      + ", theData);");
    }
    CGUtil.tabPrint(2, "setAttribute(" + CGUtil.quoteString(attrNode) + ", "
                                                                 + "theData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

 /**
   * print the SetXXX method for a particular IDREFS attribute.
   */
  private void printSetIDREFS(String attrNode, AttrDecl attrDecl)

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Sets the value of attribute <code>" + attrNode + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the attribute");
     CGUtil.tabPrint(1, " * @exception IllegalArgumentException ");
     CGUtil.tabPrint(1, " *           if the one of the ids in the attribute (IDREFS) is not valid");
     CGUtil.tabPrint(1, " */");
    }
   
    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(attrNode)
                       + "(String[] theData) throws IllegalArgumentException");
    CGUtil.tabPrint(1, "{");
    
    // Builds the generated body like the ENTITIES setter, but checks and records each ID reference
    // separately before joining them with spaces.
    CGUtil.tabPrint(2, "String concatenatedData = new String();");
    CGUtil.tabPrint();
    CGUtil.tabPrint(2, "for (int i=0; i < theData.length; i++)");
    CGUtil.tabPrint(2, "{");
    if (m_bValidate)
    {
      CGUtil.tabPrint(3, "if (!validID(theData[i]))");
      CGUtil.tabPrint(4, "throw new IllegalArgumentException("
                             +CGUtil.quoteString("Invalid ID has been "
                                                         + "specified")+");");
      // store each IDREF
      CGUtil.tabPrint(3, "storeIDREF(" + CGUtil.quoteString(attrNode)
                                                      + ", theData[i]);");
    }
    CGUtil.tabPrint(3, "concatenatedData = "
                        + "concatenatedData.concat(theData[i] + \" \");");
    CGUtil.tabPrint(3, "}");
    CGUtil.tabPrint(2, "concatenatedData = concatenatedData.trim();");
    CGUtil.tabPrint(2, "setAttribute(" + CGUtil.quoteString(attrNode) + ", "
                                                     + "concatenatedData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * print the SetXXX method for a particular attribute.
   */
  private void printSetMethod(AttrDecl attrDecl)

  {
    String attrNode = attrDecl.getNodeName();
    // Dispatches on the same type codes as the constructor parameters: 0 to 7 each have their own
    // helper and 8 and 9 share printSetEnumeration. Any other code emits no setter.
    switch (attrDecl.getAttrType())
    {
      case 0: 
          printSetCData(attrNode, attrDecl); 
          break;
      
      case 1: 
          printSetID(attrNode, attrDecl); 
          break;
      
      case 2: 
          printSetIDREF(attrNode, attrDecl); 
          break;

      case 3: 
          printSetIDREFS(attrNode, attrDecl); 
          break;
    
      case 4: 
          printSetEntity(attrNode, attrDecl);
          break;
          
      case 5: 
          printSetEntities(attrNode, attrDecl); 
          break;

      case 6:
          printSetNMTOKEN(attrNode, attrDecl); 
          break;
        
      case 7: 
          printSetNMTOKENS(attrNode, attrDecl); 
          break;
    
      case 8: 
          printSetEnumeration(attrNode, attrDecl); 
          break;

      case 9: 
          printSetEnumeration(attrNode, attrDecl); 
          break;
    }
  }

  /**
   * print the SetXXX method for a particular NMTOKEN attribute.
   */
  private void printSetNMTOKEN(String attrNode, AttrDecl attrDecl)

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Sets the value of attribute <code>" + attrNode + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the attribute");
     CGUtil.tabPrint(1, " * @exception IllegalArgumentException  ");
     CGUtil.tabPrint(1, " *           if the value of the attribute (NMTOKEN) is not a valid NMTOKEN");
     CGUtil.tabPrint(1, " */");
    }
   
    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(attrNode)
                       + "(String theData) throws IllegalArgumentException");
    CGUtil.tabPrint(1, "{");
    // The NMTOKEN check is emitted only when validation is on.
    if (m_bValidate)
    {
      CGUtil.tabPrint(2, "if (!validNMTOKEN(theData))");
      CGUtil.tabPrint(3, "throw new IllegalArgumentException("
                             +CGUtil.quoteString("Invalid NMTOKEN has"
                                                         + "been specified")+");");
    }
    CGUtil.tabPrint(2, "setAttribute(" + CGUtil.quoteString(attrNode) + ", "
                                                                 + "theData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }
  
  /**
   * print the SetXXX method for a particular NMTOKENS attribute.
   */
  private void printSetNMTOKENS(String attrNode, AttrDecl attrDecl)

  {
    //print the javadoc style comments
    if (m_bComments)
    {
     CGUtil.tabPrint(1, "/**");
     CGUtil.tabPrint(1, " * Sets the value of attribute <code>" + attrNode + "</code>");
     CGUtil.tabPrint(1, " * @param theData value of the attribute");
     CGUtil.tabPrint(1, " * @exception IllegalArgumentException  ");
     CGUtil.tabPrint(1, " *           if the one of the entities in the  attribute (NMTOKENS) is not valid");
     CGUtil.tabPrint(1, " */");
    }
   
    CGUtil.tabPrint(1, "public void " + CGUtil.setFunctionName(attrNode)
                       + "(String[] theData) throws IllegalArgumentException");
    CGUtil.tabPrint(1, "{");
    // Joins the tokens with single spaces after checking each one when validation is on, like the
    // other list setters.
    CGUtil.tabPrint(2, "String concatenatedData = new String();");
    CGUtil.tabPrint();
    CGUtil.tabPrint(2, "for (int i=0; i < theData.length; i++)");
    CGUtil.tabPrint(2, "{");
    if (m_bValidate)
    {
      CGUtil.tabPrint(3, "if (!validNMTOKEN(theData[i]))");
      CGUtil.tabPrint(4, "throw new IllegalArgumentException("
                            +CGUtil.quoteString("Invalid NMTOKEN has "
                                                     + "been specified")+");");
    }
    CGUtil.tabPrint(3, "concatenatedData = "
                        + "concatenatedData.concat(theData[i] + \" \");");
    CGUtil.tabPrint(3, "}");
    CGUtil.tabPrint(2, "concatenatedData = concatenatedData.trim();");
    CGUtil.tabPrint(2, "setAttribute(" + CGUtil.quoteString(attrNode) + ", "
                                                      + "concatenatedData);");
    CGUtil.tabPrint(1, "}");
    CGUtil.tabPrint();
  }

  /**
   * print the static initializers of the document class
   */
  private void printStaticInitializers()
  {
   // The DTD and one DOMParser are static members of the document class, so they are shared by all
   // generated classes and by the unmarshal methods.
   CGUtil.tabPrint(1, "public static DTD globalDTD = null;");
   CGUtil.tabPrint(1, "static DOMParser parser = new DOMParser();");
   CGUtil.tabPrint();
   
   CGUtil.tabPrint(1, "static");
   CGUtil.tabPrint(1, "{");
   // The file name must match what serializeDTD or printDTD wrote for the same m_bSerialize
   // setting.
   if (m_bSerialize)
    CGUtil.tabPrint(2, "String dtdFile = \"" + m_doctype + "_dtd.ser\";");
   else
    CGUtil.tabPrint(2, "String dtdFile = \"" + m_doctype + "_dtd.txt\";");   
   CGUtil.tabPrint(2, "URL url = null;");
   CGUtil.tabPrint();
   CGUtil.tabPrint(2, "try");
   CGUtil.tabPrint(2, "{");
   // Serialized mode opens the file by a relative path and reads the DTD object back. If the DTD
   // still has a parent document, it is detached with removeChild so globalDTD stands on its own.
   if (m_bSerialize)
   {
     CGUtil.tabPrint(3, "XMLDocument doc;");
     CGUtil.tabPrint(3, "InputStream is = new FileInputStream(dtdFile);");
     CGUtil.tabPrint(3, "ObjectInputStream ois = new ObjectInputStream(is);");
     CGUtil.tabPrint(3, "globalDTD = (DTD)ois.readObject();");
     CGUtil.tabPrint(3, "doc = (XMLDocument)globalDTD.getParentNode();");
     CGUtil.tabPrint(3, "if (doc != null)");
     CGUtil.tabPrint(3, "{");
     CGUtil.tabPrint(4, "globalDTD = (DTD)doc.removeChild(globalDTD);");
     CGUtil.tabPrint(3, "}");
     CGUtil.tabPrint(3, "ois.close();");
   }
   else
   {
     // Text mode finds the file through the system class loader, so it has to be on the class
     // path. The root name given to parseDTD is the DTD's node name, fixed when the class was
     // generated.
     CGUtil.tabPrint(3, "url = ClassLoader.getSystemResource(dtdFile);");
     CGUtil.tabPrint(3, "parser.parseDTD(url, " + 
                        CGUtil.quoteString(m_dtd.getNodeName()) + ");");
     CGUtil.tabPrint(3, "globalDTD = (DTD)parser.getDoctype();");
   }
   CGUtil.tabPrint(2, "}");
   // A failure only prints a message, so globalDTD stays null and the class still loads.
   CGUtil.tabPrint(2, "catch (Exception e)");
   CGUtil.tabPrint(2, "{");
   CGUtil.tabPrint(3, "System.out.println(\"Unexpected error opening DTD file\");");
   CGUtil.tabPrint(2, "}");
   
   CGUtil.tabPrint(1, "}");
   CGUtil.tabPrint();
  }
 
  
  /**
   * print the unmarshal methods of the Document class and the
   * externalizable methods
   */
  private void printUnmarshalMethods()

  {
    // only the document class gets the unmarshal methods
    if (m_className.equals(m_doctype))
    {
      // Only the document class gets unmarshal methods. Every class still gets the externalizable
      // methods emitted at the end.
      if (m_bComments)
      {
       CGUtil.tabPrint(1, "/**");
       CGUtil.tabPrint(1, " * Unmarshals the input  URL  to create an object. ");
       CGUtil.tabPrint(1, " * @params url The URL  ");
       CGUtil.tabPrint(1, " * @returns " + m_className + " an instance object ");
       CGUtil.tabPrint(1, " * @exception IOException if there there is an IO error ");
       CGUtil.tabPrint(1, " * @exception UnmarshalException if there error in unmarshalling ");
       CGUtil.tabPrint(1, " */");
      }
   
      // Both public overloads parse into the shared static parser and then build the result
      // through the private unmarshal(). Any parse failure is wrapped in an UnmarshalException.
      CGUtil.tabPrint(1, "public static synchronized " + m_className + " unmarshal(URL url) ");
      CGUtil.tabPrint(1, "       throws UnmarshalException");
      CGUtil.tabPrint(1, "{");
      CGUtil.tabPrint(2, "try");
      CGUtil.tabPrint(2, "{");
      // The parser is a single static instance, so the unmarshal calls are synchronized on the
      // class.
      CGUtil.tabPrint(3, "parser.parse(url);");
      CGUtil.tabPrint(2, "}");
      CGUtil.tabPrint(2, "catch (Exception e)");
      CGUtil.tabPrint(2, "{");
      CGUtil.tabPrint(3, "throw new UnmarshalException(e.toString());");
      CGUtil.tabPrint(2, "}");
      CGUtil.tabPrint(2, "return unmarshal();");
      CGUtil.tabPrint(1, "}");
      CGUtil.tabPrint();

      if (m_bComments)
      {
       CGUtil.tabPrint(1, "/**");
       CGUtil.tabPrint(1, " * Unmarshals the input XML stream to create an object. ");
       CGUtil.tabPrint(1, " * @params in The XML InputStream ");
       CGUtil.tabPrint(1, " * @returns " + m_className + " an instance object ");
       CGUtil.tabPrint(1, " * @exception IOException if there there is an IO error ");
       CGUtil.tabPrint(1, " * @exception UnmarshalException if there error in unmarshalling ");
       CGUtil.tabPrint(1, " */");
      }
   
      CGUtil.tabPrint(1, "public static synchronized " + m_className + " unmarshal(InputStream in) ");
      CGUtil.tabPrint(1, "       throws UnmarshalException");
      CGUtil.tabPrint(1, "{");
      CGUtil.tabPrint(2, "try");
      CGUtil.tabPrint(2, "{");
      // Same flow as the URL overload, reading from a stream instead.
      CGUtil.tabPrint(3, "parser.parse(in);");
      CGUtil.tabPrint(2, "}");
      CGUtil.tabPrint(2, "catch (Exception e)");
      CGUtil.tabPrint(2, "{");
      CGUtil.tabPrint(3, "throw new UnmarshalException(e.toString());");
      CGUtil.tabPrint(2, "}");
      CGUtil.tabPrint(2, "return unmarshal();");
      CGUtil.tabPrint(1, "}");
  
      //print the javadoc style comments
      if (m_bComments)
      {
       CGUtil.tabPrint(1, "/**");
       CGUtil.tabPrint(1, " * Unmarshals the input file to create an instance of object. ");
       CGUtil.tabPrint(1, " * @returns " + m_className + " an instance object ");
       CGUtil.tabPrint(1, " * @exception IOException if there there is an IO error ");
       CGUtil.tabPrint(1, " * @exception UnmarshalException if there error in unmarshalling ");
       CGUtil.tabPrint(1, " */");
      }
   
      // Local variable name of the new instance in the generated code, for example "theBook" for
      // class Book.
      String objInstance = "the" + m_className;
      CGUtil.tabPrint(1, "private static " + m_className + " unmarshal() ");
      CGUtil.tabPrint(1, "       throws UnmarshalException");
      CGUtil.tabPrint(1, "{");
      CGUtil.tabPrint(2, "XMLDocument doc = null;");
      CGUtil.tabPrint(2, "XMLElement elem = null;");
      CGUtil.tabPrint(2, "java.io.File ser = null;");
      CGUtil.tabPrint(2, "try");
      CGUtil.tabPrint(2, "{");
      // Reads the document left in the static parser by the parse call in the public overload;
      // unmarshal() relies on that call having run first.
      CGUtil.tabPrint(3, "doc = parser.getDocument();");
      // The parsed root element is copied into the new object by writing it to a temporary file
      // and reading it back.
      CGUtil.tabPrint(3, "ser = java.io.File.createTempFile(\"xml\", \".ser\");");
      CGUtil.tabPrint(3, "OutputStream os = new FileOutputStream(ser);");
      CGUtil.tabPrint(3, "ObjectOutputStream oos = new ObjectOutputStream(os);");
      // Only the root element is written, using the element's own writeExternal on the object
      // stream.
      CGUtil.tabPrint(3, "elem = (XMLElement)doc.getDocumentElement();");
      CGUtil.tabPrint(3, "elem.writeExternal(oos);");
      CGUtil.tabPrint(3, "oos.flush();");
      CGUtil.tabPrint(3, "oos.close();");
      CGUtil.tabPrint(2, "}");
      CGUtil.tabPrint(2, "catch (Exception e)");
      CGUtil.tabPrint(2, "{");
      CGUtil.tabPrint(3, "throw new UnmarshalException(e.toString());");
      CGUtil.tabPrint(2, "}");
      // The new instance is built with the default constructor, so it already has its element node
      // and validation flag before the saved element is read into it.
      CGUtil.tabPrint(2, m_className + " " + objInstance
                      + "=  new " + m_className + "();");
      CGUtil.tabPrint(2, "try");
      CGUtil.tabPrint(2, "{");
      CGUtil.tabPrint(3, "InputStream is = new FileInputStream(ser);");
      CGUtil.tabPrint(3, "ObjectInputStream ois = new ObjectInputStream(is);");
      // The saved root element is read into the new object's element node, which is then set back
      // on the object.
      CGUtil.tabPrint(3, "elem = " + objInstance + ".getElementNode();");
      CGUtil.tabPrint(3, "elem.readExternal(ois);");
      CGUtil.tabPrint(3, objInstance + ".setElementNode(elem);");
      CGUtil.tabPrint(3, "ois.close();");
      // The temporary file is deleted only after a successful read; if the read fails, the
      // exception is thrown before this point.
      CGUtil.tabPrint(3, "ser.delete();");
      CGUtil.tabPrint(2, "}");
      CGUtil.tabPrint(2, "catch (Exception e)");
      CGUtil.tabPrint(2, "{");
      CGUtil.tabPrint(3, "throw new UnmarshalException(e.toString());");
      CGUtil.tabPrint(2, "}");
      CGUtil.tabPrint(2, "return " + objInstance + ";");
      CGUtil.tabPrint(1, "}");
    }
    // print the externalizable methods
    printExternalizableMethods();
  }

  /**
   * Serializes the DTD into the &lt;DOCTYPE&gt;_dtd.ser file.
   */
  private void serializeDTD() throws IOException
  {
    try 
    {
        // The file name is relative to the working directory and matches the _dtd.ser name the
        // document class opens with FileInputStream.
        String dtdFile = m_doctype + "_dtd.ser";
        FileOutputStream outStream = new FileOutputStream(dtdFile);
        try
        {
          ObjectOutputStream os = new ObjectOutputStream(outStream);
          // The whole DTD object is written; the generated static initializer reads it back with
          // readObject and casts it to DTD.
          os.writeObject(m_dtd);          
          os.flush();
          os.close();
        }
        finally
        {
          outStream.close();
        }
    } 
    catch (IOException e) 
    {
        // Logged on standard error and rethrown, so generate also reports it and closes the output
        // file.
        System.err.println("XML Class Generator: Error serializing DTD: "+e.toString());
        throw e;
    }
  }                                                                                           
  /**
   * Set Comments flag for generating comments.
   */
  public void setGenerateComments(boolean goComment)
  {
    // Read by every print helper, so it has to be set before generate is called.
    m_bComments = goComment;
  }

  /**
   * Set package name for the classes to be generated.
   */
  public void setJavaPackage(Vector packageNames)
  {
    // only the first package name is used.
    m_packageName = (String)packageNames.elementAt(0);
  }

  /**
   * Set output directory for the generated classes.
   */
  public void setOutputDirectory(String dirName)
  {
    // Used both for the generated class files and for the text DTD file.
    m_dirName = dirName;
  }
  
  /**
   * Set serialization mode for the generated classes.
   */
  public void setSerializationMode(boolean serialize)
  {
    // Affects the file generate writes and the loading code emitted into the document class, so
    // both stay in step only if it is set before generate.
    m_bSerialize = serialize;
  }
 
  /**
   * Set Validation flag for validating the document
   */
   public void setValidationMode(boolean goValidate)
   {
    // Decides which checks the generated setters contain and the isValidating value in the
    // generated constructors.
    m_bValidate = goValidate;
   }
  
}
