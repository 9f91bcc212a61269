package oracle.xml.classgen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * CGUtil
 * Static helpers of the class generators: they name the generated classes, methods and
 * parameters, and write the generated source file that openFile opened.
 */
public class CGUtil
{
  /** the source file being written, between openFile and closeFile */
  private static PrintWriter m_out = null;

  /**
   * Includes the literals true, false and null and "_", none of which may be an identifier.
   */
  private static final String[] keywords = {
    "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
    "continue", "default", "do", "double", "else", "enum", "extends", "false", "final", "finally",
    "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface", "long",
    "native", "new", "null", "package", "private", "protected", "public", "return", "short",
    "static", "strictfp", "super", "switch", "synchronized", "this", "throw", "throws",
    "transient", "true", "try", "void", "volatile", "while", "_" };
  private static Hashtable m_keywords = new Hashtable();

  static
  {
    for (int i = 0; i < keywords.length; i++)
      m_keywords.put(keywords[i], keywords[i]);
  }

  /**
   * Opens &lt;dir&gt;/&lt;package as folders&gt;/&lt;className&gt;.java for the tabPrint calls that
   * follow. A null dir is the working directory; a null or empty package is no folder, and a
   * leading dot of the package is dropped.
   */
  public static void openFile(String dir, String pkg, String className) throws IOException
  {
    File folder = new File(dir == null ? "." : dir);
    // ".p.q" gives the folders p/q, like "p.q".
    if (pkg != null && pkg.startsWith("."))
      pkg = pkg.substring(1);
    if (pkg != null && pkg.length() > 0)
      folder = new File(folder, pkg.replace('.', File.separatorChar));
    // If the folders cannot be made, the FileWriter below throws.
    folder.mkdirs();
    // FileWriter uses the platform's default encoding; tabPrint keeps the output ASCII, so that
    // does not matter.
    m_out = new PrintWriter(new FileWriter(new File(folder, className + ".java")));
  }

  /**
   * Flushes and closes the file that openFile opened.
   */
  public static void closeFile()
  {
    // Calling closeFile with no file open does nothing.
    if (m_out != null)
      m_out.close();
    m_out = null;
  }

  /**
   * Prints an empty line.
   */
  public static void tabPrint()
  {
    tabPrint(0, "", true);
  }

  /**
   * Prints s, indented by level, and ends the line.
   */
  public static void tabPrint(int level, String s)
  {
    tabPrint(level, s, true);
  }

  /**
   * Prints s, indented by level; the line is ended only when newLine is true. Characters
   * outside ASCII are written as unicode escapes, so that the source compiles in any encoding.
   */
  public static void tabPrint(int level, String s, boolean newLine)
  {
    // Needs a file opened by openFile; m_out is null otherwise.
    StringBuffer line = new StringBuffer();
    // Four spaces per level.
    for (int i = 0; i < level; i++)
      line.append("    ");
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c < 128)
        line.append(c);
      else
        line.append("\\u" + Integer.toHexString(0x10000 | c).substring(1));
    }
    if (newLine)
      m_out.println(line);
    else
      m_out.print(line);
  }

  /**
   * Turns an XML name into a Java identifier: each character that no identifier may hold
   * (such as '-', '.' or ':') becomes '_', and one that may not start it gets a '_' before it.
   */
  private static String javaName(String name)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      // "xml:lang" becomes "xml_lang".
      buf.append(Character.isJavaIdentifierPart(c) ? c : '_');
    }
    // "2nd" becomes "_2nd", and an empty name "_".
    if (buf.length() == 0 || !Character.isJavaIdentifierStart(buf.charAt(0)))
      buf.insert(0, '_');
    return buf.toString();
  }

  /**
   * Returns s with its first character in upper case.
   */
  public static String initCaps(String s)
  {
    if (s == null || s.length() == 0)
      return s;
    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  /**
   * The class name for an XML name: a Java identifier with an initial capital.
   */
  public static String className(String name)
  {
    String s = initCaps(javaName(name));
    // "_" alone is a keyword, so it is doubled.
    return s.equals("_") ? "__" : s;
  }

  /**
   * A parameter name for an XML name that is no Java keyword.
   */
  public static String variableName(String name)
  {
    String s = javaName(name);
    // "class" becomes "class_", and "_" becomes "__".
    if (m_keywords.containsKey(s))
      s = s + "_";
    return s;
  }

  public static String getFunctionName(String name)
  {
    return "get" + className(name);
  }

  public static String setFunctionName(String name)
  {
    return "set" + className(name);
  }

  public static String addFunctionName(String name)
  {
    return "add" + className(name);
  }

  /**
   * The parameter name of the method taking a child element.
   */
  public static String getMethodParam(String name)
  {
    return variableName(name);
  }

  /**
   * The constant name for an enumerated value of an attribute: both in upper case, joined by
   * '_'.
   */
  public static String enumeratedName(String attr, String value)
  {
    // ("kind", "mixed-case") gives "KIND_MIXED_CASE".
    return (javaName(attr) + "_" + javaName(value)).toUpperCase();
  }

  /**
   * The last part of a qualified class name: "a.b.C" gives "C".
   */
  public static String getInnerClassName(String name)
  {
    // Without a dot the whole name comes back, as lastIndexOf gives -1.
    return name.substring(name.lastIndexOf('.') + 1);
  }

  /**
   * s as a Java string literal.
   */
  public static String quoteString(String s)
  {
    return "\"" + parseFacet(s) + "\"";
  }

  /**
   * A facet's lexical value made safe inside "..." in Java source: backslashes, quotes and
   * control characters are escaped, so the string holds the value unchanged.
   */
  public static String parseFacet(String value)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '\\' || c == '"')
        buf.append('\\').append(c);
      else if (c == '\n')
        buf.append("\\n");
      else if (c == '\r')
        buf.append("\\r");
      else if (c == '\t')
        buf.append("\\t");
      else if (c < ' ')
        buf.append("\\u" + Integer.toHexString(0x10000 | c).substring(1));
      else
        buf.append(c);
    }
    return buf.toString();
  }
}
