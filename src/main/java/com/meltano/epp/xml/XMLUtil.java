/*
 * Builds and saves menu configuration XML around one W3C Document kept in a static field, so all
 * instances and both static builder methods share it. That document must be set through a
 * constructor, setDoc or getDom before addElementItem or addElementModule run, since both create
 * their nodes from it. saveXML pretty-prints a given document through dom4j as GBK and then raises
 * a resource change event through the inherited EventHandle.
 */
package com.meltano.epp.xml;

import com.meltano.eppissue.util.XMLManager;
import com.meltano.security.event.ACLEventType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.frameworkset.event.Event;
import org.frameworkset.event.EventHandle;
import org.frameworkset.event.EventImpl;
import org.frameworkset.event.Notifiable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XMLUtil extends EventHandle implements Notifiable{

    /**
     * Static, so the constructors and setDoc that assign it change the document for every caller,
     * not just for one instance.
     */
    private static Document doc = null;

    private String xmlPath = "";

    public XMLUtil(Document doc) {

        this.doc = doc;

    }

    public XMLUtil() {

        // Parses xmlPath as it is when the constructor runs, which is its initial value, since
        // setXmlPath can only be called afterwards; a failed parse returns null and so clears the
        // shared document.
        doc = this.getDom(xmlPath);

    }

    

    public void setXmlPath(String xmlPath) {

        this.xmlPath = xmlPath;

    }

    

    public void setDoc(Document doc){

        this.doc = doc;

    }

    

    public Document getDom(String uri) {

        try {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            // do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);

            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            dbf.setExpandEntityReferences(false);

            DocumentBuilder db = dbf.newDocumentBuilder();

            // Also stores the result in the shared field; if parsing throws, that field keeps its
            // old document while the method returns null.
            doc = db.parse(uri);

            doc.normalize();

        } catch (Exception e) {

            e.printStackTrace();

            return null;

        }

        return doc;

    }

    

    /** Creates an element; for "item" the navigator and workspace children are built from child/memo. */

    public static Element addElementItem(String tagName, String[] child, String[] memo) {

        // memo must be at least as long as child, or the loop throws
        // ArrayIndexOutOfBoundsException.
        Element e = doc.createElement(tagName);

        if (child != null && memo != null && tagName.equals("item")) {

            Element navigator = doc.createElement("navigator");

            Element toolbar1 = doc.createElement("toolbar");

            Element content1 = doc.createElement("content");

            Element workspace = doc.createElement("workspace");

            Element toolbar2 = doc.createElement("toolbar");

            Element content2 = doc.createElement("content");

            // Navigator and workspace are appended on every pass, and appendChild moves a node
            // that is already present, so both end up after all plain children. For child
            // {"name","navigatortoolbar"} and memo {"A","B"} the result is name holding A, then
            // navigator with a toolbar holding B, then an empty workspace. An empty child array
            // adds neither.
            for (int i = 0; i < child.length; i++) {

                // A repeated key adds another text node to the same toolbar or content element, so
                // entries a and b serialize as ab.
                if (child[i].equals("navigatortoolbar")) {

                    Text contenttext = doc.createTextNode(memo[i]);

                    toolbar1.appendChild(contenttext);

                    navigator.appendChild(toolbar1);

                } else if (child[i].equals("navigatorcontent")) {

                    Text contenttext = doc.createTextNode(memo[i]);

                    content1.appendChild(contenttext);

                    navigator.appendChild(content1);

                } else if (child[i].equals("workspacetoolbar")) {

                    Text contenttext = doc.createTextNode(memo[i]);

                    toolbar2.appendChild(contenttext);

                    workspace.appendChild(toolbar2);

                } else if (child[i].equals("workspacecontent")) {

                    Text contenttext = doc.createTextNode(memo[i]);

                    content2.appendChild(contenttext);

                    workspace.appendChild(content2);

                } else {

                    Element e1 = doc.createElement(child[i]);

                    Text text = doc.createTextNode(memo[i]);

                    e1.appendChild(text);

                    e.appendChild(e1);

                }

                e.appendChild(navigator);

                e.appendChild(workspace);

            }

        }

        return e;

    }

    

    /** Creates an element with one text child element per child/memo pair. */

    public static Element addElementModule(String tagName, String[] child, String[] memo) {

        Element e = doc.createElement(tagName);

        for (int i = 0; i < child.length; i++) {

            Element e1 = doc.createElement(child[i]);

            Text text = doc.createTextNode(memo[i]);

            e1.appendChild(text);

            e.appendChild(e1);

        }

        return e;

    }

    

    /**

     * Writes the document to a file as GBK and fires a resource change event.

     * @param doc document to write

     * @param filepath target file path

     */

    public void saveXML(Document doc,String filepath){

          XMLWriter writer = null;

          OutputFormat format = OutputFormat.createPrettyPrint();

          // The encoding is written into the XML declaration here and set on the stream writer
          // below; the two must match the bytes actually written.
          format.setEncoding("GBK");

            try {

                writer = new XMLWriter(new OutputStreamWriter(new FileOutputStream(new File(filepath)), "GBK"), format);

                writer.write(XMLManager.getDocumentW3cToDom4j(doc));

                writer.close();

                // Reached only after a successful write, so no event fires when saving fails;
                // every failure is only printed and the caller gets no signal.
                Event event = new EventImpl("", ACLEventType.RESOURCE_INFO_CHANGE);

                super.change(event);

            } catch (IOException e) {

                e.printStackTrace();

            }catch(Throwable e){

                e.printStackTrace();

            } finally {

                if (writer != null) {

                    try {

                        writer.close();

                    } catch (IOException e) {

                        e.printStackTrace();

                    }

                }

            }

    }

}
