/*
 * A checked exception thrown by the crawl document manager; each constructor hands its message or
 * cause straight to Exception.
 */
package com.meltano.cms.documentmanager.crawl;

public class EDocumentException extends Exception
{
    public EDocumentException()
    {
        super();
    }
    
    public EDocumentException(String string)
    {
        super(string);
    }
    
    public EDocumentException(Throwable nested)
    {
        super(nested);
    }
    
    public EDocumentException(String string, Throwable nested)
    {
        super(string, nested);
    }
}
