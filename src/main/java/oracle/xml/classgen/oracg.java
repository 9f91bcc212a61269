/*
 * Command-line front end that turns a DTD, a DTD-based XML document or an XML Schema into
 * generated Java classes. main creates one instance, process reads the arguments into its fields
 * (input kind, file name, root name, output directory, package names, flags), and generate then
 * parses the input and passes it to a DTD or Schema class generator. The help, version, usage and
 * failure paths all end the JVM through System.exit, with status 0 for help, version or no
 * arguments and 1 for errors.
 */
package oracle.xml.classgen;

import java.io.File;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;

public class oracg
{
    // flags
    boolean comments  = false;
    boolean serialize = false;
    boolean dtdRoot   = false;

    /**
     * Filled by -package with every following word until the next option; the Schema path always
     * passes this list, while the DTD path passes it only when it is non-empty.
     */
    Vector packageName = new Vector();   // package name(s)
    String outputDir   = ".";            // output directory for classes
    String rootName    = null;  // document element name
    String fileName    = null;  // input file name
      
    /**
     * Stays -1 when neither -dtd nor -schema is given, which sends generate to its usage-and-exit
     * branch.
     */
    int inputType      = -1;  // -1 - not defined, 1 - DTD, 2 - XML Schema

    int    DTDTYPE = 1;
    int SCHEMATYPE = 2;
    private final static String newline = 
                            System.getProperty("line.separator");
    // error
    private OutputStream errors = System.err;
    // usage string.
    private final static String usageMessage =
        "Usage: oracg [-option] <filename>" + newline + 
        "where options include:" + newline +
        "   -help                    Print the help message text" + newline +
        "   -version                 Print the release version" + newline +
        "   -dtd [-root <rootName>] <DTD File>" + newline +
        "                            The input file is a DTD file or DTD " +
        "based XML file" + newline +
        "   -schema <Schema File>    The input file is an XML Schema file" + newline +
        "   -outputDir <Output Dir>  The directory name where the java classes" +
        " are generated"  + newline +
        "   -package <Package Names> List of package name(s) of the generated" + newline +
        "                            java classes separted by spaces" + newline +
        "   -comment                 Generate comments for the java classes" + newline;

    //convert a filename to its file URL
    private URL fileToURL(String fileName)
    {
      // Create a File object and have it get the absolute path
      File file=new File(fileName);

      // Make the file name absolute
      fileName=file.getAbsolutePath();

      // Get the file separator
      String separator = System.getProperty("file.separator");

      // Replace windows separators with "/" if necessary
      if (separator!=null && separator.length()==1)
        fileName = fileName.replace(separator.charAt(0), '/');

      // Just in case the file is a UNC name, prepend an extra "/".
      if (fileName.length()>0 && fileName.charAt(0)!='/')
        fileName="/"+fileName;

      // Convert the name to a URL
      try
      {
        // On a Windows path such as C:\a\b.dtd, the separators become '/' and a leading '/' is
        // added, giving file:/C:/a/b.dtd.
        return new URL("file", null, fileName);
      }
      catch (MalformedURLException e)
      {
        // Should never happen
        throw new Error("unexpected MalformedURLException");
      }
    }

    /**
     * Reads only the fields set by process, so it must run after it; each branch exits with status
     * 1 on any exception instead of returning.
     */
    private void generate(){
        DTD dtd  = null;
        XMLDocument doc = null;
        if( inputType == DTDTYPE){
           try{
              // use DTD for code generation
              DOMParser parser = new DOMParser();
              // With -root, only the DTD is parsed, and the root element name comes from the
              // command line; otherwise the whole XML document is parsed, and both the DTD and the
              // root name are taken from it.
              if (dtdRoot) {
                 parser.parseDTD(fileToURL(fileName), rootName);
                 dtd = parser.getDoctype();
              } else {
                 parser.parse(fileToURL(fileName));
                 doc = parser.getDocument();
                 // The DTD comes from the document's DOCTYPE declaration, and the root name is
                 // overwritten with the tag of the actual document element.
                 dtd = (DTD)doc.getDoctype();
                 rootName = doc.getDocumentElement().getTagName();
              }

              DTDClassGenerator classGenerator = new DTDClassGenerator();
              classGenerator.setGenerateComments(comments);
              classGenerator.setSerializationMode(serialize);
              classGenerator.setOutputDirectory(outputDir);
              // Validation mode is always switched on for DTD-based generation; no command-line
              // option changes it.
              classGenerator.setValidationMode(true);
              if (packageName.size() > 0)
                 classGenerator.setJavaPackage(packageName);
              classGenerator.generate(dtd, rootName);
           }catch (Exception e) {
              System.out.println("\nError: DTD Class Generator failed to generate classes.  " +
                                  e.toString());
              System.exit(1);
           }
        } else if( inputType == SCHEMATYPE) {
              try{
                 // use Schema for code generation
       
                 XSDBuilder xsdBuilder  = new XSDBuilder();
                 XMLSchema schema = (XMLSchema)xsdBuilder.build(fileToURL(fileName));
       
                 // The Schema generator is built with the plain file name, while the schema itself
                 // was built from the file URL.
                 SchemaClassGenerator classGenerator = new SchemaClassGenerator(fileName);
                 classGenerator.setGenerateComments(comments);
                 // For schemas, -serialize only prints this notice; generation still goes on
                 // without it.
                 if ( serialize)  System.out.println("\nSerialization is not yet supported in Schema Class Generator.");
                 classGenerator.setOutputDirectory(outputDir);

                 classGenerator.setJavaPackage(schema, packageName);
                 classGenerator.generate(schema);
       
              }catch (Exception e) {
                 System.out.println("\nError: Schema Class Generator failed  to generate classes. " + 
                                     e.toString());
                 System.exit(1);
              }
        } else {
           // Reached when no -dtd or -schema option set inputType.
           printUsage("\nError: DTD or Schema file is required as input for the "+
                  " XML Class Generator to generate classes.");
           System.exit(1);
        }
    }

    public static void main(String[] argv)
    {
        // process must come first, because generate depends entirely on the fields it fills.
        oracg gen = new oracg();
        gen.process(argv);
        gen.generate();
    }//main

    private void printUsage(String error)
    {
      System.out.println(error + newline + newline + usageMessage);

    }//printUsage
    
    private void process ( String[] argv)
    {
        // if no arguments display the usage message.
        // no args means no filenames (and no real work)
        int argc = argv.length;
        // With no arguments there is nothing to do, so the usage text is printed and the program
        // exits with success.
        if (argc == 0)
        {
            printUsage("");
            System.exit(0);
        }

        // else parse arguments
        for (int i = 0; i < argc; ++i) 
        {
            // -help and -version end the program as soon as they are reached, so any options after
            // them are never read.
            if (argv[i].equals("-help")) {
                printUsage("");
                System.exit(0);
            }
            else if (argv[i].equals("-version")) {
               DOMParser parser = new DOMParser();
               System.out.println("Release version: " + parser.getReleaseVersion());
               System.exit(0);
            }else if (argv[i].equals("-dtd")) {
               
               // inputType is set only once, so a second -dtd or -schema, or a mix of the two, is
               // reported as an error with status 1.
               if( inputType == -1) inputType = DTDTYPE;
               else {
                  printUsage("\nError: Can not have both -dtd and -schema options set.");
                  System.exit(1);
               }

               // For "-dtd -root r f.dtd", i moves from -dtd to -root, then to r (rootName = "r"),
               // and finally to f.dtd (fileName = "f.dtd").
               if(argv[i+1].equals("-root")){
                  i++;
                  dtdRoot = true;
                  ++i;
                  rootName = argv[i];
               }
               // Without -root, the word right after -dtd is taken as the file name, and dtdRoot
               // stays false.
               ++i;
               fileName = argv[i];
            }else if (argv[i].equals("-schema")) {

               if( inputType == -1) inputType = SCHEMATYPE;
               else {
                  printUsage("\nError: Can not have both -dtd and -schema options set.");
                  System.exit(1);
               }

               ++i;
               fileName = argv[i];
            } else if (argv[i].equals("-comment")) {
               comments = true;
            } else if (argv[i].equals("-serialize")) {
               serialize = true;
            } else if (argv[i].equals("-outputDir")){
               // The next word is taken as the directory; if the option is repeated, the last
               // value wins.
               ++i;
               outputDir = argv[i];
            } else if (argv[i].equals("-package")){
               ++i;
               // For "-package a b -comment", a and b are added, and the loop stops with i on
               // -comment; the i-- below lets the for loop's ++i land back on -comment.
               while(i < argc && (argv[i].charAt(0) != '-')){
                  packageName.addElement(argv[i]);
                  i++;
               }
               // step back so the option that ended the list is parsed next
               i--;
            }           

        }//for
    }//process

}
